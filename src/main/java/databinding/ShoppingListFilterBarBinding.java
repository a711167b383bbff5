/*
 * Wraps an included filter bar whose root is a FrameLayout and which exposes no child views, so
 * binding is just a null check and a cast.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the views of shopping_list_filter_bar, included in fragment_shopping_list.
 */
public final class ShoppingListFilterBarBinding {
    private final FrameLayout rootView;

    private ShoppingListFilterBarBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ShoppingListFilterBarBinding bind(View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        // A root of any other type throws ClassCastException here.
        return new ShoppingListFilterBarBinding((FrameLayout) rootView);
    }
}
