/*
 * Describes the LocalContent entity to the ObjectBox store: six properties (dbId key, creation and
 * update times, a header string, a titles list and a detail link id), the cursor factory, the id
 * getter and one to-one relation to LocalDetail. instance is declared before the static block, so
 * it is already set when the block builds each Property and the RelationInfo with it.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class LocalContentEntityInfo implements EntityInfo {
    public static final Class<LocalContent> entityClass = LocalContent.class;
    public static final CursorFactory cursorFactory = new LocalContentCursor.CursorFactory();
    static final LocalContentIdGetter idGetter = new LocalContentIdGetter();
    public static final LocalContentEntityInfo instance = new LocalContentEntityInfo();
    public static final Property dbIdProperty;
    public static final Property creationDateProperty;
    public static final Property lastUpdateProperty;
    public static final Property headerProperty;
    public static final Property titlesProperty;
    public static final Property detailIdProperty;
    public static final Property[] allProperties;
    public static final Property idProperty;
    public static final RelationInfo<LocalContent, LocalDetail> detailRelation;

    static {
        // Ordinals run 0 to 5 and ids are ordinal plus one; this dbId property is also returned as
        // idProperty.
        Property property = new Property(instance, 0, 1, Long.TYPE, "dbId", true, "dbId");
        dbIdProperty = property;
        creationDateProperty = new Property(instance, 1, 2, Long.TYPE, "creationDate");
        lastUpdateProperty = new Property(instance, 2, 3, Long.TYPE, "lastUpdate");
        headerProperty = new Property(instance, 3, 4, String.class, "header");
        // The only property registered with a collection type, List.class.
        titlesProperty = new Property(instance, 4, 5, List.class, "titles");
        // detailId holds the target id of the detail ToOne and is the column given to
        // detailRelation below.
        Property property2 = new Property(instance, 5, 6, Long.TYPE, "detailId", true);
        detailIdProperty = property2;
        // Listed in ordinal order, so index n holds the property built with ordinal n.
        allProperties = new Property[]{property, creationDateProperty, lastUpdateProperty, headerProperty, titlesProperty, property2};
        idProperty = property;
        LocalDetailEntityInfo localDetailEntityInfo = LocalDetailEntityInfo.__INSTANCE;
        // Gives the store access to a content's detail ToOne without knowing the LocalContent
        // type.
        ToOneGetter toOneGetter = new ToOneGetter() {
            @Override
            public ToOne getToOne(Object object) {
                return ((LocalContent) object).detail;
            }
        };
        // Ties the to-one link to property2, the detailId column, where the LocalDetail target id
        // is kept.
        detailRelation = new RelationInfo(instance, localDetailEntityInfo, property2, toOneGetter);
    }

    @Override
    public Property getIdProperty() {
        return idProperty;
    }

    @Override
    public String getEntityName() {
        // getDbName returns the same string, so entity name and stored name match.
        return "LocalContent";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "LocalContent";
    }

    @Override
    public int getEntityId() {
        return 30;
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

    /**
     * Reads the long dbId; getId casts, so any other object type throws ClassCastException.
     */
    static final class LocalContentIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return idOf((LocalContent) object);
        }

        public long idOf(LocalContent localContent) {
            return localContent.getDbId();
        }
    }

}
