/*
 * Builds maps from lists of Pair and computes hash-map capacities that fit an expected entry count
 * under a 0.75 load factor.
 */
package collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util.Pair;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class MapUtils {
    /**
     * Negative input is returned unchanged and counts below 3 get one added. Counts below
     * 1073741824 are divided by 0.75 and get one added, so 12 gives 17. Larger counts saturate at
     * Integer.MAX_VALUE.
     */
    public static int mapCapacity(int expectedSize) {
        int capacity;
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                capacity = expectedSize + 1;
            } else if (expectedSize < 1073741824) {
                capacity = (int) ((((float) expectedSize) / 0.75f) + 1.0f);
            } else {
                capacity = Integer.MAX_VALUE;
            }
            return capacity;
        }
        return expectedSize;
    }

    /**
     * No pairs give MapsKt.emptyMap() and one pair gives a singleton map. More pairs fill a
     * LinkedHashMap in list order, where a later duplicate key overwrites the earlier value.
     */
    public static Map toMap(ArrayList pairs) {
        Map map;
        switch (pairs.size()) {
            case 0:
                return MapsKt.emptyMap();
            case 1:
                Pair pair = (Pair) pairs.get(0);
                Intrinsics.checkNotNullParameter(pair, "pair");
                map = Collections.singletonMap(pair.first, pair.second);
                Intrinsics.checkNotNullExpressionValue(map, "singletonMap(...)");
                break;
            default:
                map = new LinkedHashMap(mapCapacity(pairs.size()));
                Iterator it = pairs.iterator();
                while (it.hasNext()) {
                    Pair pair2 = (Pair) it.next();
                    map.put(pair2.first, pair2.second);
                }
                break;
        }
        return map;
    }
}
