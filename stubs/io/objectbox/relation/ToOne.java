// Stand-in for ObjectBox (io.objectbox, objectbox-java): its native library is not served for Arm Linux.
// In-memory store: only the members the app calls.
package io.objectbox.relation;

import io.objectbox.Cursor;
import java.io.Serializable;

/**
 * Stands for io.objectbox.relation.ToOne. In memory the relation holds its target object itself;
 * the target id is the target's id once it was put, or the id set with setTargetId.
 */
public class ToOne<TARGET> implements Serializable {
    private final Object entity;
    private final RelationInfo<?, TARGET> relationInfo;
    private TARGET target;
    private long targetId;

    public ToOne(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    public TARGET getTarget() {
        return target;
    }

    public void setTarget(TARGET target) {
        this.target = target;
        this.targetId = target == null ? 0 : idOf(target);
    }

    /** Minified name of setTarget in callers. */
    public void k(TARGET target) {
        setTarget(target);
    }

    public long getTargetId() {
        if (target != null) {
            long id = idOf(target);
            if (id != 0) {
                targetId = id;
            }
        }
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
        if (target != null && idOf(target) != targetId) {
            target = null;
        }
    }

    public boolean isNull() {
        return target == null && targetId == 0;
    }

    /** True when the target is set but has not been stored yet (id 0). */
    public boolean internalRequiresPutTarget() {
        return target != null && idOf(target) == 0;
    }

    public void internalPutTarget(Cursor<TARGET> targetCursor) {
        targetId = targetCursor.put(target);
    }

    private long idOf(TARGET object) {
        return relationInfo != null && relationInfo.targetInfo != null
                ? relationInfo.targetInfo.getIdGetter().getId(object) : 0;
    }
}
