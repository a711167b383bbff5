/*
 * Gives short haptic cues for confirm, error, long-press and quantity-change events. Each public
 * function passes fixed values to one private Context extension, which does nothing unless the
 * VIBRATE permission is granted, then plays either a one-shot pulse or a waveform.
 */
package com.mineto.digital.msco.util.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.VibrationEffect
import android.os.Vibrator

object VibrationUtils {
    private fun Context.hasVibrationPermission(): Boolean {
        return packageManager.checkPermission(Manifest.permission.VIBRATE,
            packageName) == PackageManager.PERMISSION_GRANTED
    }

    @Suppress("SameParameterValue")
    private fun Context.vibrate(
        durationMillis: Int,
        amplitude: Int,
        timingsMillis: LongArray? = null // for waveform
    ) {
        if (hasVibrationPermission()) {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // With timings given, durationMillis and amplitude are ignored; the waveform
            // alternates off and on spans starting with off, and -1 means no repeat.
            if (timingsMillis != null) {
                vibrator.vibrate(
                    VibrationEffect.createWaveform(
                        timingsMillis,
                        -1
                    )
                )
            } else {
                // A one-shot amplitude must lie in 1 to 255; the callers here pass 100 to 255.
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        durationMillis.toLong(),
                        amplitude
                    )
                )
            }
        }
    }

    fun confirmVibrate(context: Context) {
        context.vibrate(
            durationMillis = 35,
            amplitude = 150
        )
    }

    /**
     * The waveform is 0 ms wait, then three 100 ms pulses split by 50 ms pauses, 400 ms in all.
     */
    fun errorVibrate(context: Context) {
        context.vibrate(
            durationMillis = 50,
            amplitude = 200,
            timingsMillis = longArrayOf(0, 100, 50, 100, 50, 100)
        )
    }

    fun longPressVibrate(context: Context) {
        // A firm 50 ms pulse, as for a long press.
        context.vibrate(
            durationMillis = 50,
            amplitude = 255
        )
    }

    fun quantityChangeVibrate(context: Context) {
        // A light tick for each quantity step.
        context.vibrate(
            durationMillis = 20,
            amplitude = 100
        )
    }
}
