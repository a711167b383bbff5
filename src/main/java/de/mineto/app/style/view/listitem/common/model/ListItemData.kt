package de.mineto.app.style.view.listitem.common.model

/**
 * Contains data to be displayed in a list item. Inheritents should only be data classes.
 */
abstract class ListItemData
