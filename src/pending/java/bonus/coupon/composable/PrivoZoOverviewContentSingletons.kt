/*
 * Holds composable item bodies for a lazy list in the coupons overview, each stored once as an
 * object property so every use refers to the same lambda instance. Two kinds of item appear: a
 * fallback view built from an icon, title and body read from app resources, and a small vertical
 * spacer. The lambdas read no caller state, so each renders the same way wherever the list places
 * it.
 */
package bonus.coupon.composable

import androidx.compose.runtime.Composable
import app.resources.DrawableIds
import app.resources.ResourceIds
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.lazy.LazyItemScope

// Shared item content for the lazy list of the coupons overview content.
internal object PrivoZoOverviewContentSingletons {

    /**
     * Uses the overview-level resources; painterResource and stringResource resolve them at
     * composition, so text follows the current locale.
     */
    val lambda_1: @Composable LazyItemScope.() -> Unit = {
        PrivoZoFallback(icon = painterResource(DrawableIds.overviewFallbackIcon),
                             title = stringResource(ResourceIds.overviewFallbackTitle),
                             body = stringResource(ResourceIds.overviewFallbackBody))
    }
    /**
     * Spacer with the SM_1 vertical gap, identical in content to lambda_3, lambda_5 and lambda_7.
     */
    val lambda_2: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(dimension = Dimensions.Spacing.SM_1)
    }
    val lambda_3: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(dimension = Dimensions.Spacing.SM_1)
    }
    /**
     * Uses the section-level resources; renders the same content as lambda_6.
     */
    val lambda_4: @Composable LazyItemScope.() -> Unit = {
        PrivoZoFallback(icon = painterResource(DrawableIds.sectionFallbackIcon),
                             title = stringResource(ResourceIds.sectionFallbackTitle),
                             body = stringResource(ResourceIds.sectionFallbackBody))
    }
    val lambda_5: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(dimension = Dimensions.Spacing.SM_1)
    }
    val lambda_6: @Composable LazyItemScope.() -> Unit = {
        PrivoZoFallback(icon = painterResource(DrawableIds.sectionFallbackIcon),
                             title = stringResource(ResourceIds.sectionFallbackTitle),
                             body = stringResource(ResourceIds.sectionFallbackBody))
    }
    /**
     * Same SM_1 gap as the other spacers here.
     */
    val lambda_7: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(dimension = Dimensions.Spacing.SM_1)
    }
}
