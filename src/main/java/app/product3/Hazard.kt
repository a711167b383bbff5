/*
 * Holds a hazard's title, message and the GHS pictograms to show with it.
 */
package app.product3

data class Hazard(
    val title: String,
    val message: String,
    val pictograms: List<GhsCode>
) {

    override fun toString(): String {
        return "Hazard(title=$title, message=$message, pictograms=$pictograms)"
    }
}
