/*
 * Renders the expanded direct debit section of a payment selection screen with Jetpack Compose.
 * DirectDebitExpandedContent picks one of two layouts from the view state: a linked-account
 * summary with a remove button, or an entry form for birthday, holder name and IBAN plus a switch.
 * Edits to holder name and IBAN go through onHolderNameChanged and onIbanChanged. Each validates
 * the text into an error resource id kept in remembered local state, then forwards the raw value
 * to the view model's text-field actions. A privacy policy link follows either layout.
 */
package app.checkout.directdebit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import checkout.compose.SwitchActionCell
import app.payment.options.PaymentSelectionViewModel.Actions
import app.payment.options.PaymentSelectionViewModel.ViewState
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.IconEndCompactTextLink
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import de.mineto.app.style.composable.view.switch_.SwitchBehaviour
import de.mineto.app.style.view.input.InputField
import resources.StringResources
import validation2.Validators

/**
 * The layout depends only on whether directDebitContent carries an id. isChecked and the switch
 * callback reach only the unlinked branch, and onRemoveAccountClick reaches only the linked
 * branch.
 */
@Composable
fun DirectDebitExpandedContent(
    state: ViewState.Content,
    isChecked: Boolean,
    actions: Actions.DirectDebitActions,
    onRemoveAccountClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(Dimensions.Spacing.SM_1)
            .fillMaxWidth()
    ) {
        // A null directDebitContent also gives a null id, so missing content falls through to the
        // entry form rather than the linked summary.
        val selected = state.directDebitContent?.id

        if (selected != null) {
            LinkedAccount(
                text = state.directDebitContent?.iban,
                modifier = Modifier
                    .padding(Dimensions.Spacing.SM_1)
                    .fillMaxWidth(),
                onRemoveClick = onRemoveAccountClick
            )
        } else {
            // Only the textFieldValueChange group is passed down; the future-purchases switch
            // callback is handed over separately as onSwitchCheckedChange.
            UnlinkedAccount(
                state = state,
                isChecked = isChecked,
                actions = actions.textFieldValueChange,
                modifier = Modifier
                    .padding(Dimensions.Spacing.SM_1)
                    .fillMaxWidth(),
                onSwitchCheckedChange = actions.onFuturePurchasesSwitchCheck,
            )
        }

        // Sits after the if/else, so the privacy policy link is shown in both the linked and
        // unlinked layouts.
        IconEndCompactTextLink(
            stringResource(StringResources.direct_debit_privacy_policy),
            onPrivacyPolicyClick,
            R.drawable.ic_info_red
        )
    }
}

/**
 * Shows a label/value row for the stored IBAN with a remove button below, spaced SM_2 apart. A
 * null text renders as an empty string, so the row is still shown.
 */
@Composable
private fun LinkedAccount(
    text: String?,
    modifier: Modifier = Modifier,
    onRemoveClick: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2)
    ) {
        // SpaceBetween pushes the label to the start and the IBAN to the end of the full-width
        // row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                stringResource(StringResources.direct_debit_linked_account_label),
                style = Body.B1.regular,
            )

            Text(
                text ?: "",
                style = Body.B1.regular,
            )
        }

        // Receives the string resource id itself, not a resolved string, unlike the Text calls
        // above.
        PaymentSelectionExpandedContentButton(
            StringResources.direct_debit_remove_account,
            R.drawable.ic_trashcan,
            onRemoveClick
        )
    }
}

/**
 * Field values come from the view state, but error messages live only in this composable's
 * remembered state. They are set only after the user types into a field, so untouched fields show
 * no error, and they reset if this composable leaves composition.
 */
@Composable
private fun UnlinkedAccount(state: ViewState.Content, isChecked: Boolean, actions: Actions.DirectDebitActions.TextFieldValueChange, modifier: Modifier = Modifier, onSwitchCheckedChange: (Boolean) -> Unit = {}) {
    // Holds the string resource id of the holder name error; null means no error is shown.
    val firstInputError = remember {
        mutableStateOf<Int?>(null)
    }

    // Same as above, for the IBAN field.
    val secondInputError = remember {
        mutableStateOf<Int?>(null)
    }

    Column(
        modifier = modifier
    ) {
        Text(
            stringResource(StringResources.direct_debit_birthday_title),
            style = Body.B1.regular,
            modifier = Modifier.fillMaxWidth(),
        )

        VerticalSpacer(Dimensions.Spacing.SM_1)

        // The birthday is forwarded without local validation. The number keyboard with
        // ImeAction.Next moves focus to the following field.
        BirthdayInputField(
            onTextChanged = { text ->
                actions.onBirthdayChange(text)
            },
            modifier = Modifier.fillMaxWidth(),
            value = state.directDebitContent?.birthday,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            )
        )

        VerticalSpacer(Dimensions.Spacing.SM_2)

        Text(
            stringResource(StringResources.direct_debit_account_title),
            style = Body.B1.regular,
            modifier = Modifier.fillMaxWidth(),
        )

        VerticalSpacer(Dimensions.Spacing.SM_1)

        InputField(
            onTextChanged = { value ->
                onHolderNameChanged(actions, firstInputError, value)
            },
            label = stringResource(StringResources.direct_debit_holder_name_label),
            modifier = Modifier.fillMaxWidth(),
            value = state.directDebitContent?.accountOwner,
            error = firstInputError.value?.let { stringResource(it) },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
        )

        VerticalSpacer(Dimensions.Spacing.SM_2)

        InputField(
            onTextChanged = { value ->
                onIbanChanged(actions, secondInputError, value)
            },
            label = stringResource(StringResources.direct_debit_iban_label),
            modifier = Modifier.fillMaxWidth(),
            value = state.directDebitContent?.iban,
            error = secondInputError.value?.let { stringResource(it) },
            keyboardOptions = KeyboardOptions.Default.copy(capitalization = KeyboardCapitalization.Characters),
        )

        VerticalSpacer(Dimensions.Spacing.SM_2)

        Divider()

        // The switch position comes from the isChecked parameter; this composable keeps no switch
        // state of its own.
        SwitchActionCell(
            stringResource(StringResources.direct_debit_switch_label),
            onSwitchCheckedChange,
            horizontalPadding = Dimensions.Spacing.NONE,
            behaviour = SwitchBehaviour.Regular(isChecked)
        )

        HorizontalDivider()

        VerticalSpacer(Dimensions.Spacing.SM_2)

        Text(
            stringResource(StringResources.direct_debit_footer_text),
            style = Body.B1.regular,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * The value is forwarded even when validation fails, so invalid text still reaches the view model
 * while the field shows the error.
 */
private fun onHolderNameChanged(actions: Actions.DirectDebitActions.TextFieldValueChange, firstInputError: MutableState<Int?>, value: String) {
    firstInputError.value = validateHolderName(value)
    actions.onAccountOwnerChange(value)
}

/**
 * Same flow as onHolderNameChanged: store the validation result, then forward the raw IBAN
 * regardless of validity.
 */
private fun onIbanChanged(actions: Actions.DirectDebitActions.TextFieldValueChange, secondInputError: MutableState<Int?>, value: String) {
    secondInputError.value = validateIban(value)
    actions.onIbanChange(value)
}

/** Returns the error message resource for the account holder name, or null when it is valid. */
fun validateHolderName(holderName: String?): Int? {
    // Checks run in order. Null, empty or whitespace-only text gives the empty error. Otherwise
    // more than 50 characters gives the too-long error: 51 characters fail, 50 pass. The blank
    // check also smart-casts holderName to non-null for the length call.
    return when {
        holderName.isNullOrBlank() -> StringResources.direct_debit_holder_name_empty_error
        holderName.length > 50 -> StringResources.direct_debit_holder_name_too_long_error
        else -> null
    }
}

/** Returns the error message resource for the IBAN, or null when it is valid. */
fun validateIban(iban: String?): Int? {
    // A blank and a malformed IBAN map to the same resource, so the user sees one message for
    // both. The blank check runs first and smart-casts iban to non-null before it is passed to
    // Validators.isValidIban.
    return when {
        iban.isNullOrBlank() -> StringResources.direct_debit_iban_error
        !Validators.isValidIban(iban) -> StringResources.direct_debit_iban_error
        else -> null
    }
}
