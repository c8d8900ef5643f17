/*
 * MapUtils, ArrayUtils and CollectionUtils.
 */
package collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class CollectionsTest {
    @Test
    public void toMapKeepsListOrderAndTheLastValueOfAKey() {
        assertEquals(Map.of(), MapUtils.toMap(new ArrayList()));
        assertEquals(Map.of("a", 1), MapUtils.toMap(new ArrayList(List.of(new Pair("a", 1)))));
        // Key b keeps its first place in the order but takes its last value, 3; a follows with 2.
        Map map = MapUtils.toMap(new ArrayList(List.of(new Pair("b", 1), new Pair("a", 2), new Pair("b", 3))));
        assertEquals(Map.of("b", 3, "a", 2), map);
        assertEquals(List.of("b", "a"), new ArrayList(map.keySet()));
    }

    @Test
    public void mapCapacityFitsTheCountUnderTheLoadFactor() {
        // 17 slots hold 12 entries under a 0.75 load factor, since 17 × 0.75 = 12.75; a small
        // count such as 2 gets 3.
        assertEquals(17, MapUtils.mapCapacity(12));
        // A negative count comes back unchanged, and a count of 1 << 30 saturates at
        // Integer.MAX_VALUE instead of overflowing.
        assertEquals(-4, MapUtils.mapCapacity(-4));
        assertEquals(3, MapUtils.mapCapacity(2));
        assertEquals(Integer.MAX_VALUE, MapUtils.mapCapacity(1 << 30));
    }

    @Test
    public void copyRangeCopiesFromStartUpToEnd() {
        Object[] destination = new Object[4];
        // Copies source indexes 2 to 4, with end 5 excluded, into destination from index 1, so
        // slot 0 stays null.
        ArrayUtils.copyRange(new Object[] {0, 1, 2, 3, 4, 5}, destination, 1, 2, 5);
        assertArrayEquals(new Object[] {null, 2, 3, 4}, destination);
    }

    @Test
    public void collectionSizeOrDefaultIsTheSizeOrTen() {
        assertEquals(2, CollectionUtils.collectionSizeOrDefault(Set.of(1, 2)));
        // An Iterable that is not a Collection has no known size, so the default 10 is used.
        assertEquals(10, CollectionUtils.collectionSizeOrDefault(() -> List.of(1).iterator()));
    }
}
