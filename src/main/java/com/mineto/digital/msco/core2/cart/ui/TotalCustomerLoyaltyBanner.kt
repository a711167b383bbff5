/*
 * Draws the cart banner for the loyalty total and picks its layout by whether the response carries
 * badge content. Without a badge it shows the loyalty logo, a gap and the text. With a badge it
 * shows the text stretched across the row, followed by a pill-shaped badge. Colours come from
 * loyalty color resources, and text uses the theme's body1 style.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.network.cart.CartEvaluationResponseTotalCustomerLoyalty
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

@Composable
fun TotalCustomerLoyaltyBanner(
    totalCustomerLoyalty: CartEvaluationResponseTotalCustomerLoyalty
) {
    // Modifier order matters here. The first 16dp padding sits outside the rounded background and
    // acts as a margin. The second 16dp padding sits inside the background and keeps the content
    // off its edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(
                colorResource(
                    id = R.color.msco_customer_loyalty_secondary_background
                ),
                RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null badgeContent selects the logo layout, and any other value selects the
        // text-and-badge layout. In the badge layout the text takes weight 1f, so it fills the
        // free width and pushes the badge to the row's end.
        if (totalCustomerLoyalty.badgeContent == null) {
            // icon and text layout
            Image(
                painter = painterResource(id = R.drawable.msco_customer_loyalty_logo),
                contentDescription = null,
            )
            // The Row uses Arrangement.Start, so this fixed 16dp gap is the only space between the
            // logo and the text.
            Spacer(
                modifier = Modifier
                    .width(16.dp),
            )
            Text(
                text = totalCustomerLoyalty.text,
                color = colorResource(id = R.color.msco_customer_loyalty_text_on_secondary_background),
                style = MaterialTheme.typography.body1,
            )
        } else {
            // text and badge layout
            // text
            Text(
                text = totalCustomerLoyalty.text,
                modifier = Modifier.weight(1f),
                color = colorResource(id = R.color.msco_customer_loyalty_text_on_secondary_background),
                style = MaterialTheme.typography.body1,
            )
            // with badge
            Box(
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.msco_customer_loyalty_badge_background),
                        shape = RoundedCornerShape(100.dp)
                    )
                    .padding(4.dp),
                contentAlignment = Alignment.Center
            ) {
                // Inside the else branch badgeContent is known to be non-null, so it is passed
                // directly. The enclosing Box's 100dp corner radius is larger than the badge's
                // height, which gives fully rounded pill ends.
                Text(
                    totalCustomerLoyalty.badgeContent,
                    modifier = Modifier.padding(vertical = 4.dp, horizontal = 8.dp),
                    color = colorResource(id = R.color.msco_customer_loyalty_badge_text_content),
                    fontWeight = FontWeight(700),
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }
}

@Preview
@Composable
private fun TotalCustomerLoyaltyBannerPreview() {
    MscoTheme {
    }
}
