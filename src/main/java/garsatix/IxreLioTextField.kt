/*
 * Renders a single-line numeric text field for a redeem amount and shows its raw digits through
 * RedeemAmountTransformation. Every edit passes through emitValue, which forwards only empty input
 * or all-digit input with at most six significant digits, so the caller never receives other text.
 * Two animated colors, both turning to the error color while isError is set, go to the
 * transformation for the leading part and for the digits.
 */
package garsatix

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.text.isDigitsOnly
import de.mineto.app.style.composable.values.AppColors

@Composable
fun IxreLioTextField(
    onValueChange: (TextFieldValue) -> Unit,
    value: TextFieldValue,
    isError: Boolean,
    highlightLarge: Boolean,
    modifier: Modifier = Modifier
) {
    // Transparent handles and highlight hide any text selection inside the field.
    val selectionColors = TextSelectionColors(
        handleColor = Color.Transparent,
        backgroundColor = Color.Transparent
    )
    // Color for the characters before the first non-zero digit; color changes fade over 300 ms.
    val idleTextColor by animateColorAsState(
        targetValue = when {
            isError -> AppColors.error
            else -> AppColors.textOverline
        },
        animationSpec = tween(300),
        label = "idleTextColor"
    )

    // Color from the first non-zero digit onward.
    val defaultTextColor by animateColorAsState(
        targetValue = when {
            isError -> AppColors.error
            else -> AppColors.textPrimary
        },
        animationSpec = tween(300),
        label = "defaultTextColor"
    )

    CompositionLocalProvider(
        LocalTextSelectionColors provides selectionColors
    ) {
        BasicTextField(
            modifier = modifier,
            value = value,
            onValueChange = {
                emitValue(
                    it,
                    onValueChange
                )
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            singleLine = true,
            visualTransformation = RedeemAmountTransformation(
                plainColor = idleTextColor,
                digitColor = defaultTextColor,
                highlightLarge = highlightLarge
            ),
            // transparent brush hides the cursor
            cursorBrush = SolidColor(AppColors.transparent)
        )
    }
}

private fun emitValue(value: TextFieldValue, onValueChange: (TextFieldValue) -> Unit) {
    if (value.text.isEmpty()) {
        onValueChange.invoke(value)
    } else if (value.text.isDigitsOnly() && (value.text.trimStart('0').length <= 6)) {
        try {
            // The parsed number is thrown away; this call only rejects text that toInt cannot
            // parse, and the empty catch swallows that failure.
            value.text.toInt()
            onValueChange.invoke(value)
        } catch (_: NumberFormatException) {
        }
    }
}
