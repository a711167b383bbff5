package com.mineto.digital.msco.core2.ui.model

import androidx.annotation.StringRes

/**
 * A text for the UI: either given as it is, or as a string resource resolved where it is shown.
 */
sealed interface Text

data class TextString(val value: String) : Text

data class TextRes(@StringRes val value: Int) : Text
