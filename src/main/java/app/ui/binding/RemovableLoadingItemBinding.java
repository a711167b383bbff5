/*
 * Binds a removable row whose content is a product card. bind fetches the loading overlay, remove
 * button, contentView and containerLayout from the ConstraintLayout root in that fixed order, and
 * it binds contentView through ProductCardBinding. A missing child ends the chain with a
 * NullPointerException that names its resource. inflate builds the row from its own layout,
 * attaches it on request and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.style.view.loading.BubbleLoadingWithMaskView;
import de.mineto.app.telnolix.swipe.view.RemoveSideButtonView;
import app.resources.ids.LayoutIds;
import res.ViewIds;

public final class RemovableLoadingItemBinding {
    private final ConstraintLayout rootView;

    public final BubbleLoadingWithMaskView bubbleLoadingView;

    public final RemoveSideButtonView removeButton;

    /**
     * Card binding for the contentView child, which stays inside this row's view tree.
     */
    public final ProductCardBinding contentBinding;

    public final ConstraintLayout scrollableContainer;

    private RemovableLoadingItemBinding(ConstraintLayout rootView, BubbleLoadingWithMaskView bubbleLoadingView, RemoveSideButtonView removeButton, ProductCardBinding contentBinding, ConstraintLayout scrollableContainer) {
        this.rootView = rootView;
        this.bubbleLoadingView = bubbleLoadingView;
        this.removeButton = removeButton;
        this.contentBinding = contentBinding;
        this.scrollableContainer = scrollableContainer;
    }

    /**
     * Needs the inflated row root, a ConstraintLayout; the last step casts view, so any other root
     * type fails with ClassCastException after all lookups succeed.
     */
    public static RemovableLoadingItemBinding bind(View view) {
        // id holds the last looked-up view id so the error names the missing view
        int id = ViewIds.loadingView;
        BubbleLoadingWithMaskView bubbleLoadingWithMaskView = ViewBindings.findChildViewById(view, id);
        if (bubbleLoadingWithMaskView != null) {
            id = ViewIds.removeButton;
            RemoveSideButtonView removeSideButtonView = ViewBindings.findChildViewById(view, id);
            if (removeSideButtonView != null) {
                id = ViewIds.contentView;
                View contentRoot = ViewBindings.findChildViewById(view, id);
                if (contentRoot != null) {
                    // Bound before containerLayout is looked up, so its own failures surface ahead
                    // of that check.
                    ProductCardBinding contentBinding = ProductCardBinding.bind(contentRoot);
                    id = ViewIds.containerLayout;
                    ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
                    if (constraintLayout != null) {
                        return new RemovableLoadingItemBinding((ConstraintLayout) view, bubbleLoadingWithMaskView, removeSideButtonView, contentBinding, constraintLayout);
                    }
                }
            }
        }
        // Example: with loadingView present but contentView missing, id was last set to
        // ViewIds.contentView, so that name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RemovableLoadingItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that bind() receives the inflated row, not viewGroup. With attachToParent
        // true, viewGroup must be non-null.
        View root = layoutInflater.inflate(LayoutIds.removableLoadingItem, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Same object as the view given to bind.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
