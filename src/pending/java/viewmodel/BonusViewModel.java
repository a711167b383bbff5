package viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.StateFlow;

import app.login2.AuthState;

public interface BonusViewModel {
    StateFlow getState();

    boolean isEnabled();

    boolean isLoading();

    void onAction(AuthState.LogoutLaunch logoutLaunch);

    void onEvent(AuthState.LoginLaunch loginLaunch);

    void onNavigate(AuthState authState);

    void reset();

    /**
     * Suspend-style call: the Continuation comes last and the result is returned as Object.
     */
    Object runAction(Function1 function1, Continuation continuation);
}
