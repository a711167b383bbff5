/*
 * Holds one session's DAOs over a shared database. The constructor clones each of the master's
 * nine DaoConfig entries and gives each clone an identity scope of the requested type. It then
 * builds a DAO around each clone and registers that DAO for its entity class. Because the configs
 * are copies, the identity caches belong to this session alone, and clear() empties them together.
 * Entities such as FallbackProduct are attached to this session and resolve their relations
 * through the getters here.
 */
package com.mineto.digital.msco.core.db.greendao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs, each carrying the identity scope that clear()
     * empties.
     */
    private final DaoConfig orderDaoConfig;
    private final DaoConfig orderPositionDaoConfig;
    private final DaoConfig orderPromotionDaoConfig;
    private final DaoConfig fallbackProductDaoConfig;
    private final DaoConfig eANDaoConfig;
    private final DaoConfig siteDaoConfig;
    private final DaoConfig majorDaoConfig;
    private final DaoConfig persistedCartItemDaoConfig;
    private final DaoConfig persistedVoucherDaoConfig;

    /**
     * One DAO per table, created once in the constructor; the getters return the same instance for
     * the session's whole lifetime.
     */
    private final OrderDao orderDao;
    private final OrderPositionDao orderPositionDao;
    private final OrderPromotionDao orderPromotionDao;
    private final FallbackProductDao fallbackProductDao;
    private final EANDao eANDao;
    private final SiteDao siteDao;
    private final MajorDao majorDao;
    private final PersistedCartItemDao persistedCartItemDao;
    private final PersistedVoucherDao persistedVoucherDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone() keeps initIdentityScope from changing the master's map entry, which every other
        // session built from the same DaoMaster also reads. A class missing from the map makes
        // get() return null, and calling clone() on it throws a NullPointerException.
        orderDaoConfig = daoConfigMap.get(OrderDao.class).clone();
        orderDaoConfig.initIdentityScope(type);

        orderPositionDaoConfig = daoConfigMap.get(OrderPositionDao.class).clone();
        orderPositionDaoConfig.initIdentityScope(type);

        orderPromotionDaoConfig = daoConfigMap.get(OrderPromotionDao.class).clone();
        orderPromotionDaoConfig.initIdentityScope(type);

        fallbackProductDaoConfig = daoConfigMap.get(FallbackProductDao.class).clone();
        fallbackProductDaoConfig.initIdentityScope(type);

        eANDaoConfig = daoConfigMap.get(EANDao.class).clone();
        eANDaoConfig.initIdentityScope(type);

        siteDaoConfig = daoConfigMap.get(SiteDao.class).clone();
        siteDaoConfig.initIdentityScope(type);

        majorDaoConfig = daoConfigMap.get(MajorDao.class).clone();
        majorDaoConfig.initIdentityScope(type);

        persistedCartItemDaoConfig = daoConfigMap.get(PersistedCartItemDao.class).clone();
        persistedCartItemDaoConfig.initIdentityScope(type);

        persistedVoucherDaoConfig = daoConfigMap.get(PersistedVoucherDao.class).clone();
        persistedVoucherDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has its identity scope. Passing this lets a DAO
        // hand the session to the entities it attaches, so FallbackProduct can load its EAN list
        // through getEANDao().
        orderDao = new OrderDao(orderDaoConfig, this);
        orderPositionDao = new OrderPositionDao(orderPositionDaoConfig, this);
        orderPromotionDao = new OrderPromotionDao(orderPromotionDaoConfig, this);
        fallbackProductDao = new FallbackProductDao(fallbackProductDaoConfig, this);
        eANDao = new EANDao(eANDaoConfig, this);
        siteDao = new SiteDao(siteDaoConfig, this);
        majorDao = new MajorDao(majorDaoConfig, this);
        persistedCartItemDao = new PersistedCartItemDao(persistedCartItemDaoConfig, this);
        persistedVoucherDao = new PersistedVoucherDao(persistedVoucherDaoConfig, this);

        // Maps each entity class to its DAO, so the session's entity-based calls can find the
        // right DAO from an object's class.
        registerDao(Order.class, orderDao);
        registerDao(OrderPosition.class, orderPositionDao);
        registerDao(OrderPromotion.class, orderPromotionDao);
        registerDao(FallbackProduct.class, fallbackProductDao);
        registerDao(EAN.class, eANDao);
        registerDao(Site.class, siteDao);
        registerDao(Major.class, majorDao);
        registerDao(PersistedCartItem.class, persistedCartItemDao);
        registerDao(PersistedVoucher.class, persistedVoucherDao);
    }
    
    /**
     * Calls clearIdentityScope() on every config this session owns. A config added to the constructor has to be
     * added here too, or it is left out of clear.
     */
    public void clear() {
        // After clear, a later load reads rows from the database again instead of returning cached
        // instances.
        orderDaoConfig.clearIdentityScope();
        orderPositionDaoConfig.clearIdentityScope();
        orderPromotionDaoConfig.clearIdentityScope();
        fallbackProductDaoConfig.clearIdentityScope();
        eANDaoConfig.clearIdentityScope();
        siteDaoConfig.clearIdentityScope();
        majorDaoConfig.clearIdentityScope();
        persistedCartItemDaoConfig.clearIdentityScope();
        persistedVoucherDaoConfig.clearIdentityScope();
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

    public FallbackProductDao getFallbackProductDao() {
        return fallbackProductDao;
    }

    public EANDao getEANDao() {
        return eANDao;
    }

    public SiteDao getSiteDao() {
        return siteDao;
    }

    public MajorDao getMajorDao() {
        return majorDao;
    }

    public PersistedCartItemDao getPersistedCartItemDao() { return persistedCartItemDao; }

    public PersistedVoucherDao getPersistedVoucherDao() { return persistedVoucherDao; }

}
