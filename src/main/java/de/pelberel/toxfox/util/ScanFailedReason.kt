/*
 * Three scan failure causes: two about Play Services, plus an unexpected error.
 */
package de.pelberel.toxfox.util

enum class ScanFailedReason {
    PlayServicesWaitingForModuleDownload,
    PlayServicesUpdateRequired,
    UnexpectedError,
}
