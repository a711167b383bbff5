/*
 * Wraps the component_chip_item layout, whose root view is itself a Chip, so no child lookup is
 * needed. The inflate overloads inflate the layout, optionally add it to a parent and hand the
 * root to bind.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;

import de.mineto.app.style.R;

public final class ComponentChipItemBinding {
    private final Chip rootView;

    /**
     * Refers to the same object as rootView, because bind passes one view for both.
     */
    public final Chip chip;

    public static ComponentChipItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public View getRoot() {
        return getRootChip();
    }

    public static ComponentChipItemBinding inflate(LayoutInflater inflater,
                                                   ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, a null parent fails at addView; with false, the root stays
        // detached.
        View root = inflater.inflate(R.layout.component_chip_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public Chip getRootChip() {
        return rootView;
    }

    private ComponentChipItemBinding(Chip rootView, Chip chip) {
        this.rootView = rootView;
        this.chip = chip;
    }

    public static ComponentChipItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Casting to Chip throws ClassCastException if the given root is any other view type.
        return new ComponentChipItemBinding((Chip) rootView, (Chip) rootView);
    }
}
