package screenaction

/** The action a screen runs when it comes back to the front; nothing is run until one is set. */
object MainAction {
    var resumeAction: () -> Unit = {}
}
