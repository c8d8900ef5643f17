/*
 * Gives the size of a Collection, or 10 for any other Iterable, for use as an initial list
 * capacity.
 */
package collections;

import java.util.Collection;

public abstract class CollectionUtils extends CollectionBase {
    public static int collectionSizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
