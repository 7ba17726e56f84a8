package de.pelberel.toxfox.ui

// Activates the internal scanner
private const val useInternalScanner = false
