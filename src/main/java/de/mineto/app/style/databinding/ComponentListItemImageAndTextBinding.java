/*
 * Binds the image-and-text list item, whose root is a FrameLayout. It exposes twelve children: a
 * content ConstraintLayout; image, title, subtitle and action views; a progress counterpart of
 * each of those four; a Shimmer progress container; and top and bottom Divider views. Unlike the
 * bindings that attach to a parent, inflate creates the layout as its own root, optionally adds it
 * to parent, and binds that new root, so getRoot and getFrameRoot return the inflated FrameLayout.
 * bind looks up the twelve children by id in alphabetical field order, throws a
 * NullPointerException naming the first missing one, and then casts rootView to FrameLayout.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.style.AppResources;

/** View binding class for view ComponentListItemImageAndText. */
public final class ComponentListItemImageAndTextBinding {
    /**
     * Typed as FrameLayout so getFrameRoot can return it without a cast; the cast happens once, in
     * bind.
     */
    private final android.widget.FrameLayout rootView;

    /**
     * Each field whose name contains Progress pairs with a content field of the same role, for
     * example actionProgressTextView with actionTextView. Both members of each pair are required,
     * so the layout must contain the full set of placeholders.
     */
    public final android.widget.TextView actionProgressTextView;

    public final android.widget.TextView actionTextView;

    public final androidx.constraintlayout.widget.ConstraintLayout contentContainer;

    public final de.mineto.app.style.view.Divider imageListItemBottomDividerView;

    public final de.mineto.app.style.view.Divider imageListItemTopDividerView;

    public final android.widget.ImageView mainImage;

    public final android.widget.ImageView mainImageProgressView;

    /**
     * A ShimmerFrameLayout from the Facebook Shimmer library; this binding only holds it, and
     * nothing here starts or stops its shimmer.
     */
    public final com.facebook.shimmer.ShimmerFrameLayout progressContainer;

    public final android.widget.TextView subtitleProgressTextView;

    public final android.widget.TextView subtitleTextView;

    public final android.widget.TextView titleProgressTextView;

    public final android.widget.TextView titleTextView;

    public android.widget.FrameLayout getFrameRoot() {
        return rootView;
    }

    /**
     * Delegates to getFrameRoot, so both getters return the same object.
     */
    public View getRoot() {
        return getFrameRoot();
    }

    /**
     * Thirteen parameters, most of them TextView; the order must match the call at the end of
     * bind, since swapped TextViews would still compile.
     */
    private ComponentListItemImageAndTextBinding(android.widget.FrameLayout rootView, android.widget.TextView actionProgressTextView, android.widget.TextView actionTextView, androidx.constraintlayout.widget.ConstraintLayout contentContainer, de.mineto.app.style.view.Divider imageListItemBottomDividerView, de.mineto.app.style.view.Divider imageListItemTopDividerView, android.widget.ImageView mainImage, android.widget.ImageView mainImageProgressView, com.facebook.shimmer.ShimmerFrameLayout progressContainer, android.widget.TextView subtitleProgressTextView, android.widget.TextView subtitleTextView, android.widget.TextView titleProgressTextView, android.widget.TextView titleTextView) {
        this.rootView = rootView;
        this.actionProgressTextView = actionProgressTextView;
        this.actionTextView = actionTextView;
        this.contentContainer = contentContainer;
        this.imageListItemBottomDividerView = imageListItemBottomDividerView;
        this.imageListItemTopDividerView = imageListItemTopDividerView;
        this.mainImage = mainImage;
        this.mainImageProgressView = mainImageProgressView;
        this.progressContainer = progressContainer;
        this.subtitleProgressTextView = subtitleProgressTextView;
        this.subtitleTextView = subtitleTextView;
        this.titleProgressTextView = titleProgressTextView;
        this.titleTextView = titleTextView;
    }

    /** Bind the view hierarchy starting from rootView . */
    public static ComponentListItemImageAndTextBinding bind(View rootView) {
        @SuppressWarnings("unused")
        int id;
        // All twelve lookups run against rootView before the cast at the end, so a wrong layout
        // without these ids fails with a NullPointerException before any ClassCastException could
        // occur.
        id = AppResources.ViewIds.actionProgressTextView;
        android.widget.TextView actionProgressTextView = ViewBindings.findChildViewById(rootView, id);
        if (actionProgressTextView == null) {
          id = AppResources.ViewIds.actionProgressTextView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.actionTextView;
        android.widget.TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
        if (actionTextView == null) {
          id = AppResources.ViewIds.actionTextView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        // contentContainer and progressContainer are found independently; nothing here checks that
        // they are siblings or that the other views sit inside them.
        id = AppResources.ViewIds.contentContainer;
        androidx.constraintlayout.widget.ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) {
          id = AppResources.ViewIds.contentContainer;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.imageListItemBottomDividerView;
        de.mineto.app.style.view.Divider imageListItemBottomDividerView = ViewBindings.findChildViewById(rootView, id);
        if (imageListItemBottomDividerView == null) {
          id = AppResources.ViewIds.imageListItemBottomDividerView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.imageListItemTopDividerView;
        de.mineto.app.style.view.Divider imageListItemTopDividerView = ViewBindings.findChildViewById(rootView, id);
        if (imageListItemTopDividerView == null) {
          id = AppResources.ViewIds.imageListItemTopDividerView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.mainImage;
        android.widget.ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
        if (mainImage == null) {
          id = AppResources.ViewIds.mainImage;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.mainImageProgressView;
        android.widget.ImageView mainImageProgressView = ViewBindings.findChildViewById(rootView, id);
        if (mainImageProgressView == null) {
          id = AppResources.ViewIds.mainImageProgressView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        // Assigning to the ShimmerFrameLayout type inserts a cast, so a view with this id of
        // another class throws ClassCastException here.
        id = AppResources.ViewIds.progressContainer;
        com.facebook.shimmer.ShimmerFrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
        if (progressContainer == null) {
          id = AppResources.ViewIds.progressContainer;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.subtitleProgressTextView;
        android.widget.TextView subtitleProgressTextView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleProgressTextView == null) {
          id = AppResources.ViewIds.subtitleProgressTextView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.subtitleTextView;
        android.widget.TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleTextView == null) {
          id = AppResources.ViewIds.subtitleTextView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.titleProgressTextView;
        android.widget.TextView titleProgressTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleProgressTextView == null) {
          id = AppResources.ViewIds.titleProgressTextView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        // Last lookup; reaching the line after it means all twelve required views exist.
        id = AppResources.ViewIds.titleTextView;
        android.widget.TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
          id = AppResources.ViewIds.titleTextView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        // rootView is cast to FrameLayout only now; a root of another type that still holds all
        // the ids throws ClassCastException here.
        return new ComponentListItemImageAndTextBinding((android.widget.FrameLayout) rootView, actionProgressTextView, actionTextView, contentContainer, imageListItemBottomDividerView, imageListItemTopDividerView, mainImage, mainImageProgressView, progressContainer, subtitleProgressTextView, subtitleTextView, titleProgressTextView, titleTextView);
    }

    /** Inflate a new view hierarchy from the specified parent. */
    public static ComponentListItemImageAndTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view; parent may be null, as in the one-argument overload.
        View rootView = inflater.inflate(de.mineto.app.style.AppResources.layout.component_list_item_image_and_text, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly; for example, inflate(inflater, null, true) throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // Binds the inflated root, not parent, so lookups stay inside this item even when parent
        // holds other items with the same ids.
        return ComponentListItemImageAndTextBinding.bind(rootView);
    }

    /** Inflate a new, detached view hierarchy. */
    public static ComponentListItemImageAndTextBinding inflate(LayoutInflater inflater) {
        // Returns a detached binding: the parent is null and nothing is attached, so the root has
        // no parent and no layout params are generated from a container.
        return inflate(inflater, null, false);
    }
}
