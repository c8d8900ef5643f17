/*
 * Stand-in for the Kotlin runtime's null-check and equality helpers (Intrinsics), under the shrunk
 * name the files use.
 */
package e0;

public class c {
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void e(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void g(String name) {
        throw new NullPointerException("Property " + name + " was read before it was set");
    }
}
