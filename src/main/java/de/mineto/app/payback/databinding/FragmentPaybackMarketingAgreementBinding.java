/*
 * Gives the fragment_payback_marketing_agreement layout's six child views, among them a WebView
 * and two buttons, typed fields under one LinearLayout root. inflate builds the layout and passes
 * it to bind. bind looks up the ids in order and throws a NullPointerException naming the first
 * one that has no view.
 */
package de.mineto.app.payback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;

/**
 * Holds the views of fragment_payback_marketing_agreement (de.mineto.app.payback.marketingagreement.view.MarketingAgreementFragment).
 */
public final class FragmentPaybackMarketingAgreementBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final NetworkErrorView networkErrorView;
    public final LinearLayout contentLayout;
    public final WebView marketingAgreementWebView;
    public final Button optInButton;
    public final Button optOutButton;

    /**
     * Private: instances exist only through bind, which passes only non-null views.
     */
    private FragmentPaybackMarketingAgreementBinding(LinearLayout rootView, Toolbar toolbar, NetworkErrorView networkErrorView, LinearLayout contentLayout, WebView marketingAgreementWebView, Button optInButton, Button optOutButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.networkErrorView = networkErrorView;
        this.contentLayout = contentLayout;
        this.marketingAgreementWebView = marketingAgreementWebView;
        this.optInButton = optInButton;
        this.optOutButton = optOutButton;
    }

    /**
     * Same object bind received, typed by the cast there.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true, parent must not be null. The view is inflated unattached and
     * added afterwards, so that bind gets the layout root itself.
     */
    public static FragmentPaybackMarketingAgreementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_payback_marketing_agreement, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static FragmentPaybackMarketingAgreementBinding bind(View rootView) {
        int id;
        // A break from any check leaves the block without returning and lands on the throw.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null)
                break missingId;
            id = R.id.networkErrorView;
            NetworkErrorView networkErrorView = ViewBindings.findChildViewById(rootView, id);
            if (networkErrorView == null)
                break missingId;
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null)
                break missingId;
            id = R.id.marketingAgreementWebView;
            WebView marketingAgreementWebView = ViewBindings.findChildViewById(rootView, id);
            if (marketingAgreementWebView == null)
                break missingId;
            id = R.id.optInButton;
            Button optInButton = ViewBindings.findChildViewById(rootView, id);
            if (optInButton == null)
                break missingId;
            id = R.id.optOutButton;
            Button optOutButton = ViewBindings.findChildViewById(rootView, id);
            if (optOutButton == null)
                break missingId;
            // All six views were found; casting the root requires it to be a LinearLayout.
            return new FragmentPaybackMarketingAgreementBinding((LinearLayout) rootView, toolbar, networkErrorView, contentLayout, marketingAgreementWebView, optInButton, optOutButton);
        }
        // For example, a layout lacking optOutButton gets past five lookups and fails here with
        // that id's resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
