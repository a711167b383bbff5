/*
 * Registers with ObjectBox how LocalBasketParams is stored: the entity class, the factory for its
 * cursor, the id getter, six stored properties and a to-one link to LocalShopState. The store
 * reads these static members through the EntityInfo overrides. Java runs static initialisers from
 * top to bottom, so the order of the field declarations below matters.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox EntityInfo class for BasketParams
 */
public final class LocalBasketParamsEntityInfo implements EntityInfo {
    public static final Class entityClass = LocalBasketParams.class;
    public static final CursorFactory cursorFactory =
            new LocalBasketParamsCursor.BasketParamsCursorFactory();
    static final LocalBasketParamsIdGetter idGetter = new LocalBasketParamsIdGetter();
    /**
     * Must come before the Property and RelationInfo fields, which all pass INSTANCE. If it were
     * declared later, they would capture null.
     */
    public static final LocalBasketParamsEntityInfo INSTANCE =
            new LocalBasketParamsEntityInfo();

    /**
     * The arguments are owner, ordinal, property id, Java type, name, id flag and database name.
     * The ordinal equals the property's index in allProperties, while the property id is what
     * cursors write values under.
     */
    public static final Property<LocalBasketParams> dbIdProperty =
            new Property(INSTANCE, 0, 1, long.class,
                    "dbId", true, "dbId");
    public static final Property<LocalBasketParams> creationDateProperty =
            new Property(INSTANCE, 1, 2, long.class,
                    "creationDate");
    public static final Property<LocalBasketParams> lastUpdateProperty =
            new Property(INSTANCE, 2, 3, long.class,
                    "lastUpdate");
    public static final Property<LocalBasketParams> idProperty =
            new Property(INSTANCE, 3, 4, String.class,
                    "id");
    public static final Property<LocalBasketParams> versionProperty =
            new Property(INSTANCE, 4, 5, int.class,
                    "version");
    /**
     * Holds the target id of the shopState link rather than basket data; shopStateRelation points
     * at it.
     */
    public static final Property<LocalBasketParams> shopStateIdProperty =
            new Property(INSTANCE, 5, 6, long.class,
                    "shopStateId", true);
    /**
     * Entries sit at their ordinals 0 through 5. The array must be declared after the properties,
     * otherwise its slots would be null.
     */
    public static final Property[] allProperties = {
            dbIdProperty,
            creationDateProperty,
            lastUpdateProperty,
            idProperty,
            versionProperty,
            shopStateIdProperty,
    };
    public static final Property<LocalBasketParams> primaryKeyProperty = dbIdProperty;

    @Override
    public Property getIdProperty() {
        return primaryKeyProperty;
    }
    /**
     * Links each basket to one LocalShopState. The typed getToOne returns the entity's shopState
     * holder, and the Object overload only casts before delegating, so any other argument type
     * throws ClassCastException.
     */
    public static final RelationInfo<LocalBasketParams, LocalShopState> shopStateRelation = new RelationInfo
            (INSTANCE, LocalShopStateEntityInfo.INSTANCE, shopStateIdProperty,
                    new ToOneGetter() {
                        @Override
                        public ToOne getToOne(Object o) {
                            return getToOne((LocalBasketParams) o);
                        }

                        public ToOne getToOne(LocalBasketParams entity) {
                            return entity.shopState;
                        }
                    });

    @Override
    public String getEntityName() {
        return "LocalBasketParams";
    }

    @Override
    public String getDbName() {
        return "LocalBasketParams";
    }

    @Override
    public Class getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        return 13;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    @Override
    public Property[] getAllProperties() {
        return allProperties;
    }

    /**
     * Reads the key from getDbId; the Object overload casts first.
     */
    static final class LocalBasketParamsIdGetter implements IdGetter {
        @Override
        public long getId(Object o) {
            return getId((LocalBasketParams) o);
        }

        public long getId(LocalBasketParams object) {
            return object.getDbId();
        }
    }
}
