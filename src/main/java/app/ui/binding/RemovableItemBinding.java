/*
 * Binds a swipe-to-remove row. bind looks up a loading overlay, a remove button, a nested product
 * view and a container inside a ConstraintLayout root, in that order, and keeps them in final
 * fields. The first lookup that returns null stops the chain, and the method throws with that
 * view's resource name. inflate creates the row from its layout and passes it to bind.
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

public final class RemovableItemBinding {
    private final ConstraintLayout rootView;

    public final BubbleLoadingWithMaskView bubbleLoadingView;

    public final RemoveSideButtonView removeButton;

    /**
     * Binding for the contentView child, built by ProductDeleteItemBinding.bind while this
     * binding's bind runs.
     */
    public final ProductDeleteItemBinding product;

    public final ConstraintLayout scrollableContainer;

    private RemovableItemBinding(ConstraintLayout rootView, BubbleLoadingWithMaskView bubbleLoadingView, RemoveSideButtonView removeButton, ProductDeleteItemBinding product, ConstraintLayout scrollableContainer) {
        this.rootView = rootView;
        this.bubbleLoadingView = bubbleLoadingView;
        this.removeButton = removeButton;
        this.product = product;
        this.scrollableContainer = scrollableContainer;
    }

    /**
     * Precondition: view must be the row's ConstraintLayout root, because the final cast throws
     * ClassCastException otherwise, even when all four children were found.
     */
    public static RemovableItemBinding bind(View view) {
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
                    // The nested binding runs before containerLayout is checked, so any error it
                    // raises comes first.
                    ProductDeleteItemBinding contentBinding = ProductDeleteItemBinding.bind(contentRoot);
                    id = ViewIds.containerLayout;
                    ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
                    if (constraintLayout != null) {
                        return new RemovableItemBinding((ConstraintLayout) view, bubbleLoadingWithMaskView, removeSideButtonView, contentBinding, constraintLayout);
                    }
                }
            }
        }
        // Reached only when a lookup fails; e.g. if removeButton is absent, id still equals
        // ViewIds.removeButton here and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RemovableItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false hands bind() the row itself rather than the parent.
        // Attaching then happens only when attachToParent is true, and that needs a non-null viewGroup.
        View root = layoutInflater.inflate(LayoutIds.removableItem, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the view that was passed to bind, as a ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
