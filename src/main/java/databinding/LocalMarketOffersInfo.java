/*
 * Inflates a layout into a caller's parent and collects its progress bar and value text into final
 * fields. inflate attaches the views to the parent and then calls bind, which looks them up among
 * the parent's descendants, so the parent also serves as the binding's root. bind can also be
 * called on its own with a parent that already holds these views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;
/**
 * Holds the views of local_market_offers_info, a merge layout inflated into its parent
 * (de.mineto.app.telnolix.customviews.ralvidor.view.PriceBarView, the minimum order bar).
 */
public final class LocalMarketOffersInfo {
    private final ViewGroup rootView;
    public final ProgressBar progressBar;
    public final TextView progressValueText;

    public static LocalMarketOffersInfo inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null)
            throw new NullPointerException("parent");
        // With a non-null root, inflate attaches the inflated views to parent, which is why bind
        // can then search parent for them.
        inflater.inflate(R.layout.local_market_offers_info, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private LocalMarketOffersInfo(ViewGroup rootView, ProgressBar progressBar, TextView progressValueText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.progressValueText = progressValueText;
    }

    public static LocalMarketOffersInfo bind(View rootView) {
        int id = 0;
        // id always holds the last id tried, so a break reports the first view not found. For
        // example, if the bar is found but the value text is not, id stays at
        // R.id.progress_value_text and the message ends with its resource name, such as
        // <package>:id/progress_value_text.
        missing: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missing;
            id = R.id.progress_value_text;
            TextView progressValueText = ViewBindings.findChildViewById(rootView, id);
            if (progressValueText == null) break missing;
            return new LocalMarketOffersInfo((ViewGroup) rootView, progressBar, progressValueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
