/*
 * Wraps the context's default SharedPreferences with typed getters and setters whose keys are
 * either plain strings or string resource IDs, resolved through context.resources.getString on
 * every call. The WithFallbackResId variants take their default or stored value from a bool,
 * integer or string resource instead of a literal. Every write opens its own editor and ends with
 * apply(), so the change is visible in memory at once and written to disk in the background.
 * Instances come from of(), because the constructor is protected and can only be called here or by
 * subclasses.
 */
package com.lorrilix.util.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

open class PreferencesUtil protected constructor(val context: Context) {

    /**
     * Resolved once per instance; every read and write below goes through this one store.
     */
    private val mPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Operator form allows `resId in prefs`; resId must name a string resource, or getString
     * throws Resources.NotFoundException.
     */
    operator fun contains(resId: Int): Boolean {
        return mPreferences.contains(context.resources.getString(resId))
    }

    fun getBool(key: String, defValue: Boolean): Boolean {
        return mPreferences.getBoolean(key, defValue)
    }

    fun getBool(resId: Int, defValue: Boolean): Boolean {
        return mPreferences.getBoolean(context.resources.getString(resId), defValue)
    }

    /**
     * The default comes from a boolean resource, so when the key was never stored the resource's
     * value is returned.
     */
    fun getBoolWithFallbackResId(resId: Int, fallbackResId: Int): Boolean {
        return getBool(resId, context.resources.getBoolean(fallbackResId))
    }

    fun getFloat(key: String, defValue: Float): Float {
        return mPreferences.getFloat(key, defValue)
    }

    fun getFloat(resId: Int, defValue: Float): Float {
        return mPreferences.getFloat(context.resources.getString(resId), defValue)
    }

    /**
     * defValue is nullable only in its type: passing null fails at !! with a NullPointerException
     * before the store is read.
     */
    fun getInt(resId: Int, defValue: Int?): Int {
        return mPreferences.getInt(context.resources.getString(resId), defValue!!)
    }

    fun getIntWithFallbackResId(resId: Int, fallbackResId: Int): Int {
        return getInt(resId, context.resources.getInteger(fallbackResId))
    }

    fun getLong(key: String, defValue: Long): Long {
        return mPreferences.getLong(key, defValue)
    }

    fun getLong(resId: Int, defValue: Long): Long {
        return mPreferences.getLong(context.resources.getString(resId), defValue)
    }

    /**
     * The fallback is read with getInteger and then widened, so the default is limited to the Int
     * range.
     */
    fun getLongWithFallbackResId(resId: Int, fallbackResId: Int): Long {
        return getLong(resId, context.resources.getInteger(fallbackResId).toLong())
    }


    fun getString(resId: Int, defValue: String?): String? {
        return mPreferences.getString(
                context.resources.getString(resId),
                defValue
        )
    }

    fun getStringWithFallbackResId(resId: Int, fallbackResId: Int): String? {
        return getString(resId, context.resources.getString(fallbackResId))
    }

    /**
     * Despite its name, defValue is the value that gets stored, not a default.
     */
    fun putBool(key: String, defValue: Boolean) {
        mPreferences.edit().putBoolean(key, defValue).apply()
    }

    fun putBool(resId: Int, defValue: Boolean) {
        mPreferences.edit().putBoolean(context.resources.getString(resId), defValue).apply()
    }

    /**
     * Writes the resource's value, overwriting anything already stored under the key.
     */
    fun putBoolWithFallbackResId(resId: Int, fallbackResId: Int) {
        putBool(resId, context.resources.getBoolean(fallbackResId))
    }

    fun putFloat(key: String, defValue: Float) {
        mPreferences.edit().putFloat(key, defValue).apply()
    }

    fun putFloat(resId: Int, defValue: Float) {
        mPreferences.edit().putFloat(context.resources.getString(resId), defValue).apply()
    }

    fun putInt(resId: Int, defValue: Int?) {
        mPreferences.edit().putInt(context.resources.getString(resId), defValue!!).apply()
    }

    fun putIntWithFallbackResId(resId: Int, fallbackResId: Int) {
        putInt(resId, context.resources.getInteger(fallbackResId))
    }

    fun putLong(key: String, defValue: Long) {
        mPreferences.edit().putLong(key, defValue).apply()
    }

    fun putLong(resId: Int, defValue: Long) {
        mPreferences.edit().putLong(context.resources.getString(resId), defValue).apply()
    }

    fun putLongWithFallbackResId(resId: Int, fallbackResId: Int) {
        putLong(resId, context.resources.getInteger(fallbackResId).toLong())
    }

    fun putString(resId: Int, defValue: String) {
        mPreferences.edit().putString(
                context.resources.getString(resId),
                defValue
        ).apply()
    }

    fun putStringWithFallbackResId(resId: Int, fallbackResId: Int) {
        putString(resId, context.resources.getString(fallbackResId))
    }


    fun remove(resId: Int) {
        mPreferences.edit().remove(context.resources.getString(resId)).apply()
    }

    companion object {

        @JvmStatic
        fun of(context: Context): PreferencesUtil {
            return PreferencesUtil(context)
        }
    }
}
