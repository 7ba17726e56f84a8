/*
 * Names the shared-preferences entries, and each constant carries the string key it is stored
 * under.
 */
package de.pelberel.toxfox.data.local

enum class SharedPrefsKey(val key: String) {
    SETTINGS("SETTINGS"), CONSUMER("CONSUMER")
}
