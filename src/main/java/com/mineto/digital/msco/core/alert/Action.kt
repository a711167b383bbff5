/*
 * Defines the alert button choices. Each subclass takes its ButtonStyle from the current
 * StylesheetProvider stylesheet when constructed, then passes a title, a click callback and a
 * dismiss flag to the shared private constructor.
 */
package com.mineto.digital.msco.core.alert

import com.mineto.digital.msco.core.style.StylesheetProvider
import com.mineto.digital.msco.util.view.ButtonStyle
import com.mineto.digital.msco.util.view.LoadingButton
import kotlin.jvm.JvmOverloads

/**
 * The private constructor limits direct subclasses to the nested ones. action receives the clicked
 * LoadingButton and may be null.
 */
sealed class Action private constructor(
    val style: ButtonStyle,
    val title: String,
    val loading: Boolean,
    val action: ((LoadingButton) -> Unit)?,
    val dismissOnClick: Boolean = true
) {
    /**
     * Only Default lets callers set the loading flag, while Cancel and Destructive always pass
     * false.
     */
    class Default @JvmOverloads constructor(
        title: String, isLoading: Boolean = false,
        dismissOnClick: Boolean = true, action: ((LoadingButton) -> Unit)? = null
    ) : Action(
        StylesheetProvider.stylesheet.defaultAlertActionButtonStyle,
        title,
        isLoading,
        action,
        dismissOnClick
    )

    open class Cancel @JvmOverloads constructor(
        title: String,
        dismissOnClick: Boolean = true,
        action: ((LoadingButton) -> Unit)? = null
    ) : Action(StylesheetProvider.stylesheet.cancelAlertActionButtonStyle, title, false, action, dismissOnClick)

    class Destructive @JvmOverloads constructor(
        title: String,
        dismissOnClick: Boolean = true,
        action: ((LoadingButton) -> Unit)? = null
    ) : Action(StylesheetProvider.stylesheet.destructiveAlertActionButtonStyle, title, false, action, dismissOnClick)
}
