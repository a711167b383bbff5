/*
 * Binds a progress bar and two texts, a value and a target, from a merge layout inflated straight
 * into a caller's ViewGroup. inflate fills parent and binds it, so the binding's root is the
 * caller's container; bind checks the three children in order and, at the first one not found,
 * throws NullPointerException naming that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.style.view.progressview.ListenableProgressBar;

/**
 * Holds the views of price_ralvidor_view, a merge layout inflated into its parent
 * (de.mineto.app.telnolix.customviews.ralvidor.view.PriceRalviDorView, the basket's minimum order bar).
 */
public final class FragmentDeliveryAddressBinding {
    private final ViewGroup rootView;
    public final ListenableProgressBar progressBar;
    public final TextView progressValueText;
    public final TextView targetText;

    public static FragmentDeliveryAddressBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.price_ralvidor_view, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private FragmentDeliveryAddressBinding(ViewGroup rootView, ListenableProgressBar progressBar, TextView progressValueText, TextView targetText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.progressValueText = progressValueText;
        this.targetText = targetText;
    }

    public static FragmentDeliveryAddressBinding bind(View rootView) {
        // Set inside the block before each lookup, so after a break it names the view that was not
        // found.
        int id = 0;
        missing: {
            id = R.id.progress_bar;
            ListenableProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            // A break skips every later lookup and the return.
            if (progressBar == null) break missing;
            id = R.id.progress_value_text;
            TextView progressValueText = ViewBindings.findChildViewById(rootView, id);
            if (progressValueText == null) break missing;
            // Example: progress bar and value text are found but the target text is missing, so id
            // equals R.id.target_text when the block ends and the message names it.
            id = R.id.target_text;
            TextView targetText = ViewBindings.findChildViewById(rootView, id);
            if (targetText == null) break missing;
            // Reached only with all three non-null; rootView is cast, so it must be a ViewGroup.
            return new FragmentDeliveryAddressBinding((ViewGroup) rootView, progressBar, progressValueText, targetText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
