/*
 * Abstract fragment base whose subclasses must implement a boolean back-press hook.
 */
package com.lorrilix.core.main;

import androidx.fragment.app.Fragment;

public abstract class BackStackFragment extends Fragment {
    protected abstract boolean onBackPressed();
}
