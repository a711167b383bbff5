/*
 * Wraps a caller-supplied block so that disconnect() simply runs it.
 */
package network.http

internal class DisconnectHandler(private val disconnectBlock: () -> Unit) {
    fun disconnect() = disconnectBlock()
}
