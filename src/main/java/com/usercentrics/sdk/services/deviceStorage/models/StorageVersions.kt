/*
 * Holds the application, service and settings version strings in a serializable form for device
 * storage, converting to and from UCVersions field by field. Equality, hashing and toString all
 * use the three strings, so two instances are equal only when each string matches.
 */
package com.usercentrics.sdk.services.deviceStorage.models

import com.usercentrics.sdk.models.settings.UCVersions
import kotlinx.serialization.Serializable

@Serializable
class StorageVersions(
        private val application: String,
        private val service: String,
        private val settings: String
) {

    companion object {
        fun fromUcVersions(versions: UCVersions): StorageVersions {
            return StorageVersions(
                    versions.application,
                    versions.service,
                    versions.settings
            )
        }
    }

    fun toUcVersions(): UCVersions {
        return UCVersions(
                application,
                service,
                settings
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorageVersions) return false

        return application == other.application &&
                service == other.service &&
                settings == other.settings
    }

    override fun hashCode(): Int {
        var result = application.hashCode()
        // Each step multiplies the running hash by 31 before adding the next field, so swapping
        // the service and settings values usually gives a different hash.
        result = 31 * result + service.hashCode()
        result = 31 * result + settings.hashCode()
        return result
    }

    override fun toString(): String {
        return "StorageVersions(application=$application, service=$service, settings=$settings)"
    }

}
