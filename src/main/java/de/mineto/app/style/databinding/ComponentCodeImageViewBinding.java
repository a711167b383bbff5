/*
 * Binds the component_code_image_view layout to its AztecCodeView child. inflate requires a
 * parent, inflates the layout into it and binds that parent. bind looks the view up by ID and
 * either returns a binding or throws a NullPointerException naming the missing ID.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.mineto.app.style.R;
import de.mineto.app.style.view.codeview.AztecCodeView;

import androidx.viewbinding.ViewBindings;

public final class ComponentCodeImageViewBinding {
    private final View rootView;

    public final AztecCodeView aztecCodeView;

    private ComponentCodeImageViewBinding(View rootView,
                                          AztecCodeView aztecCodeView) {
        this.rootView = rootView;
        this.aztecCodeView = aztecCodeView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ComponentCodeImageViewBinding bind(View rootView) {
        int id;
        // Breaking out of this block skips the return, so the code after it runs only on a failed
        // lookup, with id still set.
        missingId:
        {
            id = R.id.aztecCodeView;
            AztecCodeView aztecCodeView = (AztecCodeView) ViewBindings.findChildViewById(rootView, id);
            if (aztecCodeView == null) {
                break missingId;
            }

            return new ComponentCodeImageViewBinding(rootView, aztecCodeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentCodeImageViewBinding inflate(LayoutInflater inflater,
                                                        ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            // Inflating into parent attaches the layout's views there, which is why bind receives
            // parent rather than the inflater's return value.
            inflater.inflate(R.layout.component_code_image_view, parent);
            return bind(parent);
        }
    }
}
