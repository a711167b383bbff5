/*
 * Binds the default dropdown form field layout, made of a Material TextInputLayout and an
 * AutoCompleteTextView. bind resolves autoCompleteTextView and then inputLayout, each by id under
 * rootView, and throws a NullPointerException naming the resource of the first one missing.
 * inflate attaches the layout to a required parent and binds that parent, so getRoot returns the
 * parent.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.style.AppResources;

/** View binding class for view ComponentFormfieldDropdownButtonDefault. */
public final class ComponentFormfieldDropdownButtonDefaultBinding {
    private final View rootView;

    /**
     * Both fields are found independently by id; the binding does not check that the text view
     * sits inside inputLayout.
     */
    public final android.widget.AutoCompleteTextView autoCompleteTextView;

    public final com.google.android.material.textfield.TextInputLayout inputLayout;

    public View getRoot() {
        return rootView;
    }

    private ComponentFormfieldDropdownButtonDefaultBinding(View rootView, android.widget.AutoCompleteTextView autoCompleteTextView, com.google.android.material.textfield.TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.autoCompleteTextView = autoCompleteTextView;
        this.inputLayout = inputLayout;
    }

    /** Bind the view hierarchy starting from rootView . */
    public static ComponentFormfieldDropdownButtonDefaultBinding bind(View rootView) {
        @SuppressWarnings("unused")
        int id;
        id = AppResources.ViewIds.autoCompleteTextView;
        android.widget.AutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
        if (autoCompleteTextView == null) {
          id = AppResources.ViewIds.autoCompleteTextView;
          // getResourceName turns the numeric id into its package:type/name string for the
          // message.
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.inputLayout;
        com.google.android.material.textfield.TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout == null) {
          id = AppResources.ViewIds.inputLayout;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        return new ComponentFormfieldDropdownButtonDefaultBinding(rootView, autoCompleteTextView, inputLayout);
    }

    /** Inflate a new view hierarchy from the specified parent. */
    public static ComponentFormfieldDropdownButtonDefaultBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Checking parent first gives a clear message naming the argument instead of a failure
        // deeper in inflation or lookup.
        if (parent == null) { throw new NullPointerException("parent"); }
        inflater.inflate(de.mineto.app.style.AppResources.layout.component_formfield_dropdown_button_default, parent);
        return ComponentFormfieldDropdownButtonDefaultBinding.bind(parent);
    }
}
