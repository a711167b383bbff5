/*
 * Binds a CoordinatorLayout header made of an app bar, a title TextView and a toolbar. bind checks
 * them in that order with nested null tests and keeps the current ID in id, so the single
 * exception at the end names the first view not found.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;
import res.ViewIds;

public final class HeaderBarBinding {

    private final CoordinatorLayout rootView;

    public final AppBarLayout appBar;

    public final TextView titleText;

    public final Toolbar toolbar;

    private HeaderBarBinding(CoordinatorLayout rootView, AppBarLayout appBar, TextView titleText, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    public static HeaderBarBinding bind(View rootView) {
        int id = ViewIds.headerBarAppBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.headerBarTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                // The toolbar uses the shared ViewIds.toolbar ID, the same one
                // ImageHeaderBarBinding looks up, unlike the header-specific IDs above.
                id = ViewIds.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // The root is cast only after all three lookups succeed; a root that is not a
                    // CoordinatorLayout then fails with ClassCastException.
                    return new HeaderBarBinding((CoordinatorLayout) rootView, appBar, titleText, toolbar);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
