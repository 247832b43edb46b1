// Stand-in for Minecraft's MatrixStack (intermediary class_4587): a stack of matrices; operations recorded.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    /**
     * A call log the game does not keep.
     */
    public final List<String> operations = new ArrayList<>();
    private final Deque<class_4665> stack = new ArrayDeque<>(List.of(new class_4665(new Matrix4f())));

    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(stack.peek().position)));
        operations.add("push");
    }

    public void method_22909() {
        stack.pop();
        operations.add("pop");
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().position.translate(x, y, z);
        operations.add("translate " + x + " " + y + " " + z);
    }

    public void method_22905(float x, float y, float z) {
        stack.peek().position.scale(x, y, z);
        operations.add("scale " + x + " " + y + " " + z);
    }

    public void method_22907(Quaternionf rotation) {
        stack.peek().position.rotate(rotation);
        operations.add("rotate " + rotation.x + " " + rotation.y + " " + rotation.z + " " + rotation.w);
    }

    public class_4665 method_23760() {
        return stack.peek();
    }

    public int depth() {
        return stack.size() - 1;
    }

    public static final class class_4665 {
        public final Matrix4f position;

        class_4665(Matrix4f position) {
            this.position = position;
        }

        public Matrix4f method_23761() {
            return position;
        }

        /**
         * Derived fresh from the position matrix, where the game keeps its own copy updated by
         * rotations and scales.
         */
        public Matrix3f method_23762() {
            return new Matrix3f(position).normal();
        }
    }
}
