/*
 * Gives typed access to the payment web view screen: its toolbar, its progress bar, the WebView
 * and two separate error views. inflate inflates the layout and hands its root to bind. bind looks
 * up the five ids in a fixed order and constructs the binding only if each lookup succeeds;
 * otherwise it throws with the name of the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;

/**
 * Holds the views of fragment_payment_web_view (PaymentWebViewFragment): toolbar, progress, page and its error views.
 */
public final class FragmentPaymentWebViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final ProgressBar progressBar;
    public final WebView webView;
    public final NetworkErrorView networkErrorView;
    public final LoadingErrorView loadingErrorView;

    private FragmentPaymentWebViewBinding(LinearLayout rootView, Toolbar toolbar, ProgressBar progressBar, WebView webView,
                                          NetworkErrorView networkErrorView, LoadingErrorView loadingErrorView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.webView = webView;
        this.networkErrorView = networkErrorView;
        this.loadingErrorView = loadingErrorView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentPaymentWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false, so parent only lends layout params; addView attaches the root
        // afterwards, only on request.
        View root = inflater.inflate(R.layout.fragment_payment_web_view, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static FragmentPaymentWebViewBinding bind(View rootView) {
        // Lookups run in the order toolbar, progressBar, webView, networkErrorView,
        // loadingErrorView, and id holds the latest one. If webView is absent, the message names
        // webView and the two error views are never searched.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.webView;
                WebView webView = ViewBindings.findChildViewById(rootView, id);
                if (webView != null) {
                    id = R.id.networkErrorView;
                    NetworkErrorView networkErrorView = ViewBindings.findChildViewById(rootView, id);
                    if (networkErrorView != null) {
                        id = R.id.loadingErrorView;
                        LoadingErrorView loadingErrorView = ViewBindings.findChildViewById(rootView, id);
                        // The cast requires a LinearLayout root; any other root type throws
                        // ClassCastException here.
                        if (loadingErrorView != null)
                            return new FragmentPaymentWebViewBinding((LinearLayout) rootView, toolbar, progressBar, webView,
                                    networkErrorView, loadingErrorView);
                    }
                }
            }
        }
        // Only reached through a failed lookup; the view's Resources resolve the numeric id to a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
