package feature

/** The feature a screen was opened from (start tab, bonus programme or online shop); passed as a navigation argument. */
enum class FeatureSource {
    START,
    BONUS,
    E_COM,
}
