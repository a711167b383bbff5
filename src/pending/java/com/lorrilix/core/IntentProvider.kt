/*
 * Holds app-wide, replaceable navigation hooks: one settable factory per screen kind, plus a map
 * from Type to a configured Intent. Because it is a Kotlin object, every caller shares the same
 * factory instances and map entries. Assigning a factory or calling setIntent therefore affects
 * all later lookups in the process. Register an intent with setIntent before getIntent is called
 * for that type; getOptionalIntent checks without throwing.
 */
package com.lorrilix.core

import android.content.Intent

import com.lorrilix.core.addresses.detail.AddressIntentFactory
import com.lorrilix.core.addresses.detail.DefaultAddressIntentFactory
import com.lorrilix.core.cart.promotions.CartPromotionsIntentFactory
import com.lorrilix.core.cart.promotions.DefaultCartPromotionsIntentFactory
import com.lorrilix.core.ingredients.DefaultIngredientsIntentFactory
import com.lorrilix.core.ingredients.IngredientsIntentFactory
import com.lorrilix.core.main.DefaultLorrilixMainIntentFactory
import com.lorrilix.core.main.LorrilixMainIntentFactory
import com.lorrilix.core.payment.DefaultPaymentIntentFactory
import com.lorrilix.core.payment.PaymentIntentFactory
import com.lorrilix.core.product.DefaultProductIntentFactory
import com.lorrilix.core.product.ProductIntentFactory
import com.lorrilix.core.receipts.details.DefaultReceiptDetailsIntentFactory
import com.lorrilix.core.receipts.details.ReceiptDetailsIntentFactory
import com.lorrilix.core.receipts.promotions.DefaultReceiptPromotionIntentFactory
import com.lorrilix.core.receipts.promotions.ReceiptPromotionIntentFactory
import com.lorrilix.core.voucher.details.DefaultVoucherDetailsIntentFactory
import com.lorrilix.core.voucher.details.VoucherDetailsIntentFactory
import com.lorrilix.core.web.DefaultWebIntentFactory
import com.lorrilix.core.web.WebIntentFactory

import kotlin.jvm.JvmStatic

object IntentProvider {

    /**
     * Keys for intentMap; a Type has no intent of its own and only gets one after setIntent stores
     * it.
     */
    enum class Type {
        START,
        ADDRESS_LIST,
        CART,
        MORE,
        PAYMENT_METHODS,
        RECEIPT_LIST,
        SITE,
        VOUCHER,
        LOGIN,
        USER_PROFILE,
        SETTINGS
    }

    //region factories

    @JvmStatic
    var lorrilixMainIntentFactory: LorrilixMainIntentFactory = DefaultLorrilixMainIntentFactory()

    @JvmStatic
    var addressIntentFactory: AddressIntentFactory = DefaultAddressIntentFactory()

    @JvmStatic
    var cartPromotionsIntentFactory: CartPromotionsIntentFactory = DefaultCartPromotionsIntentFactory()

    @JvmStatic
    var ingredientsIntentFactory: IngredientsIntentFactory = DefaultIngredientsIntentFactory()

    @JvmStatic
    var paymentIntentFactory: PaymentIntentFactory = DefaultPaymentIntentFactory()

    @JvmStatic
    var productIntentFactory: ProductIntentFactory = DefaultProductIntentFactory()

    @JvmStatic
    var receiptDetailsIntentFactory: ReceiptDetailsIntentFactory = DefaultReceiptDetailsIntentFactory()

    @JvmStatic
    var receiptPromotionIntentFactory: ReceiptPromotionIntentFactory = DefaultReceiptPromotionIntentFactory()

    @JvmStatic
    var voucherDetailsIntentFactory: VoucherDetailsIntentFactory = DefaultVoucherDetailsIntentFactory()

    /**
     * LorrilixBaseActivity uses this for the captive-portal banner action, so replacing it changes
     * the screen that action opens.
     */
    @JvmStatic
    var webIntentFactory: WebIntentFactory = DefaultWebIntentFactory()

    //endregion

    //region default intents

    private val intentMap: MutableMap<Type, Intent?> = mutableMapOf()

    /**
     * Returns the intent for the given [type]
     */
    @JvmStatic
    fun getIntent(type: Type): Intent {
        // The !! throws NullPointerException when the type was never set or was set to null; for
        // example, setIntent(CART, null) followed by getIntent(CART) throws.
        return intentMap[type]!!
    }

    /**
     * Returns the intent for the given [type] or null if there is none stored
     * Use this method if you want to safely check whether there is an intent set for [type]
     */
    @JvmStatic
    fun getOptionalIntent(type: Type): Intent? {
        // Returns null both when the type was never registered and when null was stored for it;
        // the two cases can't be told apart.
        return intentMap[type]
    }

    /**
     * Sets the [intent] for the given [type]
     */
    @JvmStatic
    fun setIntent(type: Type, intent: Intent?) {
        // Overwrites any earlier intent for the type. Passing null keeps the key but makes both
        // getters treat the type as unset.
        intentMap[type] = intent
    }

    //endregion
}
