// Stand-in for Minecraft's TypedActionResult (intermediary class_1271): an outcome plus a value.
package net.minecraft;

public class class_1271<T> {
    /**
     * Outcomes are a nested enum here, while the game's TypedActionResult uses the separate
     * ActionResult type.
     */
    public enum Result { SUCCESS, CONSUME, PASS, FAIL }

    private final Result result;
    private final T value;

    public class_1271(Result result, T value) {
        this.result = result;
        this.value = value;
    }

    public static <T> class_1271<T> method_22427(T value) {
        return new class_1271<>(Result.SUCCESS, value);
    }

    public static <T> class_1271<T> method_22428(T value) {
        return new class_1271<>(Result.CONSUME, value);
    }

    public static <T> class_1271<T> method_22430(T value) {
        return new class_1271<>(Result.PASS, value);
    }

    public static <T> class_1271<T> method_22431(T value) {
        return new class_1271<>(Result.FAIL, value);
    }

    public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
        return new class_1271<>(swingHand ? Result.SUCCESS : Result.CONSUME, value);
    }

    public Result getResult() {
        return result;
    }

    public T getValue() {
        return value;
    }
}
