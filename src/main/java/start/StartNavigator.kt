package start

/**
 * Where the sign-in returns to when a screen asks for it on the way (e.g. a favourite click):
 * no destination of its own, so the sign-in goes back to the screen that asked.
 */
object StartNavigator {

    fun defaultTarget(): Int? = null
}
