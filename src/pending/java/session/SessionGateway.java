package session;

import app.config2.Layer;

import app.config2.SettingsVariant;

import kotlin.coroutines.Continuation;

/**
 * Exposes an account and a state, plus a suspending sendCode that takes a retry flag and a
 * recipient.
 */
public interface SessionGateway {
    Layer getAccount();

    Object sendCode(boolean retry, String recipient, Continuation continuation);

    SettingsVariant getState();
}
