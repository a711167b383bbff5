/*
 * Builds the login card: a full-width header image above a padded column with a title, a
 * description, the login button and two advantage rows. loginCard holds no state and only reports
 * taps through onLoginClick, so the caller decides what logging in does. All texts and images come
 * from resource ids, and advantageItem turns one set of four ids into an icon-beside-text row so
 * both advantages share the same layout.
 */
package login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import app.resources.DrawableIds
import res.ids.TextStyleIds

/**
 * Lays out one advantage as a fixed-size icon, a small gap and a title-over-body column; every
 * argument is a resource id, and contentDescriptionRes gives the icon an accessibility label,
 * unlike the header image.
 */
@Composable
private fun advantageItem(iconRes: Int, titleRes: Int, bodyRes: Int, contentDescriptionRes: Int) {
    // Top alignment keeps the icon level with the title when the body wraps over several lines,
    // instead of centring it against the whole text block.
    Row(
        modifier = Modifier
            .padding(horizontal = Dimensions.Spacing.SM_1)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = stringResource(contentDescriptionRes),
            modifier = Modifier.size(size = Dimensions.Size.MD_2),
        )
        HorizontalSpacer(Dimensions.Spacing.SM_2)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = titleRes),
                style = Headline.H5.roboto,
            )
            Text(
                text = stringResource(id = bodyRes),
                style = Body.B1.regular,
            )
        }
    }
}

/**
 * The modifier is applied only to the Card, so callers size and place the whole card while the
 * inner padding stays fixed.
 */
@Composable
fun loginCard(onLoginClick: () -> Unit, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(containerColor = AppColors.surface),
        border = BorderStroke(
            width = Dimensions.Border.S,
            color = AppColors.inputFieldBorder,
        ),
    ) {
        // Sits outside the padded Column so the image runs edge to edge; FillWidth scales it to
        // the card width with height following its aspect ratio, and the null description keeps it
        // out of accessibility announcements.
        Image(
            painter = painterResource(DrawableIds.cardIcon),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Column(
            modifier = Modifier.padding(Dimensions.Spacing.SM_2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(TextStyleIds.loginCardTitle),
                style = Headline.H3.mato
            )
            VerticalSpacer(Dimensions.Spacing.SM_2)
            Text(
                text = stringResource(TextStyleIds.loginCardDescription),
                style = Body.B1.regular
            )
            VerticalSpacer(Dimensions.Spacing.SM_2)
            PrimaryButton(text = stringResource(TextStyleIds.loginButtonLabel), onClick = onLoginClick)
            // The larger SM_4 gap separates the button from the advantages, and the same gap sits
            // between the two advantages.
            VerticalSpacer(Dimensions.Spacing.SM_4)
            advantageItem(
                iconRes = DrawableIds.advantageIconOne,
                titleRes = TextStyleIds.firstAdvantageTitle,
                bodyRes = TextStyleIds.firstAdvantageBody,
                contentDescriptionRes = TextStyleIds.firstAdvantageIconDescription
            )
            VerticalSpacer(Dimensions.Spacing.SM_4)
            advantageItem(
                iconRes = DrawableIds.advantageIconTwo,
                titleRes = TextStyleIds.secondAdvantageTitle,
                bodyRes = TextStyleIds.secondAdvantageBody,
                contentDescriptionRes = TextStyleIds.secondAdvantageIconDescription
            )
        }
    }
}
