/*
 * Acts as a process-wide registry of the Intents and intent factories used to open screens. A
 * Type-keyed map holds one Intent per screen kind. initializeDefaults fills all three entries with
 * explicit Intents for the built-in activities, and setIntent can replace any of them afterwards.
 * getIntent reads the map and throws if an entry was never set, so initializeDefaults or setIntent
 * must run before any lookup. Each factory property starts as its Default implementation through
 * mutableLazy and, being a var, can be reassigned within the module.
 */
package com.mineto.digital.msco.core

import com.mineto.digital.msco.core.payment.DefaultPaymentIntentFactory
import com.mineto.digital.msco.core.payment.PaymentIntentFactory
import android.content.Context
import android.content.Intent
import com.mineto.digital.msco.core.cart.CartWithVouchersActivity
import com.mineto.digital.msco.core.cart.promotions.CartPromotionsIntentFactory
import com.mineto.digital.msco.core.cart.promotions.DefaultCartPromotionsIntentFactory
import com.mineto.digital.msco.core.ingredients.DefaultIngredientsIntentFactory
import com.mineto.digital.msco.core.ingredients.IngredientsIntentFactory
import com.mineto.digital.msco.core.product.DefaultProductIntentFactory
import com.mineto.digital.msco.core.product.ProductIntentFactory
import com.mineto.digital.msco.core.receipts.details.DefaultReceiptDetailsIntentFactory
import com.mineto.digital.msco.core.receipts.details.ReceiptDetailsIntentFactory
import com.mineto.digital.msco.core.receipts.promotions.DefaultReceiptPromotionIntentFactory
import com.mineto.digital.msco.core.receipts.promotions.ReceiptPromotionIntentFactory
import com.mineto.digital.msco.core.site.SiteActivity
import com.mineto.digital.msco.core.voucher.VoucherActivity
import com.mineto.digital.msco.core.voucher.details.DefaultVoucherDetailsIntentFactory
import com.mineto.digital.msco.core.voucher.details.VoucherDetailsIntentFactory
import com.mineto.digital.msco.core.web.DefaultWebIntentFactory
import com.mineto.digital.msco.core.web.WebIntentFactory
import com.mineto.digital.msco.util.util.mutableLazy

object IntentProvider {
    /**
     * These are the keys of intentMap, and initializeDefaults supplies an entry for each of the
     * three constants.
     */
    enum class Type {
        CART,
        SITE,
        VOUCHER
    }

    /**
     * getIntent returns the stored object itself, not a copy, and the last write for a type wins.
     */
    private val intentMap: MutableMap<Type, Intent> = mutableMapOf()

    @JvmStatic
    fun getIntent(type: Type): Intent {
        // Throws NullPointerException when the type has no entry, for example when
        // getIntent(Type.SITE) is called before initializeDefaults or setIntent.
        return intentMap[type]!!
    }

    @JvmStatic
    fun setIntent(type: Type, intent: Intent) {
        // Overwrites any existing entry, including one from initializeDefaults, and a later
        // initializeDefaults call would in turn overwrite this one.
        intentMap[type] = intent
    }

    /**
     * Each factory below is its Default implementation until reassigned, and internal limits that
     * reassignment to this module.
     */
    @JvmStatic
    internal var paymentIntentFactory: PaymentIntentFactory by mutableLazy<PaymentIntentFactory> {
        DefaultPaymentIntentFactory()
    }

    @JvmStatic
    internal var productIntentFactory: ProductIntentFactory by mutableLazy<ProductIntentFactory> {
        DefaultProductIntentFactory()
    }

    @JvmStatic
    internal var voucherDetailsIntentFactory: VoucherDetailsIntentFactory by mutableLazy<VoucherDetailsIntentFactory> {
        DefaultVoucherDetailsIntentFactory()
    }

    @JvmStatic
    internal var cartPromotionsIntentFactory: CartPromotionsIntentFactory by mutableLazy<CartPromotionsIntentFactory> {
        DefaultCartPromotionsIntentFactory()
    }

    @JvmStatic
    internal var ingredientsIntentFactory: IngredientsIntentFactory by mutableLazy<IngredientsIntentFactory> {
        DefaultIngredientsIntentFactory()
    }

    @JvmStatic
    internal var receiptDetailsIntentFactory: ReceiptDetailsIntentFactory by mutableLazy<ReceiptDetailsIntentFactory> {
        DefaultReceiptDetailsIntentFactory()
    }

    @JvmStatic
    internal var receiptPromotionIntentFactory: ReceiptPromotionIntentFactory by mutableLazy<ReceiptPromotionIntentFactory> {
        DefaultReceiptPromotionIntentFactory()
    }

    @JvmStatic
    internal var webIntentFactory: WebIntentFactory by mutableLazy<WebIntentFactory> {
        DefaultWebIntentFactory()
    }

    /**
     * Builds explicit Intents bound to the given context and replaces all three entries. Run it
     * before any setIntent override that must survive.
     */
    internal fun initializeDefaults(context: Context) {
        intentMap[Type.CART] = Intent(context, CartWithVouchersActivity::class.java)
        intentMap[Type.SITE] = Intent(context, SiteActivity::class.java)
        intentMap[Type.VOUCHER] = Intent(context, VoucherActivity::class.java)
    }
}
