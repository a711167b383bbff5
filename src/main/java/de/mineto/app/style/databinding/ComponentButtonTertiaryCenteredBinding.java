/*
 * Binds the component_button_tertiary_centered layout, whose only required child is a TextView.
 * bind finds that view by ID and wraps it with the given root, or throws a NullPointerException
 * naming the missing ID. inflate requires a parent, inflates the layout into it and binds the
 * parent.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.mineto.app.style.R;

import androidx.viewbinding.ViewBindings;

public final class ComponentButtonTertiaryCenteredBinding {
    private final View rootView;

    public final TextView buttonTertiaryCenteredTextView;

    private ComponentButtonTertiaryCenteredBinding(View rootView,
                                                   TextView buttonTertiaryCenteredTextView) {
        this.rootView = rootView;
        this.buttonTertiaryCenteredTextView = buttonTertiaryCenteredTextView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ComponentButtonTertiaryCenteredBinding bind(View rootView) {
        int id;
        // The labelled block lets the single failure case jump past the return to the shared error
        // path below.
        missingId:
        {
            id = R.id.buttonTertiaryCenteredTextView;
            TextView buttonTertiaryCenteredTextView = (TextView) ViewBindings.findChildViewById(
                    rootView, id
            );
            if (buttonTertiaryCenteredTextView == null) {
                break missingId;
            }

            return new ComponentButtonTertiaryCenteredBinding(rootView, buttonTertiaryCenteredTextView);
        }
        // getResourceName turns the numeric ID into its full resource name, so the message shows a
        // readable identifier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentButtonTertiaryCenteredBinding inflate(LayoutInflater inflater,
                                                                 ViewGroup parent) {
        // The explicit check raises a NullPointerException with the text "parent" rather than a
        // failure inside inflation or lookup.
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            inflater.inflate(R.layout.component_button_tertiary_centered, parent);
            return bind(parent);
        }
    }
}
