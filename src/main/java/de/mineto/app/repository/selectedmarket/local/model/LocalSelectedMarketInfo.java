/*
 * Describes the LocalSelectedMarket entity to ObjectBox: nineteen stored properties, an id getter,
 * a cursor factory and three to-many relations. Everything is built once in the static block and
 * exposed as public static fields that the EntityInfo methods return. None of the three lists
 * (openingTimes, specialOpeningTimes, services) is keyed by a column of the market itself. Each is
 * defined by the selectedMarketId property of the target entity, so a child belongs to a market
 * when that id equals the market's dbId. Finishing this static block therefore also loads the Info
 * classes of those three targets.
 */
package de.mineto.app.repository.selectedmarket.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import de.mineto.app.repository.selectedmarket.local.model.converter.OpeningTypeConverter;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

import app.selectedmarket.OpeningType;

/**
 * ObjectBox entity metadata for {@link LocalSelectedMarket}.
 */
public final class LocalSelectedMarketInfo implements EntityInfo {
   public static final Class entityClass;
   public static final CursorFactory cursorFactory;
   static final LocalSelectedMarketInfo.LocalSelectedMarketIdGetter idGetter;
   public static final LocalSelectedMarketInfo instance;
   public static final Property<LocalSelectedMarket> dbIdProperty;
   public static final Property<LocalSelectedMarket> creationDateProperty;
   public static final Property<LocalSelectedMarket> lastUpdateProperty;
   /**
    * Maps to a String column named id and holds the market's own identifier. The key ObjectBox
    * uses is dbIdProperty, not this one.
    */
   public static final Property<LocalSelectedMarket> marketIdProperty;
   public static final Property<LocalSelectedMarket> selectedProperty;
   public static final Property<LocalSelectedMarket> nameProperty;
   public static final Property<LocalSelectedMarket> typeIdProperty;
   public static final Property<LocalSelectedMarket> addressLine1Property;
   public static final Property<LocalSelectedMarket> addressLine2Property;
   public static final Property<LocalSelectedMarket> openingInfoProperty;
   public static final Property<LocalSelectedMarket> openingInfoPrefixProperty;
   public static final Property<LocalSelectedMarket> openingTypeProperty;
   public static final Property<LocalSelectedMarket> distanceProperty;
   public static final Property<LocalSelectedMarket> latitudeProperty;
   public static final Property<LocalSelectedMarket> longitudeProperty;
   public static final Property<LocalSelectedMarket> postalCodeProperty;
   public static final Property<LocalSelectedMarket> cityProperty;
   public static final Property<LocalSelectedMarket> phoneProperty;
   public static final Property<LocalSelectedMarket> ratingUrlProperty;
   public static final Property[] properties;
   /**
    * Same object as dbIdProperty; both getIdProperty and this field lead to the long dbId key.
    */
   public static final Property<LocalSelectedMarket> idProperty;
   public static final RelationInfo<LocalSelectedMarket, LocalOpeningTime> openingTimesRelation;
   public static final RelationInfo<LocalSelectedMarket, LocalSpecialOpeningTime> specialOpeningTimesRelation;
   public static final RelationInfo<LocalSelectedMarket, LocalMarketService> servicesRelation;

   @Override
   public String getEntityName() {
      return "LocalSelectedMarket";
   }

   @Override
   public CursorFactory getCursorFactory() {
      return cursorFactory;
   }

   @Override
   public String getDbName() {
      return "LocalSelectedMarket";
   }

   @Override
   public int getEntityId() {
      return 2;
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
      Class entityType = LocalSelectedMarket.class;
      entityClass = entityType;
      cursorFactory = new LocalSelectedMarketCursor.LocalSelectedMarketCursorFactory();
      idGetter = new LocalSelectedMarketInfo.LocalSelectedMarketIdGetter();
      LocalSelectedMarketInfo info = new LocalSelectedMarketInfo();
      instance = info;
      Class longType = Long.TYPE;
      // Ordinals run from 0 to 18 in the same order as the properties array. The second number is
      // a separate id: creationDate has ordinal 1 but id 20, and lastUpdate has ordinal 2 but id
      // 17.
      dbIdProperty = new Property(info, 0, 1, longType, "dbId", true, "dbId");
      creationDateProperty = new Property(instance, 1, 20, longType, "creationDate");
      lastUpdateProperty = new Property(instance, 2, 17, longType, "lastUpdate");
      marketIdProperty = new Property(instance, 3, 2, String.class, "id");
      // One local variable is reused for each new Property before being copied into its final
      // field. selected uses the primitive boolean type.
      Property property = new Property(instance, 4, 16, Boolean.TYPE, "selected");
      selectedProperty = property;
      property = new Property(instance, 5, 3, String.class, "name");
      nameProperty = property;
      property = new Property(instance, 6, 4, String.class, "typeId");
      typeIdProperty = property;
      property = new Property(instance, 7, 5, String.class, "addressLine1");
      addressLine1Property = property;
      property = new Property(instance, 8, 6, String.class, "addressLine2");
      addressLine2Property = property;
      property = new Property(instance, 9, 7, String.class, "openingInfo");
      openingInfoProperty = property;
      property = new Property(instance, 10, 8, String.class, "openingInfoPrefix");
      openingInfoPrefixProperty = property;
      // The entity field has type OpeningType while the column is a String. OpeningTypeConverter
      // translates between the two when rows are read and written.
      property = new Property(instance, 11, 9, String.class, "openingType", false, "openingType", OpeningTypeConverter.class, OpeningType.class);
      openingTypeProperty = property;
      property = new Property(instance, 12, 10, String.class, "distance");
      distanceProperty = property;
      // latitude and longitude use the boxed Double type, unlike the primitive long and boolean
      // properties, so these fields can hold null.
      property = new Property(instance, 13, 18, Double.class, "latitude");
      latitudeProperty = property;
      property = new Property(instance, 14, 19, Double.class, "longitude");
      longitudeProperty = property;
      property = new Property(instance, 15, 12, String.class, "postalCode");
      postalCodeProperty = property;
      property = new Property(instance, 16, 13, String.class, "city");
      cityProperty = property;
      property = new Property(instance, 17, 14, String.class, "phone");
      phoneProperty = property;
      property = new Property(instance, 18, 15, String.class, "ratingUrl");
      ratingUrlProperty = property;
      // Each array position equals that property's ordinal, from 0 for dbId up to 18 for
      // ratingUrl.
      properties = new Property[]{dbIdProperty, creationDateProperty, lastUpdateProperty, marketIdProperty, selectedProperty, nameProperty, typeIdProperty, addressLine1Property, addressLine2Property, openingInfoProperty, openingInfoPrefixProperty, openingTypeProperty, distanceProperty, latitudeProperty, longitudeProperty, postalCodeProperty, cityProperty, phoneProperty, ratingUrlProperty};
      idProperty = dbIdProperty;
      // Hands ObjectBox the market's openingTimes list for the first relation.
      ToManyGetter toManyGetter = new ToManyGetter() {
         public List getOpeningTimes(LocalSelectedMarket market) {
            return market.openingTimes;
         }

         @Override
         public List getToMany(Object entity) {
            return this.getOpeningTimes((LocalSelectedMarket) entity);
         }
      };
      // This to-many is a backlink: its key is LocalOpeningTimeInfo.selectedMarketIdProperty. The
      // ToOneGetter reads each opening time's selectedMarket, the same field
      // LocalOpeningTimeInfo.selectedMarketRelation reads from the other side. Reading
      // LocalOpeningTimeInfo here initializes it if needed. Its static block then reads this
      // class's instance, which is already assigned at this point.
      RelationInfo relation = new RelationInfo(instance, LocalOpeningTimeInfo.instance, toManyGetter, LocalOpeningTimeInfo.selectedMarketIdProperty, new ToOneGetter() {
         @Override
         public ToOne getToOne(Object entity) {
            return this.getSelectedMarket((LocalOpeningTime) entity);
         }

         public ToOne getSelectedMarket(LocalOpeningTime openingTime) {
            return openingTime.selectedMarket;
         }
      });
      openingTimesRelation = relation;
      // The toManyGetter and relation locals are reassigned for each relation; only the static
      // fields keep the results.
      toManyGetter = new ToManyGetter() {
         public List getSpecialOpeningTimes(LocalSelectedMarket market) {
            return market.specialOpeningTimes;
         }

         @Override
         public List getToMany(Object entity) {
            return this.getSpecialOpeningTimes((LocalSelectedMarket) entity);
         }
      };
      // Same backlink pattern as openingTimes, keyed on
      // LocalSpecialOpeningTimeInfo.selectedMarketIdProperty. The target's entity id is 5,
      // distinct from this entity's 2.
      relation = new RelationInfo(instance, LocalSpecialOpeningTimeInfo.instance, toManyGetter, LocalSpecialOpeningTimeInfo.selectedMarketIdProperty, new ToOneGetter() {
         @Override
         public ToOne getToOne(Object entity) {
            return this.getSelectedMarket((LocalSpecialOpeningTime) entity);
         }

         public ToOne getSelectedMarket(LocalSpecialOpeningTime openingTime) {
            return openingTime.selectedMarket;
         }
      });
      specialOpeningTimesRelation = relation;
      toManyGetter = new ToManyGetter() {
         public List getServices(LocalSelectedMarket market) {
            return market.services;
         }

         @Override
         public List getToMany(Object entity) {
            return this.getServices((LocalSelectedMarket) entity);
         }
      };
      // Services link back to their market through
      // LocalMarketServiceEntityInfo.selectedMarketIdProperty, read through each service's
      // selectedMarket field.
      relation = new RelationInfo(instance, LocalMarketServiceEntityInfo.instance, toManyGetter, LocalMarketServiceEntityInfo.selectedMarketIdProperty, new ToOneGetter() {
         @Override
         public ToOne getToOne(Object entity) {
            return this.getSelectedMarket((LocalMarketService) entity);
         }

         public ToOne getSelectedMarket(LocalMarketService service) {
            return service.selectedMarket;
         }
      });
      servicesRelation = relation;
   }

   /**
    * Returns the entity's long dbId, never the String identifier stored through marketIdProperty.
    */
   static final class LocalSelectedMarketIdGetter implements IdGetter {
      @Override
      public long getId(Object entity) {
         // An argument that is not a LocalSelectedMarket throws ClassCastException.
         return this.getMarketId((LocalSelectedMarket) entity);
      }

      public long getMarketId(LocalSelectedMarket market) {
         return market.getDbId();
      }
   }
}
