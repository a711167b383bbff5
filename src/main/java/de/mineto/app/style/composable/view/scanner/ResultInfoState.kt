package de.mineto.app.style.composable.view.scanner

/**
 * State of the scan result info.
 */
public sealed class ResultInfoState {
    /**
     * No result info is shown.
     */
    public data object Hidden : ResultInfoState()

    /**
     * Result info for a success, with title and description.
     */
    public data class ShowSuccess(val title: String, val description: String) : ResultInfoState()

    /**
     * Result info for a failure, with title and description.
     */
    public data class ShowFailure(val title: String, val description: String) : ResultInfoState()
}
