/*
 * Lays out the expanded invoice payment option: an intro text, a birthday input, an info box, a
 * data notice and a privacy policy link, stacked top to bottom. The birthday shown in the field is
 * read from the view state, and every edit is passed out through onBirthdayChanged, so the caller
 * owns the stored birthday. Pressing done on the field hides the software keyboard and clears
 * focus. Tapping the link runs onPrivacyPolicyClick.
 */
package app.checkout.directdebit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material.Text
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import app.payment.options.PaymentSelectionViewModel
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.IconEndCompactTextLink
import resources.StringIds
import resources.CheckoutIcons
import app.checkout.payment2.InfoBox

@Composable
internal fun InvoiceExpandedContent(
    state: PaymentSelectionViewModel.ViewState.Content,
    onPrivacyPolicyClick: () -> Unit,
    onBirthdayChanged: (String) -> Unit
) {
    // Both are read during composition so the onDone lambda below can use them later. The keyboard
    // controller can be null, which is why it is called with a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // The Column itself adds no start inset. Each child sets its own horizontal padding, mostly
    // SM_2 on both sides.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimensions.Spacing.NONE),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(id = StringIds.invoiceBirthdayIntro),
            modifier = Modifier.padding(
                start = Dimensions.Spacing.SM_2,
                top = Dimensions.Spacing.SM_1,
                end = Dimensions.Spacing.SM_2,
                bottom = Dimensions.Spacing.SM_0_5
            ),
            style = Body.B1.regular
        )

        // This is null when the state has no invoice content or no birthday. It is passed to the
        // field unchanged.
        val invoiceBirthday =
            state.invoiceContent?.birthday
        // Each text change is forwarded as is, with no parsing or checks here. onDone hides the
        // keyboard before clearing focus.
        BirthdayInputField(
            onTextChanged = { text -> onBirthdayChanged(text) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimensions.Spacing.SM_2,
                    top = Dimensions.Spacing.SM_1,
                    end = Dimensions.Spacing.SM_2,
                    bottom = Dimensions.Spacing.SM_1
                ),
            value = invoiceBirthday,
            onDone = {
                keyboardController?.hide()
                focusManager.clearFocus()
            },
        )

        // Padded SM_2 on every side, so it sits a little further from its neighbours than the
        // texts, which use SM_1 above.
        InfoBox(
            icon = CheckoutIcons.infoIcon,
            textRes = StringIds.invoiceBirthdayInfo,
            modifier = Modifier.padding(
                start = Dimensions.Spacing.SM_2,
                top = Dimensions.Spacing.SM_2,
                end = Dimensions.Spacing.SM_2,
                bottom = Dimensions.Spacing.SM_2
            )
        )
        // Uses the same padding and style as the intro text, so both paragraphs line up.
        Text(
            text = stringResource(id = StringIds.invoiceDataNotice),
            modifier = Modifier.padding(
                start = Dimensions.Spacing.SM_2,
                top = Dimensions.Spacing.SM_1,
                end = Dimensions.Spacing.SM_2,
                bottom = Dimensions.Spacing.SM_0_5
            ),
            style = Body.B1.regular
        )

        // link
        Row(
            modifier = Modifier.padding(start = Dimensions.Spacing.SM_1)
        ) {
            // The Row around the link has only an SM_1 start inset, smaller than the texts' SM_2.
            // The click lambda just calls onPrivacyPolicyClick.
            IconEndCompactTextLink(
                text = stringResource(id = StringIds.privacyPolicyLink),
                onClick = { onPrivacyPolicyClick() },
                endIconRes = CheckoutIcons.textLinkIcon
            )
        }
    }
}
