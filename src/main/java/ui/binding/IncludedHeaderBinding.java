package ui.binding;

import android.view.View;

/**
 * Binding of the header included in the loading screen (LoadingScreenBinding): holds the included
 * view.
 */
public final class IncludedHeaderBinding {
    private final View rootView;

    private IncludedHeaderBinding(final View rootView) {
        this.rootView = rootView;
    }

    public static IncludedHeaderBinding bind(final View rootView) {
        return new IncludedHeaderBinding(rootView);
    }
}
