// Stand-in for ObjectBox (io.objectbox, objectbox-java): its native library is not served for Arm Linux.
// In-memory store: only the members the app calls.
package io.objectbox.internal;

import io.objectbox.relation.ToOne;
import java.io.Serializable;

/** Stands for io.objectbox.internal.ToOneGetter. */
public interface ToOneGetter<SOURCE, TARGET> extends Serializable {
    ToOne<TARGET> getToOne(SOURCE object);
}
