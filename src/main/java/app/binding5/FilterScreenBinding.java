/*
 * Wraps the filter screen layout in typed fields: a ConstraintLayout root holding an app bar, a
 * toolbar, a header, sort and results containers, nine FilterOptionView rows, a network error view
 * and an apply button. bind is the only public entry point; it takes an already inflated root and
 * looks up all sixteen children in a fixed order. It builds the instance only when each child is
 * found. The first missing view ends the call with a NullPointerException naming its resource, and
 * the root is cast to ConstraintLayout last.
 */
package app.binding5;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import res.ViewIds;
import de.mineto.app.recipes.filter.view.customview.FilterOptionView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and assigned only in the private constructor. Only bind calls that
 * constructor, after every lookup returned a view, so no field of a returned instance is null.
 */
public final class FilterScreenBinding {
    public final AppBarLayout appBarLayout;
    public final FilterOptionView allergenOption;
    public final MaterialButton applyButton;
    public final FilterOptionView brandOption;
    public final FilterOptionView categoryOption;
    public final FilterOptionView dietOption;
    public final NetworkErrorView errorView;
    public final ConstraintLayout header;
    public final FilterOptionView nutritionOption;
    public final FilterOptionView priceOption;
    public final FilterOptionView promoOption;
    public final FilterOptionView ratingOption;
    public final ConstraintLayout resultsContainer;
    /**
     * Holds the view passed to bind, narrowed to ConstraintLayout by the cast made just before
     * construction.
     */
    private final ConstraintLayout root;
    public final ConstraintLayout sortContainer;
    public final FilterOptionView sortOption;
    public final Toolbar toolbar;

    /**
     * Parameters follow the lookup order in bind, not the field order above. Nine of them share
     * the FilterOptionView type, so swapping two arguments still compiles yet wires a row to the
     * wrong field. Keep this list and the call in bind in step.
     */
    private FilterScreenBinding(ConstraintLayout root, AppBarLayout appBarLayout, FilterOptionView categoryOption, FilterOptionView brandOption, ConstraintLayout sortContainer, ConstraintLayout resultsContainer, FilterOptionView priceOption, ConstraintLayout header, FilterOptionView dietOption, NetworkErrorView errorView, FilterOptionView allergenOption, FilterOptionView nutritionOption, FilterOptionView ratingOption, FilterOptionView promoOption, MaterialButton applyButton, Toolbar toolbar, FilterOptionView sortOption) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.categoryOption = categoryOption;
        this.brandOption = brandOption;
        this.sortContainer = sortContainer;
        this.resultsContainer = resultsContainer;
        this.priceOption = priceOption;
        this.header = header;
        this.dietOption = dietOption;
        this.errorView = errorView;
        this.allergenOption = allergenOption;
        this.nutritionOption = nutritionOption;
        this.ratingOption = ratingOption;
        this.promoOption = promoOption;
        this.applyButton = applyButton;
        this.toolbar = toolbar;
        this.sortOption = sortOption;
    }

    public static FilterScreenBinding bind(View rootView) {
        // id is overwritten before each lookup and never after a failure, so the throw reports the
        // view that was missing. For example, if only the toolbar is absent, fourteen lookups
        // succeed, id ends as ViewIds.toolbar, and sortOption is never searched.
        int id = ViewIds.appBarLayout;
        // findChildViewById searches the views under rootView. A view with the right id but
        // another class makes this cast throw ClassCastException rather than the missing-view
        // message.
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = ViewIds.categoryOption;
            FilterOptionView categoryOption = (FilterOptionView) ViewBindings.findChildViewById(rootView, id);
            if (categoryOption != null) {
                id = ViewIds.brandOption;
                FilterOptionView brandOption = (FilterOptionView) ViewBindings.findChildViewById(rootView, id);
                if (brandOption != null) {
                    id = ViewIds.sortContainer;
                    ConstraintLayout sortContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (sortContainer != null) {
                        id = ViewIds.resultsContainer;
                        ConstraintLayout resultsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (resultsContainer != null) {
                            id = ViewIds.priceOption;
                            FilterOptionView priceOption = (FilterOptionView) ViewBindings.findChildViewById(rootView, id);
                            if (priceOption != null) {
                                id = ViewIds.header;
                                ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (header != null) {
                                    id = ViewIds.dietOption;
                                    FilterOptionView dietOption = (FilterOptionView) ViewBindings.findChildViewById(rootView, id);
                                    if (dietOption != null) {
                                        id = ViewIds.errorView;
                                        // The error view is as required as the option rows. bind
                                        // has no optional views, so a layout lacking any of these
                                        // ids makes every call throw.
                                        NetworkErrorView errorView = (NetworkErrorView) ViewBindings.findChildViewById(rootView, id);
                                        if (errorView != null) {
                                            id = ViewIds.allergenOption;
                                            FilterOptionView allergenOption = (FilterOptionView) ViewBindings.findChildViewById(rootView, id);
                                            if (allergenOption != null) {
                                                id = ViewIds.nutritionOption;
                                                FilterOptionView nutritionOption = (FilterOptionView) ViewBindings.findChildViewById(rootView, id);
                                                if (nutritionOption != null) {
                                                    id = ViewIds.ratingOption;
                                                    FilterOptionView ratingOption = (FilterOptionView) ViewBindings.findChildViewById(rootView, id);
                                                    if (ratingOption != null) {
                                                        id = ViewIds.promoOption;
                                                        FilterOptionView promoOption = (FilterOptionView) ViewBindings.findChildViewById(rootView, id);
                                                        if (promoOption != null) {
                                                            id = ViewIds.applyButton;
                                                            MaterialButton applyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                            if (applyButton != null) {
                                                                id = ViewIds.toolbar;
                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                                if (toolbar != null) {
                                                                    id = ViewIds.sortOption;
                                                                    // sortOption is the final lookup, checked after the
                                                                    // toolbar; only when it is found does control reach
                                                                    // the constructor.
                                                                    FilterOptionView sortOption = (FilterOptionView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (sortOption != null) {
                                                                        // The root cast comes after all sixteen lookups, so
                                                                        // a root of another class passes them and then fails
                                                                        // here with ClassCastException.
                                                                        return new FilterScreenBinding((ConstraintLayout) rootView, appBarLayout, categoryOption, brandOption, sortContainer, resultsContainer, priceOption, header, dietOption, errorView, allergenOption, nutritionOption, ratingOption, promoOption, applyButton, toolbar, sortOption);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup lands here. getResourceName turns the numeric id into its resource
        // name, which is appended to the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
