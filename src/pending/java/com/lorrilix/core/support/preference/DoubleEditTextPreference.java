/*
 * Text setting that accepts only values Double.valueOf can parse. Any other entry is refused and a
 * long toast shows the invalid-input message. Every constructor calls init so the check is
 * attached however the preference is created.
 */
package com.lorrilix.core.support.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.preference.EditTextPreference;

import resources.StringResources;

public class DoubleEditTextPreference extends EditTextPreference {

    public DoubleEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public DoubleEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DoubleEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoubleEditTextPreference(Context context) {
        super(context);
        init();
    }

    /**
     * Returning false keeps the new value from being saved. Double.valueOf trims surrounding
     * spaces and accepts forms like "1e3", "NaN" and "Infinity", so these pass. A later
     * setOnPreferenceChangeListener call would replace this check.
     */
    private void init() {
        setOnPreferenceChangeListener((preference, newValue) -> {
            try {
                Double.valueOf(newValue.toString());
                return true;
            } catch (Exception ex) {
                Toast.makeText(getContext(), StringResources.invalid_input_message, Toast.LENGTH_LONG).show();
                return false;
            }
        });
    }
}
