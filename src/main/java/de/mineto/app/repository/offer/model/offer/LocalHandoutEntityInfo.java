/*
 * Describes the stored LocalHandout entity to ObjectBox: five properties (the id, two longs, and
 * the nullable width and height) and a to-many list of LocalImage. The list is not among the
 * properties. It is resolved from each LocalImage's handoutId, and LocalImageEntityInfo declares
 * the matching to-one from the image side, so both classes must agree on that property. Static
 * fields are set up in textual order, with __INSTANCE ahead of every Property that refers to it.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Entity metadata for "LocalHandout": properties, relations, cursor factory and id getter.
 */
public final class LocalHandoutEntityInfo implements EntityInfo {

    public static final Class<LocalHandout> __ENTITY_CLASS = LocalHandout.class;
    public static final CursorFactory __CURSOR_FACTORY = new LocalHandoutCursor.Factory();
    static final LocalHandoutIdGetter __ID_GETTER = new LocalHandoutIdGetter();
    public static final LocalHandoutEntityInfo __INSTANCE = new LocalHandoutEntityInfo();

    public static final Property<LocalHandout> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    public static final Property<LocalHandout> creationDate = new Property<>(__INSTANCE, 1, 2, long.class, "creationDate");

    public static final Property<LocalHandout> lastUpdate = new Property<>(__INSTANCE, 2, 3, long.class, "lastUpdate");

    /**
     * Integer rather than int, so width and height may be null on the entity.
     */
    public static final Property<LocalHandout> width = new Property<>(__INSTANCE, 3, 4, Integer.class, "width");

    public static final Property<LocalHandout> height = new Property<>(__INSTANCE, 4, 5, Integer.class, "height");

    /**
     * Ordinals 0 to 4 match the positions in this array, which must be declared after the five
     * fields it lists.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LocalHandout>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            creationDate,
            lastUpdate,
            width,
            height
    };

    public static final Property<LocalHandout> __ID_PROPERTY = dbId;

    /** To-many relation from a handout to its images, backed by LocalImage.handout. */
    public static final RelationInfo<LocalHandout, LocalImage> images =
            new RelationInfo(__INSTANCE,
                    LocalImageEntityInfo.__INSTANCE,
                    new ToManyGetter() {
                        // Returns entity.images directly, so that field must stay visible to this
                        // package. Whatever list the field holds, null included, is passed on
                        // unchanged.
                        public List getImages(LocalHandout entity) {
                            return entity.images;
                        }

                        @Override
                        public List getToMany(Object object) {
                            return getImages((LocalHandout) object);
                        }
                    },
                    LocalImageEntityInfo.handoutId,
                    new ToOneGetter() {
                        @Override
                        public ToOne getToOne(Object object) {
                            return getHandout((LocalImage) object);
                        }

                        // Reads LocalImage.handout, the image side of the link, whose target id is
                        // LocalImageEntityInfo.handoutId, passed just above.
                        public ToOne getHandout(LocalImage entity) {
                            return entity.handout;
                        }
                    });

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "LocalHandout";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "LocalHandout";
    }

    @Override
    public int getEntityId() {
        // The model id of this entity. Each shown entity info returns its own value.
        return 32;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<LocalHandout> getEntityClass() {
        return __ENTITY_CLASS;
    }

    static final class LocalHandoutIdGetter implements IdGetter {

        @Override
        public long getId(Object object) {
            // The cast throws ClassCastException for any other type, and a null object fails on
            // getDbId in the overload below.
            return getId((LocalHandout) object);
        }

        public long getId(LocalHandout object) {
            return object.getDbId();
        }
    }
}
