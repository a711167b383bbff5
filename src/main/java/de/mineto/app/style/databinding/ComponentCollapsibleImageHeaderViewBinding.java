/*
 * Binds the component_collapsible_image_header_view layout without exposing any child views; the
 * binding holds only its root. inflate requires a parent, inflates the layout into it and binds
 * the parent.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.mineto.app.style.R;

public final class ComponentCollapsibleImageHeaderViewBinding {
    private final View rootView;

    private ComponentCollapsibleImageHeaderViewBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ComponentCollapsibleImageHeaderViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookups are made, so bind cannot fail on missing views; a null root is the only
        // rejected input.
        return new ComponentCollapsibleImageHeaderViewBinding(rootView);
    }

    public static ComponentCollapsibleImageHeaderViewBinding inflate(LayoutInflater inflater,
                                                                     ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            // The parent, now containing the inflated views, becomes the binding root.
            inflater.inflate(R.layout.component_collapsible_image_header_view, parent);
            return bind(parent);
        }
    }
}
