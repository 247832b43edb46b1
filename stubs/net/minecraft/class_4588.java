// Stand-in for Minecraft's VertexConsumer (intermediary class_4588): the buffer one render layer draws into; records finished vertices.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4588 {
    public final class_1921 layer;
    public final List<Vertex> vertices = new ArrayList<>();
    private Vector3f position;
    private float u, v;

    public record Vertex(Vector3f position, float u, float v) {}

    public class_4588(class_1921 layer) {
        this.layer = layer;
    }

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        position = matrix.transformPosition(x, y, z, new Vector3f());
        return this;
    }

    /**
     * Colour, overlay, light and normal calls are ignored here; only position and texture
     * coordinates reach the recorded vertex.
     */
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    public class_4588 method_22913(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_4588 method_22922(int overlay) {
        return this;
    }

    public class_4588 method_22916(int light) {
        return this;
    }

    public class_4588 method_23763(Matrix3f matrix, float x, float y, float z) {
        return this;
    }

    public void method_1344() {
        vertices.add(new Vertex(position, u, v));
    }
}
