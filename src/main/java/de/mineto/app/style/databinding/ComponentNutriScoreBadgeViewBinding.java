/*
 * Binds the Nutri-Score badge view, which holds five ImageViews looked up by the ids nutriScoreA
 * through nutriScoreE. inflate adds the layout's views to a required parent and binds that parent.
 * bind checks the five ids from A to E and either returns a binding holding all of them or throws
 * a NullPointerException naming the first missing one.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.mineto.app.style.AppResources;

import androidx.viewbinding.ViewBindings;

public final class ComponentNutriScoreBadgeViewBinding {
    private final View rootView;

    /**
     * Each of the five views has its own field. The class keeps no state about which of them is
     * shown or highlighted.
     */
    public final ImageView nutriScoreA;

    public final ImageView nutriScoreB;

    public final ImageView nutriScoreC;

    public final ImageView nutriScoreD;

    public final ImageView nutriScoreE;

    public final View getRoot() {
        return rootView;
    }

    /**
     * Private, so instances only come from bind, after all five lookups have returned non-null
     * views.
     */
    private ComponentNutriScoreBadgeViewBinding(View rootView,
            ImageView nutriScoreA, ImageView nutriScoreB,
            ImageView nutriScoreC, ImageView nutriScoreD,
            ImageView nutriScoreE) {
        this.rootView = rootView;
        this.nutriScoreA = nutriScoreA;
        this.nutriScoreB = nutriScoreB;
        this.nutriScoreC = nutriScoreC;
        this.nutriScoreD = nutriScoreD;
        this.nutriScoreE = nutriScoreE;
    }

    /**
     * Works on any view that contains the five ids beneath it, whether it was created through
     * inflate or elsewhere.
     */
    public static ComponentNutriScoreBadgeViewBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            // A is checked first. If A and E are both missing, the message names nutriScoreA and
            // the remaining ids are not looked up.
            id = AppResources.ViewIds.nutriScoreA;
            ImageView nutriScoreA = ViewBindings.findChildViewById(rootView, id);
            if (nutriScoreA == null) {
                break missingId;
            }

            id = AppResources.ViewIds.nutriScoreB;
            ImageView nutriScoreB = ViewBindings.findChildViewById(rootView, id);
            if (nutriScoreB == null) {
                break missingId;
            }

            id = AppResources.ViewIds.nutriScoreC;
            ImageView nutriScoreC = ViewBindings.findChildViewById(rootView, id);
            if (nutriScoreC == null) {
                break missingId;
            }

            id = AppResources.ViewIds.nutriScoreD;
            ImageView nutriScoreD = ViewBindings.findChildViewById(rootView, id);
            if (nutriScoreD == null) {
                break missingId;
            }

            id = AppResources.ViewIds.nutriScoreE;
            ImageView nutriScoreE = ViewBindings.findChildViewById(rootView, id);
            if (nutriScoreE == null) {
                break missingId;
            }

            return new ComponentNutriScoreBadgeViewBinding(rootView, nutriScoreA, nutriScoreB, nutriScoreC, nutriScoreD, nutriScoreE);
        }
        // Turns the id left by the failed lookup into its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentNutriScoreBadgeViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, the inflater attaches the layout's views and returns parent, so
        // binding parent covers the new views.
        inflater.inflate(AppResources.layout.component_nutri_score_badge_view, parent);
        return bind(parent);
    }
}
