/*
 * Moves a payment page URL, HTTP method and body fields through a Parcel by hand. Writing and
 * reading must keep the same order: url, method, entry count, then key and value strings in turn.
 */
package de.mineto.app.navigation.checkout.model

import android.os.Parcel
import android.os.Parcelable

data class ParcelablePaymentWebViewParams(
    val url: String,
    val httpMethod: String,
    val bodyParameter: Map<String, String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(httpMethod)
        // The count tells the reader how many key/value pairs follow, for example 2 means four
        // more strings.
        dest.writeInt(bodyParameter.size)
        bodyParameter.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }

    companion object CREATOR : Parcelable.Creator<ParcelablePaymentWebViewParams> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ParcelablePaymentWebViewParams {
            val url = parcel.readString()!!
            val httpMethod = parcel.readString()!!
            val mapSize = parcel.readInt()
            // Typed nullable because readString returns String?; the cast below exposes it as
            // Map<String, String>, and LinkedHashMap keeps the written entry order.
            val bodyParameter = LinkedHashMap<String?, String?>(mapSize)
            for (i in 0 until mapSize) {
                bodyParameter[parcel.readString()] = parcel.readString()
            }
            return ParcelablePaymentWebViewParams(url, httpMethod, bodyParameter as Map<String, String>)
        }

        override fun newArray(size: Int) = arrayOfNulls<ParcelablePaymentWebViewParams?>(size)
    }
}
