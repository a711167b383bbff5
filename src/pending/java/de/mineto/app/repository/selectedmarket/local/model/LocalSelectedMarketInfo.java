package de.mineto.app.repository.selectedmarket.local.model;

import MC.h_2;

import de.mineto.app.repository.selectedmarket.local.model.converter.OpeningTypeConverter;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

import app.selectedmarket.OpeningType;

/**
 * ObjectBox entity metadata for {@link LocalSelectedMarket}.
 */
public final class LocalSelectedMarketInfo implements JC.b_2 {
   public static final Class entityClass;
   public static final MC.b_2 cursorFactory;
   static final LocalSelectedMarketInfo.LocalSelectedMarketIdGetter idGetter;
   public static final LocalSelectedMarketInfo instance;
   public static final Property dbIdProperty;
   public static final Property creationDateProperty;
   public static final Property lastUpdateProperty;
   public static final Property marketIdProperty;
   public static final Property selectedProperty;
   public static final Property nameProperty;
   public static final Property typeIdProperty;
   public static final Property addressLine1Property;
   public static final Property addressLine2Property;
   public static final Property openingInfoProperty;
   public static final Property openingInfoPrefixProperty;
   public static final Property openingTypeProperty;
   public static final Property distanceProperty;
   public static final Property latitudeProperty;
   public static final Property longitudeProperty;
   public static final Property postalCodeProperty;
   public static final Property cityProperty;
   public static final Property phoneProperty;
   public static final Property ratingUrlProperty;
   public static final Property[] properties;
   public static final Property idProperty;
   public static final QC.a_2 openingTimesRelation;
   public static final QC.a_2 specialOpeningTimesRelation;
   public static final QC.a_2 servicesRelation;

   @Override
   public String D() {
      return "LocalSelectedMarket";
   }

   @Override
   public MC.b_2 F() {
      return cursorFactory;
   }

   @Override
   public String P() {
      return "LocalSelectedMarket";
   }

   @Override
   public int Q() {
      return 2;
   }

   @Override
   public MC.c_2 r() {
      return idGetter;
   }

   @Override
   public Property[] x() {
      return properties;
   }

   @Override
   public Class z() {
      return entityClass;
   }

   static {
      Class entityType = LocalSelectedMarket.class;
      entityClass = entityType;
      cursorFactory = new LocalSelectedMarketCursor.Factory();
      idGetter = new LocalSelectedMarketInfo.LocalSelectedMarketIdGetter();
      LocalSelectedMarketInfo info = new LocalSelectedMarketInfo();
      // Every Property below passes instance, so it must be assigned first.
      instance = info;
      Class longType = Long.TYPE;
      // Ids do not follow positions. For example, creationDate is at position 1 with id 20, and
      // selected is at position 4 with id 16. Reordering the array must not change these ids.
      dbIdProperty = new Property(info, 0, 1, longType, "dbId", true, "dbId");
      creationDateProperty = new Property(instance, 1, 20, longType, "creationDate");
      lastUpdateProperty = new Property(instance, 2, 17, longType, "lastUpdate");
      // The column named "id" holds the market's String identifier. The database key is the long
      // dbId above, which idProperty points to.
      marketIdProperty = new Property(instance, 3, 2, String.class, "id");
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
      // The entity field is an OpeningType, and OpeningTypeConverter maps it to and from the
      // stored String.
      property = new Property(instance, 11, 9, String.class, "openingType", false, "openingType", OpeningTypeConverter.class, OpeningType.class);
      openingTypeProperty = property;
      property = new Property(instance, 12, 10, String.class, "distance");
      distanceProperty = property;
      // latitude and longitude use boxed Double, unlike the primitive long and boolean columns, so
      // these values may be null.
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
      // The array order must equal the positions passed as the second argument, running from 0 to
      // 18.
      properties = new Property[]{dbIdProperty, creationDateProperty, lastUpdateProperty, marketIdProperty, selectedProperty, nameProperty, typeIdProperty, addressLine1Property, addressLine2Property, openingInfoProperty, openingInfoPrefixProperty, openingTypeProperty, distanceProperty, latitudeProperty, longitudeProperty, postalCodeProperty, cityProperty, phoneProperty, ratingUrlProperty};
      idProperty = dbIdProperty;
      // toManyGetter and relation are reassigned for each of the three lists. Each getter must be
      // created before the relation that uses it.
      MC.g_2 toManyGetter = new MC.g_2() {
         public List getOpeningTimes(LocalSelectedMarket market) {
            return market.openingTimes;
         }

         @Override
         public List g(Object entity) {
            return this.getOpeningTimes((LocalSelectedMarket) entity);
         }
      };
      // The list is resolved from the opening time's side: an opening time belongs here when its
      // selectedMarketId holds this market's dbId. This uses the same property and ToOne as
      // LocalOpeningTimeInfo.selectedMarketRelation, so a change to one side must be made on both.
      // Reading LocalOpeningTimeInfo here can start its static block, which reads instance back;
      // instance is already assigned by then.
      QC.a_2 relation = new QC.a_2(instance, LocalOpeningTimeInfo.instance, toManyGetter, LocalOpeningTimeInfo.selectedMarketIdProperty, new h_2() {
         @Override
         public ToOne B(Object entity) {
            return this.getSelectedMarket((LocalOpeningTime) entity);
         }

         public ToOne getSelectedMarket(LocalOpeningTime openingTime) {
            return openingTime.selectedMarket;
         }
      });
      openingTimesRelation = relation;
      toManyGetter = new MC.g_2() {
         public List getSpecialOpeningTimes(LocalSelectedMarket market) {
            return market.specialOpeningTimes;
         }

         @Override
         public List g(Object entity) {
            return this.getSpecialOpeningTimes((LocalSelectedMarket) entity);
         }
      };
      // Special opening times link back the same way, through
      // LocalSpecialOpeningTimeInfo.selectedMarketIdProperty and their selectedMarket ToOne.
      relation = new QC.a_2(instance, LocalSpecialOpeningTimeInfo.instance, toManyGetter, LocalSpecialOpeningTimeInfo.selectedMarketIdProperty, new h_2() {
         @Override
         public ToOne B(Object entity) {
            return this.getSelectedMarket((LocalSpecialOpeningTime) entity);
         }

         public ToOne getSelectedMarket(LocalSpecialOpeningTime openingTime) {
            return openingTime.selectedMarket;
         }
      });
      specialOpeningTimesRelation = relation;
      toManyGetter = new MC.g_2() {
         public List getServices(LocalSelectedMarket market) {
            return market.services;
         }

         @Override
         public List g(Object entity) {
            return this.getServices((LocalSelectedMarket) entity);
         }
      };
      // Services link back through LocalMarketServiceEntityInfo.selectedMarketIdProperty and the
      // service's selectedMarket ToOne.
      relation = new QC.a_2(instance, LocalMarketServiceEntityInfo.instance, toManyGetter, LocalMarketServiceEntityInfo.selectedMarketIdProperty, new h_2() {
         @Override
         public ToOne B(Object entity) {
            return this.getSelectedMarket((LocalMarketService) entity);
         }

         public ToOne getSelectedMarket(LocalMarketService service) {
            return service.selectedMarket;
         }
      });
      servicesRelation = relation;
   }

   static final class LocalSelectedMarketIdGetter implements MC.c_2 {
      @Override
      public long a(Object entity) {
         return this.getMarketId((LocalSelectedMarket) entity);
      }

      /**
       * This returns the long dbId, not the String market id.
       */
      public long getMarketId(LocalSelectedMarket market) {
         return market.getDbId();
      }
   }
}
