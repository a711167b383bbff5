package de.mineto.app.repository.selectedmarket.local.model;

import MC.h_2;

import de.mineto.app.repository.shop.marketdetails.model.LocalBrivoZoEntityInfo;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox entity metadata for {@link LocalOpeningTime}.
 */
public final class LocalOpeningTimeInfo implements JC.b_2 {
   public static final Class entityClass;
   public static final MC.b_2 cursorFactory;
   static final LocalOpeningTimeInfo.LocalOpeningTimeIdGetter idGetter;
   public static final LocalOpeningTimeInfo instance;
   public static final Property dbIdProperty;
   public static final Property creationDateProperty;
   public static final Property lastUpdateProperty;
   public static final Property daysProperty;
   public static final Property hoursProperty;
   public static final Property selectedMarketIdProperty;
   public static final Property brivoZoIdProperty;
   public static final Property[] properties;
   public static final Property idProperty;
   public static final QC.a_2 selectedMarketRelation;
   public static final QC.a_2 brivoZoRelation;

   @Override
   public String D() {
      return "LocalOpeningTime";
   }

   @Override
   public MC.b_2 F() {
      return cursorFactory;
   }

   @Override
   public String P() {
      return "LocalOpeningTime";
   }

   @Override
   public int Q() {
      return 4;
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
      Class entityType = LocalOpeningTime.class;
      entityClass = entityType;
      cursorFactory = new LocalOpeningTimeCursor.Factory();
      idGetter = new LocalOpeningTimeInfo.LocalOpeningTimeIdGetter();
      LocalOpeningTimeInfo info = new LocalOpeningTimeInfo();
      // instance is set before any Property is built because every later constructor call passes
      // instance. If this line moved lower, those calls would receive null.
      instance = info;
      Class longType = Long.TYPE;
      // The second number is the property id, which does not follow the position. For example,
      // creationDate sits at position 1 with id 5. Positions must match the order of the
      // properties array.
      dbIdProperty = new Property(info, 0, 1, longType, "dbId", true, "dbId");
      creationDateProperty = new Property(instance, 1, 5, longType, "creationDate");
      lastUpdateProperty = new Property(instance, 2, 6, longType, "lastUpdate");
      daysProperty = new Property(instance, 3, 2, String.class, "days");
      hoursProperty = new Property(instance, 4, 3, String.class, "hours");
      selectedMarketIdProperty = new Property(instance, 5, 7, longType, "selectedMarketId", true);
      brivoZoIdProperty = new Property(instance, 6, 10, longType, "brivoZoId", true);
      properties = new Property[]{dbIdProperty, creationDateProperty, lastUpdateProperty, daysProperty, hoursProperty, selectedMarketIdProperty, brivoZoIdProperty};
      // The key is the long dbId flagged true above. The id getter below reads the same field
      // through getDbId().
      idProperty = dbIdProperty;
      // Relations are built last. They read LocalSelectedMarketInfo.instance, and that class's own
      // static block reads this class's instance and selectedMarketIdProperty. Both are assigned
      // by this point, so neither class sees null whichever one initialises first.
      QC.a_2 selectedMarket = new QC.a_2(instance, LocalSelectedMarketInfo.instance, selectedMarketIdProperty, new h_2() {
         @Override
         public ToOne B(Object entity) {
            return this.getSelectedMarket((LocalOpeningTime) entity);
         }

         public ToOne getSelectedMarket(LocalOpeningTime openingTime) {
            return openingTime.selectedMarket;
         }
      });
      selectedMarketRelation = selectedMarket;
      // An opening time can hold a shop market link as well as a selected market link, each
      // through its own id property.
      QC.a_2 brivoZo = new QC.a_2(instance, LocalBrivoZoEntityInfo.instance, brivoZoIdProperty, new h_2() {
         @Override
         public ToOne B(Object entity) {
            return this.getBrivoZo((LocalOpeningTime) entity);
         }

         public ToOne getBrivoZo(LocalOpeningTime openingTime) {
            return openingTime.brivoZo;
         }
      });
      brivoZoRelation = brivoZo;
   }

   static final class LocalOpeningTimeIdGetter implements MC.c_2 {
      @Override
      public long a(Object entity) {
         // Passing an entity of any other class fails the cast with ClassCastException.
         return this.getOpeningTimeId((LocalOpeningTime) entity);
      }

      public long getOpeningTimeId(LocalOpeningTime openingTime) {
         return openingTime.getDbId();
      }
   }
}
