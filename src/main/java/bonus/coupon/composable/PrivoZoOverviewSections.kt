/*
 * Building blocks of the coupons overview. They are a section header in the theme's headline and
 * body styles, the fallback row for an empty activated tab, and counts of activated and not
 * activated coupons. Both counts give zero for EmptyContent and otherwise count the loaded items
 * by each coupon's isActivated flag. Together they add up to the number of loaded items.
 */
package bonus.coupon.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources.R
import content.CouponsContent
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/** A section's title with its hint, above the rows of the coupons overview. */
@Composable
internal fun SectionHeader(title: String, hint: String, modifier: Modifier = Modifier) = Column(
    modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = Dimensions.Spacing.SM_2, vertical = Dimensions.Spacing.SM_2),
    verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_0_5)
) {
    Text(text = title, style = Headline.H3.mato, color = AppColors.textPrimary)
    Text(text = hint, style = Body.B1.regular, color = AppColors.secondary)
}

/** The activated tab's row when no coupon is activated yet. */
@Composable
internal fun activatedEmptyStateItem() = PrivoZoFallback(
    image = painterResource(id = R.drawable.ic_coupon_fallback),
    title = stringResource(id = R.string.bonus_coupons_list_activated_empty_title),
    description = stringResource(id = R.string.bonus_coupons_list_activated_empty_subtitle)
)

/**
 * For example, five loaded items with two activated give 2 here and 3 from notActivatedCount.
 */
internal fun CouponsContent.activatedCount(): Int = when (this) {
    is CouponsContent.Loaded -> items.count { it.coupon.isActivated }
    CouponsContent.EmptyContent -> 0
}

internal fun CouponsContent.notActivatedCount(): Int = when (this) {
    is CouponsContent.Loaded -> items.count { !it.coupon.isActivated }
    CouponsContent.EmptyContent -> 0
}
