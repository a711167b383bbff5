/*
 * Converts a remote shop filter response into the app's ShopSearchFilter. It maps each facet and
 * its constraints, including nested sub-constraints, and fills in defaults for absent counts and
 * flags. Each facet also gets a comma-joined label of its applied constraints.
 */
package app.shop2

import de.mineto.app.repository.shop.search.remote.model.RemoteFacet
import de.mineto.app.repository.shop.search.remote.model.RemoteFacetConstraint
import de.mineto.app.repository.shop.search.remote.model.RemoteShopFiltersResponse
import app.address.enums.Facet
import app.address.enums.FacetConstraint
import app.address.enums.FacetFilterQuery
import app.address.enums.ShopSearchFilter

class ShopFilterMapper {
    fun toFilters(remoteShopFiltersResponse: RemoteShopFiltersResponse.Data): ShopSearchFilter {
        // The counts and the facet list are read from the nested facets object, not from the root
        // of the data.
        val shopFilters = remoteShopFiltersResponse.facets
        return ShopSearchFilter(
            shopFilters.appliedFacetsCount,
            shopFilters.productCount,
            shopFilters.facets.map { toFacet(it) }
        )
    }

    private fun toFacet(facet: RemoteFacet): Facet {
        return Facet(
            facet.name,
            facet.label,
            facet.constraints.map { toConstraint(it) },
            joinSelectedConstraints(facet.constraints),
            facet.resetFacetFilterGroupQuery
        )
    }

    private fun toConstraint(constraint: RemoteFacetConstraint): FacetConstraint {
        return FacetConstraint(
            constraint.label,
            constraint.productCount ?: 0,
            constraint.applied ?: false,
            constraint.query?.let { FacetFilterQuery(it) },
            constraint.subFacetConstraints?.map { toConstraint(it) }
        )
    }

    private fun joinSelectedConstraints(constraints: List<RemoteFacetConstraint>): String? {
        // Only top-level constraints are checked, so applied sub-constraints do not appear in the
        // summary.
        val selectedConstraints = constraints.filter { it.applied == true }
        if (selectedConstraints.isEmpty()) {
            return null
        }
        // Applied constraints labelled Red and Blue give "Red, Blue"; when none is applied the
        // result is null.
        return selectedConstraints.joinToString(", ") { it.label }
    }
}
