/*
 * Plays a bundled error beep through one MediaPlayer kept in this object, created and prepared on
 * first use and reused on later calls.
 */
package com.lorrilix.util.util

import android.content.Context
import android.media.MediaPlayer
import mk0.a_2

object SoundUtils {

    private var errorMediaPlayer: MediaPlayer? = null

    fun playErrorSound(context: Context) {
        try {
            if (errorMediaPlayer == null) {
                errorMediaPlayer = MediaPlayer()
                val afd = context.assets.openFd("sc_error_beep.mp3")
                errorMediaPlayer?.setDataSource(
                    afd.fileDescriptor,
                    afd.startOffset,
                    afd.length
                )
                afd.close()
                errorMediaPlayer?.prepare()
            } else {
                // A started or finished player must be stopped and prepared again before start()
                // can replay the sound from the beginning.
                errorMediaPlayer?.stop()
                errorMediaPlayer?.prepare()
            }
            errorMediaPlayer?.start()
        } catch (e: Exception) {
            a_2.f(e)
        }
    }
}
