/*
 * Holds, for one session, the thirteen table DAOs. The constructor clones each config that
 * DaoMaster registered, applies the requested scope type to the clone, builds the matching DAO on
 * that clone and this session, and registers the DAO under its entity class. Because the configs
 * are copies, clear and the scope type act only on this session and leave DaoMaster's map and
 * other sessions untouched. A FallbackProduct loaded here gets this session attached, which is how
 * it reaches sibling DAOs for its lazy EAN list and for its own delete, refresh and update.
 */
package com.lorrilix.core.db.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

import scope.ScopeType;

import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * There is one private clone per table, and the DAO built from it holds this same object, so
     * clear reaches that DAO.
     */
    private final DaoConfig shoppingListDaoConfig;
    private final DaoConfig searchableItemDaoConfig;
    private final DaoConfig shoppingListItemDaoConfig;
    private final DaoConfig orderDaoConfig;
    private final DaoConfig orderPositionDaoConfig;
    private final DaoConfig orderPromotionDaoConfig;
    private final DaoConfig fallbackProductDaoConfig;
    private final DaoConfig eANDaoConfig;
    private final DaoConfig siteDaoConfig;
    private final DaoConfig majorDaoConfig;
    private final DaoConfig shippingAddressDaoConfig;
    private final DaoConfig persistedCartItemDaoConfig;
    private final DaoConfig persistedVoucherDaoConfig;

    /**
     * These are created once in the constructor and are final, so each getter returns the same DAO
     * for the whole life of the session.
     */
    private final ShoppingListDao shoppingListDao;
    private final SearchableItemDao searchableItemDao;
    private final ShoppingListItemDao shoppingListItemDao;
    private final OrderDao orderDao;
    private final OrderPositionDao orderPositionDao;
    private final OrderPromotionDao orderPromotionDao;
    private final FallbackProductDao fallbackProductDao;
    private final EANDao eANDao;
    private final SiteDao siteDao;
    private final MajorDao majorDao;
    private final ShippingAddressDao shippingAddressDao;
    private final PersistedCartItemDao persistedCartItemDao;
    private final PersistedVoucherDao persistedVoucherDao;

    public DaoSession(Database db, ScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before setScopeType keeps the master's template unchanged; a class missing from
        // daoConfigMap returns null here and makes the clone call fail.
        shoppingListDaoConfig = daoConfigMap.get(ShoppingListDao.class).clone();
        shoppingListDaoConfig.setScopeType(type);

        searchableItemDaoConfig = daoConfigMap.get(SearchableItemDao.class).clone();
        searchableItemDaoConfig.setScopeType(type);

        shoppingListItemDaoConfig = daoConfigMap.get(ShoppingListItemDao.class).clone();
        shoppingListItemDaoConfig.setScopeType(type);

        orderDaoConfig = daoConfigMap.get(OrderDao.class).clone();
        orderDaoConfig.setScopeType(type);

        orderPositionDaoConfig = daoConfigMap.get(OrderPositionDao.class).clone();
        orderPositionDaoConfig.setScopeType(type);

        orderPromotionDaoConfig = daoConfigMap.get(OrderPromotionDao.class).clone();
        orderPromotionDaoConfig.setScopeType(type);

        fallbackProductDaoConfig = daoConfigMap.get(FallbackProductDao.class).clone();
        fallbackProductDaoConfig.setScopeType(type);

        eANDaoConfig = daoConfigMap.get(EANDao.class).clone();
        eANDaoConfig.setScopeType(type);

        siteDaoConfig = daoConfigMap.get(SiteDao.class).clone();
        siteDaoConfig.setScopeType(type);

        majorDaoConfig = daoConfigMap.get(MajorDao.class).clone();
        majorDaoConfig.setScopeType(type);

        shippingAddressDaoConfig = daoConfigMap.get(ShippingAddressDao.class).clone();
        shippingAddressDaoConfig.setScopeType(type);

        persistedCartItemDaoConfig = daoConfigMap.get(PersistedCartItemDao.class).clone();
        persistedCartItemDaoConfig.setScopeType(type);

        persistedVoucherDaoConfig = daoConfigMap.get(PersistedVoucherDao.class).clone();
        persistedVoucherDaoConfig.setScopeType(type);

        // DAOs are built only after every config is ready, and each one receives this session so
        // its entities can look up other DAOs.
        shoppingListDao = new ShoppingListDao(shoppingListDaoConfig, this);
        searchableItemDao = new SearchableItemDao(searchableItemDaoConfig, this);
        shoppingListItemDao = new ShoppingListItemDao(shoppingListItemDaoConfig, this);
        orderDao = new OrderDao(orderDaoConfig, this);
        orderPositionDao = new OrderPositionDao(orderPositionDaoConfig, this);
        orderPromotionDao = new OrderPromotionDao(orderPromotionDaoConfig, this);
        fallbackProductDao = new FallbackProductDao(fallbackProductDaoConfig, this);
        eANDao = new EANDao(eANDaoConfig, this);
        siteDao = new SiteDao(siteDaoConfig, this);
        majorDao = new MajorDao(majorDaoConfig, this);
        shippingAddressDao = new ShippingAddressDao(shippingAddressDaoConfig, this);
        persistedCartItemDao = new PersistedCartItemDao(persistedCartItemDaoConfig, this);
        persistedVoucherDao = new PersistedVoucherDao(persistedVoucherDaoConfig, this);

        // Mapping each entity class to its DAO lets the base session's generic entity methods find
        // the right DAO for an object.
        registerDao(ShoppingList.class, shoppingListDao);
        registerDao(SearchableItem.class, searchableItemDao);
        registerDao(ShoppingListItem.class, shoppingListItemDao);
        registerDao(Order.class, orderDao);
        registerDao(OrderPosition.class, orderPositionDao);
        registerDao(OrderPromotion.class, orderPromotionDao);
        registerDao(FallbackProduct.class, fallbackProductDao);
        registerDao(EAN.class, eANDao);
        registerDao(Site.class, siteDao);
        registerDao(Major.class, majorDao);
        registerDao(ShippingAddress.class, shippingAddressDao);
        registerDao(PersistedCartItem.class, persistedCartItemDao);
        registerDao(PersistedVoucher.class, persistedVoucherDao);
    }
    
    /**
     * Calls clear on each of this session's own config clones; configs held by DaoMaster and by
     * other sessions are left as they are.
     */
    public void clear() {
        shoppingListDaoConfig.clear();
        searchableItemDaoConfig.clear();
        shoppingListItemDaoConfig.clear();
        orderDaoConfig.clear();
        orderPositionDaoConfig.clear();
        orderPromotionDaoConfig.clear();
        fallbackProductDaoConfig.clear();
        eANDaoConfig.clear();
        siteDaoConfig.clear();
        majorDaoConfig.clear();
        shippingAddressDaoConfig.clear();
        persistedCartItemDaoConfig.clear();
        persistedVoucherDaoConfig.clear();
    }

    /**
     * FallbackProduct.getEans uses this DAO to load a product's EAN rows.
     */
    public EANDao getEANDao() {
        return eANDao;
    }

    /**
     * FallbackProduct.__setDaoSession takes this DAO for the entity's delete, refresh and update
     * calls.
     */
    public FallbackProductDao getFallbackProductDao() {
        return fallbackProductDao;
    }

    public MajorDao getMajorDao() {
        return majorDao;
    }

    public OrderDao getOrderDao() {
        return orderDao;
    }

    public OrderPositionDao getOrderPositionDao() {
        return orderPositionDao;
    }

    public OrderPromotionDao getOrderPromotionDao() {
        return orderPromotionDao;
    }

    public PersistedCartItemDao getPersistedCartItemDao() {
        return persistedCartItemDao;
    }

    public PersistedVoucherDao getPersistedVoucherDao() {
        return persistedVoucherDao;
    }

    public SearchableItemDao getSearchableItemDao() {
        return searchableItemDao;
    }

    public ShippingAddressDao getShippingAddressDao() {
        return shippingAddressDao;
    }

    public ShoppingListDao getShoppingListDao() {
        return shoppingListDao;
    }

    public ShoppingListItemDao getShoppingListItemDao() {
        return shoppingListItemDao;
    }

    public SiteDao getSiteDao() {
        return siteDao;
    }
}
