package appcallbacks

/** Callbacks the screens call at points of their lifecycle; the order details screen calls resumeListener on resume. */
object AppCallbacks {
    var resumeListener: () -> Unit = {}
}
