package de.pelberel.toxfox.data.local

import android.content.SharedPreferences

operator fun SharedPreferences.get(key: SharedPrefsKey): String? = getString(key.key, null)

operator fun SharedPreferences.set(key: SharedPrefsKey, value: String?) = edit().putString(key.key, value).apply()

// Same JVM signatures as the operators above, hence the other JVM names.
@JvmName("getFrom")
fun get(prefs: SharedPreferences, key: SharedPrefsKey): String? = prefs[key]

@JvmName("setIn")
fun set(prefs: SharedPreferences, key: SharedPrefsKey, value: String?) {
    prefs[key] = value
}
