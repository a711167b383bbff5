/*
 * Exposes the toolbar of an inflated payback info dialog layout. inflate inflates that layout,
 * optionally adds it to parent and passes its root to bind, which can also be called on a root
 * inflated elsewhere.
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
 * Holds the views of fragment_shop_payback_info_dialog (de.mineto.app.productdetails.payback.ShopPaybackInfoDialog): its toolbar.
 */
public final class FragmentShopPaybackInfoDialogBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;

    private FragmentShopPaybackInfoDialogBinding(LinearLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentShopPaybackInfoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false, so parent only provides layout params; the root is added by addView
        // only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_shop_payback_info_dialog, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static FragmentShopPaybackInfoDialogBinding bind(View rootView) {
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        // Any outcome other than a found toolbar ends in the throw naming R.id.toolbar; a root
        // that is not a LinearLayout fails the cast.
        if (toolbar != null)
            return new FragmentShopPaybackInfoDialogBinding((LinearLayout) rootView, toolbar);
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
