/*
 * Text setting that accepts only values Integer.valueOf can parse. Other entries are refused with
 * a long invalid-input toast. Each constructor calls init so the check is attached however the
 * preference is built.
 */
package com.lorrilix.core.support.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.preference.EditTextPreference;

import resources.StringResources;

public class IntegerEditTextPreference extends EditTextPreference {

    public IntegerEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public IntegerEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public IntegerEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IntegerEditTextPreference(Context context) {
        super(context);
        init();
    }

    /**
     * Returning false keeps the entry from being saved. Integer.valueOf takes an optional sign but
     * no spaces or decimals, and only values in int range. So "+5" passes while " 5", "1.5" and
     * "2147483648" are rejected.
     */
    private void init() {
        setOnPreferenceChangeListener((preference, newValue) -> {
            try {
                Integer.valueOf(newValue.toString());
                return true;
            } catch (Exception ex) {
                Toast.makeText(getContext(), StringResources.invalid_input_message, Toast.LENGTH_LONG).show();
                return false;
            }
        });
    }
}
