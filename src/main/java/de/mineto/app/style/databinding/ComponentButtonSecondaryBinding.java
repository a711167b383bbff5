/*
 * Binds the component_button_secondary layout to a MaterialButton and an ImageView held as
 * processingView. bind checks buttonView first and processingView second and returns a binding
 * only when both are found. Otherwise it throws a NullPointerException naming the first missing
 * ID. inflate requires a parent, inflates the layout into it and binds the parent itself.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;

import de.mineto.app.style.R;

import androidx.viewbinding.ViewBindings;

public final class ComponentButtonSecondaryBinding {
    private final View rootView;

    public final MaterialButton buttonView;

    public final ImageView processingView;

    private ComponentButtonSecondaryBinding(View rootView,
                                            MaterialButton buttonView, ImageView processingView) {
        this.rootView = rootView;
        this.buttonView = buttonView;
        this.processingView = processingView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ComponentButtonSecondaryBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.buttonView;
            MaterialButton buttonView = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonView != null) {
                id = R.id.processingView;
                ImageView processingView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (processingView != null) {
                    return new ComponentButtonSecondaryBinding(rootView, buttonView, processingView);
                }
                // processingView was missing and id still holds its ID; when buttonView is
                // missing, the outer if simply ends, which also falls through with id naming
                // buttonView.
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentButtonSecondaryBinding inflate(LayoutInflater inflater,
                                                          ViewGroup parent) {
        // A null parent is rejected up front because the layout is always inflated into, and then
        // bound through, that parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            inflater.inflate(R.layout.component_button_secondary, parent);
            return bind(parent);
        }
    }
}
