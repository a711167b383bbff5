/*
 * Binds the views of the component_badge_action_view layout, whose root is a ConstraintLayout, to
 * typed fields: two guidelines, an image and a text. Callers either use an inflate overload, which
 * ends in bind, or call bind on a view that already holds the layout. bind looks up each required
 * child by ID in a fixed order. It either returns a binding with every field set or throws a
 * NullPointerException naming the first ID it could not find.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import de.mineto.app.style.R;

import androidx.viewbinding.ViewBindings;

public final class ComponentBadgeActionViewBinding {
    private final ConstraintLayout rootView;

    public final Guideline badgeHorizontalGuideline;

    public final ImageView badgeImage;

    public final TextView badgeText;

    public final Guideline badgeVerticalGuideline;

    /**
     * Passes a null parent and no attaching, so the returned root is detached and the caller must
     * add it to a hierarchy itself.
     */
    public static ComponentBadgeActionViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static ComponentBadgeActionViewBinding inflate(LayoutInflater inflater,
                                                          ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so parent only informs the inflation and attaching is done
        // by hand below; a true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.component_badge_action_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    private ComponentBadgeActionViewBinding(ConstraintLayout rootView,
                                            Guideline badgeHorizontalGuideline, ImageView badgeImage,
                                            TextView badgeText, Guideline badgeVerticalGuideline) {
        this.rootView = rootView;
        this.badgeHorizontalGuideline = badgeHorizontalGuideline;
        this.badgeImage = badgeImage;
        this.badgeText = badgeText;
        this.badgeVerticalGuideline = badgeVerticalGuideline;
    }

    public static ComponentBadgeActionViewBinding bind(View rootView) {
        // id always holds the last ID looked up, so whenever a lookup returns null and control
        // leaves the missingId block, id names that missing view.
        int id;
        missingId:
        {
            id = R.id.badgeHorizontalGuideline;
            Guideline badgeHorizontalGuideline = (Guideline) ViewBindings.findChildViewById(
                    rootView, id
            );
            if (badgeHorizontalGuideline != null) {
                id = R.id.badgeImage;
                ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (badgeImage != null) {
                    id = R.id.badgeText;
                    TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (badgeText != null) {
                        id = R.id.badgeVerticalGuideline;
                        Guideline badgeVerticalGuideline = (Guideline) ViewBindings.findChildViewById(
                                rootView, id
                        );
                        if (badgeVerticalGuideline != null) {
                            // Reached only when all four lookups succeeded; the cast assumes the
                            // layout's root is a ConstraintLayout and throws ClassCastException
                            // otherwise.
                            return new ComponentBadgeActionViewBinding((ConstraintLayout) rootView, badgeHorizontalGuideline, badgeImage, badgeText, badgeVerticalGuideline);
                        }
                        break missingId;
                    }
                }
            }
        }
        // Example: if badgeImage is absent, id is still R.id.badgeImage here, and the message ends
        // with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
