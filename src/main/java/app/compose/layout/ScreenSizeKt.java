/*
 * Gives the screen size in pixels as a Rect at the origin. It reads the system DisplayMetrics only
 * when the composer's remembered slot is empty, and reuses that Rect on later recompositions.
 */
package app.compose.layout;

import androidx.compose.runtime.Composer;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.compose.ui.geometry.Rect;

public abstract class ScreenSizeKt {

    public static final Rect rememberScreenSize(Composer composer, int changed) {
        Rect screenSize;

        composer.startReplaceableGroup(137725222);
        composer.startReplaceableGroup(-1972096875);

        Object value = composer.rememberedValue();

        if (value == Composer.Companion.getEmpty()) {
            final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            
            // A 1080 by 2400 pixel display yields Rect(0, 0, 1080, 2400).
            screenSize = new Rect(
                0.0f, 0.0f,
                (float) displayMetrics.widthPixels, (float) displayMetrics.heightPixels
            );

            composer.updateRememberedValue(screenSize);
        } else {
            screenSize = (Rect) value;
        }

        // Closes both groups opened above, so the start and end calls must stay balanced.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();

        return screenSize;
    }
}
