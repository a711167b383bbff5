/*
 * Binds a card view and a logo view inside a view tree the caller has already inflated and whose
 * root is a ViewGroup. bind looks each id up in turn and throws NullPointerException naming the
 * first one not found; the root is stored as the cast view passed in.
 */
package databinding;

import android.view.View;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of component_loyalty_card_view (the loyalty centre's LoyaltyCardView, which inflates it into
 * itself): the code card and the payback logo.
 */
public final class ComponentLoyaltyCardViewBinding {
    private final ViewGroup rootView;
    public final CardView code;
    public final View logoPayback;

    private ComponentLoyaltyCardViewBinding(ViewGroup rootView, CardView code, View logoPayback) {
        this.rootView = rootView;
        this.code = code;
        this.logoPayback = logoPayback;
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    public static ComponentLoyaltyCardViewBinding bind(View rootView) {
        int id = R.id.code;
        CardView code = ViewBindings.findChildViewById(rootView, id);
        if (code != null) {
            // id is reassigned only after the card is found, so a missing card reports R.id.code
            // and a missing logo reports R.id.logo_payback.
            id = R.id.logo_payback;
            View logoPayback = ViewBindings.findChildViewById(rootView, id);
            if (logoPayback != null)
                return new ComponentLoyaltyCardViewBinding((ViewGroup) rootView, code, logoPayback);
        }
        // Both failure cases share this single throw.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
