package settingsdi

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get

/**
 * The settings screens' component: the app's version name and code (named APP_VERSION_NAME and
 * APP_VERSION_CODE, read from the installed package) over the application component, which gives
 * everything else (consent actions, view models).
 */
fun createSettingsComponent(): Component =
    Component(listOf(settingsModule()), listOf(KatanaApplication.component()))

private fun settingsModule() = Module {
    factory("APP_VERSION_NAME") { packageInfo(get("APPLICATION_CONTEXT")).versionName.orEmpty() }
    factory<Int>("APP_VERSION_CODE") { PackageInfoCompat.getLongVersionCode(packageInfo(get("APPLICATION_CONTEXT"))).toInt() }
}

private fun packageInfo(context: Context) = context.packageManager.getPackageInfo(context.packageName, 0)
