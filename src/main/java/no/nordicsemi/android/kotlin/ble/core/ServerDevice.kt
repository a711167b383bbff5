/*
 * A parcelable device type whose only shared property is a nullable name.
 */
package no.nordicsemi.android.kotlin.ble.core

import android.os.Parcelable

interface ServerDevice : Parcelable {

    val name: String?
}
