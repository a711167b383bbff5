// Stand-in for ObjectBox (io.objectbox, objectbox-java): its native library is not served for Arm Linux.
// In-memory store: only the members the app calls.
package io.objectbox.relation;

import java.util.ArrayList;

/** Stands for io.objectbox.relation.ToMany: in memory, the list of its targets. */
public class ToMany<TARGET> extends ArrayList<TARGET> {
    private final Object entity;
    private final RelationInfo<?, TARGET> relationInfo;

    public ToMany(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }
}
