/*
 * Binds the loading error view: a retry button of type ButtonTertiaryCentered, a retry
 * ProgressBar, and title and subtitle texts. inflate places the layout into a required parent and
 * binds that parent. bind looks up the four views in order and either builds the binding or throws
 * a NullPointerException naming the first id it could not find.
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

public final class ComponentLoadingErrorViewBinding {
    /**
     * Holds whatever view was passed to bind; after inflate this is the caller's parent.
     */
    private final View rootView;
    public final ButtonTertiaryCentered errorRetryButton;
    public final ProgressBar errorRetryProgress;
    public final TextView errorSubtitle;
    public final TextView loadingErrorTitle;
    
    public final View getRoot() {
        return rootView;
    }
    
    private ComponentLoadingErrorViewBinding(View rootView,
            ButtonTertiaryCentered errorRetryButton,
            ProgressBar errorRetryProgress,
            TextView errorSubtitle,
            TextView loadingErrorTitle) {
        this.rootView = rootView;
        this.errorRetryButton = errorRetryButton;
        this.errorRetryProgress = errorRetryProgress;
        this.errorSubtitle = errorSubtitle;
        this.loadingErrorTitle = loadingErrorTitle;
    }
    
    /**
     * Each view's type comes from its local's declared type. A view with the right id but a
     * different class fails with a ClassCastException at the assignment, not with the missing-view
     * message.
     */
    public static ComponentLoadingErrorViewBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            // errorRetryButton and errorRetryProgress use the same id constants as
            // ComponentNetworkErrorViewBinding.
            id = AppResources.ViewIds.errorRetryButton;
            ButtonTertiaryCentered errorRetryButton =
                    ViewBindings.findChildViewById(rootView, id);
            if (errorRetryButton == null) {
                break missingId;
            }
    
            id = AppResources.ViewIds.errorRetryProgress;
            ProgressBar errorRetryProgress = ViewBindings.findChildViewById(rootView, id);
            if (errorRetryProgress == null) {
                break missingId;
            }
    
            id = AppResources.ViewIds.errorSubtitle;
            TextView errorSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (errorSubtitle == null) {
                break missingId;
            }
    
            id = AppResources.ViewIds.loadingErrorTitle;
            TextView loadingErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (loadingErrorTitle == null) {
                break missingId;
            }
    
            return new ComponentLoadingErrorViewBinding(rootView, errorRetryButton,
                    errorRetryProgress, errorSubtitle, loadingErrorTitle);
        }
        // Example: if only loadingErrorTitle is absent, the first three lookups pass, id is left
        // at loadingErrorTitle, and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    public static ComponentLoadingErrorViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // Refused before inflating, because parent both receives the views and becomes the root
        // that bind searches.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(AppResources.layout.component_loading_error_view,
                parent);
        return bind(parent);
    }
}
