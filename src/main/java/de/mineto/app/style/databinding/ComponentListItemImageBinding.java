/*
 * Binds the views of the image list item layout to typed fields, so callers can reach them without
 * repeated lookups. The inflate overloads build the layout from
 * AppResources.layout.component_list_item_image, optionally add it to a parent, and pass the new
 * root to bind. bind looks up eleven child views in a fixed order and builds the binding only when
 * every one is found. The first missing id ends the search with a NullPointerException that names
 * it. The root must be a FrameLayout, since bind casts it.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import de.mineto.app.style.AppResources;
import de.mineto.app.style.view.Divider;

import androidx.viewbinding.ViewBindings;

public final class ComponentListItemImageBinding {
    /**
     * Held privately and exposed two ways: through getRoot as a plain View, or through
     * getRootFrameLayout with its concrete type.
     */
    private final FrameLayout rootView;
    /**
     * Each public field is set once in the constructor. None is null once bind returns, because
     * bind throws before construction if any lookup yields null.
     */
    public final ConstraintLayout contentContainer;
    public final Divider imageListItemBottomDividerView;
    public final ImageView imageListItemChevronView;
    public final ImageView imageListItemImageProgressView;
    public final ImageView imageListItemImageView;
    public final TextView imageListItemSubtitleProgressTextView;
    public final TextView imageListItemTitleProgressTextView;
    public final Divider imageListItemTopDividerView;
    public final TextView listItemImageSubtitleTextView;
    public final TextView listItemImageTitleTextView;
    public final ShimmerFrameLayout progressContainer;
    
    /**
     * Widens the FrameLayout root to View, so this binding offers the same getRoot as the other
     * bindings.
     */
    public final View getRoot() {
        return (View) getRootFrameLayout();
    }
    
    /**
     * Inflates without attaching, so the returned view is the layout's own root rather than
     * parent; attaching, when asked for, is then done by hand with addView. Passing attachToParent
     * true with a null parent fails with a NullPointerException at addView, after inflation has
     * already run.
     */
    public static ComponentListItemImageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false still lets the inflater build layout params
        // for the root from the parent's type.
        View root = inflater.inflate(AppResources.layout.component_list_item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Convenience form with no parent and no attachment, so no layout params are generated from a
     * parent here.
     */
    public static ComponentListItemImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public final FrameLayout getRootFrameLayout() {
        return rootView;
    }
    
    /**
     * Private, so instances only come from bind, which has already checked that every argument is
     * non-null.
     */
    private ComponentListItemImageBinding(FrameLayout rootView,
            ConstraintLayout contentContainer,
            Divider imageListItemBottomDividerView,
            ImageView imageListItemChevronView,
            ImageView imageListItemImageProgressView,
            ImageView imageListItemImageView,
            TextView imageListItemSubtitleProgressTextView,
            TextView imageListItemTitleProgressTextView,
            Divider imageListItemTopDividerView,
            TextView listItemImageSubtitleTextView,
            TextView listItemImageTitleTextView,
            ShimmerFrameLayout progressContainer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.imageListItemBottomDividerView = imageListItemBottomDividerView;
        this.imageListItemChevronView = imageListItemChevronView;
        this.imageListItemImageProgressView = imageListItemImageProgressView;
        this.imageListItemImageView = imageListItemImageView;
        this.imageListItemSubtitleProgressTextView = imageListItemSubtitleProgressTextView;
        this.imageListItemTitleProgressTextView = imageListItemTitleProgressTextView;
        this.imageListItemTopDividerView = imageListItemTopDividerView;
        this.listItemImageSubtitleTextView = listItemImageSubtitleTextView;
        this.listItemImageTitleTextView = listItemImageTitleTextView;
        this.progressContainer = progressContainer;
    }
    
    /**
     * Accepts an already inflated view, such as one returned by inflate or a recycled item view.
     * Each lookup uses ViewBindings.findChildViewById, which searches beneath rootView rather than
     * matching rootView itself.
     */
    public static ComponentListItemImageBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Leaving this labeled block by break is the only way to reach the throw below; the
        // success path returns from inside the block.
        missingId: {
            // Lookups run in constructor-parameter order, and the first null stops the chain, so
            // later views are not checked. For example, if the chevron is missing, id holds
            // imageListItemChevronView and the message names it, even if views after it are also
            // absent.
            id = AppResources.ViewIds.contentContainer;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = AppResources.ViewIds.imageListItemBottomDividerView;
            Divider imageListItemBottomDividerView = ViewBindings.findChildViewById(rootView, id);
            if (imageListItemBottomDividerView == null) {
                break missingId;
            }
            id = AppResources.ViewIds.imageListItemChevronView;
            ImageView imageListItemChevronView = ViewBindings.findChildViewById(rootView, id);
            if (imageListItemChevronView == null) {
                break missingId;
            }
            id = AppResources.ViewIds.imageListItemImageProgressView;
            ImageView imageListItemImageProgressView = ViewBindings.findChildViewById(rootView, id);
            if (imageListItemImageProgressView == null) {
                break missingId;
            }
            id = AppResources.ViewIds.imageListItemImageView;
            ImageView imageListItemImageView = ViewBindings.findChildViewById(rootView, id);
            if (imageListItemImageView == null) {
                break missingId;
            }
            id = AppResources.ViewIds.imageListItemSubtitleProgressTextView;
            TextView imageListItemSubtitleProgressTextView = ViewBindings.findChildViewById(rootView, id);
            if (imageListItemSubtitleProgressTextView == null) {
                break missingId;
            }
            id = AppResources.ViewIds.imageListItemTitleProgressTextView;
            TextView imageListItemTitleProgressTextView = ViewBindings.findChildViewById(rootView, id);
            if (imageListItemTitleProgressTextView == null) {
                break missingId;
            }
            id = AppResources.ViewIds.imageListItemTopDividerView;
            Divider imageListItemTopDividerView = ViewBindings.findChildViewById(rootView, id);
            if (imageListItemTopDividerView == null) {
                break missingId;
            }
            id = AppResources.ViewIds.listItemImageSubtitleTextView;
            TextView listItemImageSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (listItemImageSubtitleTextView == null) {
                break missingId;
            }
            id = AppResources.ViewIds.listItemImageTitleTextView;
            TextView listItemImageTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (listItemImageTitleTextView == null) {
                break missingId;
            }
            id = AppResources.ViewIds.progressContainer;
            ShimmerFrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }
            // The cast happens after all eleven lookups succeed. A root of another type that
            // contains every view therefore still fails here, with a ClassCastException.
            return new ComponentListItemImageBinding((FrameLayout) rootView, contentContainer, imageListItemBottomDividerView, imageListItemChevronView, imageListItemImageProgressView, imageListItemImageView, imageListItemSubtitleProgressTextView, imageListItemTitleProgressTextView, imageListItemTopDividerView, listItemImageSubtitleTextView, listItemImageTitleTextView, progressContainer);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers of bind see a NullPointerException, not an IllegalStateException, when a layout
        // lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
