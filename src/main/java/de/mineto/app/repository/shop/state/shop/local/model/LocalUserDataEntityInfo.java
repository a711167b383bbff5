/*
 * Describes the LocalUserData entity to the ObjectBox library: a dbId key, two long timestamps and
 * five boolean flags, with no links to other entities. The EntityInfo getters return the static
 * fields built here.
 */
package de.mineto.app.repository.shop.state.shop.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.Property;

public final class LocalUserDataEntityInfo implements EntityInfo {
  public static final Class entityClass = LocalUserData.class;

  public static final CursorFactory cursorFactory = new LocalUserDataCursor.LocalUserDataCursorFactory();

  static final LocalUserDataIdGetter idGetter = new LocalUserDataIdGetter();

  /**
   * Has to come before the Property fields, since each of them is built with INSTANCE and static
   * fields initialize top to bottom.
   */
  public static final LocalUserDataEntityInfo INSTANCE = new LocalUserDataEntityInfo();

  /**
   * The arguments after INSTANCE are the ordinal and the model property id; dbId is ordinal 0 with
   * id 1, and it is marked as the id.
   */
  public static final Property<LocalUserData> dbIdProperty = new Property(INSTANCE, 0, 1, long.class,
      "dbId", true, "dbId");

  public static final Property<LocalUserData> creationDateProperty = new Property(INSTANCE, 1, 2, long.class,
      "creationDate");

  public static final Property<LocalUserData> lastUpdateProperty = new Property(INSTANCE, 2, 3, long.class,
      "lastUpdate");

  public static final Property<LocalUserData> isSubscribedForBonusProperty = new Property(INSTANCE, 3, 4, boolean.class,
      "isSubscribedForBonus");

  /**
   * Ordinals stay sequential but ids do not. This is ordinal 4 with id 7, the next is ordinal 5
   * with id 5, and hasPersonalizationConsent is ordinal 7 with id 9.
   */
  public static final Property<LocalUserData> isSubscribedForBonusAccountSharingProperty = new Property(INSTANCE, 4, 7, boolean.class,
      "isSubscribedForBonusAccountSharing");

  public static final Property<LocalUserData> isSubscribedForEbonProperty = new Property(INSTANCE, 5, 5, boolean.class,
      "isSubscribedForEbon");

  public static final Property<LocalUserData> isSubscribedForLoyaltyPointsProperty = new Property(INSTANCE, 6, 6, boolean.class,
      "isSubscribedForLoyaltyPoints");

  public static final Property<LocalUserData> hasPersonalizationConsentProperty = new Property(INSTANCE, 7, 9, boolean.class,
      "hasPersonalizationConsent");

  /**
   * Ordered by ordinal, 0 to 7, matching the first number of each descriptor.
   */
  public static final Property[] allProperties = {
      dbIdProperty,
      creationDateProperty,
      lastUpdateProperty,
      isSubscribedForBonusProperty,
      isSubscribedForBonusAccountSharingProperty,
      isSubscribedForEbonProperty,
      isSubscribedForLoyaltyPointsProperty,
      hasPersonalizationConsentProperty
  };

  public static final Property<LocalUserData> idProperty = dbIdProperty;

  @Override
  public Property getIdProperty() {
      return idProperty;
  }

  @Override
  public String getEntityName() {
    return "LocalUserData";
  }

  @Override
  public CursorFactory getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public String getDbName() {
    return "LocalUserData";
  }

  @Override
  public int getEntityId() {
    // Fixed model id of this entity.
    return 40;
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

  static final class LocalUserDataIdGetter implements IdGetter<LocalUserData> {
    @Override
    public long getId(LocalUserData object) {
      // Lets the library read the primary key through getDbId.
      return object.getDbId();
    }
  }
}
