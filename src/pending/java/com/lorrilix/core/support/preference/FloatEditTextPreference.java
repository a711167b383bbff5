/*
 * Text setting that accepts only values Float.valueOf can parse. Other entries are refused with a
 * long invalid-input toast. Each constructor calls init so the check is present whichever one
 * builds the preference.
 */
package com.lorrilix.core.support.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.preference.EditTextPreference;

import resources.StringResources;

public class FloatEditTextPreference extends EditTextPreference {

    public FloatEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public FloatEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FloatEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatEditTextPreference(Context context) {
        super(context);
        init();
    }

    /**
     * Returning false keeps the entry from being saved. Float.valueOf trims spaces and turns an
     * out-of-range value like "1e50" into Infinity instead of failing, so such input passes.
     * Setting another change listener would replace this one.
     */
    private void init() {
        setOnPreferenceChangeListener((preference, newValue) -> {
            try {
                Float.valueOf(newValue.toString());
                return true;
            } catch (Exception ex) {
                Toast.makeText(getContext(), StringResources.invalid_input_message, Toast.LENGTH_LONG).show();
                return false;
            }
        });
    }
}
