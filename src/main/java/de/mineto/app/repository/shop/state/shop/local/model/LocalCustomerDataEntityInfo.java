/*
 * Maps LocalCustomerData for ObjectBox: the class, cursor factory, id getter, five stored
 * properties including zipCode, and a to-one link to LocalShopState whose target id lives in
 * shopStateIdProperty. The EntityInfo overrides just hand out the static members. Those members
 * must be declared in dependency order, because static fields initialise from top to bottom.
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
 * ObjectBox EntityInfo class for CustomerData
 */
public final class LocalCustomerDataEntityInfo implements EntityInfo {
    public static final Class entityClass = LocalCustomerData.class;
    public static final CursorFactory cursorFactory =
            new LocalCustomerDataCursor.CustomerDataCursorFactory();
    static final LocalCustomerDataIdGetter idGetter = new LocalCustomerDataIdGetter();
    /**
     * Used by every Property and by the RelationInfo below; declaring it after them would leave
     * them holding null.
     */
    public static final LocalCustomerDataEntityInfo INSTANCE =
            new LocalCustomerDataEntityInfo();

    public static final Property<LocalCustomerData> dbIdProperty =
            new Property(INSTANCE, 0, 1, long.class,
                    "dbId", true, "dbId");
    public static final Property<LocalCustomerData> creationDateProperty =
            new Property(INSTANCE, 1, 2, long.class,
                    "creationDate");
    public static final Property<LocalCustomerData> lastUpdateProperty =
            new Property(INSTANCE, 2, 3, long.class,
                    "lastUpdate");
    /**
     * Ordinal 3 with property id 4; the ordinal must stay equal to the index in allProperties.
     */
    public static final Property<LocalCustomerData> zipCodeProperty =
            new Property(INSTANCE, 3, 4, String.class,
                    "zipCode");
    /**
     * Holds the linked LocalShopState id and is the stored side of shopStateRelation.
     */
    public static final Property<LocalCustomerData> shopStateIdProperty =
            new Property(INSTANCE, 4, 5, long.class,
                    "shopStateId", true);
    /**
     * Five entries in ordinal order; this relies on being declared after each property it lists.
     */
    public static final Property[] allProperties = {
            dbIdProperty,
            creationDateProperty,
            lastUpdateProperty,
            zipCodeProperty,
            shopStateIdProperty,
    };
    public static final Property<LocalCustomerData> primaryKeyProperty = dbIdProperty;

    @Override
    public Property getIdProperty() {
        return primaryKeyProperty;
    }
    /**
     * The to-one getter returns the entity's shopState holder. The Object overload casts, so it
     * expects a LocalCustomerData.
     */
    public static final RelationInfo<LocalCustomerData, LocalShopState> shopStateRelation = new RelationInfo
            (INSTANCE, LocalShopStateEntityInfo.INSTANCE, shopStateIdProperty,
                    new ToOneGetter() {
                        @Override
                        public ToOne getToOne(Object o) {
                            return getToOne((LocalCustomerData) o);
                        }

                        public ToOne getToOne(LocalCustomerData entity) {
                            return entity.shopState;
                        }
                    });

    @Override
    public String getEntityName() {
        return "LocalCustomerData";
    }

    @Override
    public String getDbName() {
        return "LocalCustomerData";
    }

    @Override
    public Class getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        // Fixed entity id, not computed at runtime.
        return 14;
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
     * Returns getDbId as the primary key.
     */
    static final class LocalCustomerDataIdGetter implements IdGetter {
        @Override
        public long getId(Object o) {
            return getId((LocalCustomerData) o);
        }

        public long getId(LocalCustomerData object) {
            return object.getDbId();
        }
    }
}
