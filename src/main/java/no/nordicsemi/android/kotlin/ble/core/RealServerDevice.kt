/*
 * Wraps an Android BluetoothDevice as a ServerDevice. The parcel carries only the wrapped device,
 * and ParcelCreator rebuilds the wrapper from it using this class's class loader.
 */
package no.nordicsemi.android.kotlin.ble.core

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable

internal data class RealServerDevice internal constructor(internal val device: BluetoothDevice) : ServerDevice {
    /**
     * Read from the device on each access. The lint permission check is suppressed here, so
     * callers must hold the Bluetooth connect permission on platform versions that require it.
     */
    override val name: String?
        @SuppressLint("MissingPermission")
        get() = device.name

    /**
     * Copied once, at construction.
     */
    private val address: String = device.address

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(device, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<RealServerDevice> {
        /**
         * !! throws if the parcel holds a null device.
         */
        override fun createFromParcel(parcel: Parcel) = RealServerDevice(
            parcel.readParcelable(RealServerDevice::class.java.classLoader)!!,
        )

        override fun newArray(size: Int): Array<RealServerDevice?> = arrayOfNulls(size)
    }
}
