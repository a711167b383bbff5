/*
 * Binds the action list item layout, exposing top and bottom Divider views, a chevron image, and
 * title and subtitle text views. bind looks up all five by id below rootView in a fixed order
 * (bottom divider, chevron, top divider, subtitle, title) and throws at the first absent one, so
 * the layout must be complete. inflate adds the layout to a non-null parent and returns a binding
 * whose root is that parent.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.style.AppResources;

/** View binding class for view ComponentListItemAction. */
public final class ComponentListItemActionBinding {
    /**
     * Any View is accepted here; unlike the image-and-text binding, no cast to a specific layout
     * class is made.
     */
    private final View rootView;

    /**
     * Both dividers share the Divider type, so only their ids keep them apart; swapping the ids in
     * the layout would silently swap these fields.
     */
    public final de.mineto.app.style.view.Divider actionListItemBottomDividerView;

    public final android.widget.ImageView actionListItemChevronView;

    public final de.mineto.app.style.view.Divider actionListItemTopDividerView;

    public final android.widget.TextView listItemActionSubtitleTextView;

    public final android.widget.TextView listItemActionTitleTextView;

    public View getRoot() {
        return rootView;
    }

    private ComponentListItemActionBinding(View rootView, de.mineto.app.style.view.Divider actionListItemBottomDividerView, android.widget.ImageView actionListItemChevronView, de.mineto.app.style.view.Divider actionListItemTopDividerView, android.widget.TextView listItemActionSubtitleTextView, android.widget.TextView listItemActionTitleTextView) {
        this.rootView = rootView;
        this.actionListItemBottomDividerView = actionListItemBottomDividerView;
        this.actionListItemChevronView = actionListItemChevronView;
        this.actionListItemTopDividerView = actionListItemTopDividerView;
        this.listItemActionSubtitleTextView = listItemActionSubtitleTextView;
        this.listItemActionTitleTextView = listItemActionTitleTextView;
    }

    /** Bind the view hierarchy starting from rootView . */
    public static ComponentListItemActionBinding bind(View rootView) {
        @SuppressWarnings("unused")
        int id;
        // The order here only decides which view the error reports when several are missing; for
        // example, a layout lacking both dividers reports the bottom one.
        id = AppResources.ViewIds.actionListItemBottomDividerView;
        de.mineto.app.style.view.Divider actionListItemBottomDividerView = ViewBindings.findChildViewById(rootView, id);
        if (actionListItemBottomDividerView == null) {
          id = AppResources.ViewIds.actionListItemBottomDividerView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.actionListItemChevronView;
        android.widget.ImageView actionListItemChevronView = ViewBindings.findChildViewById(rootView, id);
        if (actionListItemChevronView == null) {
          id = AppResources.ViewIds.actionListItemChevronView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.actionListItemTopDividerView;
        de.mineto.app.style.view.Divider actionListItemTopDividerView = ViewBindings.findChildViewById(rootView, id);
        if (actionListItemTopDividerView == null) {
          id = AppResources.ViewIds.actionListItemTopDividerView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        // The subtitle is required just like the title, so a layout variant without it cannot be
        // bound.
        id = AppResources.ViewIds.listItemActionSubtitleTextView;
        android.widget.TextView listItemActionSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (listItemActionSubtitleTextView == null) {
          id = AppResources.ViewIds.listItemActionSubtitleTextView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.listItemActionTitleTextView;
        android.widget.TextView listItemActionTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (listItemActionTitleTextView == null) {
          id = AppResources.ViewIds.listItemActionTitleTextView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        // Arguments must match the constructor's parameter order; the two TextView and the two
        // Divider parameters share types, so a swap would still compile.
        return new ComponentListItemActionBinding(rootView, actionListItemBottomDividerView, actionListItemChevronView, actionListItemTopDividerView, listItemActionSubtitleTextView, listItemActionTitleTextView);
    }

    /** Inflate a new view hierarchy from the specified parent. */
    public static ComponentListItemActionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) { throw new NullPointerException("parent"); }
        // Because this overload attaches to parent, the inflated root is not kept separately, and
        // getRoot later returns parent.
        inflater.inflate(de.mineto.app.style.AppResources.layout.component_list_item_action, parent);
        return ComponentListItemActionBinding.bind(parent);
    }
}
