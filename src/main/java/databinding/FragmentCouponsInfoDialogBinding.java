/*
 * Binds a toolbar from a layout whose root is a LinearLayout. inflate creates that root detached,
 * optionally adds it to parent and then binds it; bind needs the toolbar somewhere under the root
 * and casts the root itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of fragment_coupons_info_dialog (de.mineto.app.basket.view.CouponsInfoDialogFragment): its toolbar.
 */
public final class FragmentCouponsInfoDialogBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;

    private FragmentCouponsInfoDialogBinding(LinearLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise.
     */
    public static FragmentCouponsInfoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root, while a non-null parent still
        // supplies layout params for it.
        View root = inflater.inflate(R.layout.fragment_coupons_info_dialog, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static FragmentCouponsInfoDialogBinding bind(View rootView) {
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        // The cast throws ClassCastException unless the root is a LinearLayout.
        if (toolbar != null)
            return new FragmentCouponsInfoDialogBinding((LinearLayout) rootView, toolbar);
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
