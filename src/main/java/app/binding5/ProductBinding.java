/*
 * Wraps a product row whose root is a LinearLayout with a title, an icon, a badge image and an
 * arrow image. bind checks the four children in that order and stops at the first missing one with
 * a NullPointerException naming it. inflate creates a fresh root, adds it to the parent if asked
 * and binds it.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ProductBinding {
    public final ImageView arrowImage;
    public final ImageView badgeImage;
    public final ImageView icon;
    private final LinearLayout root;
    public final TextView title;

    private ProductBinding(LinearLayout root, TextView title, ImageView icon, ImageView badgeImage, ImageView arrowImage) {
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.badgeImage = badgeImage;
        this.arrowImage = arrowImage;
    }

    public static ProductBinding bind(View rootView) {
        int id = ViewIds.productTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.productIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = ViewIds.productBadge;
                ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (badgeImage != null) {
                    id = ViewIds.productArrow;
                    ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (arrowImage != null) {
                        // The LinearLayout cast runs last, so a root of another class passes all
                        // four lookups and then throws ClassCastException.
                        return new ProductBinding((LinearLayout) rootView, title, icon, badgeImage, arrowImage);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * parent may be null only when attachToParent is false. With true, addView is called on parent
     * after the layout was inflated unattached.
     */
    public static ProductBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
