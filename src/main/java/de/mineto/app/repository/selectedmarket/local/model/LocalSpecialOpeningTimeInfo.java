/*
 * Describes the LocalSpecialOpeningTime entity to ObjectBox. Its seven properties carry the same
 * names, ordinals and ids as in LocalOpeningTimeInfo, but under their own entity name, entity id
 * and cursor factory. The static block creates the single instance, then the properties, then two
 * to-one relations keyed by selectedMarketId and brivoZoId. LocalSelectedMarketInfo uses
 * selectedMarketIdProperty here as the key of its specialOpeningTimes list. A special opening time
 * therefore joins a market's list when that id equals the market's dbId.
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
 * ObjectBox entity metadata for {@link LocalSpecialOpeningTime}.
 */
public final class LocalSpecialOpeningTimeInfo implements EntityInfo {
   public static final Class entityClass;
   public static final CursorFactory cursorFactory;
   static final LocalSpecialOpeningTimeInfo.LocalSpecialOpeningTimeIdGetter idGetter;
   public static final LocalSpecialOpeningTimeInfo instance;
   public static final Property<LocalSpecialOpeningTime> dbIdProperty;
   public static final Property<LocalSpecialOpeningTime> creationDateProperty;
   public static final Property<LocalSpecialOpeningTime> lastUpdateProperty;
   public static final Property<LocalSpecialOpeningTime> daysProperty;
   public static final Property<LocalSpecialOpeningTime> hoursProperty;
   /**
    * Shared with LocalSelectedMarketInfo, which builds its specialOpeningTimes backlink on this
    * exact Property object.
    */
   public static final Property<LocalSpecialOpeningTime> selectedMarketIdProperty;
   public static final Property<LocalSpecialOpeningTime> brivoZoIdProperty;
   public static final Property[] properties;
   public static final Property<LocalSpecialOpeningTime> idProperty;
   public static final RelationInfo<LocalSpecialOpeningTime, LocalSelectedMarket> selectedMarketRelation;
   public static final RelationInfo<LocalSpecialOpeningTime, de.mineto.app.repository.shop.marketdetails.model.LocalBrivoZo> brivoZoRelation;

   @Override
   public String getEntityName() {
      return "LocalSpecialOpeningTime";
   }

   @Override
   public CursorFactory getCursorFactory() {
      return cursorFactory;
   }

   @Override
   public String getDbName() {
      return "LocalSpecialOpeningTime";
   }

   @Override
   public int getEntityId() {
      // Differs from the 4 of LocalOpeningTimeInfo and the 2 of LocalSelectedMarketInfo, even
      // though the property layout matches LocalOpeningTimeInfo.
      return 5;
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
      Class entityType = LocalSpecialOpeningTime.class;
      entityClass = entityType;
      cursorFactory = new LocalSpecialOpeningTimeCursor.LocalSpecialOpeningTimeCursorFactory();
      idGetter = new LocalSpecialOpeningTimeInfo.LocalSpecialOpeningTimeIdGetter();
      // instance is assigned before any Property is created, because every Property and
      // RelationInfo below takes it as its owner.
      LocalSpecialOpeningTimeInfo info = new LocalSpecialOpeningTimeInfo();
      instance = info;
      Class longType = Long.TYPE;
      // Ordinal 0 with id 1, as in the other entities; the remaining ordinals 1 to 6 match their
      // positions in properties.
      dbIdProperty = new Property(info, 0, 1, longType, "dbId", true, "dbId");
      creationDateProperty = new Property(instance, 1, 5, longType, "creationDate");
      lastUpdateProperty = new Property(instance, 2, 6, longType, "lastUpdate");
      daysProperty = new Property(instance, 3, 2, String.class, "days");
      hoursProperty = new Property(instance, 4, 3, String.class, "hours");
      selectedMarketIdProperty = new Property(instance, 5, 7, longType, "selectedMarketId", true);
      brivoZoIdProperty = new Property(instance, 6, 10, longType, "brivoZoId", true);
      properties = new Property[]{dbIdProperty, creationDateProperty, lastUpdateProperty, daysProperty, hoursProperty, selectedMarketIdProperty, brivoZoIdProperty};
      idProperty = dbIdProperty;
      // Built after all properties are set. Loading LocalSelectedMarketInfo runs its static block,
      // which reads this class's instance and selectedMarketIdProperty, and both already hold
      // their values here.
      RelationInfo selectedMarket = new RelationInfo(instance, LocalSelectedMarketInfo.instance, selectedMarketIdProperty, new ToOneGetter() {
         @Override
         public ToOne getToOne(Object entity) {
            // Any argument that is not a LocalSpecialOpeningTime throws ClassCastException.
            return this.getSelectedMarket((LocalSpecialOpeningTime) entity);
         }

         public ToOne getSelectedMarket(LocalSpecialOpeningTime openingTime) {
            return openingTime.selectedMarket;
         }
      });
      selectedMarketRelation = selectedMarket;
      // A special opening time can also point to a shop market, through the separate brivoZoId
      // property.
      RelationInfo brivoZo = new RelationInfo(instance, LocalBrivoZoEntityInfo.instance, brivoZoIdProperty, new ToOneGetter() {
         @Override
         public ToOne getToOne(Object entity) {
            return this.getBrivoZo((LocalSpecialOpeningTime) entity);
         }

         public ToOne getBrivoZo(LocalSpecialOpeningTime openingTime) {
            return openingTime.brivoZo;
         }
      });
      brivoZoRelation = brivoZo;
   }

   /**
    * Supplies ObjectBox with each special opening time's long key by reading getDbId, the value
    * behind dbIdProperty.
    */
   static final class LocalSpecialOpeningTimeIdGetter implements IdGetter {
      @Override
      public long getId(Object entity) {
         return this.getOpeningTimeId((LocalSpecialOpeningTime) entity);
      }

      public long getOpeningTimeId(LocalSpecialOpeningTime openingTime) {
         return openingTime.getDbId();
      }
   }
}
