/*
 * Binds the component_button_tertiary layout to a plain View, a TextView and two Divider views.
 * bind resolves the four IDs in the order click area, text, bottom divider, top divider. The first
 * ID it does not find is reported in a NullPointerException, so a returned binding has no null
 * field. inflate demands a non-null parent, inflates the layout into it and returns a binding
 * whose root is that parent.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.mineto.app.style.R;
import de.mineto.app.style.view.Divider;

import androidx.viewbinding.ViewBindings;

public final class ComponentButtonTertiaryBinding {
    private final View rootView;

    /**
     * Held as a plain View, so any view class carrying this ID is accepted and no cast is needed
     * in bind.
     */
    public final View buttonTertiaryClickAreaView;

    public final TextView buttonTertiaryTextView;

    public final Divider tertiaryButtonBottomDivider;

    public final Divider tertiaryButtonTopDivider;

    private ComponentButtonTertiaryBinding(View rootView,
                                           View buttonTertiaryClickAreaView,
                                           TextView buttonTertiaryTextView,
                                           Divider tertiaryButtonBottomDivider,
                                           Divider tertiaryButtonTopDivider) {
        this.rootView = rootView;
        this.buttonTertiaryClickAreaView = buttonTertiaryClickAreaView;
        this.buttonTertiaryTextView = buttonTertiaryTextView;
        this.tertiaryButtonBottomDivider = tertiaryButtonBottomDivider;
        this.tertiaryButtonTopDivider = tertiaryButtonTopDivider;
    }

    public View getRoot() {
        return rootView;
    }

    public static ComponentButtonTertiaryBinding bind(View rootView) {
        int id;
        // Each nested if tests one lookup; a null at any level leaves the block with id naming
        // that view, e.g. a missing bottom divider leaves id equal to
        // R.id.tertiaryButtonBottomDivider.
        missingId:
        {
            id = R.id.buttonTertiaryClickAreaView;
            View buttonTertiaryClickAreaView = ViewBindings.findChildViewById(rootView, id);
            if (buttonTertiaryClickAreaView != null) {
                id = R.id.buttonTertiaryTextView;
                TextView buttonTertiaryTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (buttonTertiaryTextView != null) {
                    id = R.id.tertiaryButtonBottomDivider;
                    Divider tertiaryButtonBottomDivider = (Divider) ViewBindings.findChildViewById(rootView, id);
                    if (tertiaryButtonBottomDivider != null) {
                        id = R.id.tertiaryButtonTopDivider;
                        Divider tertiaryButtonTopDivider = (Divider) ViewBindings.findChildViewById(rootView, id);
                        if (tertiaryButtonTopDivider != null) {
                            return new ComponentButtonTertiaryBinding(rootView, buttonTertiaryClickAreaView, buttonTertiaryTextView, tertiaryButtonBottomDivider, tertiaryButtonTopDivider);
                        }
                        // Only the top divider can be missing here, since the other three were
                        // already found.
                        break missingId;
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentButtonTertiaryBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            // Attaches the inflated views to parent, so the lookups in bind search parent's
            // hierarchy, which now contains them.
            inflater.inflate(R.layout.component_button_tertiary, parent);
            return bind(parent);
        }
    }
}
