/*
 * Collects ten required child views of one row layout into final fields, nine text views and one
 * image view, so callers can reach them without repeated lookups. inflate attaches the layout to a
 * required parent and binds against that parent, while bind accepts any view whose descendants
 * carry all ten ids. Lookups run in a fixed order and stop at the first absent id, which becomes
 * the error message.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.ids.LayoutIds;
import res.ViewIds;

import de.mineto.app.style.view.listitem.image.ListItemImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances are created only through bind, so every public field is non-null once a binding is
 * returned.
 */
public final class ListItemBinding {
    public final TextView badge;
    public final ListItemImageView image;
    public final TextView label;
    public final TextView note;
    /**
     * Several fields are filled from ids whose names differ from the field, for example price from
     * collapsingToolbarActionButton and status from primaryList; the id decides which view lands
     * in each field.
     */
    public final TextView price;
    public final TextView quantity;
    private final View rootView;
    public final TextView status;
    public final TextView subtitle;
    public final TextView title;
    public final TextView unitPrice;

    /**
     * Parameter order follows the single constructor call in bind rather than the field
     * declaration order, so adding a view means editing both places together.
     */
    private ListItemBinding(View rootView, TextView title, TextView subtitle, TextView price, TextView unitPrice, TextView badge, TextView quantity, TextView note, TextView status, ListItemImageView image, TextView label) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
        this.unitPrice = unitPrice;
        this.badge = badge;
        this.quantity = quantity;
        this.note = note;
        this.status = status;
        this.image = image;
        this.label = label;
    }

    /**
     * A null parent is rejected up front with a NullPointerException naming it, because the layout
     * is attached to root and bind then searches root.
     */
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        if (root == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.layout_first, root);
        return bind(root);
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the children of rootView
     * rather than rootView itself and returns null when nothing matches. For example, if title,
     * subtitle and price resolve but the infoText view is absent, id is left at infoText, the
     * nested checks fall through, and the thrown message names that entry.
     */
    public static ListItemBinding bind(View rootView) {
        int id = ViewIds.collapsingToolbarTitle;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.collapsingToolbarSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                id = ViewIds.collapsingToolbarActionButton;
                TextView price = ViewBindings.findChildViewById(rootView, id);
                if (price != null) {
                    id = ViewIds.infoText;
                    TextView unitPrice = ViewBindings.findChildViewById(rootView, id);
                    if (unitPrice != null) {
                        id = ViewIds.listSecondaryActionButton;
                        TextView badge = ViewBindings.findChildViewById(rootView, id);
                        if (badge != null) {
                            id = ViewIds.openingInfo;
                            TextView quantity = ViewBindings.findChildViewById(rootView, id);
                            if (quantity != null) {
                                id = ViewIds.hoursText;
                                TextView note = ViewBindings.findChildViewById(rootView, id);
                                if (note != null) {
                                    id = ViewIds.primaryList;
                                    TextView status = ViewBindings.findChildViewById(rootView, id);
                                    if (status != null) {
                                        id = ViewIds.itemImage;
                                        ListItemImageView image = ViewBindings.findChildViewById(rootView, id);
                                        if (image != null) {
                                            id = ViewIds.listFooterActionButton;
                                            TextView label = ViewBindings.findChildViewById(rootView, id);
                                            if (label != null) {
                                                return new ListItemBinding(rootView, title, subtitle, price, unitPrice, badge, quantity, note, status, image, label);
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
        // id still holds the id of the lookup that failed, so the message names the missing view.
        // getResourceName throws NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
