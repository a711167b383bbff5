/*
 * Binds the network error view: a retry button, a retry ProgressBar, and title and subtitle texts.
 * inflate puts the layout's views into a required parent and binds that parent. bind resolves the
 * four views in order and throws a NullPointerException naming the first missing id. The retry
 * button and progress lookups share their id constants with ComponentLoadingErrorViewBinding,
 * while the texts use network-specific ids.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.mineto.app.style.AppResources;
import de.mineto.app.style.view.button.ButtonTertiaryCentered;

import androidx.viewbinding.ViewBindings;

public final class ComponentNetworkErrorViewBinding {
    /**
     * Set from bind's argument, which is the caller's parent when the binding is created through
     * inflate.
     */
    private final View rootView;

    public final ButtonTertiaryCentered errorRetryButton;

    public final ProgressBar errorRetryProgress;

    public final TextView networkErrorSubtitle;

    public final TextView networkErrorTitle;

    public final View getRoot() {
        return rootView;
    }

    private ComponentNetworkErrorViewBinding(View rootView,
            ButtonTertiaryCentered errorRetryButton,
            ProgressBar errorRetryProgress, TextView networkErrorSubtitle,
            TextView networkErrorTitle) {
        this.rootView = rootView;
        this.errorRetryButton = errorRetryButton;
        this.errorRetryProgress = errorRetryProgress;
        this.networkErrorSubtitle = networkErrorSubtitle;
        this.networkErrorTitle = networkErrorTitle;
    }

    /**
     * Every view is checked for null before construction, so a returned binding never exposes a
     * null view.
     */
    public static ComponentNetworkErrorViewBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = AppResources.ViewIds.errorRetryButton;
            ButtonTertiaryCentered errorRetryButton = ViewBindings.findChildViewById(rootView, id);
            if (errorRetryButton == null) {
                break missingId;
            }

            // Lookups follow constructor order. For example, a layout lacking both the progress
            // bar and the subtitle is reported as missing errorRetryProgress.
            id = AppResources.ViewIds.errorRetryProgress;
            ProgressBar errorRetryProgress = ViewBindings.findChildViewById(rootView, id);
            if (errorRetryProgress == null) {
                break missingId;
            }

            id = AppResources.ViewIds.networkErrorSubtitle;
            TextView networkErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (networkErrorSubtitle == null) {
                break missingId;
            }

            id = AppResources.ViewIds.networkErrorTitle;
            TextView networkErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (networkErrorTitle == null) {
                break missingId;
            }

            return new ComponentNetworkErrorViewBinding(rootView, errorRetryButton, errorRetryProgress, networkErrorSubtitle, networkErrorTitle);
        }
        // Resolves the id of the failed lookup to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentNetworkErrorViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // Checked first, so a caller passing null gets a message naming parent instead of a
        // failure deeper in inflation or bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(AppResources.layout.component_network_error_view, parent);
        return bind(parent);
    }
}
