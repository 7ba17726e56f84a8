/*
 * Two compile-time constants that hold fixed opposite values: release true, not-release false.
 */
package de.pelberel.toxfox.domain.util

const val isReleaseBuild: Boolean = true

const val isNotReleaseBuild: Boolean = false
