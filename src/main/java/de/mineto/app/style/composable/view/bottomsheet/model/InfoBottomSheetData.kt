/*
 * Holds what an info bottom sheet shows: ordered pages of image, title and description, one submit
 * label, and the dismiss and submit callbacks.
 */
package de.mineto.app.style.composable.view.bottomsheet.model

import androidx.annotation.DrawableRes

data class InfoBottomSheetData(
    val pages: List<Page>,
    val submitButtonText: String,
    val actions: ClickActions
){
    data class Page(
        @DrawableRes val imageRes: Int,
        val title: String,
        val description: String
    )

    /**
     * Both callbacks default to empty lambdas, so a caller passes only the ones it handles.
     */
    data class ClickActions(
        val onDismissClick: () -> Unit = {},
        val onSubmitClick: () -> Unit = {},
    )
}
