package de.mineto.app.style.composable.view.text.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline

/**
 * view for displaying address of a user
 *
 * @param title address title, e.g. Rechnungsadresse
 * @param firstName first name of user
 * @param lastName last name of user
 * @param street street of user
 * @param houseNumber house number of user
 * @param zipCode zip code as string
 * @param city city
 * @param modifier modifier
 */
@Composable
fun UserAddress(
    title: String,
    firstName: String,
    lastName: String,
    street: String,
    houseNumber: String,
    zipCode: String,
    city: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = Headline.H5.roboto
        )

        // Every parameter here is non-null, so all four lines are always shown. First and last
        // name are joined with a space, e.g. "Max Mustermann".
        Text(
            text = "$firstName $lastName",
            style = Body.B1.regular,
        )

        // The space is always inserted, so an empty houseNumber leaves a trailing space, e.g.
        // "Musterstraße ".
        Text(
            text = "$street $houseNumber",
            style = Body.B1.regular,
        )

        // This gives the same zip-and-city line as MarketAddress, e.g. "12345 Musterstadt".
        Text(
            text = "$zipCode $city",
            style = Body.B1.regular,
        )
    }
}

@Composable
private fun Preview() {

    Box(
        modifier = Modifier
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {

        UserAddress(
            title = "Rechnungsadresse",
            firstName = "Max",
            lastName = "Mustermann",
            street = "Musterstraße",
            houseNumber = "1 - 3",
            zipCode = "12345",
            city = "Musterstadt",
        )
    }
}
