/*
 * Builds one composable that stacks two TotalCustomerLoyaltyBanner instances in a start-aligned
 * Column. Each banner gets a hard-coded CartEvaluationResponseTotalCustomerLoyalty, so the cases
 * with and without badgeContent render one above the other.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mineto.digital.msco.core2.network.cart.CartEvaluationResponseTotalCustomerLoyalty

internal object TotalCustomerLoyaltyBannerSingletons {
    /**
     * Arrangement.spacedBy(16.dp) puts 16.dp only between the banners, not before the first or
     * after the last; the plain Modifier adds no size or padding of its own.
     */
    internal val sampleBanners: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Variant with a text only; badgeContent is null.
            TotalCustomerLoyaltyBanner(
                totalCustomerLoyalty = CartEvaluationResponseTotalCustomerLoyalty(
                    text = "Mit Treueprogramm hättest du 2,40 € Guthaben gesammelt",
                    badgeContent = null
                )
            )

            // Variant with a short text plus an amount as badgeContent.
            TotalCustomerLoyaltyBanner(
                totalCustomerLoyalty = CartEvaluationResponseTotalCustomerLoyalty(
                    text = "Gesammeltes Guthaben",
                    badgeContent = "+2,40 €"
                )
            )
        }
    }
}
