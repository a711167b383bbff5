/*
 * Wraps the app's default SharedPreferences with typed getters and setters. Most of them take a
 * string resource id and use the resolved string as the key. Writes go through apply, so memory
 * updates at once and the disk write happens in the background. The WithFallbackResId methods
 * resolve a bool, integer or string resource and use it as the default to read or the value to
 * store. Instances come only from of, because the constructor is protected.
 */
package com.mineto.digital.msco.util.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.annotation.BoolRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes

open class PreferencesUtil protected constructor(val context: Context) {
    /**
     * getDefaultSharedPreferences resolves to the package's default file, so every instance reads
     * and writes the same data.
     */
    private val mPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getBool(key: String, defValue: Boolean): Boolean {
        return mPreferences.getBoolean(key, defValue)
    }

    fun getFloat(key: String, defValue: Float): Float {
        return mPreferences.getFloat(key, defValue)
    }

    fun getLong(key: String, defValue: Long): Long {
        return mPreferences.getLong(key, defValue)
    }

    /**
     * Returns null, not a default, when the key is absent. The optional string delegates rely on
     * this to apply their own default.
     */
    fun getString(@StringRes resId: Int): String? {
        return mPreferences.getString(context.resources.getString(resId), null)
    }

    /**
     * defValue is the value stored under key.
     */
    fun putBool(key: String, defValue: Boolean) {
        mPreferences.edit().putBoolean(key, defValue).apply()
    }

    fun putFloat(key: String, defValue: Float) {
        mPreferences.edit().putFloat(key, defValue).apply()
    }

    fun putLong(key: String, defValue: Long) {
        mPreferences.edit().putLong(key, defValue).apply()
    }

    fun getBool(@StringRes resId: Int, defValue: Boolean): Boolean {
        return mPreferences.getBoolean(context.resources.getString(resId), defValue)
    }

    fun getFloat(@StringRes resId: Int, defValue: Float): Float {
        return mPreferences.getFloat(context.resources.getString(resId), defValue)
    }

    fun getLong(@StringRes resId: Int, defValue: Long): Long {
        return mPreferences.getLong(context.resources.getString(resId), defValue)
    }

    fun getString(@StringRes resId: Int, defValue: String): String {
        // The elvis covers a stored null, which the platform return type allows even though a
        // default was passed.
        return mPreferences.getString(context.resources.getString(resId), defValue) ?: defValue
    }

    fun putBool(@StringRes resId: Int, defValue: Boolean) {
        mPreferences.edit().putBoolean(context.resources.getString(resId), defValue).apply()
    }

    fun putFloat(@StringRes resId: Int, defValue: Float) {
        mPreferences.edit().putFloat(context.resources.getString(resId), defValue).apply()
    }

    fun putLong(@StringRes resId: Int, defValue: Long) {
        mPreferences.edit().putLong(context.resources.getString(resId), defValue).apply()
    }

    operator fun contains(@StringRes resId: Int): Boolean {
        return mPreferences.contains(context.resources.getString(resId))
    }

    fun getBoolWithFallbackResId(@StringRes resId: Int, @BoolRes fallbackResId: Int): Boolean {
        return getBool(resId, context.resources.getBoolean(fallbackResId))
    }

    fun getInt(@StringRes resId: Int, defValue: Int?): Int {
        // defValue must be non-null: !! runs before the lookup, so null throws
        // NullPointerException even when the key is stored.
        return mPreferences.getInt(context.resources.getString(resId), defValue!!)
    }

    fun getIntWithFallbackResId(@StringRes resId: Int, @IntegerRes fallbackResId: Int): Int {
        // Example: with integer resource 30 and nothing stored, this returns 30.
        return getInt(resId, context.resources.getInteger(fallbackResId))
    }

    fun getLongWithFallbackResId(@StringRes resId: Int, @IntegerRes fallbackResId: Int): Long {
        // The fallback is read as an Int resource and widened, e.g. 5000 becomes 5000L.
        return getLong(resId, context.resources.getInteger(fallbackResId).toLong())
    }

    fun getStringWithFallbackResId(@StringRes resId: Int, @StringRes fallbackResId: Int): String {
        return getString(resId, context.resources.getString(fallbackResId))
    }

    fun putBoolWithFallbackResId(@StringRes resId: Int, @BoolRes fallbackResId: Int) {
        // Writes the resource's boolean as the stored value, replacing whatever was there.
        putBool(resId, context.resources.getBoolean(fallbackResId))
    }

    fun putInt(@StringRes resId: Int, defValue: Int) {
        mPreferences.edit().putInt(context.resources.getString(resId), defValue).apply()
    }

    fun putIntWithFallbackResId(@StringRes resId: Int, @IntegerRes fallbackResId: Int) {
        putInt(resId, context.resources.getInteger(fallbackResId))
    }

    fun putLongWithFallbackResId(@StringRes resId: Int, @IntegerRes fallbackResId: Int) {
        putLong(resId, context.resources.getInteger(fallbackResId).toLong())
    }

    fun putString(@StringRes resId: Int, defValue: String) {
        mPreferences.edit().putString(context.resources.getString(resId), defValue).apply()
    }

    fun putStringWithFallbackResId(@StringRes resId: Int, @StringRes fallbackResId: Int) {
        putString(resId, context.resources.getString(fallbackResId))
    }

    fun remove(@StringRes resId: Int) {
        // After removal, reads return their supplied default, or null for getString(resId).
        mPreferences.edit().remove(context.resources.getString(resId)).apply()
    }

    companion object {
        /**
         * Lets Java call PreferencesUtil.of(context) without going through Companion.
         */
        @JvmStatic
        fun of(context: Context): PreferencesUtil {
            return PreferencesUtil(context)
        }
    }
}
