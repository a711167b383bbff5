// Stand-in for ObjectBox (io.objectbox, objectbox-java): its native library is not served for Arm Linux.
// In-memory store: only the members the app calls.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

/** Stands for io.objectbox.BoxStoreBuilder: collects the model's entities and builds an in-memory BoxStore. */
public class BoxStoreBuilder {
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();
    String name;
    Object context;

    /** model: the serialized model bytes; the in-memory store reads the entities from entity(...). */
    public BoxStoreBuilder(byte[] model) {
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        this.context = context;
        return this;
    }

    /** Minified name of androidContext in callers. */
    public BoxStoreBuilder a(Object context) {
        return androidContext(context);
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    /** Minified name of name in callers. */
    public BoxStoreBuilder l(String name) {
        return name(name);
    }

    public BoxStore build() {
        return new BoxStore(this);
    }

    /** Minified name of build in callers. */
    public BoxStore b() {
        return build();
    }
}
