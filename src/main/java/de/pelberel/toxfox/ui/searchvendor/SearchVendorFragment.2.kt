package de.pelberel.toxfox.ui.searchvendor

/**
 * This is the number of the creating a new vendor item in the vendor list
 */
private const val createNewItemId = -2

/**
 * This is the number of the loading placeholders of the vendor list
 */
private const val loadingItemId = -1
