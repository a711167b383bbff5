/*
 * Plays short feedback sounds through one shared SoundPlayer instance and its SoundPool. init
 * loads every SoundFile resource once and keeps the returned sound IDs in enum order, and play
 * looks an ID up by ordinal.
 */
package com.mineto.digital.msco.util.util

import android.content.Context
import android.media.SoundPool
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.preference.MscoSettings

class SoundPlayer private constructor() {
    enum class SoundFile(internal val soundRes: Int) {
        ERROR_SOUND(R.raw.error),
        HINT_SOUND(R.raw.hint),
        SUCCESS_SOUND(R.raw.success)
    }

    companion object {
        val instance: SoundPlayer by lazy(::SoundPlayer)
    }

    private val soundPool: SoundPool = SoundPool.Builder().build()
    private lateinit var sounds: List<Int>

    fun init(context: Context) {
        // init must run before play, or the lateinit list throws; index i holds the ID for
        // entries[i].
        sounds = List(SoundFile.entries.size) {
            soundPool.load(context, SoundFile.entries[it].soundRes, 1)
        }
    }

    /**
     * The volume default is read from MscoSettings at each call and applies to both channels, with
     * no loop at normal rate.
     */
    fun play(soundFile: SoundFile, volume: Float = MscoSettings.hintSoundsVolume) {
        soundPool.play(sounds[soundFile.ordinal], volume, volume, 0, 0, 1f)
    }
}
