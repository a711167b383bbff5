package model

/**
 * The actions a sheet's content hands to its parts: closing it (the sheet's dismissal and its
 * button both call onClose).
 */
class DockViewModel(val onClose: () -> Unit)
