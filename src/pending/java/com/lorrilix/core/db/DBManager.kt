/*
 * Stores the app's local data in two greenDAO databases. The main database holds shopping lists,
 * searchable items, orders, sites, majors, shipping addresses, and the persisted cart and
 * vouchers. A separate database holds fallback products and their EANs. The constructor opens both
 * and takes every DAO from one session per database, and the public methods share those DAOs
 * through the single companion instance. Items added to a shopping list are deduplicated by
 * searchable and by list entry before their quantity changes. Order responses are mapped into
 * orders, positions and promotions, and each database has its own begin/successful/end transaction
 * calls, which callers must use in that order.
 */
package com.lorrilix.core.db

import com.lorrilix.core.db.greendao.DaoMaster
import com.lorrilix.core.db.greendao.EAN
import com.lorrilix.core.db.greendao.EANDao
import com.lorrilix.core.db.greendao.FallbackProduct
import com.lorrilix.core.db.greendao.FallbackProductDao
import com.lorrilix.core.db.greendao.Major
import com.lorrilix.core.db.greendao.MajorDao
import com.lorrilix.core.db.greendao.Order
import com.lorrilix.core.db.greendao.OrderDao
import com.lorrilix.core.db.greendao.OrderPosition
import com.lorrilix.core.db.greendao.OrderPositionDao
import com.lorrilix.core.db.greendao.OrderPromotion
import com.lorrilix.core.db.greendao.OrderPromotionDao
import com.lorrilix.core.db.greendao.PersistedCartItem
import com.lorrilix.core.db.greendao.PersistedCartItemDao
import com.lorrilix.core.db.greendao.PersistedVoucher
import com.lorrilix.core.db.greendao.PersistedVoucherDao
import com.lorrilix.core.db.greendao.SearchableItem
import com.lorrilix.core.db.greendao.SearchableItemDao
import com.lorrilix.core.db.greendao.ShippingAddress
import com.lorrilix.core.db.greendao.ShippingAddressDao
import com.lorrilix.core.db.greendao.ShoppingList
import com.lorrilix.core.db.greendao.ShoppingListDao
import com.lorrilix.core.db.greendao.ShoppingListItem
import com.lorrilix.core.db.greendao.ShoppingListItemDao
import com.lorrilix.core.db.greendao.Site
import com.lorrilix.core.db.greendao.SiteDao
import com.lorrilix.core.db.migration.MigrationHelper
import com.lorrilix.core.networking.payment.PaymentType
import com.lorrilix.core.networking.payment.response.OrderResponse
import com.lorrilix.core.networking.product.ProductRestResponse
import com.lorrilix.core.networking.search.response.results.ProductSearchResult
import com.lorrilix.core.support.ui.helper.AddressUtil
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.util.util.ContextProvider
import resources.StringResources
import org.greenrobot.greendao.database.Database
import r9.b_2
import java.util.Date
import java.util.UUID

/**
 * The constructor is protected, so other code reaches the manager through the companion instance
 * or a subclass. Both databases are opened when that instance is created.
 */
open class DBManager protected constructor() {
    /**
     * Main database. beginTransaction, setTransactionSuccessful and endTransaction act only on
     * this database.
     */
    protected var database: Database
    /**
     * Separate database file. Only eanDao and fallbackProductDao read it, and it has its own
     * transaction methods.
     */
    protected var fallbackProductsDatabase: Database
    /**
     * This DAO and the ones down to persistedVoucherDao come from the main database's session.
     */
    protected var shoppingListDao: ShoppingListDao
    protected var searchableItemDao: SearchableItemDao
    protected var shoppingListItemDao: ShoppingListItemDao
    protected var orderDao: OrderDao
    protected var orderPositionDao: OrderPositionDao
    protected var orderPromotionDao: OrderPromotionDao
    protected var siteDao: SiteDao
    protected var majorDao: MajorDao
    protected var shippingAddressDao: ShippingAddressDao
    protected var persistedCartItemDao: PersistedCartItemDao
    protected var persistedVoucherDao: PersistedVoucherDao
    protected var eanDao: EANDao
    protected var fallbackProductDao: FallbackProductDao

    /**
     * Each database gets its own helper, DaoMaster and session. A DAO only sees the tables of the
     * database whose session created it, which is why the EAN and fallback product DAOs are taken
     * from sessionFallback.
     */
    init {
        val helper =
            MigrationHelper(
                ContextProvider.context,
                DATABASE_NAME
            )
        database = helper.writableDb
        val masterDao =
            DaoMaster(database)
        val session =
            masterDao.newSession()

        val helperFallback =
            MigrationHelper(
                ContextProvider.context,
                DATABASE_FALLBACK_PRODUCTS_NAME
            )
        fallbackProductsDatabase = helperFallback.writableDb
        val daoMasterFallback =
            DaoMaster(fallbackProductsDatabase)
        val sessionFallback =
            daoMasterFallback.newSession()

        shoppingListDao = session.shoppingListDao
        searchableItemDao = session.searchableItemDao
        shoppingListItemDao = session.shoppingListItemDao
        orderDao = session.orderDao
        orderPositionDao = session.orderPositionDao
        orderPromotionDao = session.orderPromotionDao
        siteDao = session.siteDao
        majorDao = session.majorDao
        shippingAddressDao = session.shippingAddressDao
        persistedCartItemDao = session.persistedCartItemDao
        persistedVoucherDao = session.persistedVoucherDao

        eanDao = sessionFallback.eanDao
        fallbackProductDao = sessionFallback.fallbackProductDao
    }

    /**
     * Free-text entries are matched on type Freetext and exact title, so adding "milk" twice
     * reuses one row. A missing row makes unique() return null, and a new row is then inserted
     * with a random UUID. More than one matching row makes unique() throw.
     */
    private fun insertFreeTextIfNeeded(freetext: String): SearchableItem {
        return searchableItemDao
                .queryBuilder()
                .where(SearchableItemDao.Properties.Type.eq(SearchableType.Freetext.ordinal), SearchableItemDao.Properties.Title.eq(freetext))
                .unique() ?: run {
            val searchableItem = SearchableItem(UUID.randomUUID().toString(), freetext)
            searchableItemDao.insert(searchableItem)
            searchableItem
        }
    }

    /**
     * An item with an id that already has a row is updated. Any other item goes through
     * insertOrReplace. Both branches return the entity reloaded through the DAO, not the object
     * passed in.
     */
    private fun insertIfNeeded(searchable: SearchableItem): SearchableItem {
        val id = if (searchable.id != null && searchableItemDao.load(searchable.id) != null) {
            searchableItemDao.update(searchable)
            searchableItemDao.load(searchable.id)
        } else {
            val rowId = searchableItemDao.insertOrReplace(searchable)
            searchableItemDao.loadByRowId(rowId)
        }

        return id
    }

    /**
     * A list entry is identified by the triple of item type, searchable id and list id. Because
     * callers reuse an existing entry instead of inserting a second one, unique() does not see
     * duplicates.
     */
    private fun loadShoppingListItem(shoppingListId: String?, searchableId: String?, searchableType: Int): ShoppingListItem? {
        return shoppingListItemDao
                .queryBuilder()
                .where(
                        ShoppingListItemDao.Properties.ItemType.eq(searchableType),
                        ShoppingListItemDao.Properties.SearchableId.eq(searchableId),
                        ShoppingListItemDao.Properties.ShoppingListId.eq(shoppingListId)
                )
                .unique()
    }

    /**
     * The positions must already carry the order's id, because this method does not set orderId.
     * The reset clears the order's cached position list so the next access queries it again, and
     * refresh reloads the order's own fields.
     */
    fun addOrderPositionsToOrder(order: Order, orderPositions: List<OrderPosition>) {
        orderPositionDao.insertOrReplaceInTx(orderPositions)
        order.resetOrderPositions()
        order.refresh()
    }

    /**
     * Works like addOrderPositionsToOrder, for promotions. The whole list is written in one
     * transaction.
     */
    fun addOrderPromotionsToOrder(order: Order, orderPromotions: List<OrderPromotion>) {
        orderPromotionDao.insertOrReplaceInTx(orderPromotions)
        order.resetOrderPromotions()
        order.refresh()
    }

    /**
     * Builds a Product-type SearchableItem from the REST product and adds one unit to the active
     * list. An image path is null when the product has no main image or lacks that size.
     */
    fun addProductToActiveShoppingList(product: ProductRestResponse): ShoppingListItem {
        return addSearchableToCurrentShoppingList(SearchableItem(
                product.productId,
                null,
                product.mainImage?.icon?.path,
                product.mainImage?.thumbnail?.path,
                product.mainImage?.detail?.path,
                product.price,
                product.basePrice,
                product.productName,
                product.offer,
                product.productNumber,
                SearchableType.Product.ordinal,
                product.ageRestricted,
                product.theftProtectionDevice.backendName,
                product.isCacheable,
                product.maxQuantity,
                product.canManuallyIncreaseQuantity,
                product.addToCartAction.name))
    }

    fun addSearchResultToActiveShoppingList(product: ProductSearchResult): ShoppingListItem {
        return addSearchableToCurrentShoppingList(SearchableItem(
                product.id,
                null,
                product.mainImage?.icon?.path,
                product.mainImage?.thumbnail?.path,
                product.mainImage?.detail?.path,
                product.price?.toDouble(),
                product.basePrice?.toDouble(),
                product.title,
                product.offer,
                product.productNumber,
                SearchableType.Product.ordinal,
                product.ageRestricted,
                product.theftProtectionDevice.backendName,
                product.isCacheable,
                product.maxQuantity,
                product.canManuallyIncreaseQuantity,
                product.addToCartAction.name))
    }

    /**
     * getActiveShoppingList creates a default active list when none exists, so this call always
     * has a target.
     */
    fun addSearchableToCurrentShoppingList(searchable: SearchableItem): ShoppingListItem {
        return addSearchableToShoppingList(searchable, getActiveShoppingList())
    }

    @JvmOverloads
    fun addSearchableToShoppingList(searchable: SearchableItem, list: ShoppingList, quantityIncrement: Int = 1, completed: Boolean = false, scanned: Boolean = false): ShoppingListItem {
        // Free-text items are deduplicated by title. Every other type is stored by its id.
        val searchableItem = if (searchable.type == SearchableType.Freetext.ordinal) {
            insertFreeTextIfNeeded(searchable.title)
        } else {
            insertIfNeeded(searchable)
        }

        // Reusing an existing entry is what makes a second add increase the quantity instead of
        // creating a duplicate row.
        var shoppingListItem = loadShoppingListItem(list.id, searchableItem.id, searchableItem.type)
        if (shoppingListItem == null) {
            shoppingListItem = ShoppingListItem()
            shoppingListItem.shoppingListId = list.id
            shoppingListItem.searchableId = searchableItem.id
            shoppingListItem.id = UUID.randomUUID().toString()
            shoppingListItem.itemType = searchableItem.type
            shoppingListItem.createdAt = Date()
            // The entry starts at zero so the increment below becomes its first quantity.
            shoppingListItem.quantity = 0
            shoppingListItem.scanned = false
            shoppingListItem.completed = false
        }

        // A completed or scanned entry restarts its count. For example, an entry with quantity 3
        // that is marked completed, added again with increment 1, ends at 0 + 1 = 1, and its flags
        // are then overwritten by the arguments.
        if (shoppingListItem.completed || shoppingListItem.scanned) {
            shoppingListItem.quantity = 0
        }

        shoppingListItem.completed = completed
        shoppingListItem.scanned = scanned
        shoppingListItem.quantity += quantityIncrement
        // insertOrReplace covers both new and reused entries. The refresh reloads the saved row
        // into this object.
        shoppingListItemDao.insertOrReplace(shoppingListItem)
        shoppingListItemDao.refresh(shoppingListItem)
        // Clearing both cached to-many lists makes list.items and the searchable's list entries
        // show this change on their next access.
        list.resetItems()
        searchableItem.resetItemsInShoppingList()

        return shoppingListItem
    }

    /**
     * When makeActive is true, every currently active list is switched off first. This keeps at
     * most one list active, which the unique() query in getActiveShoppingList depends on. When it
     * is false, the new list is inactive and the current active list stays as it is.
     */
    fun addShoppingList(title: String?, makeActive: Boolean): ShoppingList {
        if (makeActive) {
            shoppingListDao
                    .queryBuilder()
                    .where(ShoppingListDao.Properties.Active.eq(true))
                    .list()
                    .forEach {
                        it.active = false
                        it.update()
                        it.refresh()
                    }
        }
        val rowId = shoppingListDao.insertOrReplace(ShoppingList().apply {
            id = UUID.randomUUID().toString()
            this.title = title
            active = makeActive
            createdAt = Date()
        })

        // The list is returned as reloaded by its SQLite row id, not as the object built above.
        return shoppingListDao.loadByRowId(rowId)
    }

    /**
     * Adds one unit of the product to the active list, going through SearchableItem's UIProduct
     * constructor.
     */
    fun addToShoppingList(product: UIProduct?) {
        addSearchableToCurrentShoppingList(SearchableItem(product))
    }

    /**
     * Starts a transaction on the fallback database. Pair it with
     * setFallbackProductsTransactionSuccessful and endFallbackProductsTransaction.
     */
    fun beginFallbackProductsTransaction() {
        fallbackProductsDatabase.beginTransaction()
    }

    /**
     * Following Android SQLite semantics, endTransaction commits only if setTransactionSuccessful
     * was called after this; otherwise the work is rolled back.
     */
    fun beginTransaction() {
        database.beginTransaction()
    }

    fun clearPersistedCart() {
        persistedCartItemDao.deleteAll()
    }

    fun clearPersistedVouchers() {
        persistedVoucherDao.deleteAll()
    }

    fun deleteShippingAddress(address: ShippingAddress) {
        shippingAddressDao.delete(address)
    }

    /**
     * The main database's tables are always dropped and recreated empty. Fallback data survives
     * unless dropFallbackProducts is true. The boolean arguments make the drop and create calls
     * tolerate tables that are already missing or already present.
     */
    fun dropAllTables(dropFallbackProducts: Boolean) {
        DaoMaster.dropAllTables(database, true)
        DaoMaster.createAllTables(database, true)

        if (dropFallbackProducts) {
            DaoMaster.dropAllTables(fallbackProductsDatabase, true)
            DaoMaster.createAllTables(fallbackProductsDatabase, true)
        }
    }

    fun endFallbackProductsTransaction() {
        fallbackProductsDatabase.endTransaction()
    }

    fun endTransaction() {
        database.endTransaction()
    }

    /**
     * A null result from unique() means no list is active. In that case a list titled with the
     * default string resource is created and made active. More than one active list makes unique()
     * throw.
     */
    fun getActiveShoppingList(): ShoppingList {
        return shoppingListDao
                .queryBuilder()
                .where(ShoppingListDao.Properties.Active.eq(true))
                .unique() ?: addShoppingList(ContextProvider.context.resources.getString(StringResources.defaultShoppingListTitle), true)
    }

    /**
     * Only Product entries count, and a null price counts as 0. For example, 2 × 1.50 plus 3 ×
     * null gives 3.0. Free-text entries add nothing.
     */
    fun getActiveShoppingListTotal(): Double {
        var total = 0.0
        getActiveShoppingList().items.forEach { item ->
            if (item.itemType == SearchableType.Product.ordinal) {
                val searchable = instance.getSearchable(item.searchableId)
                total += item.quantity * (searchable.price ?: 0.0)
            }
        }

        return total
    }

    /**
     * Joins EAN rows whose FallbackProductId points at the product and keeps those whose EAN id
     * equals key. The method returns the first matching product, or null when there is none.
     */
    fun getFallbackProduct(key: String): FallbackProduct? {
        val fallbackProductQueryBuilder = fallbackProductDao.queryBuilder()
        fallbackProductQueryBuilder.join(EAN::class.java, EANDao.Properties.FallbackProductId)
                .where(EANDao.Properties.Id.eq(key))

        return fallbackProductQueryBuilder.list().firstOrNull()
    }

    /**
     * getOrders(1) sorts by date descending, so this is the newest order, or null when the table
     * is empty.
     */
    fun getLatestOrder(): Order? {
        return getOrders(1).firstOrNull()
    }

    fun getOrder(orderId: String): Order {
        return orderDao.load(orderId)
    }

    fun getOrderCount(): Long {
        return orderDao.count()
    }

    /**
     * Returns every order, newest date first.
     */
    fun getOrders(): List<Order> {
        return orderDao.queryBuilder().orderDesc(OrderDao.Properties.Date).list()
    }

    fun getPersistedCartItems(): List<PersistedCartItem> {
        return persistedCartItemDao.loadAll()
    }

    fun getPersistedVouchers(): List<PersistedVoucher> {
        return persistedVoucherDao.loadAll()
    }

    /**
     * Remaining means an entry is neither completed nor scanned.
     */
    fun getRemainingItemsFromActiveShoppingList(): List<ShoppingListItem> {
        return getActiveShoppingList().items
                .filter { !it.completed && !it.scanned }
    }

    fun getSearchable(id: String): SearchableItem {
        return searchableItemDao.load(id)
    }

    fun getShippingAddressCount(): Long {
        return shippingAddressDao.count()
    }

    fun getShippingAddresses(): List<ShippingAddress> {
        return shippingAddressDao.queryBuilder().list()
    }

    fun getShoppingLists(): Collection<ShoppingList> {
        return shoppingListDao.loadAll()
    }

    fun getSiteById(key: String): Site {
        return siteDao.load(key)
    }

    fun getSites(): List<Site> {
        return siteDao.loadAll()
    }

    /**
     * The result is true only when the whole query chain, including the lookup of the active list,
     * finishes without throwing. Any exception gives false.
     */
    fun isProductOnActiveShoppingList(productId: String?): Boolean {
        return try {
            shoppingListItemDao
                    .queryBuilder()
                    .where(ShoppingListItemDao.Properties.SearchableId.eq(productId),
                            ShoppingListItemDao.Properties.ShoppingListId.eq(getActiveShoppingList().id),
                            ShoppingListItemDao.Properties.ItemType.eq(SearchableType.Product.ordinal))
                    .s()
            true
        } catch (cause: Exception) {
            false
        }
    }

    /**
     * Clears both fallback tables. It opens no transaction itself; callers can wrap it in the
     * fallback transaction methods.
     */
    fun removeFallBackProducts() {
        eanDao.deleteAll()
        fallbackProductDao.deleteAll()
    }

    /**
     * Only Product entries are matched. A match is removed completely, whatever its quantity.
     */
    fun removeFromActiveShoppingList(productId: String?): Boolean {
        val shoppingListItem = loadShoppingListItem(getActiveShoppingList().id, productId, SearchableType.Product.ordinal)
        return if (shoppingListItem != null) {
            removeShoppingListItem(shoppingListItem, true)
            true
        } else {
            false
        }
    }

    fun removeOrders() {
        orderDao.deleteAll()
    }

    fun removePersistedCartItem(productId: String) {
        persistedCartItemDao.deleteByKey(productId)
    }

    fun removePersistedVoucher(voucherId: String) {
        persistedVoucherDao.deleteByKey(voucherId)
    }

    /**
     * With ignoreQuantity set, the entry is dropped at once. Otherwise its quantity goes down by
     * one: 2 becomes 1 and the row is updated, while 1 becomes 0 and the row is deleted. The list
     * and searchable are loaded only so their cached collections can be reset after a delete.
     */
    fun removeShoppingListItem(shoppingListItem: ShoppingListItem, ignoreQuantity: Boolean) {
        val list = shoppingListDao.load(shoppingListItem.shoppingListId)
        val searchable = searchableItemDao.load(shoppingListItem.searchableId)

        if (ignoreQuantity) {
            shoppingListItem.quantity = 0
        } else {
            shoppingListItem.quantity--
        }

        if (shoppingListItem.quantity <= 0) {
            shoppingListItemDao.delete(shoppingListItem)
            list.resetItems()
            searchable.resetItemsInShoppingList()
        } else {
            shoppingListItemDao.update(shoppingListItem)
        }
    }

    /**
     * All EANs are written in one transaction. Rows with existing ids are replaced.
     */
    fun saveEANs(eans: List<EAN>) {
        eanDao.insertOrReplaceInTx(eans)
    }

    fun saveFallbackProduct(fallbackProduct: FallbackProduct) {
        fallbackProductDao.insertOrReplace(fallbackProduct)
    }

    fun saveMajors(majors: List<Major>) {
        majorDao.insertOrReplaceInTx(majors)
    }

    /**
     * transactionId becomes the primary key, so storing the same transaction again replaces the
     * earlier order instead of adding a second one.
     */
    fun saveOrder(order: Order) {
        order.id = order.transactionId
        orderDao.insertOrReplace(order)
    }

    fun savePersistedCartItem(persistedCartItem: PersistedCartItem) {
        persistedCartItemDao.insertOrReplace(persistedCartItem)
    }

    fun savePersistedVoucher(persistedVoucher: PersistedVoucher) {
        persistedVoucherDao.insertOrReplace(persistedVoucher)
    }

    fun saveShippingAddress(address: ShippingAddress) {
        shippingAddressDao.insertOrReplace(address)
    }

    fun saveSite(site: Site) {
        siteDao.insertOrReplace(site)
    }

    fun setFallbackProductsTransactionSuccessful() {
        fallbackProductsDatabase.setTransactionSuccessful()
    }

    /**
     * update writes the whole entity, so any other unsaved changes to item are stored as well.
     */
    fun setShoppingListItemDone(item: ShoppingListItem, done: Boolean) {
        item.completed = done
        shoppingListItemDao.update(item)
    }

    fun setShoppingListItemQuantity(item: ShoppingListItem, quantity: Int) {
        item.quantity = quantity
        shoppingListItemDao.update(item)
    }

    fun setShoppingListItemScanned(item: ShoppingListItem, scanned: Boolean) {
        item.scanned = scanned
        shoppingListItemDao.update(item)
    }

    fun setTransactionSuccessful() {
        database.setTransactionSuccessful()
    }

    /**
     * The order is saved before its children so that order.id, which is the transactionId, is
     * already set when positions and promotions copy it into orderId.
     */
    fun storeOrderResponse(response: OrderResponse) {
        val order = Order()
        order.date = response.orderDate
        order.orderNr = response.orderNr
        // The readable payment name is built from paymentTypeName when present, otherwise from the
        // raw paymentType string.
        order.paymentType = b_2.b(PaymentType::class.java, response.paymentType)
                .c(PaymentType.UNKNOWN).getHumanReadableName(ContextProvider.context, response.paymentTypeName
                ?: response.paymentType)
        order.total = response.orderTotal
        order.transactionId = response.transactionId
        order.siteAddress = AddressUtil.getSiteAddress(response.street, response.city)
        order.earnedLoyaltyPoints = response.earnedLoyaltyPoints

        saveOrder(order)

        val orderPositions = arrayListOf<OrderPosition>()
        response.orderPositions.forEach { orderPositionResponse ->
            val orderPosition = OrderPosition()
            orderPosition.basePrice = orderPositionResponse.basePrice
            orderPosition.price = orderPositionResponse.price
            orderPosition.totalPrice = orderPositionResponse.totalPrice
            orderPosition.productNumber = orderPositionResponse.productNumber
            orderPosition.imageHash = orderPositionResponse.imageHash
            orderPosition.iconImageURL = orderPositionResponse.mainImage?.iconImageUrl
            orderPosition.thumbnailImageURL = orderPositionResponse.mainImage?.thumbnailImageUrl
            orderPosition.detailImageURL = orderPositionResponse.mainImage?.detailImageUrl
            orderPosition.isSpecialOffer = orderPositionResponse.isOffer
            orderPosition.quantity = orderPositionResponse.quantity
            orderPosition.sortKey = orderPositionResponse.sort
            orderPosition.title = orderPositionResponse.productName
            // Position ids come from the response, so storing the same order again replaces its
            // positions instead of duplicating them.
            orderPosition.id = orderPositionResponse.id
            orderPosition.orderId = order.id
            orderPosition.unityDescription = orderPositionResponse.unityDescription

            orderPositions.add(orderPosition)
        }
        addOrderPositionsToOrder(order, orderPositions)


        // A null promotions list becomes an empty list. addOrderPromotionsToOrder is still called,
        // so the order's cached promotions are reset.
        val orderPromotions = response.promotions?.map { promotionResponse ->
            val orderPromotion = OrderPromotion()
            orderPromotion.description = promotionResponse.description
            orderPromotion.value = promotionResponse.value
            orderPromotion.orderId = order.id
            orderPromotion
        } ?: emptyList()
        addOrderPromotionsToOrder(order, orderPromotions)
    }

    /**
     * The whole batch runs in one main-database transaction. If any response throws,
     * setTransactionSuccessful is skipped and the batch rolls back. The finally block always ends
     * the transaction.
     */
    fun storeOrders(list: List<OrderResponse>) {
        instance.beginTransaction()
        try {
            list.forEach { storeOrderResponse(it) }
            instance.setTransactionSuccessful()
        } finally {
            instance.endTransaction()
        }
    }

    /**
     * The query uses both ORDER BY date and LIMIT, so it returns the newest limit orders. A limit
     * of 1 gives the latest order.
     */
    fun getOrders(limit: Int): List<Order> {
        return orderDao.queryBuilder().limit(limit).orderDesc(OrderDao.Properties.Date).list()
    }

    /**
     * The file names of the two databases, and the single shared manager that all callers use.
     */
    companion object {
        private const val DATABASE_NAME = "shopmap_db"
        private const val DATABASE_FALLBACK_PRODUCTS_NAME = "shopmap_db_fallback"
        @JvmStatic
        val instance = DBManager()
    }

}
