package app.favorite;

/**
 * Declares no members and relies entirely on what Callbacks.Callback supplies.
 */
public final class NoOpCallbackOne implements Callbacks.Callback {
}
