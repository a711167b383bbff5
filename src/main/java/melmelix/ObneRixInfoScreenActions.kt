package melmelix

/**
 * Actions for the screen to perform.
 */
internal data class ObneRixInfoScreenActions(
    val onClose: () -> Unit,
    val onRetry: () -> Unit,
)
