/*
 * Converts hazards in both directions. Pictogram codes that GhsCode.fromCode maps to null are
 * dropped, so converting back can give fewer codes.
 */
package app.hazards

import app.product3.GhsCode
import app.product3.Hazard
import de.mineto.app.navigation.discovery.model.ParcelableHazard

fun ParcelableHazard.toHazard(): Hazard {
    return Hazard(
        title = title, message = message, pictograms = pictogramCodes.mapNotNull { name ->
            GhsCode.fromCode(name)
        }
    )
}

fun Hazard.toParcelableHazard(): ParcelableHazard {
    return ParcelableHazard(title, message, pictograms.map { it.name })
}
