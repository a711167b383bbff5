/*
 * Binds the delivery address list layout's root to typed fields. bind looks up seven child views
 * by ID in a fixed order and wraps the two included layouts, includedHeader and contentView, in
 * their own bindings. Only when every lookup succeeds does it build the binding around the root,
 * cast to a LinearLayout. The first missing view stops the chain, and its resource name goes into
 * the thrown NullPointerException. The constructor is private, so bind is the only way to get an
 * instance, and each view field then holds a view that was found.
 */
package de.mineto.app.address.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;

/**
 * Holds the views of fragment_shop_delivery_address_list (list/view/DeliveryAddressListFragment): its toolbar, the
 * content (includedHeader), the skeleton and the error view; and the views the selection's version
 * (addresslist/view/DeliveryAddressListFragment) binds: contentView, loadingView and errorView.
 */
public final class FragmentShopDeliveryAddressListBinding {
    /**
     * The view given to bind, returned by getRoot; every other field was found under it by ID.
     */
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    /**
     * Holds the binding of the included content layout rather than the raw view, so the included
     * layout's own children are reached through it.
     */
    public final DeliveryAddressListContentBinding includedHeader;
    public final SkeletonProgressView skeletonProgressView;
    public final LoadingErrorView loadingErrorView;
    /**
     * Like includedHeader, this wraps the view with ID contentView in its own binding instead of
     * storing the view itself.
     */
    public final DeliveryAddressSelectionContentBinding contentView;
    public final SkeletonProgressView loadingView;
    public final LoadingErrorView errorView;

    private FragmentShopDeliveryAddressListBinding(LinearLayout rootView, Toolbar toolbar,
            DeliveryAddressListContentBinding includedHeader, SkeletonProgressView skeletonProgressView,
            LoadingErrorView loadingErrorView, DeliveryAddressSelectionContentBinding contentView,
            SkeletonProgressView loadingView, LoadingErrorView errorView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.includedHeader = includedHeader;
        this.skeletonProgressView = skeletonProgressView;
        this.loadingErrorView = loadingErrorView;
        this.contentView = contentView;
        this.loadingView = loadingView;
        this.errorView = errorView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentShopDeliveryAddressListBinding bind(View rootView) {
        // id always holds the ID being looked up, so when a check fails, the throw after the
        // nested ifs names exactly the view that was missing.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.includedHeader;
            View includedHeader = ViewBindings.findChildViewById(rootView, id);
            if (includedHeader != null) {
                // The included layout is bound as soon as its view is found, before the remaining
                // lookups run.
                DeliveryAddressListContentBinding includedHeaderBinding = DeliveryAddressListContentBinding.bind(includedHeader);
                id = R.id.skeletonProgressView;
                SkeletonProgressView skeletonProgressView = ViewBindings.findChildViewById(rootView, id);
                if (skeletonProgressView != null) {
                    id = R.id.loadingErrorView;
                    LoadingErrorView loadingErrorView = ViewBindings.findChildViewById(rootView, id);
                    if (loadingErrorView != null) {
                        id = R.id.contentView;
                        View contentView = ViewBindings.findChildViewById(rootView, id);
                        if (contentView != null) {
                            DeliveryAddressSelectionContentBinding contentViewBinding = DeliveryAddressSelectionContentBinding.bind(contentView);
                            id = R.id.loadingView;
                            SkeletonProgressView loadingView = ViewBindings.findChildViewById(rootView, id);
                            if (loadingView != null) {
                                id = R.id.errorView;
                                LoadingErrorView errorView = ViewBindings.findChildViewById(rootView, id);
                                // Only this innermost branch returns. Any null above falls through
                                // to the throw below, with id still set to the lookup that failed.
                                if (errorView != null)
                                    return new FragmentShopDeliveryAddressListBinding((LinearLayout) rootView, toolbar,
                                            includedHeaderBinding, skeletonProgressView, loadingErrorView, contentViewBinding,
                                            loadingView, errorView);
                            }
                        }
                    }
                }
            }
        }
        // Example: if loadingView is absent, id is R.id.loadingView here, and getResourceName
        // turns it into the package:type/entry name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
