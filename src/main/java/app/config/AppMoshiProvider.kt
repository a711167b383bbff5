/*
 * Implements MoshiProvider holding a RemoteConfigProvider and a Moshi instance, overriding nothing
 * itself.
 */
package app.config

import remoteconfig.RemoteConfigProvider
import com.squareup.moshi.Moshi
import serialization.MoshiProvider

public class AppMoshiProvider(private val configProvider: RemoteConfigProvider, private val moshi: Moshi) :
    MoshiProvider {

    private companion object
}
