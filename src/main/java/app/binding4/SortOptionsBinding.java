/*
 * Binds a layout whose root is a ConstraintLayout holding an app bar, a toolbar and four
 * SortOptionView children. bind resolves the six children in a fixed order, keeping the four sort
 * options as separate fields rather than a collection. It throws naming the first id not found.
 * There is no getRoot method, so the root is held only in the private field.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.style.view.SortOptionView;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds an app bar, a toolbar and four sort option views.
 */
public final class SortOptionsBinding {

    /**
     * Set from the view passed to bind, cast to ConstraintLayout after all lookups pass.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final SortOptionView sortOptionFirst;

    @NonNull
    public final SortOptionView sortOptionSecond;

    @NonNull
    public final SortOptionView sortOptionThird;

    @NonNull
    public final SortOptionView sortOptionFourth;

    @NonNull
    public final Toolbar toolbar;

    private SortOptionsBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppBarLayout appBar,
            @NonNull final SortOptionView sortOptionFirst,
            @NonNull final SortOptionView sortOptionSecond,
            @NonNull final SortOptionView sortOptionThird,
            @NonNull final SortOptionView sortOptionFourth, @NonNull final Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.sortOptionFirst = sortOptionFirst;
        this.sortOptionSecond = sortOptionSecond;
        this.sortOptionThird = sortOptionThird;
        this.sortOptionFourth = sortOptionFourth;
        this.toolbar = toolbar;
    }

    @NonNull
    public static SortOptionsBinding bind(@NonNull final View view) {
        int id;
        // Each break skips the remaining lookups and jumps to the throw, with id on the failed
        // lookup.
        missingId:
        {
            id = ViewIds.appBarLayout;
            // Looked up by ViewIds.appBarLayout, unlike the list screens here, which use
            // ViewIds.appBar for their app bar.
            final AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
            if (appBar == null) {
                break missingId;
            }

            // If the third sort option is absent, the first two are found but no binding is
            // created and the fourth is never searched.
            id = ViewIds.sortOptionFirst;
            final SortOptionView sortOptionFirst = (SortOptionView) ViewBindings.findChildViewById(view, id);
            if (sortOptionFirst == null) {
                break missingId;
            }

            id = ViewIds.sortOptionSecond;
            final SortOptionView sortOptionSecond = (SortOptionView) ViewBindings.findChildViewById(view, id);
            if (sortOptionSecond == null) {
                break missingId;
            }

            id = ViewIds.sortOptionThird;
            final SortOptionView sortOptionThird = (SortOptionView) ViewBindings.findChildViewById(view, id);
            if (sortOptionThird == null) {
                break missingId;
            }

            id = ViewIds.sortOptionFourth;
            final SortOptionView sortOptionFourth = (SortOptionView) ViewBindings.findChildViewById(view, id);
            if (sortOptionFourth == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast is unchecked; a root of another type throws ClassCastException.
            return new SortOptionsBinding((ConstraintLayout) view, appBar, sortOptionFirst, sortOptionSecond, sortOptionThird, sortOptionFourth, toolbar);
        }
        // id at this point is the one that returned null, such as ViewIds.sortOptionThird in the
        // case above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
