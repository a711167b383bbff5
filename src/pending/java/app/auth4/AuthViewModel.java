package app.auth4;

import android.content.Intent;

import androidx.lifecycle.ViewModel;

import f.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

import app.login2.AuthState;

public abstract class AuthViewModel extends ViewModel {
    public abstract SharedFlow events();

    public abstract void handleAction(NavController navController);

    public abstract void handleEvent(AuthState.LogoutLaunch logoutLaunch);

    public abstract void handleResult(Intent intent, Function1 function1);

    public abstract void logout();

    public abstract void refresh();

    public abstract void refreshAuthConfig(Function0 function0, Function0 function02);

    public abstract void reset();

    public abstract StateFlow uiState();

    public abstract void clearState();

    // Fills omitted callbacks with no-op defaults before delegating.
    public static void refreshAuthConfig$default(AuthViewModel authViewModel, Function0 function0, Function0 function02, int i, Object obj) {
        // A non-null marker means a super call with defaults, which this target cannot perform.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshAuthConfig");
        }
        // Bit 0 of the mask marks the first callback as omitted and bit 1 the second, so mask 3
        // replaces both.
        if ((i & 1) != 0) {
            function0 = new Function0() {
                @Override
                public final Object invoke() {
                    return AuthViewModel.noOpFirst();
                }
            };
        }
        if ((i & 2) != 0) {
            function02 = new Function0() {
                @Override
                public final Object invoke() {
                    return AuthViewModel.noOpSecond();
                }
            };
        }
        // This is a virtual call, so a subclass override receives the filled-in callbacks.
        authViewModel.refreshAuthConfig(function0, function02);
    }

    private static final Unit noOpFirst() {
        return Unit.INSTANCE;
    }

    private static final Unit noOpSecond() {
        return Unit.INSTANCE;
    }
}
