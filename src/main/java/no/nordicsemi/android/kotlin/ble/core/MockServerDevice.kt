/*
 * A plain ServerDevice that keeps a name, address and bond state and writes them to a Parcel as
 * three strings. ParcelCreator reads them back in the same order.
 */
package no.nordicsemi.android.kotlin.ble.core

import no.nordicsemi.android.kotlin.ble.core.data.BondState
import android.os.Parcel
import android.os.Parcelable

data class MockServerDevice(
    override val name: String?,
    val address: String,
    val bondState: BondState,
) : ServerDevice {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(address)
        // The bond state is stored by enum name and rebuilt with valueOf, so writer and reader
        // must agree on the constant names.
        dest.writeString(bondState.name)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<MockServerDevice> {
        /**
         * The name may be null. The address and bond state must be present, or !! throws.
         */
        override fun createFromParcel(parcel: Parcel) = MockServerDevice(
            parcel.readString(),
            parcel.readString()!!,
            BondState.valueOf(parcel.readString()!!),
        )

        override fun newArray(size: Int): Array<MockServerDevice?> = arrayOfNulls(size)
    }
}
