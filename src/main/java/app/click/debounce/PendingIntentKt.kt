/*
 * Builds an activity PendingIntent, picking flags only when the caller gives none.
 */
package app.click.debounce

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.mappers.LayerStyleSettings

/**
 * With null flags, API 31 and above gets FLAG_IMMUTABLE and older levels FLAG_ONE_SHOT; given
 * flags are used as they are.
 */
fun createActivityPendingIntent(context: Context, requestCode: Int, intent: Intent, flags: Int? = null) = PendingIntent.getActivity(
    context,
    requestCode,
    intent,
    flags
            ?: if (LayerStyleSettings.isSdkAtLeast(31)) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_ONE_SHOT
            }
)
