/*
 * Two static factories that wrap their arguments, in order, in either a seven-field Hepta or a
 * Kotlin Pair.
 */
package tuples;

import kotlin.Pair;

import app.tuple.Hepta;

public abstract class Tuples {
    public static final Hepta septuple(Object t1, Object t2, Object t3, Object t4, Object t5, Object t6, Object t7) {
        return new Hepta(t1, t2, t3, t4, t5, t6, t7);
    }

    public static final Pair to(Object t1, Object t2) {
        return new Pair<>(t1, t2);
    }
}
