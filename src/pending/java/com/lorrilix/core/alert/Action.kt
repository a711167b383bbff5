/*
 * Describes one button of an alert dialog: its style, title, click handler, whether it enters a
 * loading state when clicked and whether the click dismisses the dialog. The sealed subclasses
 * each fix the style for their role by reading StylesheetProvider.stylesheet when constructed,
 * while Custom accepts any style. CustomDialog.setActions turns each action into a button and
 * reads these fields in its click handler.
 */
package com.lorrilix.core.alert

import com.lorrilix.core.style.StylesheetProvider
import com.lorrilix.util.view.ButtonStyle

sealed class Action(
    val style: ButtonStyle,
    val title: String,
    val loading: Boolean,
    val action: (() -> Unit)?,
    val dismissOnClick: Boolean = true
) {
    /**
     * Cancel is the only kind whose action may be null, so a cancel button can simply dismiss; its
     * loading flag is always false.
     */
    open class Cancel(
        title: String,
        action: (() -> Unit)? = null,
        dismissOnClick: Boolean = true
    ) : Action(
        style = StylesheetProvider.stylesheet.cancelAlertActionButtonStyle,
        title = title,
        loading = false,
        action = action,
        dismissOnClick = dismissOnClick
    ) {
        constructor(title: String) : this(title, null, true)

        constructor(title: String, action: () -> Unit) : this(title, action, true)
    }

    class Destructive(
        title: String,
        action: () -> Unit,
        dismissOnClick: Boolean = true
    ) : Action(
        style = StylesheetProvider.stylesheet.destructiveAlertActionButtonStyle,
        title = title,
        loading = false,
        action = action,
        dismissOnClick = dismissOnClick
    )

    /**
     * Default is the only preset kind that can put its button into the loading state on click;
     * with dismissOnClick false the dialog stays open while loading shows.
     */
    class Default(
        title: String,
        action: () -> Unit,
        isLoading: Boolean = false,
        dismissOnClick: Boolean = true
    ) : Action(
        style = StylesheetProvider.stylesheet.defaultAlertActionButtonStyle,
        title = title,
        loading = isLoading,
        action = action,
        dismissOnClick = dismissOnClick
    ) {
        constructor(title: String, action: () -> Unit) : this(title, action, false, true)
    }

    class Custom(
        style: ButtonStyle,
        title: String,
        loading: Boolean,
        action: () -> Unit,
        dismissOnClick: Boolean = true
    ) : Action(
        style = style,
        title = title,
        loading = loading,
        action = action,
        dismissOnClick = dismissOnClick
    )
}
