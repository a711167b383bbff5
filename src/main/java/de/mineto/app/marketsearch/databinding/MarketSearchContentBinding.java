/*
 * Binds the market search's content block: bind takes that block's LinearLayout and requires three
 * views inside it. These are the message text, the action button and the selected markets list.
 */
package de.mineto.app.marketsearch.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import de.mineto.app.marketsearch.R;

/** The market search's content (market_search_content.xml): usage text, location button, previous markets. */
public final class MarketSearchContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView emptyMessageView;
    public final Button actionButton;
    public final RecyclerView selectedMarketListView;

    private MarketSearchContentBinding(LinearLayout rootView, TextView emptyMessageView, Button actionButton, RecyclerView selectedMarketListView) {
        this.rootView = rootView;
        this.emptyMessageView = emptyMessageView;
        this.actionButton = actionButton;
        this.selectedMarketListView = selectedMarketListView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each requireViewById searches only from this block's root down, so ids outside the content
     * are not found here. FragmentMarketSearchBinding calls this with the view it required as
     * market_search_content.
     */
    public static MarketSearchContentBinding bind(View rootView) {
        return new MarketSearchContentBinding((LinearLayout) rootView,
                rootView.requireViewById(R.id.market_search_empty_message),
                rootView.requireViewById(R.id.market_search_action_button),
                rootView.requireViewById(R.id.market_search_selected_markets));
    }
}
