package app.anr

/**
 * Posted to the UI thread by AnrChecker: marks itself done and wakes the waiting checker.
 */
internal class PingTask : Runnable {
    @Volatile
    var isDone = false
        private set

    override fun run() {
        synchronized(this) {
            isDone = true
            (this as java.lang.Object).notifyAll()
        }
    }
}
