/*
 * Binds the app-settings layout's root view to its toolbar, consent-settings view and version
 * text, looking each child up by id once. bind resolves the three views in a fixed order and
 * builds the holder only when all three are found; getRoot returns the same view that was passed
 * to bind.
 */
package de.mineto.app.settings.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;
/**
 * Holds the views of fragment_app_settings (de.mineto.app.settings.view.AppSettingsFragment).
 */
public final class FragmentAppSettingsBinding {
    private final View rootView;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.view.View consentSettings;
    public final android.widget.TextView versionText;

    private FragmentAppSettingsBinding(View rootView, androidx.appcompat.widget.Toolbar toolbar, android.view.View consentSettings, android.widget.TextView versionText) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.consentSettings = consentSettings;
        this.versionText = versionText;
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentAppSettingsBinding bind(View rootView) {
        // The value 0 is never reported, because the first statement inside the block assigns a
        // real id before any break can happen.
        int id = 0;
        // Each lookup stores its id before searching, so a break leaves id naming the view that
        // was not found. For example, if version_text is absent, id holds R.id.version_text, and
        // the toolbar and consent lookups have already succeeded.
        missing: {
            id = R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missing;
            id = R.id.consent_settings;
            android.view.View consentSettings = ViewBindings.findChildViewById(rootView, id);
            if (consentSettings == null) break missing;
            id = R.id.version_text;
            android.widget.TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) break missing;
            return new FragmentAppSettingsBinding(rootView, toolbar, consentSettings, versionText);
        }
        // Reached only through a break; the id is turned into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
