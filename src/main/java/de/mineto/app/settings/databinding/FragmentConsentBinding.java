/*
 * Binds the consent layout's root view to its toolbar and a FrameLayout container by id, and fails
 * fast if either is absent.
 */
package de.mineto.app.settings.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;
/**
 * Holds the views of fragment_consent (de.mineto.app.settings.consent.view.ConsentFragment).
 */
public final class FragmentConsentBinding {
    private final View rootView;
    public final androidx.appcompat.widget.Toolbar toolbarConsent;
    public final android.widget.FrameLayout consentContainer;

    private FragmentConsentBinding(View rootView, androidx.appcompat.widget.Toolbar toolbarConsent, android.widget.FrameLayout consentContainer) {
        this.rootView = rootView;
        this.toolbarConsent = toolbarConsent;
        this.consentContainer = consentContainer;
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentConsentBinding bind(View rootView) {
        int id = 0;
        // break leaves this block as soon as a lookup returns null. id still holds that lookup's
        // id, so the exception names it. If toolbar_consent is missing, consent_container is never
        // looked up.
        missing: {
            id = R.id.toolbar_consent;
            androidx.appcompat.widget.Toolbar toolbarConsent = ViewBindings.findChildViewById(rootView, id);
            if (toolbarConsent == null) break missing;
            id = R.id.consent_container;
            android.widget.FrameLayout consentContainer = ViewBindings.findChildViewById(rootView, id);
            if (consentContainer == null) break missing;
            return new FragmentConsentBinding(rootView, toolbarConsent, consentContainer);
        }
        // Only the break path reaches this line; when both views are found, the method returns
        // earlier with the holder.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
