package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.ids.LayoutIds;
import res.ViewIds;

import de.mineto.app.style.view.listitem.image.ListItemImageView;

import views.ViewFinder;

/**
 * Holds the views of a list item layout. All eleven views are required, or bind throws.
 */
public final class ListItemBinding {
    public final TextView badge;
    public final ListItemImageView image;
    public final TextView label;
    public final TextView note;
    public final TextView price;
    public final TextView quantity;
    private final View rootView;
    public final TextView status;
    public final TextView subtitle;
    public final TextView title;
    public final TextView unitPrice;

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
     * A null parent throws before anything is inflated. The layout is attached to the parent, and
     * views are then looked up under the parent rather than under a separate child.
     */
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        if (root == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.layout_first, root);
        return bind(root);
    }

    /**
     * Lookups run in the order shown, and the first null stops binding. Field names differ from
     * the ids that feed them: for example, price comes from collapsingToolbarActionButton and
     * label from listFooterActionButton.
     */
    public static ListItemBinding bind(View rootView) {
        int i = ViewIds.collapsingToolbarTitle;
        TextView textView = (TextView) ViewFinder.findChildViewById(rootView, i);
        if (textView != null) {
            i = ViewIds.collapsingToolbarSubtitle;
            TextView textView2 = (TextView) ViewFinder.findChildViewById(rootView, i);
            if (textView2 != null) {
                i = ViewIds.collapsingToolbarActionButton;
                TextView textView3 = (TextView) ViewFinder.findChildViewById(rootView, i);
                if (textView3 != null) {
                    i = ViewIds.infoText;
                    TextView textView4 = (TextView) ViewFinder.findChildViewById(rootView, i);
                    if (textView4 != null) {
                        i = ViewIds.listSecondaryActionButton;
                        TextView textView5 = (TextView) ViewFinder.findChildViewById(rootView, i);
                        if (textView5 != null) {
                            i = ViewIds.openingInfo;
                            TextView textView6 = (TextView) ViewFinder.findChildViewById(rootView, i);
                            if (textView6 != null) {
                                i = ViewIds.hoursText;
                                TextView textView7 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                if (textView7 != null) {
                                    i = ViewIds.primaryList;
                                    TextView textView8 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                    if (textView8 != null) {
                                        i = ViewIds.itemImage;
                                        ListItemImageView listItemImageView = (ListItemImageView) ViewFinder.findChildViewById(rootView, i);
                                        if (listItemImageView != null) {
                                            i = ViewIds.listFooterActionButton;
                                            TextView textView9 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                            if (textView9 != null) {
                                                // The arguments must follow the constructor's
                                                // parameter order. Swapping two TextViews still
                                                // compiles but wires the wrong field.
                                                return new ListItemBinding(rootView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, listItemImageView, textView9);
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
        // i still holds the id of the lookup that failed, so the message names the missing view.
        // getResourceName throws NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
