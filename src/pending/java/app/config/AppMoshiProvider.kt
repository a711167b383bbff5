package app.config

import remoteconfig.RemoteConfigProvider
import sa.t_2
import serialization.MoshiProvider

/**
 * Implements MoshiProvider, holding configProvider and moshi without declaring further members.
 */
public class AppMoshiProvider(private val configProvider: RemoteConfigProvider, private val moshi: t_2) :
    MoshiProvider {

    private companion object
}
