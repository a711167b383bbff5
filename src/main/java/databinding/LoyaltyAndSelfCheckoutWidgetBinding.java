/*
 * Inflates a layout holding one ComposeView into the given parent and binds that view. The parent
 * itself becomes the root that getRoot returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;
/**
 * Holds the views of loyalty_and_self_checkout_widget, a merge layout inflated into its parent
 * (alnoro.LoyaltyAndTalvoRixWidgetView).
 */
public final class LoyaltyAndSelfCheckoutWidgetBinding {
    private final ViewGroup rootView;
    public final ComposeView loyaltyAndCheckoutWidgetComposeView;

    public static LoyaltyAndSelfCheckoutWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.loyalty_and_self_checkout_widget, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private LoyaltyAndSelfCheckoutWidgetBinding(ViewGroup rootView, ComposeView loyaltyAndCheckoutWidgetComposeView) {
        this.rootView = rootView;
        this.loyaltyAndCheckoutWidgetComposeView = loyaltyAndCheckoutWidgetComposeView;
    }

    /**
     * findChildViewById searches only the descendants of rootView, so the compose view must sit
     * below it. If the view is absent, the resource name of the id goes into the
     * NullPointerException message. If a view of another class is found under that id, the
     * assignment fails with a ClassCastException instead.
     */
    public static LoyaltyAndSelfCheckoutWidgetBinding bind(View rootView) {
        int id = R.id.loyalty_and_checkout_widget_compose_view;
        ComposeView loyaltyAndCheckoutWidgetComposeView = ViewBindings.findChildViewById(rootView, id);
        if (loyaltyAndCheckoutWidgetComposeView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // This cast cannot fail here, because findChildViewById returns null for a root that is
        // not a ViewGroup, and that case has already thrown above.
        return new LoyaltyAndSelfCheckoutWidgetBinding((ViewGroup) rootView, loyaltyAndCheckoutWidgetComposeView);
    }
}
