/*
 * Maps each layout variant to a layout style; both popup variants share PopupLayoutStyle with a
 * different position.
 */
package app.ui

import app.consent.model.LayoutVariant

fun LayoutVariant.toLayout() = when (this) {
    LayoutVariant.SHEET -> LayoutStyle.SheetLayoutStyle
    LayoutVariant.FULL -> LayoutStyle.FullLayoutStyle
    LayoutVariant.POPUP_BOTTOM -> LayoutStyle.PopupLayoutStyle(PopupPosition.BOTTOM)
    LayoutVariant.POPUP_CENTER -> LayoutStyle.PopupLayoutStyle(PopupPosition.CENTER)
}
