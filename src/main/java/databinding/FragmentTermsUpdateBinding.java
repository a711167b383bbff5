/*
 * Binds an inflated terms update screen to its two buttons. Only bind exists; it checks the
 * confirm button first, then the continue button, and throws naming the first one absent.
 */
package databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;
/**
 * Holds the views of fragment_terms_update (de.mineto.app.authentication.legacy.termsupdate.view.TermsUpdateFragment).
 */
public final class FragmentTermsUpdateBinding {
    /**
     * Kept as a plain View, so bind accepts a root of any type without a cast.
     */
    private final View rootView;
    public final android.widget.Button termsUpdateConfirmSftpButton;
    public final android.widget.Button termsUpdateContinueButton;

    private FragmentTermsUpdateBinding(View rootView, android.widget.Button termsUpdateConfirmSftpButton, android.widget.Button termsUpdateContinueButton) {
        this.rootView = rootView;
        this.termsUpdateConfirmSftpButton = termsUpdateConfirmSftpButton;
        this.termsUpdateContinueButton = termsUpdateContinueButton;
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentTermsUpdateBinding bind(View rootView) {
        // The 0 is replaced before the first lookup, so the thrown message always names one of the
        // two button ids.
        int id = 0;
        missing: {
            id = R.id.terms_update_confirm_sftp_button;
            android.widget.Button termsUpdateConfirmSftpButton = ViewBindings.findChildViewById(rootView, id);
            if (termsUpdateConfirmSftpButton == null) break missing;
            id = R.id.terms_update_continue_button;
            android.widget.Button termsUpdateContinueButton = ViewBindings.findChildViewById(rootView, id);
            if (termsUpdateContinueButton == null) break missing;
            // Both buttons must be found. When both are absent, the check order makes the message
            // name the confirm button.
            return new FragmentTermsUpdateBinding(rootView, termsUpdateConfirmSftpButton, termsUpdateContinueButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
