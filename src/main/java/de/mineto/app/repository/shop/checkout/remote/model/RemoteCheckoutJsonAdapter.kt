/*
 * Converts between JSON objects and RemoteCheckout in both directions. The constructor resolves
 * one delegate adapter per value type from the Moshi instance. fromJson walks the object key by
 * key, matches each name against the options table and routes the value to its delegate, then
 * builds RemoteCheckout only after the closing brace. toJson hands off to writeRemoteCheckout,
 * which emits all twenty keys in a fixed order through the same delegates. Nested values such as
 * options, timeslot and the addresses are read and written entirely by their own adapters.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import checkout.PaymentType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Uses the Moshi instance only while constructing, to resolve delegates, and keeps no state
 * besides those read-only fields.
 */
class RemoteCheckoutJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCheckout>() {
    /**
     * Position in this list is the branch number in fromJson: "paymentType" is entry 14, so
     * selectName returns 14 and branch 14 reads it. Inserting or reordering a name means
     * renumbering every later branch. Keys not listed here come back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "basketId",
        "orderId",
        "customerId",
        "marketId",
        "zipCode",
        "serviceType",
        "additionalMessage",
        "phoneNumber",
        "isFreeOrder",
        "timeslot",
        "invoiceAddress",
        "selectedDeliveryAddress",
        "deliveryZipCode",
        "paymentType",
        "payment",
        "isSubstitutionRequired",
        "redirectData",
        "options",
        "legalData",
    )

    /**
     * The last argument only labels this lookup in Moshi's error messages. The same String adapter
     * serves every required string key, not just id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Resolved from the same String class as stringAdapter. The only difference is that callers
     * accept a null result from it, while required keys add their own null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "orderId"
    )

    /**
     * Boolean::class.java is Java's primitive boolean class. This one adapter serves both
     * isFreeOrder and isSubstitutionRequired.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "isFreeOrder"
    )

    private val nullableRemoteCheckoutTimeslotAdapter: JsonAdapter<RemoteCheckoutTimeslot?> =
        moshi.adapter<RemoteCheckoutTimeslot?>(
            RemoteCheckoutTimeslot::class.java,
            emptySet(),
            "timeslot"
        )

    /**
     * Shared by invoiceAddress and selectedDeliveryAddress, which have the same type.
     */
    private val nullableRemoteCheckoutAddressAdapter: JsonAdapter<RemoteCheckoutAddress?> =
        moshi.adapter<RemoteCheckoutAddress?>(
            RemoteCheckoutAddress::class.java,
            emptySet(),
            "invoiceAddress"
        )

    private val nullableRemotePaymentTypeAdapter: JsonAdapter<PaymentType?> =
        moshi.adapter<PaymentType?>(
            PaymentType::class.java,
            emptySet(),
            "paymentType"
        )

    private val nullableRemoteCheckoutPaymentInformationAdapter:
            JsonAdapter<RemoteCheckoutPaymentInformation?> =
        moshi.adapter<RemoteCheckoutPaymentInformation?>(
            RemoteCheckoutPaymentInformation::class.java,
            emptySet(),
            "payment"
        )

    private val nullableRemotePaymentRedirectDataAdapter:
            JsonAdapter<RemotePaymentRedirectData?> =
        moshi.adapter<RemotePaymentRedirectData?>(
            RemotePaymentRedirectData::class.java,
            emptySet(),
            "redirectData"
        )

    /**
     * Unlike its neighbours this delegate is not typed nullable. For RemoteCheckoutOptions, Moshi
     * resolves RemoteCheckoutOptionsJsonAdapter through that class's JsonClass annotation.
     */
    private val remoteCheckoutOptionsAdapter:
            JsonAdapter<RemoteCheckoutOptions> =
        moshi.adapter<RemoteCheckoutOptions>(
            RemoteCheckoutOptions::class.java,
            emptySet(),
            "options"
        )

    private val nullableRemoteLegalDataAdapter:
            JsonAdapter<RemoteLegalData?> =
        moshi.adapter<RemoteLegalData?>(
            RemoteLegalData::class.java,
            emptySet(),
            "legalData"
        )

    /**
     * Delegates unchanged, so a null value throws there as well.
     */
    override fun toJson(writer: JsonWriter, value: RemoteCheckout?) {
        writeRemoteCheckout(writer,value)
    }

    override fun fromJson(reader: JsonReader): RemoteCheckout {
        // Every slot starts null so that, after the loop, null means the key never appeared. A
        // required key that is absent is reported later by missingProperty; one present with a
        // null value is reported inside the loop by unexpectedNull.
        var id: String? = null
        var basketId: String? = null
        var orderId: String? = null
        var customerId: String? = null
        var marketId: String? = null
        var zipCode: String? = null
        var serviceType: String? = null
        var additionalMessage: String? = null
        var phoneNumber: String? = null
        var isFreeOrder: Boolean? = null
        var timeslot: RemoteCheckoutTimeslot? = null
        var invoiceAddress: RemoteCheckoutAddress? = null
        var selectedDeliveryAddress: RemoteCheckoutAddress? = null
        var deliveryZipCode: String? = null
        var paymentType: PaymentType? = null
        var payment: RemoteCheckoutPaymentInformation? = null
        var isSubstitutionRequired: Boolean? = null
        var redirectData: RemotePaymentRedirectData? = null
        var options_: RemoteCheckoutOptions? = null
        var legalData: RemoteLegalData? = null

        reader.beginObject()
        // Keys may arrive in any order. A repeated key overwrites the earlier value, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    // A JSON null for a required key fails here, naming the key and the reader's
                    // path, instead of waiting for the missing-key check after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    basketId = this.stringAdapter.fromJson(reader)
                    if (basketId == null) {
                        throw Util.unexpectedNull("basketId", "basketId", reader)
                    }
                }

                // Optional: an absent or null orderId stays null and passes straight to the
                // constructor.
                2 -> orderId = this.nullableStringAdapter.fromJson(reader)

                3 -> {
                    customerId = this.stringAdapter.fromJson(reader)
                    if (customerId == null) {
                        throw Util.unexpectedNull("customerId", "customerId", reader)
                    }
                }

                4 -> {
                    marketId = this.stringAdapter.fromJson(reader)
                    if (marketId == null) {
                        throw Util.unexpectedNull("marketId", "marketId", reader)
                    }
                }

                5 -> {
                    zipCode = this.stringAdapter.fromJson(reader)
                    if (zipCode == null) {
                        throw Util.unexpectedNull("zipCode", "zipCode", reader)
                    }
                }

                6 -> {
                    serviceType = this.stringAdapter.fromJson(reader)
                    if (serviceType == null) {
                        throw Util.unexpectedNull("serviceType", "serviceType", reader)
                    }
                }

                7 -> additionalMessage = this.nullableStringAdapter.fromJson(reader)
                8 -> phoneNumber = this.nullableStringAdapter.fromJson(reader)

                9 -> {
                    isFreeOrder = this.booleanAdapter.fromJson(reader)
                    if (isFreeOrder == null) {
                        throw Util.unexpectedNull("isFreeOrder", "isFreeOrder", reader)
                    }
                }

                10 -> timeslot = this.nullableRemoteCheckoutTimeslotAdapter.fromJson(reader)
                11 -> invoiceAddress = this.nullableRemoteCheckoutAddressAdapter.fromJson(reader)
                12 -> selectedDeliveryAddress =
                    this.nullableRemoteCheckoutAddressAdapter.fromJson(reader)
                13 -> deliveryZipCode = this.nullableStringAdapter.fromJson(reader)
                14 -> paymentType = this.nullableRemotePaymentTypeAdapter.fromJson(reader)
                15 -> payment =
                    nullableRemoteCheckoutPaymentInformationAdapter.fromJson(reader)

                16 -> {
                    isSubstitutionRequired = this.booleanAdapter.fromJson(reader)
                    if (isSubstitutionRequired == null) {
                        throw Util.unexpectedNull("isSubstitutionRequired", "isSubstitutionRequired", reader)
                    }
                }

                17 -> redirectData = nullableRemotePaymentRedirectDataAdapter.fromJson(reader)
                18 -> {
                    options_ = this.remoteCheckoutOptionsAdapter.fromJson(reader)
                    if (options_ == null) {
                        // The property label is options_ while the JSON key is options, and the
                        // error carries both.
                        throw Util.unexpectedNull("options_", "options", reader)
                    }
                }

                19 -> legalData = nullableRemoteLegalDataAdapter.fromJson(reader)
                -1 -> {
                    // selectName returned -1 without consuming the unmatched name. Both the name
                    // and its whole value, nested or not, must be skipped before the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace before the required-value checks below run.
        reader.endObject()

        // Arguments are positional and must follow RemoteCheckout's parameter order. A required
        // slot that is still null here means its key never appeared; for example, a body without
        // zipCode throws missingProperty for zipCode.
        return RemoteCheckout(
            id ?: throw Util.missingProperty("id", "id", reader),
            basketId ?: throw Util.missingProperty("basketId", "basketId", reader),
            orderId,
            customerId ?: throw Util.missingProperty("customerId", "customerId", reader),
            marketId ?: throw Util.missingProperty("marketId", "marketId", reader),
            zipCode ?: throw Util.missingProperty("zipCode", "zipCode", reader),
            serviceType ?: throw Util.missingProperty("serviceType", "serviceType", reader),
            additionalMessage,
            phoneNumber,
            isFreeOrder ?: throw Util.missingProperty("isFreeOrder", "isFreeOrder", reader),
            timeslot,
            invoiceAddress,
            selectedDeliveryAddress,
            deliveryZipCode,
            paymentType,
            payment,
            isSubstitutionRequired ?: throw Util.missingProperty("isSubstitutionRequired", "isSubstitutionRequired", reader),
            redirectData,
            options_ ?: throw Util.missingProperty("options_", "options", reader),
            legalData,
        )
    }

    fun writeRemoteCheckout(writer: JsonWriter, value: RemoteCheckout?) {
        // Rejects null outright. As the message says, a caller that must write null wraps this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twenty keys are written in the order of the options table, the nullable ones
        // included. The writer's serializeNulls setting decides whether a key whose value is null
        // appears in the output.
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("basketId")
        this.stringAdapter.toJson(writer, value.basketId)
        writer.name("orderId")
        this.nullableStringAdapter.toJson(writer, value.orderId)
        writer.name("customerId")
        this.stringAdapter.toJson(writer, value.customerId)
        writer.name("marketId")
        this.stringAdapter.toJson(writer, value.marketId)
        writer.name("zipCode")
        this.stringAdapter.toJson(writer, value.zipCode)
        writer.name("serviceType")
        this.stringAdapter.toJson(writer, value.serviceType)
        writer.name("additionalMessage")
        this.nullableStringAdapter.toJson(writer, value.additionalMessage)
        writer.name("phoneNumber")
        this.nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("isFreeOrder")
        this.booleanAdapter.toJson(writer, value.isFreeOrder)
        writer.name("timeslot")
        this.nullableRemoteCheckoutTimeslotAdapter.toJson(writer, value.timeslot)
        writer.name("invoiceAddress")
        nullableRemoteCheckoutAddressAdapter.toJson(writer, value.invoiceAddress)
        writer.name("selectedDeliveryAddress")
        nullableRemoteCheckoutAddressAdapter.toJson(writer, value.selectedDeliveryAddress)
        writer.name("deliveryZipCode")
        nullableStringAdapter.toJson(writer, value.deliveryZipCode)
        writer.name("paymentType")
        nullableRemotePaymentTypeAdapter.toJson(writer, value.paymentType)
        writer.name("payment")
        nullableRemoteCheckoutPaymentInformationAdapter.toJson(writer, value.payment)
        writer.name("isSubstitutionRequired")
        this.booleanAdapter.toJson(writer, value.isSubstitutionRequired)
        writer.name("redirectData")
        nullableRemotePaymentRedirectDataAdapter.toJson(writer, value.redirectData)
        writer.name("options")
        // Written through its own adapter, producing a nested object.
        remoteCheckoutOptionsAdapter.toJson(writer, value.options)
        writer.name("legalData")
        nullableRemoteLegalDataAdapter.toJson(writer, value.legalData)
        writer.endObject()
    }

    /**
     * Capacity 36 is exactly the result's length: 21 for the prefix, 14 for RemoteCheckout and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("RemoteCheckout")
        append(')')
    }
}
