/*
 * Plays short haptic feedback for app events. Each public entry point reads a duration and an
 * amplitude from two integer resources and passes them to one private vibrate routine. That
 * routine checks the VIBRATE permission, then plays a one-shot effect, a waveform or the legacy
 * duration-only call, depending on the API level and whether a timing pattern is given.
 */
package com.lorrilix.util.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import h4.g_2

class VibrationUtils {

    companion object {

        // this is usually a quick easy vibration to make the user aware that an action was completed successfully
        @JvmStatic
        fun confirmVibrate(context: Context) {
            vibrate(context, context.resources.getInteger(g_2.b), context.resources.getInteger(g_2.a))
        }

        // vibration pattern to make the user aware that an error has occurred
        @JvmStatic
        fun errorVibrate(context: Context) {
            // Only this entry passes ERROR_PATTERN, so on API 26 and above its two resource values
            // are ignored in favour of the waveform.
            vibrate(context, context.resources.getInteger(g_2.d), context.resources.getInteger(g_2.c), ERROR_PATTERN)
        }

        // indicates the completion of a long press
        @JvmStatic
        fun longPressVibrate(context: Context) {
            vibrate(context, context.resources.getInteger(g_2.f), context.resources.getInteger(g_2.e))
        }

        @JvmStatic
        fun proximityVibrate(context: Context) {
            vibrate(context, context.resources.getInteger(g_2.h), context.resources.getInteger(g_2.g))
        }

        @JvmStatic
        fun quantityChangeVibrate(context: Context) {
            vibrate(context, context.resources.getInteger(g_2.j), context.resources.getInteger(g_2.i))
        }

        // vibration when a barcode has been scanned
        @JvmStatic
        fun scanVibrate(context: Context) {
            vibrate(context, context.resources.getInteger(g_2.l), context.resources.getInteger(g_2.k))
        }

        @JvmStatic
        private fun vibrate(context: Context, duration: Int, amplitude: Int, timings: LongArray? = null) {
            if (hasVibrationPermission(context)) {
                val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                if (Build.VERSION.SDK_INT >= 26) {
                    if (timings == null) {
                        v.vibrate(
                                VibrationEffect.createOneShot(
                                        duration.toLong(),
                                        amplitude
                                )
                        )
                    } else {
                        // A repeat index of -1 plays the waveform once instead of looping it.
                        v.vibrate(VibrationEffect.createWaveform(timings, -1))
                    }
                } else {
                    v.vibrate(duration.toLong())
                }
            }
        }

        @JvmStatic
        private fun hasVibrationPermission(context: Context) =
            context.packageManager.checkPermission(
                Manifest.permission.VIBRATE,
                context.packageName
            ) == PackageManager.PERMISSION_GRANTED

        /**
         * Waveform timings alternate off and on in milliseconds, starting with off: no delay, then
         * three 100 ms pulses separated by 50 ms gaps. Because this is a var, reassigning it
         * changes every later error vibration.
         */
        var ERROR_PATTERN = longArrayOf(0, 100L, 50L, 100L, 50L, 100L)
    }
}
