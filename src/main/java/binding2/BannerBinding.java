/*
 * Wraps an inflated banner layout whose root must be a FrameLayout, exposing its back button,
 * pager, card and title text as typed fields. The only way to get one is bind, which looks up
 * every child by ID and fails fast if any is absent, so a maintainer adding a view here must also
 * add it to the lookup chain.
 */
package binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

public final class BannerBinding {
    public final ImageButton backButton;
    public final CardView card;
    public final ViewPager2 pager;
    public final TextView titleText;
    private final FrameLayout rootView;

    private BannerBinding(FrameLayout rootView, ImageButton backButton, ViewPager2 pager, CardView card, TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.pager = pager;
        this.card = card;
        this.titleText = titleText;
    }

    /**
     * Looks up backButton, pager, card and titleText in that order and stops at the first one
     * missing; id always holds the ID last tried, so the exception names exactly that view. A root
     * that is not a FrameLayout fails with ClassCastException after all four are found.
     */
    public static BannerBinding bind(View rootView) {
        int id = res.ViewIds.backButton;
        ImageButton backButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = res.ViewIds.pager;
            ViewPager2 pager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pager != null) {
                id = res.ViewIds.card;
                CardView card = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (card != null) {
                    id = res.ViewIds.titleText;
                    TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        return new BannerBinding((FrameLayout) rootView, backButton, pager, card, titleText);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
