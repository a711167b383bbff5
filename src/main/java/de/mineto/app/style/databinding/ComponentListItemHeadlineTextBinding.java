/*
 * Binds the headline text list item layout: one title TextView with a top and a bottom Divider.
 * bind resolves the title, then the bottom divider, then the top divider by id below rootView,
 * throws a NullPointerException with the resource name at the first missing one, and stores all
 * three in final fields. inflate requires a non-null parent, attaches the layout to it and binds
 * that parent.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.style.AppResources;

/** View binding class for view ComponentListItemHeadlineText. */
public final class ComponentListItemHeadlineTextBinding {
    private final View rootView;

    /**
     * The only text view in this layout; unlike the action item, there is no subtitle field.
     */
    public final android.widget.TextView listItemTextTitleTextView;

    /**
     * Same Divider type as the top field; only the ids decide which is which.
     */
    public final de.mineto.app.style.view.Divider textListItemBottomDividerView;

    public final de.mineto.app.style.view.Divider textListItemTopDividerView;

    public View getRoot() {
        return rootView;
    }

    private ComponentListItemHeadlineTextBinding(View rootView, android.widget.TextView listItemTextTitleTextView, de.mineto.app.style.view.Divider textListItemBottomDividerView, de.mineto.app.style.view.Divider textListItemTopDividerView) {
        this.rootView = rootView;
        this.listItemTextTitleTextView = listItemTextTitleTextView;
        this.textListItemBottomDividerView = textListItemBottomDividerView;
        this.textListItemTopDividerView = textListItemTopDividerView;
    }

    /** Bind the view hierarchy starting from rootView . */
    public static ComponentListItemHeadlineTextBinding bind(View rootView) {
        @SuppressWarnings("unused")
        int id;
        id = AppResources.ViewIds.listItemTextTitleTextView;
        android.widget.TextView listItemTextTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (listItemTextTitleTextView == null) {
          id = AppResources.ViewIds.listItemTextTitleTextView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        // Reached only if the title was found, so a missing title hides whether the dividers
        // exist.
        id = AppResources.ViewIds.textListItemBottomDividerView;
        de.mineto.app.style.view.Divider textListItemBottomDividerView = ViewBindings.findChildViewById(rootView, id);
        if (textListItemBottomDividerView == null) {
          id = AppResources.ViewIds.textListItemBottomDividerView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.textListItemTopDividerView;
        de.mineto.app.style.view.Divider textListItemTopDividerView = ViewBindings.findChildViewById(rootView, id);
        if (textListItemTopDividerView == null) {
          id = AppResources.ViewIds.textListItemTopDividerView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        // Both Divider arguments share a type, so their order against the constructor must be kept
        // by hand.
        return new ComponentListItemHeadlineTextBinding(rootView, listItemTextTitleTextView, textListItemBottomDividerView, textListItemTopDividerView);
    }

    /** Inflate a new view hierarchy from the specified parent. */
    public static ComponentListItemHeadlineTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) { throw new NullPointerException("parent"); }
        // The layout's views become children of parent here, so calling inflate twice on one
        // parent adds two copies, and bind finds the first one.
        inflater.inflate(de.mineto.app.style.AppResources.layout.component_list_item_headline_text, parent);
        return ComponentListItemHeadlineTextBinding.bind(parent);
    }
}
