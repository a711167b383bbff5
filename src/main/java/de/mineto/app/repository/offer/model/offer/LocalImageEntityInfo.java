/*
 * Describes the stored LocalImage entity to ObjectBox: six properties, including String columns
 * named original and thumbnail, and a to-one link to LocalHandout held in handoutId. The handout
 * RelationInfo pairs that id property with the ToOne field on each image. LocalHandoutEntityInfo
 * reuses both of them for its image list, so renaming either one breaks both classes.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

/**
 * Entity metadata for "LocalImage": properties, relations, cursor factory and id getter.
 */
public final class LocalImageEntityInfo implements EntityInfo {

    public static final Class<LocalImage> __ENTITY_CLASS = LocalImage.class;
    public static final CursorFactory __CURSOR_FACTORY = new LocalImageCursor.Factory();
    static final LocalImageIdGetter __ID_GETTER = new LocalImageIdGetter();
    /**
     * Must come before the Property fields, which take it as their entity argument during static
     * initialization.
     */
    public static final LocalImageEntityInfo __INSTANCE = new LocalImageEntityInfo();

    public static final Property<LocalImage> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    public static final Property<LocalImage> creationDate = new Property<>(__INSTANCE, 1, 2, long.class, "creationDate");

    public static final Property<LocalImage> lastUpdate = new Property<>(__INSTANCE, 2, 3, long.class, "lastUpdate");

    public static final Property<LocalImage> original = new Property<>(__INSTANCE, 3, 4, String.class, "original");

    public static final Property<LocalImage> thumbnail = new Property<>(__INSTANCE, 4, 5, String.class, "thumbnail");

    /**
     * Holds the dbId of the linked LocalHandout. The handout RelationInfo below and
     * LocalHandoutEntityInfo.images both name it as the link's id property.
     */
    public static final Property<LocalImage> handoutId = new Property<>(__INSTANCE, 5, 6, long.class, "handoutId", true);

    /**
     * The entries follow ordinals 0 to 5. Add new properties in ordinal order and after their
     * declarations.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LocalImage>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            creationDate,
            lastUpdate,
            original,
            thumbnail,
            handoutId
    };

    public static final Property<LocalImage> __ID_PROPERTY = dbId;

    /** To-one relation from an image to its handout. */
    public static final RelationInfo<LocalImage, LocalHandout> handout =
            new RelationInfo(__INSTANCE, LocalHandoutEntityInfo.__INSTANCE,
            handoutId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object object) {
                    return getHandout((LocalImage) object);
                }

                // Reads the entity's ToOne field directly, so LocalImage.handout must stay visible
                // to this package.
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
        return "LocalImage";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "LocalImage";
    }

    @Override
    public int getEntityId() {
        // A constant model id for this entity, separate from the dbId of any stored row.
        return 33;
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
    public Class<LocalImage> getEntityClass() {
        return __ENTITY_CLASS;
    }

    final static class LocalImageIdGetter implements IdGetter {

        @Override
        public long getId(Object object) {
            // Casts and delegates to the typed overload. An argument that is not a LocalImage
            // throws ClassCastException.
            return getId((LocalImage) object);
        }

        public long getId(LocalImage object) {
            return object.getDbId();
        }
    }
}
