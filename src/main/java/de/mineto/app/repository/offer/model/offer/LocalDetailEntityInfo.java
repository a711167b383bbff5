/*
 * Describes the stored LocalDetail entity to ObjectBox: its eight properties with their ordinals
 * and model ids, its primary key, a to-many list of LocalContent, and the names and entity id the
 * store uses. The static fields build on each other in textual order. __INSTANCE comes first, then
 * each Property bound to it, then __ALL_PROPERTIES and __ID_PROPERTY built from those, then the
 * relation that reaches into LocalContentEntityInfo. Every getter returns one of these shared
 * constants, so one set of metadata serves all callers.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import de.mineto.app.data.shop.product.NutriScore;
import de.mineto.app.repository.offer.model.converter.NutriScoreConverter;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Entity metadata for "LocalDetail": properties, relations, cursor factory and id getter.
 */
public final class LocalDetailEntityInfo implements EntityInfo {

    public static final Class<LocalDetail> __ENTITY_CLASS = LocalDetail.class;
    public static final CursorFactory __CURSOR_FACTORY = new LocalDetailCursor.Factory();
    static final LocalDetailIdGetter __ID_GETTER = new LocalDetailIdGetter();
    /**
     * Must be created before the Property fields below. Java runs static initializers in textual
     * order and each Property receives __INSTANCE, so if this moved lower they would be built with
     * null.
     */
    public static final LocalDetailEntityInfo __INSTANCE = new LocalDetailEntityInfo();

    /**
     * The first number is the ordinal, which matches the index in __ALL_PROPERTIES (0 here), and
     * the second is the model property id (1). The true flag marks this long as the primary key
     * that the id getter reads.
     */
    public static final Property<LocalDetail> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    public static final Property<LocalDetail> creationDate = new Property<>(__INSTANCE, 1, 2, long.class, "creationDate");

    public static final Property<LocalDetail> lastUpdate = new Property<>(__INSTANCE, 2, 3, long.class, "lastUpdate");

    /**
     * A boxed Boolean, so the entity field may hold null, unlike a primitive boolean.
     */
    public static final Property<LocalDetail> sensational = new Property<>(__INSTANCE, 3, 4, Boolean.class, "sensational");

    public static final Property<LocalDetail> pitchIn = new Property<>(__INSTANCE, 4, 5, String.class, "pitchIn");

    public static final Property<LocalDetail> tags = new Property<>(__INSTANCE, 5, 6, List.class, "tags");

    public static final Property<LocalDetail> biocide = new Property<>(__INSTANCE, 6, 7, Boolean.class, "biocide");

    /**
     * Stored as a String column, and NutriScoreConverter maps it to and from the NutriScore type
     * on the entity. The false flag says this is not the id.
     */
    public static final Property<LocalDetail> nutriScore = new Property<>(__INSTANCE, 7, 8, String.class, "nutriScore", false, "nutriScore", NutriScoreConverter.class, NutriScore.class);

    /**
     * The order must follow the ordinals 0 to 7, and the array must come after the fields it
     * lists, or it would hold nulls.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LocalDetail>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            creationDate,
            lastUpdate,
            sensational,
            pitchIn,
            tags,
            biocide,
            nutriScore
    };

    public static final Property<LocalDetail> __ID_PROPERTY = dbId;

    /** To-many relation from a detail to its contents, backed by LocalContent.detail. */
    public static final RelationInfo<LocalDetail, LocalContent> contents =
            new RelationInfo(__INSTANCE,
                    LocalContentEntityInfo.instance,
                    new ToManyGetter() {
                        // Reads the field directly, so LocalDetail.contents must stay visible to
                        // this package.
                        public List getContents(LocalDetail entity) {
                            return entity.contents;
                        }

                        @Override
                        public List getToMany(Object object) {
                            return getContents((LocalDetail) object);
                        }
                    },
                    LocalContentEntityInfo.detailIdProperty,
                    new ToOneGetter() {
                        @Override
                        public ToOne getToOne(Object object) {
                            return getDetail((LocalContent) object);
                        }

                        // This getter reads LocalContent, the other side of the relation. It links
                        // through LocalContentEntityInfo.detailIdProperty.
                        public ToOne getDetail(LocalContent entity) {
                            return entity.detail;
                        }
                    });

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "LocalDetail";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "LocalDetail";
    }

    @Override
    public int getEntityId() {
        return 31;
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
    public Class<LocalDetail> getEntityClass() {
        return __ENTITY_CLASS;
    }

    static final class LocalDetailIdGetter implements IdGetter {

        @Override
        public long getId(Object object) {
            return getId((LocalDetail) object);
        }

        public long getId(LocalDetail object) {
            return object.getDbId();
        }
    }
}
