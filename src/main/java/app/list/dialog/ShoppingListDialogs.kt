/*
 * Shows a dialog asking for a new list name, with title and button texts from string resources. A
 * fresh ListNameView is built on each call, and the accepted name is passed to onNewListName.
 */
package app.list.dialog

import android.content.Context
import resources.StringResources

object ShoppingListDialogs {

    fun showNewListDialog(context: Context, onNewListName: (String) -> Unit) {
        val listNameView = ListNameView(context)
        ListDialogs.createListNameDialog(
            context, context.getString(StringResources.newListTitle),
            listNameView,
            ListDialogs.ClickActions(
                onNegativeClickText = context.getString(StringResources.newListCancel),
                onPositiveClickText = context.getString(StringResources.newListConfirm),
                onValueAccepted = onNewListName
            )
        ).show()
    }
}
