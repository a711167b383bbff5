package app.click.debounce

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** True when every one of [permissions] is granted. */
fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
