/*
 * Context extensions that read the app's version from package info, launch other apps' screens
 * through intents, and query device, theme, network and lifecycle state. Most launchers take a
 * nullable Context and go through startActivityIfPossible, which turns a null receiver or an
 * ActivityNotFoundException into false instead of throwing. The version properties read the
 * private packageInfo, which chooses a getPackageInfo overload by SDK level. Two tailrec helpers
 * walk the ContextWrapper chain to find an AppCompatActivity or a LifecycleOwner.
 */
package app.click.debounce

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import android.provider.CalendarContract.Events
import android.provider.Settings
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.lifecycle.LifecycleOwner
import app.res.ResourceIds
import resources.StringResources
import compat.ContextColors

/**
 * On API 28 and later this uses longVersionCode, which holds the full 64-bit value; older levels
 * only have the int versionCode, widened to Long.
 */
val Context.versionCode: Long
    get() = packageInfo.run {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            longVersionCode
        } else versionCode.toLong()
    }

val Context.versionCodeText: String
    get() = versionCode.toString()

/**
 * Falls back to the literal UNKNOWN when the package reports no versionName.
 */
val Context.versionName: String
    get() = packageInfo.versionName ?: "UNKNOWN"

/**
 * Builds an ACTION_INSERT intent for a calendar event item, with bT and eT as epoch-millisecond
 * begin and end times; the location extra is added only when location is non-null. Returns false
 * for a null receiver or when no app handles the insert.
 */
fun Context?.addCalendarEvent(bT: Long, eT: Long, title: String, description: String, location: String? = null) = Intent(Intent.ACTION_INSERT).apply {
    type = "vnd.android.cursor.item/event"
    putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, bT)
    putExtra(CalendarContract.EXTRA_EVENT_END_TIME, eT)
    putExtra(Events.TITLE, title)
    putExtra(Events.DESCRIPTION, description)
    location?.let { putExtra(Events.EVENT_LOCATION, location) }
}.let { this.startActivityIfPossible(it) }

/**
 * True only if every permission is granted; an empty array yields true, because all over no
 * elements is true.
 */
fun Context.hasPermissions(permissions: Array<out String>): Boolean =
    permissions.all { ContextColors.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

fun Context?.sendEmail(dataUri: Uri): Boolean {
    val emailIntent = Intent(Intent.ACTION_SENDTO, dataUri)
    // With a null receiver the chooser title is empty, and startActivityIfPossible then returns
    // false anyway.
    val chooserTitle: String = this?.getString(StringResources.emailChooserTitle).orEmpty()
    val chooserIntent = Intent.createChooser(emailIntent, chooserTitle)
    return startActivityIfPossible(chooserIntent)
}

fun Context.getColorCompat(@ColorRes colorId: Int): Int = ContextColors.getColor(this, colorId)
fun Context.getConnectivityManager(): ConnectivityManager =
    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

fun Context?.dialPhone(phoneNumber: String): Boolean =
    Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")).run { startActivityIfPossible(this) }

fun Context.getDimensionPx(@DimenRes dimenId: Int): Int = resources.getDimensionPixelSize(dimenId)

/**
 * Converts dp to pixels by the factor densityDpi / 160, truncating the result: at 480 dpi the
 * factor is 3, so 10 dp gives 30 px, and at 420 dpi 10 dp gives 26.25, truncated to 26.
 */
fun Context.scaleDp(dpValue: Int): Int {
    val densityFactor = resources.displayMetrics.densityDpi / 160f
    return (dpValue * densityFactor).toInt()
}

/**
 * Unwraps ContextWrapper layers through baseContext until it finds an AppCompatActivity; a context
 * that is neither yields null.
 */
tailrec fun Context.getAppCompatActivity(): AppCompatActivity? {
    return when {
        this is AppCompatActivity -> this
        this is ContextWrapper -> baseContext.getAppCompatActivity()
        else -> null
    }
}

val Context.inputMethodManager get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

/**
 * Works like getAppCompatActivity but stops at any LifecycleOwner. It returns null when a
 * wrapper's baseContext is the wrapper itself, which would otherwise make the tail recursion loop
 * forever.
 */
tailrec fun Context.findLifecycleOwner(): LifecycleOwner? {
    val context: Context = when (this) {
        is LifecycleOwner -> return this
        is ContextWrapper -> baseContext.takeIf { it != this } ?: return null
        else -> return null
    }
    return context.findLifecycleOwner()
}

/**
 * On API 33 and later the PackageInfoFlags overload is used, and earlier levels use the int
 * overload. Flags of 0 request no extra data, which is enough for the version code and name.
 */
private val Context.packageInfo: PackageInfo
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
    } else {
        packageManager.getPackageInfo(packageName, 0)
    }

/**
 * Resolves the theme attribute, following references because the last argument is true, and
 * returns its resource id. The id stays 0 if the attribute does not resolve to a resource.
 */
val Context.selectableItemBackground: Int
    get() {
        val outValue = TypedValue()
        theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        return outValue.resourceId
    }

/**
 * With no active network, this reports false.
 */
val Context.isNetworkConnected: Boolean
    get() = getConnectivityManager().activeNetworkInfo?.isConnected ?: false

val Context.isLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

val Context.isPhone: Boolean
    get() = !isTablet

fun Intent.canResolve(packageManager: PackageManager): Boolean =
    resolveActivity(packageManager) != null

/**
 * Read from a boolean resource, so the answer follows whichever resource qualifier the current
 * configuration selects.
 */
val Context.isTablet: Boolean
    get() = resources.getBoolean(ResourceIds.isTablet)

/**
 * The intent is restricted to the maps package, so if that app is missing the launch fails and
 * returns false instead of offering another app.
 */
fun Context?.openNavigation(latitude: Double, longitude: Double): Boolean {
    val navigationIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude")
    val mapIntent = Intent(Intent.ACTION_VIEW, navigationIntentUri).apply { `package` = "com.google.android.apps.maps" }
    return startActivityIfPossible(mapIntent)
}

fun Context?.openMapLocation(title: String, latitude: Double, longitude: Double): Boolean {
    // The title is URI-encoded so that spaces and reserved characters survive as the q parameter.
    val mapIntentUri = Uri.parse("geo:$latitude,$longitude?q=${Uri.encode(title)}")
    val mapIntent = Intent(Intent.ACTION_VIEW, mapIntentUri).apply { `package` = "com.google.android.apps.maps" }
    return startActivityIfPossible(mapIntent)
}

fun Context?.openFile(uri: Uri, mimetype: String): Boolean = Intent(Intent.ACTION_VIEW).apply {
    setDataAndType(uri, mimetype)
    // Lets the app that handles the intent read the uri for this launch.
    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
}.let { this.startActivityIfPossible(it) }

fun Context?.openYoutubeVideo(id: String): Boolean {
    val uri = Uri.parse("vnd.youtube:$id")
    return startActivityIfPossible(Intent(Intent.ACTION_VIEW, uri))
}

/**
 * Shared launcher for the nullable helpers: it returns false for a null receiver or when no
 * activity matches the intent, while any other exception from startActivity still propagates.
 */
fun Context?.startActivityIfPossible(intent: Intent): Boolean {
    if (this == null) return false
    return try {
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

/**
 * Shares the shareMessage string as plain text through the system chooser.
 */
fun Context.shareText() = getString(StringResources.shareMessage).let {
    ShareCompat.IntentBuilder(this)
        .setType("text/plain")
        .setText(it)
        .startChooser()
}

/**
 * Opens this app's details screen in system settings using a package: uri built from packageName;
 * it calls startActivity directly rather than through startActivityIfPossible.
 */
fun Context.openAppSettings() {
    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", packageName, null)
    })
}
