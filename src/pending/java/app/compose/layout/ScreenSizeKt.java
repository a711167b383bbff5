package app.compose.layout;

import Q0.m_2;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import j1.i_2;

public abstract class ScreenSizeKt {

    /**
     * Reads the display pixels once and caches them in the composer slot, so later size changes
     * are not seen here.
     */
    public static final i_2 rememberScreenSize(m_2 composer, int changed) {
        i_2 screenSize;

        composer.e(137725222);
        composer.e(-1972096875);

        Object value = composer.f();

        if (value == m_2.a.a()) {
            final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            
            screenSize = new i_2(
                0.0f, 0.0f,
                (float) displayMetrics.widthPixels, (float) displayMetrics.heightPixels
            );

            composer.M(screenSize);
        } else {
            screenSize = (i_2) value;
        }

        // These two ends match the two group starts above.
        composer.R();
        composer.R();

        return screenSize;
    }
}
