/*
 * Stand-in for the Kotlin runtime's string helpers: indexOf and startsWith.
 */
package l0;

public final class g {
    public static int L(CharSequence text, String part, int start, boolean ignoreCase) {
        String value = text.toString();
        for (int index = Math.max(start, 0); index + part.length() <= value.length(); index++) {
            if (value.regionMatches(ignoreCase, index, part, 0, part.length())) {
                return index;
            }
        }
        return -1;
    }

    public static boolean M(String text, String prefix) {
        return text.startsWith(prefix);
    }
}
