/*
 * Describes the LocalServiceSelection entity to the ObjectBox library: its class, cursor factory,
 * id getter, seven property descriptors and a to-one link to LocalShopState. The library reads
 * this metadata through the EntityInfo getters, each of which returns one of the static fields.
 * serviceType is kept as a String column but exposed on the entity as a DeliveryMode through
 * ServiceTypeConverter.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import de.mineto.app.repository.selectedmarket.local.model.converter.ServiceTypeConverter;

import app.market.DeliveryMode;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

public final class LocalServiceSelectionEntityInfo implements EntityInfo {
  public static final Class entityClass = LocalServiceSelection.class;

  public static final CursorFactory cursorFactory = new LocalServiceSelectionCursor.ServiceSelectionCursorFactory();

  static final LocalServiceSelectionIdGetter idGetter = new LocalServiceSelectionIdGetter();

  /**
   * Must stay above the Property fields: static fields initialize in textual order, and each
   * Property is built with INSTANCE, so moving this line down would hand them null.
   */
  public static final LocalServiceSelectionEntityInfo INSTANCE = new LocalServiceSelectionEntityInfo();

  /**
   * The first number is the ordinal, which is the index in allProperties, and the second is the
   * property id in the model. Here the ordinal is 0 and the id is 1; the property is marked as the
   * id and stored as dbId.
   */
  public static final Property<LocalServiceSelection> dbIdProperty = new Property(INSTANCE, 0, 1, long.class,
      "dbId", true, "dbId");

  public static final Property<LocalServiceSelection> creationDateProperty = new Property(INSTANCE, 1, 2, long.class,
      "creationDate");

  public static final Property<LocalServiceSelection> lastUpdateProperty = new Property(INSTANCE, 2, 3, long.class,
      "lastUpdate");

  /**
   * The entity field is a DeliveryMode, and ServiceTypeConverter turns it into the stored String
   * and back.
   */
  public static final Property<LocalServiceSelection> serviceTypeProperty = new Property(INSTANCE, 3, 4, String.class,
      "serviceType", false, "serviceType", ServiceTypeConverter.class, DeliveryMode.class);

  public static final Property<LocalServiceSelection> selectedMarketIdProperty = new Property(INSTANCE, 4, 5, String.class,
      "selectedMarketId");

  public static final Property<LocalServiceSelection> selectedMarketZipCodeProperty = new Property(INSTANCE, 5, 6, String.class,
      "selectedMarketZipCode");

  public static final Property<LocalServiceSelection> shopStateIdProperty = new Property(INSTANCE, 6, 7, long.class,
      "shopStateId", true);

  /**
   * Entries must follow the ordinals 0 to 6, and the array must come after the fields it lists.
   */
  public static final Property[] allProperties = {
      dbIdProperty,
      creationDateProperty,
      lastUpdateProperty,
      serviceTypeProperty,
      selectedMarketIdProperty,
      selectedMarketZipCodeProperty,
      shopStateIdProperty
  };

  public static final Property<LocalServiceSelection> idProperty = dbIdProperty;

  @Override
  public Property getIdProperty() {
      return idProperty;
  }

  /**
   * Links to LocalShopState through shopStateIdProperty, which stores the target's id. The getter
   * casts the raw entity, so any other type throws ClassCastException.
   */
  public static final RelationInfo<LocalServiceSelection, LocalShopState> shopStateRelation = new RelationInfo(INSTANCE, LocalShopStateEntityInfo.INSTANCE,
      LocalServiceSelectionEntityInfo.shopStateIdProperty, new ToOneGetter() {
    @Override
    public ToOne getToOne(Object entity) {
      return ((LocalServiceSelection) entity).shopState;
    }
  });

  @Override
  public String getEntityName() {
    return "LocalServiceSelection";
  }

  @Override
  public CursorFactory getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public String getDbName() {
    return "LocalServiceSelection";
  }

  @Override
  public int getEntityId() {
    return 16;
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

  static final class LocalServiceSelectionIdGetter implements IdGetter<LocalServiceSelection> {
    @Override
    public long getId(LocalServiceSelection object) {
      // Reads the primary key via getDbId, so a null object throws NullPointerException.
      return object.getDbId();
    }
  }
}
