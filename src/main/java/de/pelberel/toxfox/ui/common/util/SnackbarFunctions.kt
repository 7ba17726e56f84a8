/*
 * Limits a Snackbar's message to a given number of lines by looking up its text view through the
 * Material id snackbar_text.
 */
package de.pelberel.toxfox.ui.common.util

import android.widget.TextView

import com.google.android.material.snackbar.Snackbar

import de.pelberel.toxfox.R

fun Snackbar.setMaxLines(count: Int) {
    view.findViewById<TextView>(R.id.snackbar_text).maxLines = count
}
