/*
 * Inflates a layout into a parent without looking up any child, so the binding holds only the
 * parent as its root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import de.mineto.app.R;

/**
 * Holds the views of offers_progress, a merge layout inflated into its parent (OffersProgressView, the offers' loading placeholder).
 */
public final class OffersProgressBinding {
    private final ViewGroup rootView;

    public static OffersProgressBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.offers_progress, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private OffersProgressBinding(ViewGroup rootView) {
        this.rootView = rootView;
    }

    /**
     * With no child views to find, the only check is for a null root. A root that is not a
     * ViewGroup throws a ClassCastException at the cast.
     */
    public static OffersProgressBinding bind(View rootView) {
        if (rootView == null)
            throw new NullPointerException("rootView");
        return new OffersProgressBinding((ViewGroup) rootView);
    }
}
