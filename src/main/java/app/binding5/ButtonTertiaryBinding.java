/*
 * Wraps a tertiary button layout whose root is a ConstraintLayout holding a ButtonTertiaryCentered
 * and a TextView. inflate builds the layout, optionally adds it to a parent and binds the new
 * root. bind can also take an existing root.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.mineto.app.style.view.button.ButtonTertiaryCentered;

import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ButtonTertiaryBinding {
    public final ButtonTertiaryCentered button;
    private final ConstraintLayout root;
    public final TextView textView;

    private ButtonTertiaryBinding(ConstraintLayout root, ButtonTertiaryCentered button, TextView textView) {
        this.root = root;
        this.button = button;
        this.textView = textView;
    }

    public static ButtonTertiaryBinding bind(View rootView) {
        int id = ViewIds.tertiaryButton;
        ButtonTertiaryCentered button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ViewIds.tertiaryText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                // The root is cast only after both children are found, so a root that is not a
                // ConstraintLayout fails here with ClassCastException.
                return new ButtonTertiaryBinding((ConstraintLayout) rootView, button, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ButtonTertiaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ButtonTertiaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout parameters.
        // Attachment is then done by addView, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(LayoutResources.buttonTertiary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
