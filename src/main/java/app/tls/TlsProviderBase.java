/*
 * Declares no members and cannot be instantiated; any behaviour comes from subclasses.
 */
package app.tls;

public abstract class TlsProviderBase {
}
