/*
 * Describes the LocalUserMessage entity to the ObjectBox library: six property descriptors,
 * including a message text and a serviceType converted to DeliveryMode, plus a to-one link to
 * LocalCheckoutData. The EntityInfo getters return the static fields, which are set up here in
 * declaration order.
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

public final class LocalUserMessageEntityInfo implements EntityInfo {
  public static final Class entityClass = LocalUserMessage.class;

  public static final CursorFactory cursorFactory = new LocalUserMessageCursor.LocalUserMessageCursorFactory();

  static final LocalUserMessageIdGetter idGetter = new LocalUserMessageIdGetter();

  /**
   * Created before the Property fields, which take it as their owner; moving it lower would pass
   * them null.
   */
  public static final LocalUserMessageEntityInfo INSTANCE = new LocalUserMessageEntityInfo();

  public static final Property<LocalUserMessage> dbIdProperty = new Property(INSTANCE, 0, 1, long.class,
      "dbId", true, "dbId");

  public static final Property<LocalUserMessage> creationDateProperty = new Property(INSTANCE, 1, 2, long.class,
      "creationDate");

  public static final Property<LocalUserMessage> lastUpdateProperty = new Property(INSTANCE, 2, 3, long.class,
      "lastUpdate");

  /**
   * The field type is DeliveryMode, stored as a String; ServiceTypeConverter converts in both
   * directions.
   */
  public static final Property<LocalUserMessage> serviceTypeProperty = new Property(INSTANCE, 3, 4, String.class,
      "serviceType", false, "serviceType", ServiceTypeConverter.class, DeliveryMode.class);

  public static final Property<LocalUserMessage> messageProperty = new Property(INSTANCE, 4, 5, String.class,
      "message");

  /**
   * Holds the dbId of the linked LocalCheckoutData and serves as the link column of
   * localCheckoutDataRelation.
   */
  public static final Property<LocalUserMessage> localCheckoutDataIdProperty = new Property(INSTANCE, 5, 6, long.class,
      "localCheckoutDataId", true);

  /**
   * Entries follow the ordinals 0 to 5, which are given as the first number of each descriptor.
   */
  public static final Property[] allProperties = {
      dbIdProperty,
      creationDateProperty,
      lastUpdateProperty,
      serviceTypeProperty,
      messageProperty,
      localCheckoutDataIdProperty
  };

  public static final Property<LocalUserMessage> idProperty = dbIdProperty;

  @Override
  public Property getIdProperty() {
      return idProperty;
  }

  /**
   * Joins each message to one LocalCheckoutData. The getter casts the raw entity to
   * LocalUserMessage, so any other type throws ClassCastException.
   */
  public static final RelationInfo<LocalUserMessage, LocalCheckoutData> localCheckoutDataRelation = new RelationInfo(INSTANCE, LocalCheckoutDataEntityInfo.INSTANCE,
      LocalUserMessageEntityInfo.localCheckoutDataIdProperty, new ToOneGetter() {
    @Override
    public ToOne getToOne(Object entity) {
      return ((LocalUserMessage) entity).localCheckoutData;
    }
  });

  @Override
  public String getEntityName() {
    return "LocalUserMessage";
  }

  @Override
  public CursorFactory getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public String getDbName() {
    return "LocalUserMessage";
  }

  @Override
  public int getEntityId() {
    // Fixed model id of this entity, different from 17 for LocalShopState and 16 for
    // LocalServiceSelection.
    return 19;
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

  static final class LocalUserMessageIdGetter implements IdGetter<LocalUserMessage> {
    @Override
    public long getId(LocalUserMessage object) {
      // Exposes dbId to the library as the primary key.
      return object.getDbId();
    }
  }
}
