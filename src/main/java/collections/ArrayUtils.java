/*
 * Copies objArr elements from startIndex up to, but not including, endIndex into objArr2 at
 * destinationOffset; start 2 and end 5 copy three elements.
 */
package collections;

import kotlin.jvm.internal.Intrinsics;

public abstract class ArrayUtils {
    public static final void copyRange(Object[] objArr, Object[] objArr2, int destinationOffset, int startIndex, int endIndex) {
        Intrinsics.checkNotNullParameter(objArr, "<this>");
        Intrinsics.checkNotNullParameter(objArr2, "destination");
        System.arraycopy(objArr, startIndex, objArr2, destinationOffset, endIndex - startIndex);
    }
}
