/*
 * Holds one selectable option of a facet, with its product count, applied flag, optional filter
 * query and optional nested sub-options, and defines equality, hashing and text output by hand
 * over all five properties.
 */
package app.address.enums

/** A constraint of a specific facet. */
class FacetConstraint(
    val label: String,
    val productCount: Long,
    val applied: Boolean,
    val query: FacetFilterQuery?,
    val constraints: List<FacetConstraint>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FacetConstraint) return false
        if (label != other.label) return false
        if (productCount != other.productCount) return false
        if (applied != other.applied) return false
        // A null query matches only a null query, and a non-null query is compared only when the
        // other query is also non-null.
        if (query == null) {
            if (other.query != null) return false
        } else if (other.query != null) {
            if (query != other.query) return false
        } else {
            return false
        }
        // Nested constraint lists are compared element by element, so equality recurses through
        // the whole subtree.
        if (constraints != other.constraints) return false
        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + productCount.hashCode()
        result = 31 * result + applied.hashCode()
        result = 31 *
                result +
                (query?.hashCode() ?: 0)
        result = 31 * result + (constraints?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FacetConstraint(label=$label, productCount=$productCount, applied=$applied, query=$query, constraints=$constraints)"
    }
}
