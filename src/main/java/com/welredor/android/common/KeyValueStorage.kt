/*
 * Defines string key-value storage and backs it with SharedPreferences.
 */
package com.welredor.android.common

import android.content.SharedPreferences

interface KeyValueStorage {
    fun get(key: String): String?

    fun set(key: String, value: String)
}

class SharedPreferencesStorage(private val preferences: SharedPreferences) : KeyValueStorage {
    /**
     * An absent key gives null.
     */
    override fun get(key: String): String? = preferences.getString(key, null)

    override fun set(key: String, value: String) {
        // apply saves in the background, but later reads see the new value immediately.
        preferences.edit().putString(key, value).apply()
    }
}
