/*
 * Holds optional configuration values, all defaulting to null, that can be serialized with
 * kotlinx.serialization and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle fields in the same order: three strings, then a presence
 * flag followed by a value for each of the four remaining nullable fields.
 */
package com.usercentrics.sdk.models.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class UserOptions(
    val controllerId: String? = null,
    val defaultLanguage: String? = null,
    val version: String? = null,
    val predefinedUI: Boolean? = null,
    val timeoutMillis: Int? = null,
    val noCache: Boolean? = null,
    val loggerLevel: UsercentricsLoggerLevel? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserOptions> = object : Parcelable.Creator<UserOptions> {
            override fun createFromParcel(parcel: Parcel): UserOptions {
                // Reads in exactly the order writeToParcel writes, and any change to one side must
                // be mirrored here; a flag of 0 yields null, and a nonzero stored int decodes as
                // true.
                return UserOptions(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0) UsercentricsLoggerLevel.valueOf(parcel.readString()!!) else null
                )
            }

            override fun newArray(size: Int): Array<UserOptions?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    // Nullable values are written as a presence flag followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(controllerId)
        parcel.writeString(defaultLanguage)
        parcel.writeString(version)
        if (predefinedUI != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (predefinedUI!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (timeoutMillis != null) {
            parcel.writeInt(1)
            parcel.writeInt(timeoutMillis!!)
        } else {
            parcel.writeInt(0)
        }
        if (noCache != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (noCache!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // The logger level travels as its enum name, so valueOf throws if the stored name matches
        // no current constant, as after renaming one.
        if (loggerLevel != null) {
            parcel.writeInt(1)
            parcel.writeString(loggerLevel!!.name)
        } else {
            parcel.writeInt(0)
        }
    }
}
