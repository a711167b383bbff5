package com.mineto.digital.msco.core.db.greendao;

import OB.d_2;

import PB.a_2;

import java.util.Map;

import org.greenrobot.greendao.c_2;

/**
 * A new instance is built on every newSession call. Each one holds its own config copies and DAO
 * instances, so sessions of different types can share one database.
 */
public class DaoSession extends c_2 {

    private final a_2 orderDaoConfig;
    private final a_2 orderPositionDaoConfig;
    private final a_2 orderPromotionDaoConfig;
    private final a_2 fallbackProductDaoConfig;
    private final a_2 eANDaoConfig;
    private final a_2 siteDaoConfig;
    private final a_2 majorDaoConfig;
    private final a_2 persistedCartItemDaoConfig;
    private final a_2 persistedVoucherDaoConfig;

    private final OrderDao orderDao;
    private final OrderPositionDao orderPositionDao;
    private final OrderPromotionDao orderPromotionDao;
    private final FallbackProductDao fallbackProductDao;
    private final EANDao eANDao;
    private final SiteDao siteDao;
    private final MajorDao majorDao;
    private final PersistedCartItemDao persistedCartItemDao;
    private final PersistedVoucherDao persistedVoucherDao;

    public DaoSession(org.greenrobot.greendao.database.a_2 db, d_2 type, Map<Class<? extends org.greenrobot.greendao.a_2>, a_2>
            daoConfigMap) {
        super(db);

        // Cloned so that the type applied below is set on this session's copy rather than on the
        // object held in the master's map. A DAO class missing from the map throws a
        // NullPointerException here.
        orderDaoConfig = daoConfigMap.get(OrderDao.class).clone();
        orderDaoConfig.d(type);

        orderPositionDaoConfig = daoConfigMap.get(OrderPositionDao.class).clone();
        orderPositionDaoConfig.d(type);

        orderPromotionDaoConfig = daoConfigMap.get(OrderPromotionDao.class).clone();
        orderPromotionDaoConfig.d(type);

        fallbackProductDaoConfig = daoConfigMap.get(FallbackProductDao.class).clone();
        fallbackProductDaoConfig.d(type);

        eANDaoConfig = daoConfigMap.get(EANDao.class).clone();
        eANDaoConfig.d(type);

        siteDaoConfig = daoConfigMap.get(SiteDao.class).clone();
        siteDaoConfig.d(type);

        majorDaoConfig = daoConfigMap.get(MajorDao.class).clone();
        majorDaoConfig.d(type);

        persistedCartItemDaoConfig = daoConfigMap.get(PersistedCartItemDao.class).clone();
        persistedCartItemDaoConfig.d(type);

        persistedVoucherDaoConfig = daoConfigMap.get(PersistedVoucherDao.class).clone();
        persistedVoucherDaoConfig.d(type);

        // Each DAO gets this session's config copy and a back-reference. Entities loaded by the
        // DAO use that reference to resolve their relations.
        orderDao = new OrderDao(orderDaoConfig, this);
        orderPositionDao = new OrderPositionDao(orderPositionDaoConfig, this);
        orderPromotionDao = new OrderPromotionDao(orderPromotionDaoConfig, this);
        fallbackProductDao = new FallbackProductDao(fallbackProductDaoConfig, this);
        eANDao = new EANDao(eANDaoConfig, this);
        siteDao = new SiteDao(siteDaoConfig, this);
        majorDao = new MajorDao(majorDaoConfig, this);
        persistedCartItemDao = new PersistedCartItemDao(persistedCartItemDaoConfig, this);
        persistedVoucherDao = new PersistedVoucherDao(persistedVoucherDaoConfig, this);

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
     * Calls a() on every config this session owns. A config added to the constructor has to be
     * added here too, or it is left out of clear.
     */
    public void clear() {
        orderDaoConfig.a();
        orderPositionDaoConfig.a();
        orderPromotionDaoConfig.a();
        fallbackProductDaoConfig.a();
        eANDaoConfig.a();
        siteDaoConfig.a();
        majorDaoConfig.a();
        persistedCartItemDaoConfig.a();
        persistedVoucherDaoConfig.a();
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
