/*
 * Binds the component_buble_loading_with_mask_view layout and exposes its one ComposeView child as
 * contentMask. inflate puts the layout's views into a required parent and then binds that parent.
 * bind can also be called on any view that already holds the layout, and both paths end in the
 * same lookup.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import de.mineto.app.style.R;

import androidx.viewbinding.ViewBindings;

public final class ComponentBubleLoadingWithMaskViewBinding {
    private final View rootView;

    public final ComposeView contentMask;

    private ComponentBubleLoadingWithMaskViewBinding(View rootView,
                                                     ComposeView contentMask) {
        this.rootView = rootView;
        this.contentMask = contentMask;
    }

    public View getRoot() {
        return rootView;
    }

    public static ComponentBubleLoadingWithMaskViewBinding bind(View rootView) {
        int id;
        // A missing contentMask leaves this block with id set, so the exception below names
        // R.id.contentMask's resource.
        missingId:
        {
            id = R.id.contentMask;
            ComposeView contentMask = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (contentMask == null) {
                break missingId;
            }

            return new ComponentBubleLoadingWithMaskViewBinding(rootView, contentMask);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentBubleLoadingWithMaskViewBinding inflate(LayoutInflater inflater,
                                                                   ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            // The two-argument inflate attaches the inflated views to a non-null parent, so parent
            // itself becomes the binding root and the lookup searches inside it.
            inflater.inflate(R.layout.component_buble_loading_with_mask_view, parent);
            return bind(parent);
        }
    }
}
