/*
 * Gives the payback services screen typed access to its eleven child views, from the toolbar and
 * error views to the number connection view, info texts and LinearLayout containers. inflate
 * builds fragment_payback_services and hands the root to bind. bind checks the ids one after
 * another in a fixed order. The first absent one aborts with a NullPointerException that names it,
 * and only a complete set yields a holder, whose root is cast to LinearLayout.
 */
package de.mineto.app.payback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.payback.overview.view.custom.PaybackNumberConnectionView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;

/**
 * Holds the views of fragment_payback_services (de.mineto.app.payback.services.view.PaybackServicesFragment).
 */
public final class FragmentPaybackServicesBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final LinearLayout paybackServicesContent;
    public final LoadingErrorView loadingErrorView;
    public final NetworkErrorView networkErrorView;
    public final PaybackNumberConnectionView paybackNumberConnectionView;
    public final TextView paybackInfoHeadline;
    public final TextView paybackInfoText;
    public final TextView paybackMarketingAgreementText;
    public final LinearLayout paybackServicesList;
    public final LinearLayout paybackInfoContainer;

    /**
     * Private; bind is the only caller, and it passes a view for every field.
     */
    private FragmentPaybackServicesBinding(LinearLayout rootView, Toolbar toolbar, LinearLayout paybackServicesContent, LoadingErrorView loadingErrorView, NetworkErrorView networkErrorView, PaybackNumberConnectionView paybackNumberConnectionView, TextView paybackInfoHeadline, TextView paybackInfoText, TextView paybackMarketingAgreementText, LinearLayout paybackServicesList, LinearLayout paybackInfoContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.paybackServicesContent = paybackServicesContent;
        this.loadingErrorView = loadingErrorView;
        this.networkErrorView = networkErrorView;
        this.paybackNumberConnectionView = paybackNumberConnectionView;
        this.paybackInfoHeadline = paybackInfoHeadline;
        this.paybackInfoText = paybackInfoText;
        this.paybackMarketingAgreementText = paybackMarketingAgreementText;
        this.paybackServicesList = paybackServicesList;
        this.paybackInfoContainer = paybackInfoContainer;
    }

    /**
     * Returns the root bind received, already cast to LinearLayout.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With attachToParent true, a null parent fails at addView; with false, parent only serves
     * inflation.
     */
    public static FragmentPaybackServicesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the returned root is the layout's own view, which is
        // what bind needs.
        View root = inflater.inflate(R.layout.fragment_payback_services, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static FragmentPaybackServicesBinding bind(View rootView) {
        // Reassigned before every lookup and read only after a break, where it names the view that
        // was not found.
        int id;
        // Eleven lookups; a null at any step breaks straight to the throw below, so later ids are
        // not checked.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null)
                break missingId;
            id = R.id.paybackServicesContent;
            LinearLayout paybackServicesContent = ViewBindings.findChildViewById(rootView, id);
            if (paybackServicesContent == null)
                break missingId;
            id = R.id.loadingErrorView;
            LoadingErrorView loadingErrorView = ViewBindings.findChildViewById(rootView, id);
            if (loadingErrorView == null)
                break missingId;
            id = R.id.networkErrorView;
            NetworkErrorView networkErrorView = ViewBindings.findChildViewById(rootView, id);
            if (networkErrorView == null)
                break missingId;
            id = R.id.paybackNumberConnectionView;
            PaybackNumberConnectionView paybackNumberConnectionView = ViewBindings.findChildViewById(rootView, id);
            if (paybackNumberConnectionView == null)
                break missingId;
            id = R.id.paybackInfoHeadline;
            TextView paybackInfoHeadline = ViewBindings.findChildViewById(rootView, id);
            if (paybackInfoHeadline == null)
                break missingId;
            id = R.id.paybackInfoText;
            TextView paybackInfoText = ViewBindings.findChildViewById(rootView, id);
            if (paybackInfoText == null)
                break missingId;
            id = R.id.paybackMarketingAgreementText;
            TextView paybackMarketingAgreementText = ViewBindings.findChildViewById(rootView, id);
            if (paybackMarketingAgreementText == null)
                break missingId;
            id = R.id.paybackServicesList;
            LinearLayout paybackServicesList = ViewBindings.findChildViewById(rootView, id);
            if (paybackServicesList == null)
                break missingId;
            id = R.id.paybackInfoContainer;
            LinearLayout paybackInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (paybackInfoContainer == null)
                break missingId;
            // Reached only after all eleven lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new FragmentPaybackServicesBinding((LinearLayout) rootView, toolbar, paybackServicesContent, loadingErrorView, networkErrorView, paybackNumberConnectionView, paybackInfoHeadline, paybackInfoText, paybackMarketingAgreementText, paybackServicesList, paybackInfoContainer);
        }
        // Example: if paybackInfoText is absent, the first six views were found and id is
        // R.id.paybackInfoText. Its resource name, of the form package:id/paybackInfoText, ends
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
