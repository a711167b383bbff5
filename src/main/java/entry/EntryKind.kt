package entry

/**
 * The programmes a user entry can be applied for.
 */
enum class EntryKind {
    EBON,
    LOYALTY_PROGRAM,
}
