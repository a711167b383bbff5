/*
 * Describes LocalOrderModifyData to ObjectBox: the entity class, cursor factory, id getter, six
 * properties (among them orderId and modifyDate) and a to-one link to LocalShopState stored
 * through shopStateIdProperty. The EntityInfo overrides return these static constants. Because
 * static initialisation runs in textual order, INSTANCE comes first, then the properties, then the
 * array and relation that use them.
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
 * ObjectBox EntityInfo class for OrderModifyData
 */
public final class LocalOrderModifyDataEntityInfo implements EntityInfo {
    public static final Class entityClass = LocalOrderModifyData.class;
    public static final CursorFactory cursorFactory =
            new LocalOrderModifyDataCursor.OrderModifyDataCursorFactory();
    static final LocalOrderModifyDataIdGetter idGetter = new LocalOrderModifyDataIdGetter();
    public static final LocalOrderModifyDataEntityInfo INSTANCE =
            new LocalOrderModifyDataEntityInfo();

    public static final Property<LocalOrderModifyData> dbIdProperty =
            new Property(INSTANCE, 0, 1, long.class,
                    "dbId", true, "dbId");
    public static final Property<LocalOrderModifyData> creationDateProperty =
            new Property(INSTANCE, 1, 2, long.class,
                    "creationDate");
    public static final Property<LocalOrderModifyData> lastUpdateProperty =
            new Property(INSTANCE, 2, 3, long.class,
                    "lastUpdate");
    public static final Property<LocalOrderModifyData> orderIdProperty =
            new Property(INSTANCE, 3, 4, String.class,
                    "orderId");
    /**
     * Property id 8 at ordinal 4, while the following shopStateId has id 7 at ordinal 5. Ids do
     * not track ordinals, so one cannot be inferred from the other.
     */
    public static final Property<LocalOrderModifyData> modifyDateProperty =
            new Property(INSTANCE, 4, 8, long.class,
                    "modifyDate");
    /**
     * Stores the shopState target id; shopStateRelation names it as its link column.
     */
    public static final Property<LocalOrderModifyData> shopStateIdProperty =
            new Property(INSTANCE, 5, 7, long.class,
                    "shopStateId", true);
    /**
     * Ordinals 0 to 5 in sequence, placed after the properties so every slot is set.
     */
    public static final Property[] allProperties = {
            dbIdProperty,
            creationDateProperty,
            lastUpdateProperty,
            orderIdProperty,
            modifyDateProperty,
            shopStateIdProperty,
    };
    /**
     * Aliases dbIdProperty, so getIdProperty reports dbId.
     */
    public static final Property<LocalOrderModifyData> primaryKeyProperty = dbIdProperty;

    @Override
    public Property getIdProperty() {
        return primaryKeyProperty;
    }
    /**
     * Reaches the link through the entity's shopState field. The untyped overload casts first and
     * fails with ClassCastException on any other type.
     */
    public static final RelationInfo<LocalOrderModifyData, LocalShopState> shopStateRelation = new RelationInfo
            (INSTANCE, LocalShopStateEntityInfo.INSTANCE, shopStateIdProperty,
                    new ToOneGetter() {
                        @Override
                        public ToOne getToOne(Object o) {
                            return getToOne((LocalOrderModifyData) o);
                        }

                        public ToOne getToOne(LocalOrderModifyData entity) {
                            return entity.shopState;
                        }
                    });

    @Override
    public String getEntityName() {
        return "LocalOrderModifyData";
    }

    @Override
    public String getDbName() {
        return "LocalOrderModifyData";
    }

    @Override
    public Class getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        // Constant entity id.
        return 18;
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
     * The primary key comes from getDbId.
     */
    static final class LocalOrderModifyDataIdGetter implements IdGetter {
        @Override
        public long getId(Object o) {
            return getId((LocalOrderModifyData) o);
        }

        public long getId(LocalOrderModifyData object) {
            return object.getDbId();
        }
    }
}
