package model

/**
 * Whether the backend keeps the payment data of a checkout: not at all, reuse the saved data, or
 * save the new data for later purchases.
 */
enum class SaveDataMode {
    NONE,
    USE_EXISTING_DATA,
    SAVE_NEW_DATA,
}
