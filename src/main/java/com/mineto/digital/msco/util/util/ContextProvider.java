package com.mineto.digital.msco.util.util;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the application context the SDK was set up with (see MscoSetup); null until then.
 */
public final class ContextProvider {
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    private ContextProvider() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextProvider.context = context;
    }
}
