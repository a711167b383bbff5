/*
 * Reads and writes the base BasketLineItemUpdate as a JSON object with "action", "lineItem" and
 * "listingId". Writing always emits all three names in that order. Reading collects the fields and
 * marks which optional ones appeared in a bit mask. When both optional fields appeared, the public
 * constructor is called directly. Otherwise a reflectively found constructor fills in the
 * defaults, and it is cached across calls. Decoding always yields the base class, never one of the
 * nested subtypes.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BasketLineItemUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<BasketLineItemUpdate>() {

    private val options: JsonReader.Options = JsonReader.Options.of("action", "lineItem", "listingId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "action")

    private val nullableBasketLineItemAdapter: JsonAdapter<BasketLineItemUpdate.BasketLineItem> = moshi.adapter(
        BasketLineItemUpdate.BasketLineItem::class.java,
        emptySet(), "lineItem"
    )

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "listingId")

    @Volatile
    private var constructorRef: Constructor<BasketLineItemUpdate>? = null

    override fun toJson(writer: JsonWriter, value: BasketLineItemUpdate?) {
        if (value == null) {
            // Null is refused here, so callers that may pass null must wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("lineItem")
        // The optional fields go through their adapters even when null; how a null is emitted is
        // left to the writer.
        nullableBasketLineItemAdapter.toJson(writer, value.lineItem)
        writer.name("listingId")
        nullableStringAdapter.toJson(writer, value.listingId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BasketLineItemUpdate {
        var localConstructor: Constructor<BasketLineItemUpdate>? = this.constructorRef
        var action: String? = null
        var lineItem: BasketLineItemUpdate.BasketLineItem? = null
        var listingId: String? = null
        // -1 has every bit set; bit 1 stands for lineItem and bit 2 for listingId, and a set bit
        // means "not read, use the default".
        var mask = -1
        reader.beginObject()
        i@ while (true) {
            if (!reader.hasNext()) {
                break@i
            }
            when(reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra server fields don't break
                    // decoding.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    action = stringAdapter.fromJson(reader)
                    if (action == null) {
                        // An explicit JSON null for action is rejected here, which is a separate
                        // error from action being absent.
                        throw Util.unexpectedNull("action", "action", reader)
                    }
                }
                1 -> {
                    lineItem = nullableBasketLineItemAdapter.fromJson(reader)
                    // Clears bit 1 even when the value read is null, because an explicit null
                    // still overrides the default; from -1 this gives -3.
                    mask = mask and ((2).inv() and mask)
                }
                2 -> {
                    listingId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2; after both fields are read, -1 becomes -3 and then -7.
                    mask = mask and ((4).inv() and mask)
                }
            }
        }
        reader.endObject()
        // -7: both "lineItem" and "listingId" were read, so no defaults are needed
        return if (mask == -7) {
            if (action == null) {
                throw Util.missingProperty("action", "action", reader)
            }
            BasketLineItemUpdate(
                action,
                lineItem,
                listingId
            )
        } else {
            if (localConstructor == null) {
                // The parameters are the three properties, an Int mask saying which defaults to
                // apply, and a marker type that tells this constructor apart from the public one.
                localConstructor = BasketLineItemUpdate::class.java.getDeclaredConstructor(
                    String::class.java,
                    BasketLineItemUpdate.BasketLineItem::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // With only lineItem read, mask is -3, so bit 2 is still set and listingId takes its
            // default of null; the trailing marker argument is passed as null.
            localConstructor.newInstance(
                if (action == null) throw Util.missingProperty("action", "action", reader) else action,
                lineItem,
                listingId,
                mask,
                null
            )
        }
    }

    override fun toString(): String {
        return StringBuilder(42)
            .append("GeneratedJsonAdapter(")
            .append("BasketLineItemUpdate")
            .append(')')
            .toString()
    }
}
