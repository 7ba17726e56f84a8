package de.pelberel.toxfox.ui.scan

import androidx.fragment.app.Fragment

/**
 * Adds no members of its own to Fragment.
 */
class ScanFragment : Fragment()
