/*
 * Binds a layout made of a CoordinatorLayout root, a loading-error view, a network-error view, a
 * ProgressBar, a Toolbar and a WebView. bind fetches the five children in that order and builds
 * the binding only when all are non-null. If one is missing, it throws a NullPointerException with
 * the resource name of the first id it could not find.
 */
package app.binding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;

import resources.Ids;
import androidx.viewbinding.ViewBindings;

public final class WebViewScreenBinding {
    @NonNull
    public final LoadingErrorView loadingErrorView;

    @NonNull
    public final NetworkErrorView networkErrorView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView webView;

    /**
     * The root comes first and is stored privately; the five children follow in bind's lookup
     * order.
     */
    private WebViewScreenBinding(@NonNull final CoordinatorLayout rootView,
                                 @NonNull final LoadingErrorView loadingErrorView,
                                 @NonNull final NetworkErrorView networkErrorView,
                                 @NonNull final ProgressBar progressBar,
                                 @NonNull final Toolbar toolbar,
                                 @NonNull final WebView webView) {
        this.rootView = rootView;
        this.loadingErrorView = loadingErrorView;
        this.networkErrorView = networkErrorView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @NonNull
    public static WebViewScreenBinding bind(@NonNull final View view) {
        int id = Ids.loadingError;
        final LoadingErrorView loadingErrorView = ViewBindings.findChildViewById(view, id);
        if (loadingErrorView != null) {
            id = Ids.networkError;
            final NetworkErrorView networkErrorView = ViewBindings.findChildViewById(view, id);
            if (networkErrorView != null) {
                // Ids.progress must resolve to a ProgressBar in this layout, while
                // DetailScreenBinding looks up the same constant as a ProgressView; the assignment
                // casts, so a view of the wrong type throws ClassCastException.
                id = Ids.progress;
                final ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    id = Ids.toolbar;
                    final Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        id = Ids.webView;
                        final WebView webView = ViewBindings.findChildViewById(view, id);
                        if (webView != null) {
                            return new WebViewScreenBinding((CoordinatorLayout) view,
                                    loadingErrorView,
                                    networkErrorView,
                                    progressBar,
                                    toolbar,
                                    webView);
                        }
                    }
                }
            }
        }

        // Reached when a lookup returned null; id holds the last id tried, for example Ids.webView
        // when only the WebView is absent.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
