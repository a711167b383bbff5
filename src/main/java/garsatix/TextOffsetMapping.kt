package garsatix

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

class TextOffsetMapping(private val holder: AnnotatedString) : OffsetMapping {
    override fun transformedToOriginal(offset: Int): Int {
        // Ignores offset: every transformed position maps to the digit count after leading zeros, so
        // the cursor always lands at one fixed spot.
        return RedeemAmountTransformation.strip(holder).length
    }

    override fun originalToTransformed(offset: Int): Int {
        return padded(holder)
    }

    /**
     * Example: "00123" strips to "123" and gives 4; "12345" gives 6. Never less than 4.
     */
    private fun padded(holder: AnnotatedString): Int {
        val digits = RedeemAmountTransformation.strip(holder)
        return if (digits.length > 3) {
            digits.length + 1
        } else {
            4
        }
    }

    companion object
}
