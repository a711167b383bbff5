/*
 * Plays a bundled error beep from assets through one MediaPlayer that is created lazily and reused
 * on later calls. Any failure is only logged.
 */
package com.mineto.digital.msco.util.util

import android.content.Context
import android.media.MediaPlayer
import timber.log.Timber

object SoundUtils {
    /**
     * Kept between calls and not released by this object.
     */
    private var errorMediaPlayer: MediaPlayer? = null

    fun playErrorSound(context: Context, volume: Float = 1f) {
        try {
            if (errorMediaPlayer == null) {
                errorMediaPlayer = MediaPlayer()
                val afd = context.assets.openFd(SC_ERROR_SOUND_FILE_NAME)
                errorMediaPlayer?.setDataSource(
                    afd.fileDescriptor,
                    afd.startOffset,
                    afd.length
                )
                afd.close()
                errorMediaPlayer?.prepare()
            } else {
                // A stopped player must be prepared again before start, which replays the beep
                // from the beginning.
                errorMediaPlayer?.stop()
                errorMediaPlayer?.prepare()
            }
            // Same level on both channels; the default 1f is full volume.
            errorMediaPlayer?.setVolume(volume, volume)
            errorMediaPlayer?.start()
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    private const val SC_ERROR_SOUND_FILE_NAME = "sc_error_beep.mp3"
}
