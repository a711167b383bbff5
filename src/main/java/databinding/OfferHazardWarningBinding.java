/*
 * Binds the toolbar of a layout whose root is a LinearLayout. There is no inflate method, so the
 * caller passes an already inflated root to bind.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of offer_hazard_warning (OfferHazardDialogFragment): its toolbar.
 */
public final class OfferHazardWarningBinding {
    private final LinearLayout rootView;
    public final Toolbar offerHazardWarningToolbar;

    private OfferHazardWarningBinding(LinearLayout rootView, Toolbar offerHazardWarningToolbar) {
        this.rootView = rootView;
        this.offerHazardWarningToolbar = offerHazardWarningToolbar;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static OfferHazardWarningBinding bind(View rootView) {
        int id = R.id.offerHazardWarningToolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires rootView to be a LinearLayout. Any other ViewGroup root that holds the
        // toolbar passes the lookup and then fails here with a ClassCastException.
        return new OfferHazardWarningBinding((LinearLayout) rootView, toolbar);
    }
}
