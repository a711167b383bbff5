/*
 * Turns an inflated payment layout into typed references to thirteen child views plus the root.
 * inflate creates the layout and calls bind, and bind resolves every required child by id. It
 * fails at once with the resource name of the first child that is absent. The resulting object
 * never changes: callers read the public final fields directly and use getRoot as the content
 * view. Nothing is cached between calls, so each inflate or bind builds a new binding over
 * whatever view tree it is given.
 */
package de.mineto.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.checkout.payment.view.custom.ShopPaymentCreditCardItemView;
import de.mineto.app.checkout.payment.view.custom.ShopPaymentDirectDebitItemView;
import de.mineto.app.checkout.payment.view.custom.ShopPaymentInvoiceItemView;
import de.mineto.app.checkout.payment.view.custom.ShopPaymentPaypalItemView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;

/**
 * Holds the views of fragment_shop_payment (ShopPaymentFragment): toolbar, the refreshable scroll view with the payment
 * method items and the saved data's remove buttons, the help link, progress and the network error.
 */
public final class FragmentShopPaymentBinding {
    /**
     * Private, unlike the child views, so getRoot is the only way to reach the root, typed as
     * LinearLayout.
     */
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout refreshLayout;
    public final NestedScrollView paymentScrollView;
    public final LinearLayout shopPaymentContentView;
    public final ShopPaymentCreditCardItemView shopPaymentCreditCardItemView;
    public final TextView deleteCreditCardButton;
    public final ShopPaymentDirectDebitItemView shopPaymentDirectDebitItemView;
    public final TextView deleteDirectDebitButton;
    public final ShopPaymentInvoiceItemView shopPaymentInvoiceItemView;
    public final ShopPaymentPaypalItemView shopPaymentPaypalItemView;
    public final TextView helpLink;
    public final ProgressBar loadingView;
    public final NetworkErrorView networkErrorView;

    private FragmentShopPaymentBinding(LinearLayout rootView, Toolbar toolbar, SwipeRefreshLayout refreshLayout, NestedScrollView paymentScrollView, LinearLayout shopPaymentContentView, ShopPaymentCreditCardItemView shopPaymentCreditCardItemView, TextView deleteCreditCardButton, ShopPaymentDirectDebitItemView shopPaymentDirectDebitItemView, TextView deleteDirectDebitButton, ShopPaymentInvoiceItemView shopPaymentInvoiceItemView, ShopPaymentPaypalItemView shopPaymentPaypalItemView, TextView helpLink, ProgressBar loadingView, NetworkErrorView networkErrorView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.refreshLayout = refreshLayout;
        this.paymentScrollView = paymentScrollView;
        this.shopPaymentContentView = shopPaymentContentView;
        this.shopPaymentCreditCardItemView = shopPaymentCreditCardItemView;
        this.deleteCreditCardButton = deleteCreditCardButton;
        this.shopPaymentDirectDebitItemView = shopPaymentDirectDebitItemView;
        this.deleteDirectDebitButton = deleteDirectDebitButton;
        this.shopPaymentInvoiceItemView = shopPaymentInvoiceItemView;
        this.shopPaymentPaypalItemView = shopPaymentPaypalItemView;
        this.helpLink = helpLink;
        this.loadingView = loadingView;
        this.networkErrorView = networkErrorView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching and adds the view afterwards, because inflating with
     * attachToParent true returns the parent rather than the new layout, and bind must receive the
     * layout's own root. With attachToParent false the caller attaches it, as a fragment's
     * onCreateView does.
     */
    public static FragmentShopPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_shop_payment, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * Checks the views in declaration order, so when several are missing the exception names the
     * first one in this list. The final cast assumes the layout's root is a LinearLayout and
     * throws ClassCastException otherwise.
     */
    public static FragmentShopPaymentBinding bind(View rootView) {
        // ViewBindings.findChildViewById searches below rootView rather than rootView itself, so
        // an id on the root does not satisfy a lookup.
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null)
            throw missing(rootView, R.id.toolbar);
        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
        if (refreshLayout == null)
            throw missing(rootView, R.id.refreshLayout);
        NestedScrollView paymentScrollView = ViewBindings.findChildViewById(rootView, R.id.paymentScrollView);
        if (paymentScrollView == null)
            throw missing(rootView, R.id.paymentScrollView);
        LinearLayout shopPaymentContentView = ViewBindings.findChildViewById(rootView, R.id.shopPaymentContentView);
        if (shopPaymentContentView == null)
            throw missing(rootView, R.id.shopPaymentContentView);
        ShopPaymentCreditCardItemView shopPaymentCreditCardItemView = ViewBindings.findChildViewById(rootView, R.id.shopPaymentCreditCardItemView);
        if (shopPaymentCreditCardItemView == null)
            throw missing(rootView, R.id.shopPaymentCreditCardItemView);
        TextView deleteCreditCardButton = ViewBindings.findChildViewById(rootView, R.id.deleteCreditCardButton);
        if (deleteCreditCardButton == null)
            throw missing(rootView, R.id.deleteCreditCardButton);
        ShopPaymentDirectDebitItemView shopPaymentDirectDebitItemView = ViewBindings.findChildViewById(rootView, R.id.shopPaymentDirectDebitItemView);
        if (shopPaymentDirectDebitItemView == null)
            throw missing(rootView, R.id.shopPaymentDirectDebitItemView);
        TextView deleteDirectDebitButton = ViewBindings.findChildViewById(rootView, R.id.deleteDirectDebitButton);
        if (deleteDirectDebitButton == null)
            throw missing(rootView, R.id.deleteDirectDebitButton);
        ShopPaymentInvoiceItemView shopPaymentInvoiceItemView = ViewBindings.findChildViewById(rootView, R.id.shopPaymentInvoiceItemView);
        if (shopPaymentInvoiceItemView == null)
            throw missing(rootView, R.id.shopPaymentInvoiceItemView);
        ShopPaymentPaypalItemView shopPaymentPaypalItemView = ViewBindings.findChildViewById(rootView, R.id.shopPaymentPaypalItemView);
        if (shopPaymentPaypalItemView == null)
            throw missing(rootView, R.id.shopPaymentPaypalItemView);
        TextView helpLink = ViewBindings.findChildViewById(rootView, R.id.helpLink);
        if (helpLink == null)
            throw missing(rootView, R.id.helpLink);
        ProgressBar loadingView = ViewBindings.findChildViewById(rootView, R.id.loadingView);
        if (loadingView == null)
            throw missing(rootView, R.id.loadingView);
        NetworkErrorView networkErrorView = ViewBindings.findChildViewById(rootView, R.id.networkErrorView);
        if (networkErrorView == null)
            throw missing(rootView, R.id.networkErrorView);
        return new FragmentShopPaymentBinding((LinearLayout) rootView, toolbar, refreshLayout, paymentScrollView, shopPaymentContentView, shopPaymentCreditCardItemView, deleteCreditCardButton, shopPaymentDirectDebitItemView, deleteDirectDebitButton, shopPaymentInvoiceItemView, shopPaymentPaypalItemView, helpLink, loadingView, networkErrorView);
    }

    /**
     * Returns rather than throws, so each call site reads as throw missing(...). getResourceName
     * turns the int id into its package:type/name form for the message, and itself throws
     * Resources.NotFoundException for an id that is not a resource.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
