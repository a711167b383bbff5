/*
 * Binds a layout made of a CoordinatorLayout root, an AppBarLayout, a Toolbar and five TextViews.
 * bind looks up the seven children in a fixed order and casts the root only after all of them are
 * found. If a child is missing, it throws a NullPointerException naming the first missing id. The
 * private constructor only stores what bind found.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import resources.Ids;
import androidx.viewbinding.ViewBindings;

public final class ToolbarLayoutBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Five TextView parameters in a row (title, subtitle, info, detail, footer) share a type, so
     * the argument order at the call in bind must match this list; a swap still compiles.
     */
    private ToolbarLayoutBinding(@NonNull final CoordinatorLayout rootView,
                                 @NonNull final AppBarLayout appBar,
                                 @NonNull final TextView titleText,
                                 @NonNull final TextView subtitleText,
                                 @NonNull final TextView infoText,
                                 @NonNull final TextView detailText,
                                 @NonNull final TextView footerText,
                                 @NonNull final Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ToolbarLayoutBinding bind(@NonNull final View view) {
        // id is reassigned before each lookup so that, on a null result, it still names the
        // failing id when control reaches the throw.
        int id = Ids.appBar;
        final AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            // The text views use toolbar-prefixed ids such as Ids.toolbarTitle, not the plain
            // Ids.title that DetailScreenBinding looks up.
            id = Ids.toolbarTitle;
            final TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = Ids.toolbarSubtitle;
                final TextView subtitleText = ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = Ids.toolbarInfo;
                    final TextView infoText = ViewBindings.findChildViewById(view, id);
                    if (infoText != null) {
                        id = Ids.toolbarDetail;
                        final TextView detailText = ViewBindings.findChildViewById(view, id);
                        if (detailText != null) {
                            id = Ids.toolbarFooter;
                            final TextView footerText = ViewBindings.findChildViewById(view, id);
                            if (footerText != null) {
                                id = Ids.toolbar;
                                final Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                if (toolbar != null) {
                                    // The CoordinatorLayout cast runs last; a root of another type
                                    // throws ClassCastException here rather than the missing-view
                                    // message.
                                    return new ToolbarLayoutBinding((CoordinatorLayout) view,
                                            appBar,
                                            titleText,
                                            subtitleText,
                                            infoText,
                                            detailText,
                                            footerText,
                                            toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if appBar and titleText exist but Ids.toolbarSubtitle does not, id still holds
        // that value and the message ends with its package:type/entry name.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
