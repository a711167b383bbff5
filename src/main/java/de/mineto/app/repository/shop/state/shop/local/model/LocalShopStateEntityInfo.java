/*
 * Describes the LocalShopState entity to the ObjectBox library: twelve property descriptors and
 * eight to-one links. The links go to selected e-commerce and pickup market data, service
 * selection, basket parameters, customer, checkout, order-modify and user data. Each link pairs a
 * long property holding the target's id with a ToOneGetter that returns the matching ToOne field
 * of a LocalShopState. The EntityInfo getters only hand back static fields, so all setup happens
 * during class initialization, in the textual order of the declarations.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

public final class LocalShopStateEntityInfo implements EntityInfo {
  public static final Class entityClass = LocalShopState.class;

  public static final CursorFactory cursorFactory = new LocalShopStateCursor.ShopStateCursorFactory();

  static final LocalShopStateIdGetter idGetter = new LocalShopStateIdGetter();

  /**
   * Built before any Property or RelationInfo, all of which take INSTANCE as their owner; placing
   * it below them would give them null.
   */
  public static final LocalShopStateEntityInfo INSTANCE = new LocalShopStateEntityInfo();

  public static final Property<LocalShopState> dbIdProperty = new Property(INSTANCE, 0, 1, long.class,
      "dbId", true, "dbId");

  public static final Property<LocalShopState> creationDateProperty = new Property(INSTANCE, 1, 2, long.class,
      "creationDate");

  public static final Property<LocalShopState> lastUpdateProperty = new Property(INSTANCE, 2, 3, long.class,
      "lastUpdate");

  /**
   * From here on, ordinal and property id diverge: ordinal 3 has id 8, ordinal 4 has id 23 and
   * ordinal 5 has id 14. The ordinal must match the position in allProperties, while the ids are
   * neither in ordinal order nor contiguous. The Java field is stringIdProperty, but the property
   * name is "id".
   */
  public static final Property<LocalShopState> stringIdProperty = new Property(INSTANCE, 3, 8, String.class,
      "id");

  /**
   * This property and the next seven long properties each hold the dbId of one linked entity, and
   * each one is the link column of one RelationInfo below.
   */
  public static final Property<LocalShopState> selectedEComMarketDataIdProperty = new Property(INSTANCE, 4, 23, long.class,
      "selectedEComMarketDataId", true);

  public static final Property<LocalShopState> serviceSelectionIdProperty = new Property(INSTANCE, 5, 14, long.class,
      "serviceSelectionId", true);

  public static final Property<LocalShopState> selectedPickupMarketDataIdProperty = new Property(INSTANCE, 6, 22, long.class,
      "selectedPickupMarketDataId", true);

  public static final Property<LocalShopState> basketParamsIdProperty = new Property(INSTANCE, 7, 15, long.class,
      "basketParamsId", true);

  public static final Property<LocalShopState> customerDataIdProperty = new Property(INSTANCE, 8, 16, long.class,
      "customerDataId", true);

  public static final Property<LocalShopState> checkoutDataIdProperty = new Property(INSTANCE, 9, 19, long.class,
      "checkoutDataId", true);

  public static final Property<LocalShopState> orderModifyDataIdProperty = new Property(INSTANCE, 10, 18, long.class,
      "orderModifyDataId", true);

  public static final Property<LocalShopState> userDataIdProperty = new Property(INSTANCE, 11, 24, long.class,
      "userDataId", true);

  /**
   * Twelve entries in ordinal order, 0 to 11; the array has to come after the property fields or
   * it would capture nulls.
   */
  public static final Property[] allProperties = {
      dbIdProperty,
      creationDateProperty,
      lastUpdateProperty,
      stringIdProperty,
      selectedEComMarketDataIdProperty,
      serviceSelectionIdProperty,
      selectedPickupMarketDataIdProperty,
      basketParamsIdProperty,
      customerDataIdProperty,
      checkoutDataIdProperty,
      orderModifyDataIdProperty,
      userDataIdProperty
  };

  /**
   * The primary key is dbId, not the String held by stringIdProperty.
   */
  public static final Property<LocalShopState> idProperty = dbIdProperty;

  @Override
  public Property getIdProperty() {
      return idProperty;
  }

  /**
   * Every RelationInfo below follows one pattern: owner INSTANCE, the target's entity info, the id
   * property from this class, and a getter that casts the raw object to LocalShopState before
   * reading its ToOne field. Any object that is not a LocalShopState throws ClassCastException.
   */
  public static final RelationInfo<LocalShopState, LocalSelectedEComMarketData> selectedEComMarketDataRelation = new RelationInfo(INSTANCE, LocalSelectedEComMarketDataEntityInfo.INSTANCE,
      LocalShopStateEntityInfo.selectedEComMarketDataIdProperty, new ToOneGetter() {
    @Override
    public ToOne getToOne(Object entity) {
      return ((LocalShopState) entity).selectedEComMarketData;
    }
  });

  /**
   * The target, LocalServiceSelectionEntityInfo, in turn defines shopStateRelation, which points
   * back here through its own shopStateId column.
   */
  public static final RelationInfo<LocalShopState, LocalServiceSelection> serviceSelectionRelation = new RelationInfo(INSTANCE, LocalServiceSelectionEntityInfo.INSTANCE,
      LocalShopStateEntityInfo.serviceSelectionIdProperty, new ToOneGetter() {
    @Override
    public ToOne getToOne(Object entity) {
      return ((LocalShopState) entity).serviceSelection;
    }
  });

  public static final RelationInfo<LocalShopState, LocalSelectedPickupMarketData> selectedPickupMarketDataRelation = new RelationInfo(INSTANCE, LocalSelectedPickupMarketDataEntityInfo.INSTANCE,
      LocalShopStateEntityInfo.selectedPickupMarketDataIdProperty, new ToOneGetter() {
    @Override
    public ToOne getToOne(Object entity) {
      return ((LocalShopState) entity).selectedPickupMarketData;
    }
  });

  public static final RelationInfo<LocalShopState, LocalBasketParams> basketParamsRelation = new RelationInfo(INSTANCE, LocalBasketParamsEntityInfo.INSTANCE,
      LocalShopStateEntityInfo.basketParamsIdProperty, new ToOneGetter() {
    @Override
    public ToOne getToOne(Object entity) {
      return ((LocalShopState) entity).basketParams;
    }
  });

  public static final RelationInfo<LocalShopState, LocalCustomerData> customerDataRelation = new RelationInfo(INSTANCE, LocalCustomerDataEntityInfo.INSTANCE,
      LocalShopStateEntityInfo.customerDataIdProperty, new ToOneGetter() {
    @Override
    public ToOne getToOne(Object entity) {
      return ((LocalShopState) entity).customerData;
    }
  });

  public static final RelationInfo<LocalShopState, LocalCheckoutData> checkoutDataRelation = new RelationInfo(INSTANCE, LocalCheckoutDataEntityInfo.INSTANCE,
      LocalShopStateEntityInfo.checkoutDataIdProperty, new ToOneGetter() {
    @Override
    public ToOne getToOne(Object entity) {
      return ((LocalShopState) entity).checkoutData;
    }
  });

  public static final RelationInfo<LocalShopState, LocalOrderModifyData> orderModifyDataRelation = new RelationInfo(INSTANCE, LocalOrderModifyDataEntityInfo.INSTANCE,
      LocalShopStateEntityInfo.orderModifyDataIdProperty, new ToOneGetter() {
    @Override
    public ToOne getToOne(Object entity) {
      return ((LocalShopState) entity).orderModifyData;
    }
  });

  public static final RelationInfo<LocalShopState, LocalUserData> userDataRelation = new RelationInfo(INSTANCE, LocalUserDataEntityInfo.INSTANCE,
      LocalShopStateEntityInfo.userDataIdProperty, new ToOneGetter() {
    @Override
    public ToOne getToOne(Object entity) {
      return ((LocalShopState) entity).userData;
    }
  });

  @Override
  public String getEntityName() {
    return "LocalShopState";
  }

  @Override
  public CursorFactory getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public String getDbName() {
    return "LocalShopState";
  }

  @Override
  public int getEntityId() {
    // Fixed entity id of LocalShopState, distinct from the 16 used for LocalServiceSelection.
    return 17;
  }

  @Override
  public IdGetter getIdGetter() {
    return idGetter;
  }

  @Override
  public Property[] getAllProperties() {
    return allProperties;
  }

  @Override
  public Class getEntityClass() {
    return entityClass;
  }

  static final class LocalShopStateIdGetter implements IdGetter<LocalShopState> {
    @Override
    public long getId(LocalShopState object) {
      // The library reads the primary key through getDbId.
      return object.getDbId();
    }
  }
}
