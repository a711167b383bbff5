package offers2

/** How an offer is shown in its category's list; UNKNOWN for a cell type the app does not know. */
enum class CellType {
    MOOD, HERO, DEFAULT, UNKNOWN
}
