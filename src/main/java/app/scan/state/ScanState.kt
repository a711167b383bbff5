/*
 * Models the states of a scan: content with point totals, not collecting, error, or loading; each
 * variant gives toString its own fixed text.
 */
package app.scan.state

sealed class ScanState {
    /**
     * pointsPerBooklet is nullable, so a point count can be shown without a known booklet size.
     */
    data class Content(
        val collectedPoints: Int,
        val pointsPerBooklet: Int?
    ) : ScanState() {
        override fun toString(): String =
            "Content(collectedPoints=$collectedPoints, pointsPerBooklet=$pointsPerBooklet)"
    }

    data object NotCollecting : ScanState() {
        override fun toString(): String =
            "NotCollecting"
    }

    data object Error : ScanState() {
        override fun toString(): String =
            "Error"
    }

    data object Loading : ScanState() {
        override fun toString(): String =
            "Loading"
    }
}
