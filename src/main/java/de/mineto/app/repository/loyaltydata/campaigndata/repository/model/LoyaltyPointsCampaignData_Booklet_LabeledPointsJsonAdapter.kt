/*
 * Converts LabeledPoints to and from JSON objects, using one shared Int adapter for all four
 * fields. fromJson reads the names in any order and skips unknown ones. It records in a bit mask
 * which defaulted fields appeared, and that mask then chooses between a direct constructor call
 * and a reflective call to the Kotlin defaults constructor. toJson always writes all four fields.
 */
package de.mineto.app.repository.loyaltydata.campaigndata.repository.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoyaltyPointsCampaignData_Booklet_LabeledPointsJsonAdapter(moshi: Moshi) :
    JsonAdapter<LoyaltyPointsCampaignData.Booklet.LabeledPoints>() {
    /**
     * The order of this list matters: selectName returns the index in it, and the when branches
     * and the mask bits rely on that index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("regularPoints", "animatedRegularPoints",
            "optInPoints", "animatedOptInPoints")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "regularPoints")

    /**
     * The defaults constructor is looked up on the first object that lacks a defaulted field and
     * is reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<LoyaltyPointsCampaignData.Booklet.LabeledPoints>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"LoyaltyPointsCampaignData.Booklet.LabeledPoints"})"

    override fun fromJson(reader: JsonReader): LoyaltyPointsCampaignData.Booklet.LabeledPoints {
        var regularPoints: Int? = null
        var animatedRegularPoints: Int? = 0
        var optInPoints: Int? = null
        var animatedOptInPoints: Int? = 0
        // The mask starts with all bits set. Bit n stands for parameter n, and a set bit tells the
        // defaults constructor to use that parameter's declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are consumed together with their values so the loop can move
                    // on.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    regularPoints = intAdapter.fromJson(reader)
                    // An explicit JSON null fails here, while an absent key fails later as a
                    // missing property.
                    if (regularPoints == null) {
                        throw Util.unexpectedNull("regularPoints", "regularPoints", reader)
                    }
                }
                1 -> {
                    animatedRegularPoints = intAdapter.fromJson(reader)
                    if (animatedRegularPoints == null) {
                        throw Util.unexpectedNull("animatedRegularPoints", "animatedRegularPoints", reader)
                    }
                    // Clears bit 1 (value 2) because animatedRegularPoints was given; the branch
                    // for index 3 clears bit 3 (value 8) in the same way.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    optInPoints = intAdapter.fromJson(reader)
                    if (optInPoints == null) {
                        throw Util.unexpectedNull("optInPoints", "optInPoints", reader)
                    }
                }
                3 -> {
                    animatedOptInPoints = intAdapter.fromJson(reader)
                    if (animatedOptInPoints == null) {
                        throw Util.unexpectedNull("animatedOptInPoints", "animatedOptInPoints", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 2 and 8 from -1 gives -11, so this branch runs only when both animated
        // fields were present. For example, input with just regularPoints and optInPoints leaves
        // the mask at -1 and takes the reflective path.
        if (mask0 == -11) {
            // All parameters with defaults are set, invoke the constructor directly
            return LoyaltyPointsCampaignData.Booklet.LabeledPoints(
                    regularPoints = regularPoints ?: throw Util.missingProperty("regularPoints",
                            "regularPoints", reader),
                    animatedRegularPoints = animatedRegularPoints!!,
                    optInPoints = optInPoints ?: throw Util.missingProperty("optInPoints", "optInPoints",
                            reader),
                    animatedOptInPoints = animatedOptInPoints!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then copy in all values from
            // the mask
            val localConstructor: Constructor<LoyaltyPointsCampaignData.Booklet.LabeledPoints> =
                this.constructorRef ?:
                        LoyaltyPointsCampaignData.Booklet.LabeledPoints::class.java.getDeclaredConstructor(
                                Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments are the four values, the mask and a null marker. The preset 0s for
            // absent animated fields are ignored because their mask bits stay set.
            return localConstructor.newInstance(
                    regularPoints ?: throw Util.missingProperty("regularPoints", "regularPoints", reader),
                    animatedRegularPoints,
                    optInPoints ?: throw Util.missingProperty("optInPoints", "optInPoints", reader),
                    animatedOptInPoints,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LoyaltyPointsCampaignData.Booklet.LabeledPoints?) {
        // A null value is rejected, so callers that need to write null must wrap this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, defaults included, so the output always has all four keys.
        writer.beginObject()
        writer.name("regularPoints")
        intAdapter.toJson(writer, value_.regularPoints)
        writer.name("animatedRegularPoints")
        intAdapter.toJson(writer, value_.animatedRegularPoints)
        writer.name("optInPoints")
        intAdapter.toJson(writer, value_.optInPoints)
        writer.name("animatedOptInPoints")
        intAdapter.toJson(writer, value_.animatedOptInPoints)
        writer.endObject()
    }
}
