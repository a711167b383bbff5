/*
 * Text setting that accepts only input matching Android's Patterns.WEB_URL. Other input is refused
 * with a long invalid-input toast. Every constructor calls init so the check is attached however
 * the preference is created.
 */
package com.lorrilix.core.support.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.Toast;

import androidx.preference.EditTextPreference;

import resources.StringResources;

public class WebUrlEditTextPreference extends EditTextPreference {

    public WebUrlEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public WebUrlEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WebUrlEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebUrlEditTextPreference(Context context) {
        super(context);
        init();
    }

    /**
     * matches() requires the whole text to fit the pattern, so a URL followed by extra characters
     * is rejected. Returning false keeps it from being saved. Another
     * setOnPreferenceChangeListener call would replace this check.
     */
    private void init() {
        setOnPreferenceChangeListener((preference, newValue) -> {
            if (Patterns.WEB_URL.matcher(newValue.toString()).matches()) {
                return true;
            } else {
                Toast.makeText(getContext(), StringResources.invalid_input_message, Toast.LENGTH_LONG).show();
                return false;
            }
        });
    }
}
