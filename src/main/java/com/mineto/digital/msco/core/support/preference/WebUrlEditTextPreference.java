/*
 * An edit-text preference that accepts a new value only when its text matches the platform's web
 * URL pattern, and otherwise shows a long toast and rejects the change. Each of the four
 * constructors passes its arguments to the parent and then installs that check.
 */
package com.mineto.digital.msco.core.support.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.Toast;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.mineto.digital.msco.core.R;

public class WebUrlEditTextPreference extends EditTextPreference {
    public WebUrlEditTextPreference(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public WebUrlEditTextPreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WebUrlEditTextPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebUrlEditTextPreference(final Context context) {
        super(context);
        init();
    }

    private void init() {
        // This replaces any change listener set earlier, and setting another listener later
        // removes the check. Returning false leaves the stored value unchanged.
        setOnPreferenceChangeListener((Preference preference, Object newValue) -> {
            // matches() tests the whole text, so a valid URL followed by extra characters is
            // rejected.
            if (Patterns.WEB_URL.matcher(newValue.toString()).matches()) {
                return true;
            }
            Toast.makeText(getContext(), R.string.prefs_error_value, Toast.LENGTH_LONG).show();
            return false;
        });
    }
}
