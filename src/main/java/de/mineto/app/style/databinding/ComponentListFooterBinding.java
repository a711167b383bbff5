package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** View binding class for view ComponentListFooter. */
public final class ComponentListFooterBinding {
    /**
     * The root is the inflated FrameLayout itself, not the caller's parent.
     */
    private final android.widget.FrameLayout rootView;

    public android.widget.FrameLayout getFrameRoot() {
        return rootView;
    }

    public View getRoot() {
        return getFrameRoot();
    }

    private ComponentListFooterBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
    }

    /** Bind the view hierarchy starting from rootView . */
    public static ComponentListFooterBinding bind(View rootView) {
        // No child views are looked up. A root that is not a FrameLayout fails with
        // ClassCastException.
        if (rootView == null) { throw new NullPointerException("rootView"); }
        return new ComponentListFooterBinding((android.widget.FrameLayout) rootView);
    }

    /** Inflate a new view hierarchy from the specified parent. */
    public static ComponentListFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. With attachToParent true, a null parent throws
        // at addView.
        View rootView = inflater.inflate(de.mineto.app.style.AppResources.layout.component_list_footer, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return ComponentListFooterBinding.bind(rootView);
    }

    /** Inflate a new, detached view hierarchy. */
    public static ComponentListFooterBinding inflate(LayoutInflater inflater) {
        // With no parent, the caller must add getRoot to a hierarchy itself.
        return inflate(inflater, null, false);
    }
}
