/*
 * Wraps a card layout that contains eleven required child views, among them a shimmer container,
 * text fields and three material buttons, and exposes them as typed final fields. bind checks each
 * child in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * inflate first inflates the card layout into the given parent and then binds that parent, so the
 * parent becomes the binding's root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.Layouts;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

public final class ShimmerCardBinding {
    public final TextView badge;
    public final MaterialButton primaryButton;
    public final TextView description;
    public final MaterialButton secondaryButton;
    /**
     * The view that was passed to bind. When the binding comes from inflate, this is the parent
     * ViewGroup, not a view created by the inflation.
     */
    private final View root;
    public final TextView title;
    public final LinearLayout container;
    public final TextView subtitle;
    public final TextView label;
    public final ShimmerFrameLayout shimmer;
    public final MaterialButton actionButton;
    public final TextView price;

    /**
     * Private so that instances exist only after bind has confirmed that every child is non-null.
     */
    private ShimmerCardBinding(View root, TextView title, TextView subtitle, MaterialButton primaryButton, MaterialButton secondaryButton, TextView price, LinearLayout container, TextView label, TextView description, TextView badge, ShimmerFrameLayout shimmer, MaterialButton actionButton) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.price = price;
        this.container = container;
        this.label = label;
        this.description = description;
        this.badge = badge;
        this.shimmer = shimmer;
        this.actionButton = actionButton;
    }

    /**
     * Any View can serve as the root here, because it is only searched and never cast. Each found
     * child is still cast to its expected class, and a wrong type throws ClassCastException.
     */
    public static ShimmerCardBinding bind(View rootView) {
        // id is updated before each lookup, so after a failure it holds the id that was missing.
        int id = ViewIds.title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                id = ViewIds.primaryButton;
                MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (primaryButton != null) {
                    id = ViewIds.secondaryButton;
                    MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (secondaryButton != null) {
                        id = ViewIds.price;
                        TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (price != null) {
                            id = ViewIds.container;
                            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (container != null) {
                                id = ViewIds.label;
                                TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (label != null) {
                                    id = ViewIds.description;
                                    TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (description != null) {
                                        id = ViewIds.badge;
                                        TextView badge = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (badge != null) {
                                            id = ViewIds.shimmer;
                                            ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (shimmer != null) {
                                                id = ViewIds.actionButton;
                                                MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                if (actionButton != null) {
                                                    // Reached only when all eleven lookups succeeded.
                                                    // The root is stored exactly as it was given.
                                                    return new ShimmerCardBinding(rootView, title, subtitle, primaryButton, secondaryButton, price, container, label, description, badge, shimmer, actionButton);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent is required. A null parent throws NullPointerException with the message "parent"
     * before any inflation takes place.
     */
    public static ShimmerCardBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent != null) {
            // The two-argument LayoutInflater.inflate attaches the inflated views to a non-null
            // parent. Because of that, the children can be found by searching the parent.
            layoutInflater.inflate(Layouts.shimmerCard, parent);
            // Binds the parent rather than the view returned by inflate, so the lookups search
            // everything below the parent.
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
