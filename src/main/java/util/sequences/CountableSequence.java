/*
 * Exposes a Kotlin Sequence; by default getCount iterates every element on each call.
 */
package util.sequences;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public interface CountableSequence {
    default int getCount() {
        return SequencesKt.count(getValues());
    }

    Sequence getValues();
}
