package app.lifecycle.timer

/**
 * A repeating timer that is started and stopped with its owner's lifecycle.
 */
interface TimerController {

    fun start()

    fun stop()
}
