/*
 * Lets preferences be read and written by SharedPrefsKey with index syntax, storing plain strings
 * under the key's key property.
 */
package de.pelberel.toxfox.data.local

import android.content.SharedPreferences

operator fun SharedPreferences.get(key: SharedPrefsKey): String? = getString(key.key, null)

/**
 * Writes asynchronously through apply; per Android's SharedPreferences contract, putting a null
 * string removes the entry.
 */
operator fun SharedPreferences.set(key: SharedPrefsKey, value: String?) = edit().putString(key.key, value).apply()

