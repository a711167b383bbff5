/*
 * Renders a market address as a left-aligned vertical stack: a headline title, an optional market
 * name, the street line, then zip code and city on one line. Private previews cover the named,
 * unnamed and street-only cases.
 */
package de.mineto.app.style.composable.view.text.address

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline

/**
 * view for displaying address of a market
 *
 * @param title address title, e.g. Abholmarkt
 * @param name name of market, not shown when null
 * @param streetWithHouseNumber concatenation of street and house number
 * @param zipCode zip code
 * @param city city
 * @param modifier modifier
 */
@Composable
fun MarketAddress(
    title: String,
    name: String?,
    streetWithHouseNumber: String,
    zipCode: String,
    city: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies only to this Column, which stacks the lines from the top-left.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = Headline.H5.roboto
        )

        // A null name emits no Text at all, so the street line sits directly under the title with
        // no gap.
        name?.also {
            Text(
                text = it,
                style = Body.B1.regular,
            )
        }

        Text(
            text = streetWithHouseNumber,
            style = Body.B1.regular,
        )

        // Zip code and city are joined by one space, e.g. "12345 Musterstadt".
        Text(
            text = "$zipCode $city",
            style = Body.B1.regular,
        )
    }
}

/**
 * All fields are set, so four lines show.
 */
@Composable
private fun MarketAddressWithNamePreview() {
    MarketAddress(
        title = "Abholmarkt",
        name = "Beispielmarkt",
        streetWithHouseNumber = "Musterstraße 1 - 3",
        zipCode = "12345",
        city = "Musterstadt",
    )
}

/**
 * A null name leaves three lines.
 */
@Composable
private fun MarketAddressWithoutNamePreview() {
    MarketAddress(
        title = "Abholstation Beispielpark",
        name = null,
        streetWithHouseNumber = "Musterstraße 1 - 3",
        zipCode = "12345",
        city = "Musterstadt",
    )
}

/**
 * The street string has no house number and shows exactly as passed.
 */
@Composable
private fun MarketAddressWithoutHouseNumberPreview() {
    MarketAddress(
        title = "Abholstation Beispielpark",
        name = "Beispielmarkt",
        streetWithHouseNumber = "Musterstraße",
        zipCode = "12345",
        city = "Musterstadt",
    )
}
