/*
 * Shows the checkout phone-number row and reports taps as a nullable phone number.
 * UserPhoneNumberSection switches on CheckoutState.PhoneNumberState. A defined number appears as
 * the subtitle of a cell followed by a divider, and a tap returns that number. An undefined number
 * shows a prompt cell and a full-width button, and both return null. The gone state emits nothing,
 * so the section takes no space.
 */
package checkout.compose.sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.model.CheckoutState
import app.checkout.model.CheckoutState.PhoneNumberState.DefinedPhoneNumberState
import app.checkout.model.CheckoutState.PhoneNumberState.GonePhoneNumberState
import app.checkout.model.CheckoutState.PhoneNumberState.UndefinedPhoneNumberState
import resources.CheckoutIcons
import resources.StringIds
import checkout.compose.ImageTitleSubtitleActionCell
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.divider.HorizontalDivider

/**
 * Tapping the cell passes back the phone number exactly as it is displayed, never null.
 */
@Composable
private fun DefinedUserPhoneNumber(phoneNumber: String, onPhoneNumberClick: (String?) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageTitleSubtitleActionCell(
            imageRes = CheckoutIcons.phoneIcon,
            title = stringResource(StringIds.phoneNumberTitle),
            subtitle = phoneNumber,
            action = { onDefinedPhoneClick(onPhoneNumberClick, phoneNumber) }
        )
        HorizontalDivider()
    }
}

private fun onDefinedPhoneClick(onPhoneNumberClick: (String?) -> Unit, phoneNumber: String) {
    onPhoneNumberClick(phoneNumber)
}

/**
 * Prompt variant: the title and subtitle both come from string resources, and a button takes the
 * place of the divider that the defined variant draws.
 */
@Composable
private fun UndefinedUserPhoneNumber(onPhoneNumberClick: (String?) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageTitleSubtitleActionCell(
            imageRes = CheckoutIcons.phoneIcon,
            title = stringResource(StringIds.undefinedPhoneTitle),
            subtitle = stringResource(StringIds.undefinedPhoneSubtitle),
            action = { onUndefinedPhoneTextClick(onPhoneNumberClick) }
        )
        // The four padding values are start, top, end and bottom, so only the top gap uses the
        // smaller SM_1. Because fillMaxWidth comes after padding, the button fills the width left
        // inside that padding.
        PrimaryButton(
            modifier = Modifier.padding(
                Dimensions.Spacing.SM_2,
                Dimensions.Spacing.SM_1,
                Dimensions.Spacing.SM_2,
                Dimensions.Spacing.SM_2
            ).fillMaxWidth(),
            text = stringResource(StringIds.phoneButtonText),
            onClick = { onUndefinedPhoneButtonClick(onPhoneNumberClick) }
        )
    }
}

/**
 * The button and the prompt cell both report null, so the caller cannot tell which of the two was
 * tapped.
 */
private fun onUndefinedPhoneButtonClick(onPhoneNumberClick: (String?) -> Unit) {
    onPhoneNumberClick(null)
}

private fun onUndefinedPhoneTextClick(onPhoneNumberClick: (String?) -> Unit) {
    onPhoneNumberClick(null)
}

@Composable
fun UserPhoneNumberSection(
    data: CheckoutState.PhoneNumberState,
    onUserPhoneClick: (String?) -> Unit
) {
    when (data) {
        is DefinedPhoneNumberState -> DefinedUserPhoneNumber(
            data.phoneNumber,
            onUserPhoneClick
        )
        UndefinedPhoneNumberState -> UndefinedUserPhoneNumber(onUserPhoneClick)
        // Gone renders nothing, so no cell, divider or button is added for this state.
        GonePhoneNumberState -> {
        }
    }
}
