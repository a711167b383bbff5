/*
 * Shows a platform single-choice list dialog built from Choice entries and reports the picked
 * entry's data through onItemClick, closing the dialog right after the pick.
 */
package de.mineto.app.style.view.dialog

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

class SingleChoiceDialog<T> {

    data class Choice<T>(
        val title: String,
        val selected: Boolean,
        val clickAction: () -> Unit,
        val data: T
    )

    companion object {

        fun <T> show(
            context: Context?,
            title: String? = null,
            choices: List<Choice<T>>,
            onItemClick: (T) -> Unit
        ) {

            // A null context skips the dialog silently.
            context?.let {

                val titles = choices.map { choice -> choice.title }.toTypedArray()

                // The first selected choice is pre-checked; with none selected this is -1, which
                // checks no row.
                val checkedItem = choices.indexOfFirst { it.selected }

                // which is the row index, and it matches choices because titles keeps the list's
                // order.
                val onClickListener = DialogInterface.OnClickListener { dialog, which ->
                    onItemClick(choices[which].data)
                    // pass the chosen item's data on and close dialog
                    dialog.dismiss()
                }

                AlertDialog
                    .Builder(it)
                    .setTitle(title)
                    .setSingleChoiceItems(titles, checkedItem, onClickListener)
                    .show()

            }

        }

    }

}
