/*
 * Wraps a screen layout whose root must be a ConstraintLayout, holding its app bar, pager, list,
 * card and toolbar as public fields. bind is the sole factory: it resolves every view by ID and
 * throws if any one is missing, so a view renamed or removed in the layout breaks binding rather
 * than leaving a null field. Note that the cardView field is filled from the card ID.
 */
package binding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

public final class ScreenBinding {
    public final AppBarLayout appBar;
    public final CardView cardView;
    public final ViewPager2 pager;
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;
    public final Toolbar toolbar;

    private ScreenBinding(ConstraintLayout rootView, AppBarLayout appBar, ViewPager2 pager, RecyclerView recyclerView, CardView cardView, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.pager = pager;
        this.recyclerView = recyclerView;
        this.cardView = cardView;
        this.toolbar = toolbar;
    }

    /**
     * Checks appBar, pager, recyclerView, card and toolbar in that order; the first missing one
     * ends the chain, and because id is reassigned just before each lookup the error message
     * reports that view's resource name. For example, if the pager is found but recyclerView is
     * not, the message names the recyclerView ID.
     */
    public static ScreenBinding bind(View rootView) {
        int id = res.ViewIds.appBar;
        AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = res.ViewIds.pager;
            ViewPager2 pager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pager != null) {
                id = res.ViewIds.recyclerView;
                RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = res.ViewIds.card;
                    CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (cardView != null) {
                        id = res.ViewIds.toolbar;
                        Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            return new ScreenBinding((ConstraintLayout) rootView, appBar, pager, recyclerView, cardView, toolbar);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
