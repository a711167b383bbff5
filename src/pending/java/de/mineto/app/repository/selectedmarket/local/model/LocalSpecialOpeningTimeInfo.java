package de.mineto.app.repository.selectedmarket.local.model;

import MC.h_2;

import de.mineto.app.repository.shop.marketdetails.model.LocalBrivoZoEntityInfo;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox entity metadata for {@link LocalSpecialOpeningTime}.
 */
public final class LocalSpecialOpeningTimeInfo implements JC.b_2 {
   public static final Class entityClass;
   public static final MC.b_2 cursorFactory;
   static final LocalSpecialOpeningTimeInfo.LocalSpecialOpeningTimeIdGetter idGetter;
   public static final LocalSpecialOpeningTimeInfo instance;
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
      return "LocalSpecialOpeningTime";
   }

   @Override
   public MC.b_2 F() {
      return cursorFactory;
   }

   @Override
   public String P() {
      return "LocalSpecialOpeningTime";
   }

   @Override
   public int Q() {
      return 5;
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
      // This has the same layout as LocalOpeningTimeInfo: identical names, positions and ids for
      // all seven properties.
      Class entityType = LocalSpecialOpeningTime.class;
      entityClass = entityType;
      cursorFactory = new LocalSpecialOpeningTimeCursor.Factory();
      idGetter = new LocalSpecialOpeningTimeInfo.LocalSpecialOpeningTimeIdGetter();
      LocalSpecialOpeningTimeInfo info = new LocalSpecialOpeningTimeInfo();
      // instance is assigned before the Property calls below, which all pass it.
      instance = info;
      Class longType = Long.TYPE;
      // Ids are separate from positions. For example, days is at position 3 with id 2. The
      // properties array order must keep following the positions.
      dbIdProperty = new Property(info, 0, 1, longType, "dbId", true, "dbId");
      creationDateProperty = new Property(instance, 1, 5, longType, "creationDate");
      lastUpdateProperty = new Property(instance, 2, 6, longType, "lastUpdate");
      daysProperty = new Property(instance, 3, 2, String.class, "days");
      hoursProperty = new Property(instance, 4, 3, String.class, "hours");
      selectedMarketIdProperty = new Property(instance, 5, 7, longType, "selectedMarketId", true);
      brivoZoIdProperty = new Property(instance, 6, 10, longType, "brivoZoId", true);
      properties = new Property[]{dbIdProperty, creationDateProperty, lastUpdateProperty, daysProperty, hoursProperty, selectedMarketIdProperty, brivoZoIdProperty};
      // The key is the long dbId, which the id getter also returns.
      idProperty = dbIdProperty;
      // Relations come after instance and the properties. LocalSelectedMarketInfo's static block
      // reads this class's instance and selectedMarketIdProperty for its specialOpeningTimes list,
      // so both must already be set here.
      QC.a_2 selectedMarket = new QC.a_2(instance, LocalSelectedMarketInfo.instance, selectedMarketIdProperty, new h_2() {
         @Override
         public ToOne B(Object entity) {
            return this.getSelectedMarket((LocalSpecialOpeningTime) entity);
         }

         public ToOne getSelectedMarket(LocalSpecialOpeningTime openingTime) {
            return openingTime.selectedMarket;
         }
      });
      selectedMarketRelation = selectedMarket;
      // A special opening time can also point to a shop market, through the separate brivoZoId
      // property.
      QC.a_2 brivoZo = new QC.a_2(instance, LocalBrivoZoEntityInfo.instance, brivoZoIdProperty, new h_2() {
         @Override
         public ToOne B(Object entity) {
            return this.getBrivoZo((LocalSpecialOpeningTime) entity);
         }

         public ToOne getBrivoZo(LocalSpecialOpeningTime openingTime) {
            return openingTime.brivoZo;
         }
      });
      brivoZoRelation = brivoZo;
   }

   static final class LocalSpecialOpeningTimeIdGetter implements MC.c_2 {
      @Override
      public long a(Object entity) {
         // Passing any other entity class fails the cast with ClassCastException.
         return this.getOpeningTimeId((LocalSpecialOpeningTime) entity);
      }

      public long getOpeningTimeId(LocalSpecialOpeningTime openingTime) {
         return openingTime.getDbId();
      }
   }
}
