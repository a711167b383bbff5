/*
 * Draws one payment method that cannot be selected. It shows the method's text in the disabled
 * colour with a "more info" text link beneath it, the method's icon after that text, and a divider
 * that closes the entry. The only interaction is the link, which forwards each tap to the caller's
 * moreInfoClick.
 */
package app.checkout.payment2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import resources.StringIds
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.IconEndCompactTextLink
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import resources.DrawableResources

@Composable
fun PaymentMethodDisabled(@StringRes textId : Int, @DrawableRes iconId: Int, moreInfoClick : () -> Unit) {
  Column(
    modifier = Modifier.padding(top = Dimensions.Spacing.SM_2, bottom = Dimensions.Spacing.SM_2),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = Dimensions.Spacing.SM_1),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Neither this column nor the icon has a weight. With Arrangement.Start, the icon therefore
      // follows the text column directly rather than being pinned to the row's end.
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        Text(
          text = stringResource(textId),
          color = AppColors.disabled,
          style = Body.B1.regular,
          modifier = Modifier.padding(
            start = Dimensions.Spacing.SM_1,
            end = Dimensions.Spacing.SM_2,
          )
        )
        // The link reuses the shared "more info" string and icon, so only the callback differs
        // between entries.
        IconEndCompactTextLink(
          text = stringResource(id = StringIds.moreInfo),
          onClick = {
            moreInfoClick()
          },
          endIconRes = DrawableResources.moreInfoIcon,
          modifier = Modifier.padding(horizontal = Dimensions.Spacing.NONE)
        )
      }
      // Unspecified tint keeps the drawable's own colours instead of the current content colour.
      // The null description leaves the icon out of accessibility announcements, since the method
      // is already named by the text.
      Icon(
        painter = painterResource(iconId),
        contentDescription = null,
        tint = Color.Unspecified
      )
    }
    // The divider belongs to each entry, so stacked entries are separated without the caller
    // adding dividers.
    HorizontalDivider()
  }
}
