/*
 * Binds the delivery checkout screen. inflate creates the layout unattached, optionally adds it to
 * parent, and bind hands the root to the constructor. The constructor resolves every view through
 * DeliveryCheckoutOrderBinding.find and builds the nested order and payback bindings from the
 * views with ids order and paybackVoucher, so those included layouts need LinearLayout roots.
 * Lookups run in field order, so the first missing id is the one reported.
 */
package de.mineto.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import de.mineto.app.R;

/**
 * Holds the views of fragment_delivery_checkout (DeliveryCheckoutFragment): toolbar, loading, error with retry,
 * sign-in button, the content with its order and payback parts, the legal links and the buttons.
 */
public final class FragmentDeliveryCheckoutBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final ProgressBar loadingView;
    public final LinearLayout errorView;
    public final TextView errorText;
    public final Button retryButton;
    public final Button signInButton;
    public final ScrollView contentContainer;
    /**
     * A nested binding whose own constructor checks its thirteen child views, so a view missing
     * inside the included layout also fails this constructor.
     */
    public final DeliveryCheckoutOrderBinding order;
    public final DeliveryCheckoutPaybackVoucherBinding paybackVoucher;
    public final TextView termsAndConditionsLink;
    public final TextView termsOfUseLink;
    public final TextView privacyPolicyLink;
    public final Button continueButton;
    public final Button placeOrderButton;

    private FragmentDeliveryCheckoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = DeliveryCheckoutOrderBinding.find(rootView, R.id.toolbar);
        this.loadingView = DeliveryCheckoutOrderBinding.find(rootView, R.id.loadingView);
        this.errorView = DeliveryCheckoutOrderBinding.find(rootView, R.id.errorView);
        this.errorText = DeliveryCheckoutOrderBinding.find(rootView, R.id.errorText);
        this.retryButton = DeliveryCheckoutOrderBinding.find(rootView, R.id.retryButton);
        this.signInButton = DeliveryCheckoutOrderBinding.find(rootView, R.id.signInButton);
        this.contentContainer = DeliveryCheckoutOrderBinding.find(rootView, R.id.contentContainer);
        // The included view is found first and then bound: find throws if the order view itself is
        // absent, and bind throws if one of its children is.
        this.order = DeliveryCheckoutOrderBinding.bind(DeliveryCheckoutOrderBinding.find(rootView, R.id.order));
        this.paybackVoucher = DeliveryCheckoutPaybackVoucherBinding.bind(
            DeliveryCheckoutOrderBinding.find(rootView, R.id.paybackVoucher));
        this.termsAndConditionsLink = DeliveryCheckoutOrderBinding.find(rootView, R.id.termsAndConditionsLink);
        this.termsOfUseLink = DeliveryCheckoutOrderBinding.find(rootView, R.id.termsOfUseLink);
        this.privacyPolicyLink = DeliveryCheckoutOrderBinding.find(rootView, R.id.privacyPolicyLink);
        this.continueButton = DeliveryCheckoutOrderBinding.find(rootView, R.id.continueButton);
        this.placeOrderButton = DeliveryCheckoutOrderBinding.find(rootView, R.id.placeOrderButton);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDeliveryCheckoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root the parent's layout params;
        // addView below then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_delivery_checkout, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * Throws ClassCastException unless the root is a LinearLayout; every lookup happens inside the
     * constructor.
     */
    public static FragmentDeliveryCheckoutBinding bind(View rootView) {
        return new FragmentDeliveryCheckoutBinding((LinearLayout) rootView);
    }
}
