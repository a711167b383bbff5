package de.mineto.app.style.composable.helper

/**
 * Device facts the composables can't read from a Context. The activity sets them at start
 * (MainActivity calls updateMetrics(isTablet(this))); until then the device counts as a phone.
 */
object DeviceMetrics {
    @Volatile
    private var isTablet: Boolean = false

    fun updateMetrics(isTablet: Boolean) {
        this.isTablet = isTablet
    }

    fun isInTabletMode(): Boolean = isTablet
}
