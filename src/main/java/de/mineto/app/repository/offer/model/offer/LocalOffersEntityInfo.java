/*
 * Describes the LocalOffers entity to the ObjectBox runtime: its class, entity id 41, a cursor
 * factory, an id getter, eight properties and two to-one relations, current and next, both aimed
 * at LocalMarketOffers. Static fields are set in textual order, so instance exists before the
 * static block builds each Property and RelationInfo around it. The runtime reads ids through
 * idGetter and opens cursors through cursorFactory. Each relation pairs a long property holding
 * the target id with a getter that reaches the matching ToOne field of an offers object.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

public final class LocalOffersEntityInfo implements EntityInfo {
    public static final Class<LocalOffers> entityClass = LocalOffers.class;

    public static final CursorFactory cursorFactory = new LocalOffersCursor.LocalOffersCursorFactory();
    static final LocalOffersEntityInfo.LocalOffersIdGetter idGetter = new LocalOffersEntityInfo.LocalOffersIdGetter();
    /**
     * Must stay above the static block, which passes instance to every Property and RelationInfo;
     * declared later, it would still be null when they are built.
     */
    public static final LocalOffersEntityInfo instance = new LocalOffersEntityInfo();
    public static final Property dbIdProperty;
    public static final Property creationDateProperty;
    public static final Property lastUpdateProperty;
    public static final Property<LocalOffers> marketIdProperty;
    public static final Property defaultWeekProperty;
    public static final Property nextWeekAvailableFromProperty;
    public static final Property currentIdProperty;
    public static final Property nextIdProperty;
    public static final Property[] properties;
    public static final Property idProperty;
    public static final RelationInfo<LocalOffers, LocalMarketOffers> currentRelation;
    public static final RelationInfo<LocalOffers, LocalMarketOffers> nextRelation;

    public LocalOffersEntityInfo() {
    }

    @Override
    public Property getIdProperty() {
        return idProperty;
    }

    @Override
    public String getEntityName() {
        return "LocalOffers";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "LocalOffers";
    }

    @Override
    public int getEntityId() {
        return 41;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    @Override
    public Property[] getAllProperties() {
        return properties;
    }

    @Override
    public Class getEntityClass() {
        return entityClass;
    }

    static {
        dbIdProperty = new Property(instance, 0, 1, Long.TYPE, "dbId", true, "dbId");
        creationDateProperty = new Property(instance, 1, 2, Long.TYPE, "creationDate");
        lastUpdateProperty = new Property(instance, 2, 3, Long.TYPE, "lastUpdate");
        // The second argument is the position in properties and the third is the property id, and
        // here they differ: marketId sits at position 3 with id 7, and defaultWeek at 4 with id 9.
        // Code that needs a column must therefore read Property.id rather than the position.
        marketIdProperty = new Property(instance, 3, 7, String.class, "marketId");
        defaultWeekProperty = new Property(instance, 4, 9, String.class, "defaultWeek");
        nextWeekAvailableFromProperty = new Property(instance, 5, 8, String.class, "nextWeekAvailableFrom");
        // currentId and nextId hold the target ids of the two relations and are passed below as
        // each RelationInfo's id property.
        currentIdProperty = new Property(instance, 6, 5, Long.TYPE, "currentId", true);
        nextIdProperty = new Property(instance, 7, 6, Long.TYPE, "nextId", true);
        properties = new Property[]{dbIdProperty, creationDateProperty, lastUpdateProperty, marketIdProperty, defaultWeekProperty, nextWeekAvailableFromProperty, currentIdProperty, nextIdProperty};
        // dbId doubles as the id property; getIdProperty returns it through this alias.
        idProperty = dbIdProperty;
        LocalMarketOffersEntityInfo currentTarget = LocalMarketOffersEntityInfo.__INSTANCE;
        // Lets the runtime reach the current ToOne of a LocalOffers handed over as Object; the
        // cast throws ClassCastException for any other type.
        ToOneGetter currentGetter = new ToOneGetter() {
            @Override
            public ToOne getToOne(Object entity) {
                return getCurrent((LocalOffers) entity);
            }

            public ToOne getCurrent(LocalOffers offers) {
                return offers.current;
            }
        };
        // Binds source info, target info, the property storing the target id and the getter, so
        // current can be resolved from currentId.
        currentRelation = new RelationInfo(instance, currentTarget, currentIdProperty,
                currentGetter);
        LocalMarketOffersEntityInfo nextTarget = LocalMarketOffersEntityInfo.__INSTANCE;
        ToOneGetter nextGetter = new ToOneGetter() {
            @Override
            public ToOne getToOne(Object entity) {
                return getNext((LocalOffers) entity);
            }

            public ToOne getNext(LocalOffers offers) {
                return offers.next;
            }
        };
        // Same wiring as current, but through nextIdProperty and the next field.
        nextRelation = new RelationInfo(instance, nextTarget, nextIdProperty, nextGetter);
    }

    /**
     * Returns the value in the entity's dbId, the field that the dbId property describes; the
     * Object overload only casts and delegates.
     */
    static final class LocalOffersIdGetter implements IdGetter {
        LocalOffersIdGetter() {
        }

        @Override
        public long getId(Object entity) {
            return getId((LocalOffers) entity);
        }

        public long getId(LocalOffers object) {
            return object.getDbId();
        }
    }
}
