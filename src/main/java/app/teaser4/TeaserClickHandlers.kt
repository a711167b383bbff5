package app.teaser4

/**
 * Stores `view` and `click` handler for bonus.
 *
 * @param onView Called when the bonus was viewed.
 * @param onClick Called when the bonus was clicked.
 */
class TeaserClickHandlers(
    val onView: () -> Unit,
    val onClick: () -> Unit,
)
