package com.mineto.digital.msco.core.db

import com.mineto.digital.msco.core.db.greendao.DaoSession
import com.mineto.digital.msco.core.db.greendao.EAN
import com.mineto.digital.msco.core.db.greendao.EANDao
import com.mineto.digital.msco.core.db.greendao.FallbackProduct
import com.mineto.digital.msco.core.db.greendao.FallbackProductDao
import com.mineto.digital.msco.core.db.greendao.Order
import com.mineto.digital.msco.core.db.greendao.OrderDao
import com.mineto.digital.msco.core.db.greendao.OrderPosition
import com.mineto.digital.msco.core.db.greendao.OrderPositionDao
import com.mineto.digital.msco.core.db.greendao.OrderPromotion
import com.mineto.digital.msco.core.db.greendao.OrderPromotionDao
import com.mineto.digital.msco.core.db.greendao.PersistedCartItem
import com.mineto.digital.msco.core.db.greendao.PersistedCartItemDao
import com.mineto.digital.msco.core.db.greendao.PersistedVoucher
import com.mineto.digital.msco.core.db.greendao.PersistedVoucherDao
import com.mineto.digital.msco.core.networking.payment.PaymentType
import com.mineto.digital.msco.core.networking.payment.response.OrderResponse
import com.mineto.digital.msco.core.support.ui.helper.AddressUtil
import com.mineto.digital.msco.util.util.ContextProvider
import org.greenrobot.greendao.database.Database

/**
 * Manager for access to the database
 */
public class DBManager(
    databaseProvider: () -> Database,
    sessionProvider: (Database) -> DaoSession,
    fallbackProductsDatabaseProvider: () -> Database,
    private val dropAndCreateAllTables: (Database) -> Unit
) {
    /**
     * The main database is opened as soon as the manager is constructed, not on first use.
     */
    private val database: Database = databaseProvider()
    private val persistedCartItemDao: PersistedCartItemDao
    private val persistedVoucherDao: PersistedVoucherDao
    private val orderDao: OrderDao
    private val orderPositionDao: OrderPositionDao
    private val orderPromotionDao: OrderPromotionDao
    private val fallbackProductsDatabase: Database
    private val eanDao: EANDao
    private val fallbackProductDao: FallbackProductDao

    init {
        // The one session factory serves both databases. Cart and voucher DAOs come from the main
        // database, and EAN and product DAOs come from the fallback database, so clearing one side
        // never touches the other.
        val daoSession = sessionProvider(database)

        persistedCartItemDao = daoSession.persistedCartItemDao
        persistedVoucherDao = daoSession.persistedVoucherDao
        orderDao = daoSession.orderDao
        orderPositionDao = daoSession.orderPositionDao
        orderPromotionDao = daoSession.orderPromotionDao

        fallbackProductsDatabase = fallbackProductsDatabaseProvider()
        val fallbackProductsDaoSession = sessionProvider(fallbackProductsDatabase)

        eanDao = fallbackProductsDaoSession.eanDao
        fallbackProductDao = fallbackProductsDaoSession.fallbackProductDao
    }

    /**
     * Begin transaction for the fallback products database.
     */
    public fun beginFallbackProductsTransaction() {
        fallbackProductsDatabase.beginTransaction()
    }

    /**
     * Mark fallback products transaction as successful.
     */
    public fun setFallbackProductsTransactionSuccessful() {
        fallbackProductsDatabase.setTransactionSuccessful()
    }

    /**
     * End fallback products transaction.
     */
    public fun endFallbackProductsTransaction() {
        fallbackProductsDatabase.endTransaction()
    }

    /**
     * Get a product from the database.
     * @param key EAN code to search for.
     */
    public fun getFallbackProduct(key: String): FallbackProduct? {
        return fallbackProductDao.queryBuilder().apply {
            // Only the first result is returned, and null if nothing matches the key.
            join(EAN::class.java, EANDao.Properties.FallbackProductId)
                .where(EANDao.Properties.Id.eq(key))
        }.list().firstOrNull()
    }

    /**
     * Save a fallback product to the database.
     * @param fallbackProduct Product to save.
     */
    public fun saveFallbackProduct(fallbackProduct: FallbackProduct) {
        // A row with the same key is overwritten rather than duplicated.
        fallbackProductDao.insertOrReplace(fallbackProduct)
    }

    /**
     * Save a list of eans to the db.
     * @param eans List of eans to save
     */
    public fun saveEANs(eans: List<EAN>) {
        // The whole list is written in one transaction, and rows with existing keys are replaced.
        eanDao.insertOrReplaceInTx(eans)
    }

    /**
     * Remove all fallback products in the database.
     */
    public fun removeFallBackProducts() {
        // Both fallback tables are emptied, while cart and voucher data in the main database is
        // kept.
        eanDao.deleteAll()
        fallbackProductDao.deleteAll()
    }

    /**
     * Drop and create all tables in the database.
     */
    public fun dropAllTables(dropFallbackProducts: Boolean) {
        // The main database is always rebuilt, but the fallback database only when the flag is
        // set, so a plain reset keeps fallback products.
        dropAndCreateAllTables(database)
        if (dropFallbackProducts) dropAndCreateAllTables(fallbackProductsDatabase)
    }

    /**
     * Save a shopping cart item to the db
     * @param persistedCartItem cartItem to Save
     */
    public fun savePersistedCartItem(persistedCartItem: PersistedCartItem) {
        // A second save of the same key replaces the earlier cart row.
        persistedCartItemDao.insertOrReplace(persistedCartItem)
    }

    /**
     * Remove a shopping cart item from the db by its product id
     * @param productId Id of the item to remove
     */
    public fun removePersistedCartItem(productId: String) {
        persistedCartItemDao.deleteByKey(productId)
    }

    /**
     * Get all items from the shopping cart database.
     */
    public fun getPersistedCartItems(): List<PersistedCartItem> {
        return persistedCartItemDao.loadAll()
    }

    /**
     * Save a voucher to the db
     * @param persistedVoucher Voucher to Save
     */
    public fun savePersistedVoucher(persistedVoucher: PersistedVoucher) {
        persistedVoucherDao.insertOrReplace(persistedVoucher)

    }

    public fun removePersistedVoucher(persistedVoucher: PersistedVoucher) {
        // The row is matched by the voucher's key.
        persistedVoucherDao.delete(persistedVoucher)
    }

    /**
     * Get all vouchers from the database.
     */
    public fun getPersistedVouchers(): List<PersistedVoucher> {
        return persistedVoucherDao.loadAll()
    }

    /**
     * clear the cart in database.
     */
    public fun clearPersistedCart() {
        persistedCartItemDao.deleteAll()
    }

    /**
     * clear all the vouchers in database.
     */
    public fun clearPersistedVouchers() {
        persistedVoucherDao.deleteAll()
    }

    /**
     * Number of stored orders.
     */
    public val orderCount: Long
        get() = orderDao.count()

    public fun getOrder(orderId: String): Order {
        return orderDao.load(orderId)
    }

    /**
     * Newest first by date, at most limit rows.
     */
    public fun getOrders(limit: Int): List<Order> {
        return orderDao.queryBuilder().limit(limit).orderDesc(OrderDao.Properties.Date).list()
    }

    /**
     * Stores the orders of a response in one transaction of the main database. The primary key is
     * the transaction id, so storing the same transaction again replaces the earlier row.
     */
    public fun storeOrders(list: List<OrderResponse>) {
        database.beginTransaction()
        try {
            list.forEach { storeOrderResponse(it) }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun storeOrderResponse(response: OrderResponse) {
        val order = Order()
        order.date = response.orderDate
        order.orderNr = response.orderNr
        order.paymentType = (PaymentType.values().firstOrNull { it.name == response.paymentType } ?: PaymentType.UNKNOWN)
            .getHumanReadableName(ContextProvider.context, response.paymentTypeName ?: response.paymentType)
        order.total = response.orderTotal
        order.transactionId = response.transactionId
        order.siteAddress = AddressUtil.getSiteAddress(response.street, response.city)
        order.hasInvoice = response.hasInvoice
        order.id = order.transactionId
        orderDao.insertOrReplace(order)

        val orderPositions = response.orderPositions.map { positionResponse ->
            OrderPosition().apply {
                basePrice = positionResponse.basePrice
                price = positionResponse.price
                totalPrice = positionResponse.totalPrice
                productNumber = positionResponse.productNumber
                imageHash = positionResponse.imageHash
                iconImageURL = positionResponse.mainImage?.iconImageUrl
                thumbnailImageURL = positionResponse.mainImage?.thumbnailImageUrl
                detailImageURL = positionResponse.mainImage?.detailImageUrl
                isSpecialOffer = positionResponse.isOffer
                quantity = positionResponse.quantity
                sortKey = positionResponse.sort
                title = positionResponse.productName
                id = positionResponse.id
                orderId = order.id
                unityDescription = positionResponse.unityDescription
            }
        }
        orderPositionDao.insertOrReplaceInTx(orderPositions)
        order.resetOrderPositions()

        val orderPromotions = response.promotions?.map { promotionResponse ->
            OrderPromotion().apply {
                description = promotionResponse.description
                value = promotionResponse.value
                orderId = order.id
            }
        } ?: emptyList()
        orderPromotionDao.queryBuilder().where(OrderPromotionDao.Properties.OrderId.eq(order.id))
            .buildDelete().executeDeleteWithoutDetachingEntities()
        orderPromotionDao.insertOrReplaceInTx(orderPromotions)
        order.resetOrderPromotions()
        order.refresh()
    }
}
