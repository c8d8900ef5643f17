/*
 * Copies source elements from startIndex up to, but not including, endIndex into destination
 * at destinationOffset; start 2 and end 5 copy three elements.
 */
package collections;

import kotlin.jvm.internal.Intrinsics;

public abstract class ArrayUtils {
    public static final void copyRange(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
