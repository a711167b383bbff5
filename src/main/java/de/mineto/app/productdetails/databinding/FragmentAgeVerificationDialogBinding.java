/*
 * Looks up the dialog's toolbar and tertiary button under a root view and keeps them together with
 * that root. bind casts the root to LinearLayout. bind checks the ids in order, and the first view
 * it cannot find ends the labeled block. That view's resource name then goes into a
 * NullPointerException, so a binding with a missing view is never returned.
 */
package de.mineto.app.productdetails.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.style.view.button.ButtonTertiaryCentered;

/**
 * Holds the views of the age verification dialog (AgeVerificationDialogFragment): its toolbar and
 * the confirm button.
 */
public final class FragmentAgeVerificationDialogBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final ButtonTertiaryCentered tertiaryButton;

    private FragmentAgeVerificationDialogBinding(LinearLayout rootView, Toolbar toolbar, ButtonTertiaryCentered tertiaryButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tertiaryButton = tertiaryButton;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAgeVerificationDialogBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.tertiaryButton;
            ButtonTertiaryCentered tertiaryButton = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryButton == null) break missingId;
            // The cast throws ClassCastException when the root view is not a LinearLayout.
            return new FragmentAgeVerificationDialogBinding((LinearLayout) rootView, toolbar, tertiaryButton);
        }
        // getResourceName turns the numeric id into its resource name, which makes the exception
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
