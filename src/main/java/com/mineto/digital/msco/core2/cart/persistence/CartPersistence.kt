/*
 * Keeps a snapshot of the cart's products, vouchers and session id in a local SQLite database
 * through SQLDelight, with each row tagged with a wwIdent and a creation time. Saving replaces all
 * stored products and vouchers and adds a session row, while the loaders return only rows for one
 * wwIdent that are younger than one hour. One shared instance comes from the companion object, and
 * `context` must be assigned before `instance` is first read because the lazy driver needs it.
 */
package com.mineto.digital.msco.core2.cart.persistence

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.mineto.digital.msco.core.networking.network.ConnectivityRepositoryProvider
import com.mineto.digital.msco.core2.cart.repository.CartProduct
import com.mineto.digital.msco.core2.cart.repository.CartVoucher
import com.mineto.digital.msco.core2.db.Database
import com.mineto.digital.msco.core2.db.PersistedCartProducts
import com.mineto.digital.msco.core2.db.PersistedCartSessions
import com.mineto.digital.msco.core2.db.PersistedCartVouchers
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The constructor is private, so the only instance is the one built by the companion's lazy
 * `instance`.
 */
class CartPersistence private constructor(private val driver: SqlDriver) {

    /**
     * Every row written here gets the same `systemCurrentTimeMillis`, so the products, vouchers
     * and session saved together leave the loaders' one-hour window at the same moment.
     */
    fun addCartProductsAndVouchersToPersistedCart(
        cartProducts: List<CartProduct>,
        cartVouchers: List<CartVoucher>,
        wwIdent: String,
        systemCurrentTimeMillis: Long,
        sessionId: String,
    ) {
        // Builds a Database wrapper over the shared driver on each call, so all methods work on
        // the same SQLite file.
        Database.invoke(driver).also { database ->
            database.persistedCartProductsQueries.transaction {
                // The delete removes products for every wwIdent, not just this one, and it runs
                // inside the transaction, so an exception during the inserts rolls back to the
                // previous product set.
                database.persistedCartProductsQueries.deleteAllCartProducts()
                cartProducts.forEach { cartProduct ->
                    database.persistedCartProductsQueries.insertCartProduct(
                        PersistedCartProducts(
                            productId = cartProduct.id,
                            createdAt = systemCurrentTimeMillis,
                            wwIdent = wwIdent,
                            scanCode = cartProduct.scanCode,
                            quantity = cartProduct.quantity.toLong(),
                            productName = cartProduct.productName,
                            regularUnitPrice = cartProduct.regularUnitPrice,
                            ageRestricted = cartProduct.ageRestricted,
                            thumbnailUrl = cartProduct.thumbnailUrl,
                            maxQuantity = cartProduct.maxQuantity?.toLong()
                                ?: 999L,
                            unitDescription = cartProduct.unitDescription,
                            canManuallyIncreaseQuantity = cartProduct.canManuallyIncreaseQuantity,
                            isDeletable = cartProduct.isDeletable
                        )
                    )
                }
            }
            // Vouchers use their own transaction, so a failure here leaves the new products
            // already committed.
            database.persistedCartVouchersQueries.transaction {
                database.persistedCartVouchersQueries.deleteAllCartVouchers()
                cartVouchers.forEach { cartVoucher ->
                    database.persistedCartVouchersQueries.inserCartVoucher(
                        PersistedCartVouchers(
                            id = cartVoucher.id,
                            createdAt = systemCurrentTimeMillis,
                            wwIdent = wwIdent,
                            name = cartVoucher.name,
                            subtitle = cartVoucher.subtitle,
                            thumbnailUrl = cartVoucher.thumbnailUrl,
                            invisibleToCustomer = cartVoucher.invisibleToCustomer
                        )
                    )
                }
            }
            // The session row is inserted outside any transaction and without deleting earlier
            // sessions first.
            database.persistedCartSessionQueries.insertCartSession(
                PersistedCartSessions(
                    createdAt = systemCurrentTimeMillis,
                    wwIdent = wwIdent,
                    sessionId = sessionId
                )
            )
        }
    }

    /**
     * The three deletes run without a transaction, so a failure partway leaves some tables cleared
     * and others not.
     */
    fun clearCart() {
        Database.invoke(driver).also { database ->
            database.persistedCartProductsQueries.deleteAllCartProducts()
            database.persistedCartVouchersQueries.deleteAllCartVouchers()
            database.persistedCartSessionQueries.deleteAllCartSessions()
        }
    }

    /**
     * Rows with an age of one hour or more are dropped (strict `<` against 3,600,000 ms). For
     * example, a row written 3,599,999 ms ago is kept, and one written 3,600,000 ms ago is not.
     */
    fun loadCartProductsByWwIdent(wwIdent: String) =
        Database.invoke(driver).persistedCartProductsQueries.selectByWwIdent(wwIdent).executeAsList()
            .filter { System.currentTimeMillis() - it.createdAt < 1.toDuration(DurationUnit.HOURS).inWholeMilliseconds }
            .map { persistedCartProduct ->
                CartProduct(
                    id = persistedCartProduct.productId,
                    scanCode = persistedCartProduct.scanCode,
                    quantity = persistedCartProduct.quantity.toInt(),
                    ageRestricted = persistedCartProduct.ageRestricted,
                    unitDescription = persistedCartProduct.unitDescription,
                    thumbnailUrl = persistedCartProduct.thumbnailUrl,
                    maxQuantity = persistedCartProduct.maxQuantity.toInt(),
                    productName = persistedCartProduct.productName,
                    regularUnitPrice = persistedCartProduct.regularUnitPrice,
                    null,
                    null,
                    null,
                    null,
                    canManuallyIncreaseQuantity = persistedCartProduct.canManuallyIncreaseQuantity,
                    isDeletable = persistedCartProduct.isDeletable,
                    offline = !ConnectivityRepositoryProvider.instance.isConnected(),
                )
            }

    /**
     * Returns the session id of the first unexpired row in query order, or null if none is younger
     * than one hour.
     */
    fun loadCartSessionByWwIdent(wwIdent: String) =
        Database.invoke(driver).persistedCartSessionQueries.selectByWwIdent(wwIdent)
            .executeAsList().filter { System.currentTimeMillis() - it.createdAt < 1.toDuration(DurationUnit.HOURS).inWholeMilliseconds }
            .map { persistedCartSession -> persistedCartSession.sessionId }.firstOrNull()

    /**
     * Uses the same one-hour filter as the product loader, so vouchers and products saved together
     * expire together.
     */
    fun loadCartVouchersByWwIdent(wwIdent: String) =
        Database.invoke(driver).persistedCartVouchersQueries.selectByWwIdent(wwIdent)
            .executeAsList()
            .filter { System.currentTimeMillis() - it.createdAt < 1.toDuration(DurationUnit.HOURS).inWholeMilliseconds }
            .map { persistedCartVoucher ->
                CartVoucher(
                    id = persistedCartVoucher.id,
                    name = persistedCartVoucher.name,
                    subtitle = persistedCartVoucher.subtitle,
                    thumbnailUrl = persistedCartVoucher.thumbnailUrl,
                    invisibleToCustomer = persistedCartVoucher.invisibleToCustomer,
                )
            }

    companion object {
        /**
         * Must be set before `instance` is first accessed, otherwise `createDriver` throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        /**
         * Kotlin's default `lazy` is synchronized, so the driver is created once even if several
         * threads read `instance` at the same time.
         */
        val instance: CartPersistence by lazy {
            CartPersistence(createDriver())
        }

        /**
         * The driver opens the "persistedCart.db" file and uses `Database.Schema` to create the
         * tables when the file is new.
         */
        private fun createDriver(): SqlDriver {
            return AndroidSqliteDriver(
                schema = Database.Schema,
                context = context,
                name = "persistedCart.db",
            )
        }
    }
}
