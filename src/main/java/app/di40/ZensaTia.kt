/*
 * Defines a Katana module whose factory binding creates a new OfferTracking for each injection.
 */
package app.di40

import offers.tracking.OfferTracking
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory

fun descriptor() = Module {
    factory { OfferTracking() }
}
