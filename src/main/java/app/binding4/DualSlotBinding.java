/*
 * Binds a layout made of two included parts: an AppBarButtonBinding for the app bar and a
 * ProgressListBinding for the progress list. bind finds each included root by id and leaves its
 * inner lookups to that part's own bind. The outer root is kept as a plain View without any cast.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds two included parts: an app bar with button and a progress list.
 */
public final class DualSlotBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final AppBarButtonBinding first;

    @NonNull
    public final ProgressListBinding second;

    private DualSlotBinding(@NonNull final View rootView,
            @NonNull final AppBarButtonBinding first, @NonNull final ProgressListBinding second) {
        this.rootView = rootView;
        this.first = first;
        this.second = second;
    }

    @NonNull
    public static DualSlotBinding bind(@NonNull final View view) {
        int id;
        missingId:
        {
            id = ViewIds.appBarLayout;
            final View firstView = ViewBindings.findChildViewById(view, id);
            if (firstView == null) {
                break missingId;
            }
            // The first part is fully bound before the second is looked up, so a child missing
            // inside the app bar part throws from AppBarButtonBinding.bind first.
            final AppBarButtonBinding first = AppBarButtonBinding.bind(firstView);

            id = ViewIds.progressList;
            final View secondView = ViewBindings.findChildViewById(view, id);
            if (secondView == null) {
                break missingId;
            }
            final ProgressListBinding second = ProgressListBinding.bind(secondView);

            return new DualSlotBinding(view, first, second);
        }
        // id is ViewIds.appBarLayout or ViewIds.progressList, whichever included root was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
