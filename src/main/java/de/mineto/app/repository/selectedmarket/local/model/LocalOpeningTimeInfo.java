/*
 * Describes the LocalOpeningTime entity to ObjectBox: its class, cursor factory, id getter, seven
 * stored properties and two to-one relations. A static block builds all of this once and publishes
 * it through public static fields. The EntityInfo methods only return those shared values. Each
 * relation pairs a long id property on this entity with a getter that reads the matching ToOne
 * field, one toward LocalSelectedMarket and one toward brivoZo. LocalSelectedMarketInfo reuses
 * selectedMarketIdProperty as the key of a market's openingTimes list.
 */
package de.mineto.app.repository.selectedmarket.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import de.mineto.app.repository.shop.marketdetails.model.LocalBrivoZoEntityInfo;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox entity metadata for {@link LocalOpeningTime}.
 */
public final class LocalOpeningTimeInfo implements EntityInfo {
   public static final Class entityClass;
   public static final CursorFactory cursorFactory;
   static final LocalOpeningTimeInfo.LocalOpeningTimeIdGetter idGetter;
   public static final LocalOpeningTimeInfo instance;
   public static final Property<LocalOpeningTime> dbIdProperty;
   public static final Property<LocalOpeningTime> creationDateProperty;
   public static final Property<LocalOpeningTime> lastUpdateProperty;
   public static final Property<LocalOpeningTime> daysProperty;
   public static final Property<LocalOpeningTime> hoursProperty;
   public static final Property<LocalOpeningTime> selectedMarketIdProperty;
   public static final Property<LocalOpeningTime> brivoZoIdProperty;
   public static final Property[] properties;
   /**
    * Points to the same object as dbIdProperty, and getIdProperty returns dbIdProperty, so both
    * lead to the long dbId key.
    */
   public static final Property<LocalOpeningTime> idProperty;
   public static final RelationInfo<LocalOpeningTime, LocalSelectedMarket> selectedMarketRelation;
   public static final RelationInfo<LocalOpeningTime, de.mineto.app.repository.shop.marketdetails.model.LocalBrivoZo> brivoZoRelation;

   @Override
   public String getEntityName() {
      return "LocalOpeningTime";
   }

   @Override
   public CursorFactory getCursorFactory() {
      return cursorFactory;
   }

   @Override
   public String getDbName() {
      // The database name is the same string as the entity name.
      return "LocalOpeningTime";
   }

   @Override
   public int getEntityId() {
      return 4;
   }

   @Override
   public IdGetter getIdGetter() {
      return idGetter;
   }

   @Override

   public Property getIdProperty() {

       return dbIdProperty;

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
      Class entityType = LocalOpeningTime.class;
      entityClass = entityType;
      cursorFactory = new LocalOpeningTimeCursor.LocalOpeningTimeCursorFactory();
      idGetter = new LocalOpeningTimeInfo.LocalOpeningTimeIdGetter();
      // The single instance is created before any Property, because every Property below is bound
      // to it. dbId gets the local info and the rest read instance, which by then holds the same
      // object.
      LocalOpeningTimeInfo info = new LocalOpeningTimeInfo();
      instance = info;
      Class longType = Long.TYPE;
      // The first number is the property's index in properties (0 to 6 here). The second is a
      // separate id that does not follow that order: creationDate has index 1 but id 5, days has
      // index 3 but id 2.
      dbIdProperty = new Property(info, 0, 1, longType, "dbId", true, "dbId");
      creationDateProperty = new Property(instance, 1, 5, longType, "creationDate");
      lastUpdateProperty = new Property(instance, 2, 6, longType, "lastUpdate");
      daysProperty = new Property(instance, 3, 2, String.class, "days");
      hoursProperty = new Property(instance, 4, 3, String.class, "hours");
      // Holds the dbId of the linked LocalSelectedMarket. LocalSelectedMarketInfo uses this same
      // Property object as the key that gathers a market's opening times.
      selectedMarketIdProperty = new Property(instance, 5, 7, longType, "selectedMarketId", true);
      brivoZoIdProperty = new Property(instance, 6, 10, longType, "brivoZoId", true);
      properties = new Property[]{dbIdProperty, creationDateProperty, lastUpdateProperty, daysProperty, hoursProperty, selectedMarketIdProperty, brivoZoIdProperty};
      idProperty = dbIdProperty;
      // Relations are built only after instance and every property are set. Building them loads
      // LocalSelectedMarketInfo, whose static block reads this class's instance and
      // selectedMarketIdProperty. In the same thread those reads see the values already assigned
      // here.
      RelationInfo selectedMarket = new RelationInfo(instance, LocalSelectedMarketInfo.instance, selectedMarketIdProperty, new ToOneGetter() {
         @Override
         public ToOne getToOne(Object entity) {
            // An argument that is not a LocalOpeningTime throws ClassCastException.
            return this.getSelectedMarket((LocalOpeningTime) entity);
         }

         public ToOne getSelectedMarket(LocalOpeningTime openingTime) {
            return openingTime.selectedMarket;
         }
      });
      selectedMarketRelation = selectedMarket;
      RelationInfo brivoZo = new RelationInfo(instance, LocalBrivoZoEntityInfo.instance, brivoZoIdProperty, new ToOneGetter() {
         @Override
         public ToOne getToOne(Object entity) {
            return this.getBrivoZo((LocalOpeningTime) entity);
         }

         public ToOne getBrivoZo(LocalOpeningTime openingTime) {
            return openingTime.brivoZo;
         }
      });
      brivoZoRelation = brivoZo;
   }

   static final class LocalOpeningTimeIdGetter implements IdGetter {
      @Override
      public long getId(Object entity) {
         // ObjectBox gets the key as a long taken from getDbId.
         return this.getOpeningTimeId((LocalOpeningTime) entity);
      }

      public long getOpeningTimeId(LocalOpeningTime openingTime) {
         return openingTime.getDbId();
      }
   }
}
