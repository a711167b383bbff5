package loading

/**
 * Whether a screen's loading is still under way: shown when the screen resumes, hidden once its
 * result is in.
 */
class LoadingController {

    var isShowing: Boolean = false
        private set

    fun show() {
        isShowing = true
    }

    fun hide() {
        isShowing = false
    }
}
