/*
 * Binds a text list item: a content holder, title and subtitle texts, and a top and a bottom
 * Divider. inflate attaches the layout's views to a required parent and binds that parent, so the
 * parent becomes the binding's root. bind resolves the five views in a fixed order and throws a
 * NullPointerException naming the first missing id. A constructed binding therefore holds no null
 * fields.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.mineto.app.style.AppResources;
import de.mineto.app.style.view.Divider;

import androidx.viewbinding.ViewBindings;

public final class ComponentListItemTextBinding {
    /**
     * Any View type is accepted here, because bind never casts its root.
     */
    private final View rootView;
    public final LinearLayout lineItemContentHolder;
    public final TextView listItemTextSubtitleTextView;
    public final TextView listItemTextTitleTextView;
    public final Divider textListItemBottomDividerView;
    public final Divider textListItemTopDividerView;
    
    public final View getRoot() {
        return rootView;
    }
    
    /**
     * Reached only from bind, after all five lookups have succeeded.
     */
    private ComponentListItemTextBinding(View rootView,
            LinearLayout lineItemContentHolder,
            TextView listItemTextSubtitleTextView,
            TextView listItemTextTitleTextView,
            Divider textListItemBottomDividerView,
            Divider textListItemTopDividerView) {
        this.rootView = rootView;
        this.lineItemContentHolder = lineItemContentHolder;
        this.listItemTextSubtitleTextView = listItemTextSubtitleTextView;
        this.listItemTextTitleTextView = listItemTextTitleTextView;
        this.textListItemBottomDividerView = textListItemBottomDividerView;
        this.textListItemTopDividerView = textListItemTopDividerView;
    }
    
    /**
     * Also usable on a view that already contains these children, for example one inflated
     * elsewhere.
     */
    public static ComponentListItemTextBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // The block ends either in the return below or by a break, which jumps to the message
        // lookup after it.
        missingId: {
            // Order decides which id is reported. If both the title and the top divider are
            // absent, the title is checked first and found missing, so the message names
            // listItemTextTitleTextView.
            id = AppResources.ViewIds.lineItemContentHolder;
            LinearLayout lineItemContentHolder = ViewBindings.findChildViewById(rootView, id);
            if (lineItemContentHolder == null) {
                break missingId;
            }
            id = AppResources.ViewIds.listItemTextSubtitleTextView;
            TextView listItemTextSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (listItemTextSubtitleTextView == null) {
                break missingId;
            }
            id = AppResources.ViewIds.listItemTextTitleTextView;
            TextView listItemTextTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (listItemTextTitleTextView == null) {
                break missingId;
            }
            id = AppResources.ViewIds.textListItemBottomDividerView;
            Divider textListItemBottomDividerView = ViewBindings.findChildViewById(rootView, id);
            if (textListItemBottomDividerView == null) {
                break missingId;
            }
            id = AppResources.ViewIds.textListItemTopDividerView;
            Divider textListItemTopDividerView = ViewBindings.findChildViewById(rootView, id);
            if (textListItemTopDividerView == null) {
                break missingId;
            }
            return new ComponentListItemTextBinding(rootView, lineItemContentHolder, listItemTextSubtitleTextView, listItemTextTitleTextView, textListItemBottomDividerView, textListItemTopDividerView);
        }
        // id still holds the id of the failed lookup here, since no assignment follows a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    public static ComponentListItemTextBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // A null parent is refused before inflating, because the two-argument inflate would then
        // return an unattached view that bind never sees.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this overload attaches the inflated views to it. That is why
        // parent, not the inflater's return value, is bound next.
        inflater.inflate(AppResources.layout.component_list_item_text, parent);
        return bind(parent);
    }
}
