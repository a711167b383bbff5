package com.mineto.digital.msco.core2

import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.mineto.digital.msco.core.version.VersionRepositoryProvider
import com.mineto.digital.msco.util.HttpError

/**
 * The SDK's settings decided at setup: whether this app version must be updated (the backend's
 * version check refuses it) and whether sites are looked up through the galileo services.
 */
class RemoteConfig private constructor() {

    var needsForceUpdate: Boolean = false
        private set

    var useGalileo: Boolean = false
        private set

    companion object {
        val instance: RemoteConfig by lazy { RemoteConfig() }

        suspend fun init(context: Context) {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val result = VersionRepositoryProvider.repository.checkAppVersion(
                appName = context.packageName,
                buildNumber = packageInfo.versionName ?: "",
                osVersion = Build.VERSION.RELEASE,
                platform = "android",
                versioncode = PackageInfoCompat.getLongVersionCode(packageInfo).toString()
            )
            instance.needsForceUpdate = result is HttpError
        }
    }
}
