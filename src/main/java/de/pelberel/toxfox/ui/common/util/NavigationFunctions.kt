/*
 * Passes a value back to the previous screen. setNavigationResult stores it under one shared key
 * in the previous back stack entry's saved state, and getNavigationResult observes that key on the
 * current entry.
 */
package de.pelberel.toxfox.ui.common.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController

private const val DATA_KEY = "result"

fun <Value> Fragment.getNavigationResult(): LiveData<Value> {
    // Throws if there is no current back stack entry.
    return findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Value>(DATA_KEY)!!
}

fun <Value> Fragment.setNavigationResult(result: Value) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(DATA_KEY, result)
}
