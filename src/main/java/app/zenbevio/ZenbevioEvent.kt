package app.zenbevio

import android.net.Uri

/** One-off results of the eBon list's actions that the screen reacts to. */
sealed class ZenbevioEvent {
    /** The subscription changed or the eBons were deleted: the list is loaded again. */
    data object Completed : ZenbevioEvent()

    /** An eBon could not be downloaded or saved. */
    data object Failed : ZenbevioEvent()

    /** The selected eBon's document was saved at [uri] and can be opened. */
    data class DocumentSelected(val uri: Uri) : ZenbevioEvent()
}
