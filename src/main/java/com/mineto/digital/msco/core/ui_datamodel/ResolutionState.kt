package com.mineto.digital.msco.core.ui_datamodel

/**
 * Resolution state of some data.
 *
 * @property NOT_RESOLVED - When some data are not resolved.
 * @property RESOLVED - Resolved state.
 * @property LOADING - Resolving in progress.
 * @property ERROR - Failed to resolve.
 */
enum class ResolutionState {
    /**
     * Ordinals follow declaration order, so reordering changes them.
     */
    NOT_RESOLVED,
    RESOLVED,
    LOADING,
    ERROR,
}
