package app.net.http

import java.io.PrintWriter

/**
 * Writes one thread's name, state and stack frames in the shape of a JVM thread dump.
 */
object ThreadDumper {
    fun dump(writer: PrintWriter, thread: Thread?, stack: Array<StackTraceElement>?) {
        if (thread == null) return
        writer.println("\"${thread.name}\" prio=${thread.priority} tid=${thread.id} ${thread.state}")
        stack?.forEach { writer.println("\tat $it") }
        writer.println()
    }
}
