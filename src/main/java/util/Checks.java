/*
 * Static helpers that throw NullPointerException with a message naming the null parameter or
 * expression, or IllegalStateException naming an unset lateinit property, join strings with +, and
 * find where a stepped int progression ends. progressionLastElement uses differenceModulo, which
 * uses mod; no state is shared.
 */
package util;

/**
 * Null checks and small helpers called by the compiled listener classes (Kotlin's intrinsics).
 */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static String stringPlus(String self, Object other) {
        return self + other;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * The last element reached when stepping from start towards end by step.
     */
    public static int progressionLastElement(int start, int end, int step) {
        // Moves end back to the nearest value reachable from start: for 1, 9, 3 the gap (9 - 1)
        // mod 3 is 2, so the result is 9 - 2 = 7; when start already passes end, end is returned
        // as is.
        if (step > 0) {
            return start >= end ? end : end - differenceModulo(end, start, step);
        }
        if (step < 0) {
            return start <= end ? end : end + differenceModulo(start, end, -step);
        }
        throw new IllegalArgumentException("Step is zero.");
    }

    private static int mod(int a, int b) {
        // Java's % keeps the dividend's sign, so -1 % 3 gives -1, which is shifted to 2.
        int m = a % b;
        return m >= 0 ? m : m + b;
    }

    private static int differenceModulo(int a, int b, int c) {
        // Reducing each operand first keeps the difference inside (-c, c), so no int overflow
        // occurs even for ends near the int limits.
        return mod(mod(a, c) - mod(b, c), c);
    }
}
