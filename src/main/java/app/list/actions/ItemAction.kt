/*
 * Closed set of two item actions: Delete and Rename.
 */
package app.list.actions

sealed class ItemAction {
    data object Delete : ItemAction()
    data object Rename : ItemAction()
}
