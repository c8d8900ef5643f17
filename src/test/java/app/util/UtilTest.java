/*
 * Pair's value equality and text, and SynchronizedLazy's single computation.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.Test;

public class UtilTest {
    @Test
    public void pairsWithEqualComponentsAreEqual() {
        assertEquals(new Pair("a", null), new Pair("a", null));
        // Two null components still hash alike, so hashing a null component does not throw.
        assertEquals(new Pair(null, null).hashCode(), new Pair(null, null).hashCode());
        assertNotEquals(new Pair("a", null), new Pair("a", "b"));
        // 65 equals 2 × 31 + 3 for the components 2 and 3.
        assertEquals(65, new Pair(2, 3).hashCode());
        assertEquals("(a, null)", new Pair("a", null).toString());
    }

    @Test
    public void lazyComputesOnceAndToStringDoesNotStartIt() {
        List<Object> made = new ArrayList<>();
        // Each invoke adds a fresh object and returns it, so the size of made counts how many
        // times the value was computed.
        SynchronizedLazy lazy = new SynchronizedLazy(new Function0<Object>() {
            public Object invoke() {
                made.add(new Object());
                return made.get(made.size() - 1);
            }
        });
        // toString before getValue reports the uninitialized text and, as the size check after it
        // shows, does not run the function.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(0, made.size());
        Object value = lazy.getValue();
        assertSame(value, lazy.getValue());
        assertEquals(1, made.size());
        assertEquals(value.toString(), lazy.toString());
    }
}
