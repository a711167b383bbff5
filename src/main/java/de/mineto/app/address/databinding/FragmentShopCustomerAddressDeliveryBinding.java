/*
 * Inflates the delivery address form layout, or wraps one already inflated, and binds seventeen
 * required views: toolbar, two error views, a progress bar, a scroll view, ten
 * ShopAddressAutoFillTextView fields, a checkbox and a save button. bind does not stop at the
 * first miss. It looks up every view first, tests them all in one condition, and only on failure
 * asks firstMissing which one to report, scanning the same fixed order. inflate always creates the
 * view unattached, attaches it itself when asked, and then hands the new root to bind.
 */
package de.mineto.app.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import app.resources.ids.LayoutIds;
import de.mineto.app.R;
import de.mineto.app.address.common.customview.ShopAddressAutoFillTextView;
import de.mineto.app.style.view.button.SubtitleButton;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.telnolix.customviews.ShopCheckBox;

/**
 * Holds the views of the delivery address form's layout (LayoutIds.deliveryAddress, DeliveryAddressFragment): its
 * toolbar, state views, fields, default-address box and save button.
 */
public final class FragmentShopCustomerAddressDeliveryBinding {
    /**
     * The inflated layout's own root, not the parent; bind's cast means the layout must have a
     * LinearLayout at its top.
     */
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final NetworkErrorView networkErrorView;
    public final LoadingErrorView loadingErrorView;
    public final ProgressBar loadingView;
    public final NestedScrollView scrollView;
    public final ShopAddressAutoFillTextView salutation;
    public final ShopAddressAutoFillTextView firstName;
    public final ShopAddressAutoFillTextView lastName;
    public final ShopAddressAutoFillTextView companyName;
    public final ShopAddressAutoFillTextView street;
    public final ShopAddressAutoFillTextView houseNumber;
    public final ShopAddressAutoFillTextView additionalAddressInfo;
    public final ShopAddressAutoFillTextView zipCode;
    public final ShopAddressAutoFillTextView city;
    public final ShopAddressAutoFillTextView phoneNumber;
    public final ShopCheckBox consentCheckbox;
    public final SubtitleButton saveButton;

    /**
     * Private: only bind calls it, after every argument has passed the null check. Adding a view
     * means changing this signature, the guard in bind and firstMissing together.
     */
    private FragmentShopCustomerAddressDeliveryBinding(LinearLayout rootView, Toolbar toolbar, NetworkErrorView networkErrorView, LoadingErrorView loadingErrorView, ProgressBar loadingView, NestedScrollView scrollView, ShopAddressAutoFillTextView salutation, ShopAddressAutoFillTextView firstName, ShopAddressAutoFillTextView lastName, ShopAddressAutoFillTextView companyName, ShopAddressAutoFillTextView street, ShopAddressAutoFillTextView houseNumber, ShopAddressAutoFillTextView additionalAddressInfo, ShopAddressAutoFillTextView zipCode, ShopAddressAutoFillTextView city, ShopAddressAutoFillTextView phoneNumber, ShopCheckBox consentCheckbox, SubtitleButton saveButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.networkErrorView = networkErrorView;
        this.loadingErrorView = loadingErrorView;
        this.loadingView = loadingView;
        this.scrollView = scrollView;
        this.salutation = salutation;
        this.firstName = firstName;
        this.lastName = lastName;
        this.companyName = companyName;
        this.street = street;
        this.houseNumber = houseNumber;
        this.additionalAddressInfo = additionalAddressInfo;
        this.zipCode = zipCode;
        this.city = city;
        this.phoneNumber = phoneNumber;
        this.consentCheckbox = consentCheckbox;
        this.saveButton = saveButton;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Returns a binding whose root is the layout's own top view, whether or not it was attached.
     */
    public static FragmentShopCustomerAddressDeliveryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent supply layout params while the
        // call still returns the layout's root. The layout resource comes from
        // LayoutIds.deliveryAddress, while the view IDs below are R.id values.
        View root = inflater.inflate(LayoutIds.deliveryAddress, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static FragmentShopCustomerAddressDeliveryBinding bind(View rootView) {
        // All seventeen lookups run before any check, so when an early view is missing the later
        // searches still happen.
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        NetworkErrorView networkErrorView = ViewBindings.findChildViewById(rootView, R.id.networkErrorView);
        LoadingErrorView loadingErrorView = ViewBindings.findChildViewById(rootView, R.id.loadingErrorView);
        ProgressBar loadingView = ViewBindings.findChildViewById(rootView, R.id.loadingView);
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
        ShopAddressAutoFillTextView salutation = ViewBindings.findChildViewById(rootView, R.id.salutation);
        ShopAddressAutoFillTextView firstName = ViewBindings.findChildViewById(rootView, R.id.firstName);
        ShopAddressAutoFillTextView lastName = ViewBindings.findChildViewById(rootView, R.id.lastName);
        ShopAddressAutoFillTextView companyName = ViewBindings.findChildViewById(rootView, R.id.companyName);
        ShopAddressAutoFillTextView street = ViewBindings.findChildViewById(rootView, R.id.street);
        ShopAddressAutoFillTextView houseNumber = ViewBindings.findChildViewById(rootView, R.id.houseNumber);
        ShopAddressAutoFillTextView additionalAddressInfo = ViewBindings.findChildViewById(rootView, R.id.additionalAddressInfo);
        ShopAddressAutoFillTextView zipCode = ViewBindings.findChildViewById(rootView, R.id.zipCode);
        ShopAddressAutoFillTextView city = ViewBindings.findChildViewById(rootView, R.id.city);
        ShopAddressAutoFillTextView phoneNumber = ViewBindings.findChildViewById(rootView, R.id.phoneNumber);
        ShopCheckBox consentCheckbox = ViewBindings.findChildViewById(rootView, R.id.consentCheckbox);
        SubtitleButton saveButton = ViewBindings.findChildViewById(rootView, R.id.saveButton);
        // Passes only when every view was found; if any is null the branch throws, so no binding
        // with null fields is built.
        if (toolbar == null || networkErrorView == null || loadingErrorView == null || loadingView == null || scrollView == null || salutation == null || firstName == null || lastName == null || companyName == null || street == null || houseNumber == null || additionalAddressInfo == null || zipCode == null || city == null || phoneNumber == null || consentCheckbox == null || saveButton == null) {
            // Reports only the first null in declaration order, not all of them. Example: with
            // companyName and city both absent, firstMissing returns R.id.companyName and the
            // message ends in id/companyName.
            String missingId = rootView.getResources().getResourceName(firstMissing(toolbar, networkErrorView, loadingErrorView, loadingView, scrollView, salutation, firstName, lastName, companyName, street, houseNumber, additionalAddressInfo, zipCode, city, phoneNumber, consentCheckbox, saveButton));
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast needs the layout's top view to be a LinearLayout; any other type throws
        // ClassCastException even though every child was found.
        return new FragmentShopCustomerAddressDeliveryBinding((LinearLayout) rootView, toolbar, networkErrorView, loadingErrorView, loadingView, scrollView, salutation, firstName, lastName, companyName, street, houseNumber, additionalAddressInfo, zipCode, city, phoneNumber, consentCheckbox, saveButton);
    }

    /**
     * Walks its arguments in the order bind declares them and returns the ID of the first null
     * one. Its parameter order must stay aligned with bind's lookups for the message to name the
     * right view.
     */
    private static int firstMissing(Toolbar toolbar, NetworkErrorView networkErrorView, LoadingErrorView loadingErrorView, ProgressBar loadingView, NestedScrollView scrollView, ShopAddressAutoFillTextView salutation, ShopAddressAutoFillTextView firstName, ShopAddressAutoFillTextView lastName, ShopAddressAutoFillTextView companyName, ShopAddressAutoFillTextView street, ShopAddressAutoFillTextView houseNumber, ShopAddressAutoFillTextView additionalAddressInfo, ShopAddressAutoFillTextView zipCode, ShopAddressAutoFillTextView city, ShopAddressAutoFillTextView phoneNumber, ShopCheckBox consentCheckbox, SubtitleButton saveButton) {
        if (toolbar == null) return R.id.toolbar;
        if (networkErrorView == null) return R.id.networkErrorView;
        if (loadingErrorView == null) return R.id.loadingErrorView;
        if (loadingView == null) return R.id.loadingView;
        if (scrollView == null) return R.id.scrollView;
        if (salutation == null) return R.id.salutation;
        if (firstName == null) return R.id.firstName;
        if (lastName == null) return R.id.lastName;
        if (companyName == null) return R.id.companyName;
        if (street == null) return R.id.street;
        if (houseNumber == null) return R.id.houseNumber;
        if (additionalAddressInfo == null) return R.id.additionalAddressInfo;
        if (zipCode == null) return R.id.zipCode;
        if (city == null) return R.id.city;
        if (phoneNumber == null) return R.id.phoneNumber;
        if (consentCheckbox == null) return R.id.consentCheckbox;
        if (saveButton == null) return R.id.saveButton;
        // Only returned when called with no null argument, which bind's guard rules out before
        // calling.
        return 0;
    }
}
