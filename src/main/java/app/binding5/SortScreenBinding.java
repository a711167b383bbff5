/*
 * Wraps a sort screen layout whose root is a ConstraintLayout with an app bar, six SortOptionView
 * rows and a toolbar. bind looks up the eight children in a fixed order: the app bar, options one
 * to six, then the toolbar. It builds the instance only when all of them exist, and the first
 * missing one ends the call with a NullPointerException naming its resource. There is no inflate
 * method, so callers pass an already inflated root.
 */
package app.binding5;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import res.ViewIds;
import de.mineto.app.style.view.SortOptionView;
import androidx.viewbinding.ViewBindings;

public final class SortScreenBinding {
    public final AppBarLayout appBarLayout;
    private final ConstraintLayout root;
    public final SortOptionView sortOptionFive;
    public final SortOptionView sortOptionFour;
    public final SortOptionView sortOptionOne;
    public final SortOptionView sortOptionSix;
    public final SortOptionView sortOptionThree;
    public final SortOptionView sortOptionTwo;
    public final Toolbar toolbar;

    /**
     * Parameters follow the lookup order, while the fields are declared alphabetically. The six
     * options share one type, so a swapped argument would compile yet bind the wrong row.
     */
    private SortScreenBinding(ConstraintLayout root, AppBarLayout appBarLayout, SortOptionView sortOptionOne, SortOptionView sortOptionTwo, SortOptionView sortOptionThree, SortOptionView sortOptionFour, SortOptionView sortOptionFive, SortOptionView sortOptionSix, Toolbar toolbar) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.sortOptionOne = sortOptionOne;
        this.sortOptionTwo = sortOptionTwo;
        this.sortOptionThree = sortOptionThree;
        this.sortOptionFour = sortOptionFour;
        this.sortOptionFive = sortOptionFive;
        this.sortOptionSix = sortOptionSix;
        this.toolbar = toolbar;
    }

    public static SortScreenBinding bind(View rootView) {
        // id tracks the current lookup. For example, if only sortOptionFour is missing, the app
        // bar and options one to three succeed, and the message names ViewIds.sortOptionFour.
        int id = ViewIds.appBarLayout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = ViewIds.sortOptionOne;
            SortOptionView sortOptionOne = ViewBindings.findChildViewById(rootView, id);
            if (sortOptionOne != null) {
                id = ViewIds.sortOptionTwo;
                SortOptionView sortOptionTwo = ViewBindings.findChildViewById(rootView, id);
                if (sortOptionTwo != null) {
                    id = ViewIds.sortOptionThree;
                    SortOptionView sortOptionThree = ViewBindings.findChildViewById(rootView, id);
                    if (sortOptionThree != null) {
                        id = ViewIds.sortOptionFour;
                        SortOptionView sortOptionFour = ViewBindings.findChildViewById(rootView, id);
                        if (sortOptionFour != null) {
                            id = ViewIds.sortOptionFive;
                            SortOptionView sortOptionFive = ViewBindings.findChildViewById(rootView, id);
                            if (sortOptionFive != null) {
                                id = ViewIds.sortOptionSix;
                                SortOptionView sortOptionSix = ViewBindings.findChildViewById(rootView, id);
                                if (sortOptionSix != null) {
                                    id = ViewIds.toolbar;
                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                        // The ConstraintLayout cast of the root comes after all
                                        // eight lookups, so a wrong root type shows up as
                                        // ClassCastException, not as the missing-view message.
                                        return new SortScreenBinding((ConstraintLayout) rootView, appBarLayout, sortOptionOne, sortOptionTwo, sortOptionThree, sortOptionFour, sortOptionFive, sortOptionSix, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a null lookup leads here; getResourceName converts the last id tried into its
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
