/*
 * Binds a layout whose root is itself a TextInputLayout holding one required TextInputEditText;
 * inflate builds the view and then passes it to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBindings;

public final class InputFieldBinding {
    @NonNull
    public final TextInputEditText inputEditText;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    private final TextInputLayout rootLayout;

    private InputFieldBinding(@NonNull final TextInputLayout rootLayout,
                              @NonNull final TextInputLayout inputLayout,
                              @NonNull final TextInputEditText inputEditText) {
        this.rootLayout = rootLayout;
        this.inputLayout = inputLayout;
        this.inputEditText = inputEditText;
    }

    @NonNull
    public static InputFieldBinding bind(@NonNull final View rootView) {
        // The root is cast before any lookup, so a root of another type throws ClassCastException
        // even when the edit text exists.
        final TextInputLayout inputLayout = (TextInputLayout) rootView;
        int id = Ids.inputEditText;
        // Only one id is checked, so id is never reassigned before the error path uses it.
        final TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
        if (inputEditText == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root and inputLayout are the same object, passed twice.
        return new InputFieldBinding(inputLayout, inputLayout, inputEditText);
    }

    @NonNull
    public static InputFieldBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent,
                                            final boolean attachToParent) {
        // Inflates without attaching and then adds the view itself; with attachToParent true,
        // parent must be non-null or addView throws.
        final View view = inflater.inflate(Layouts.inputField, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
