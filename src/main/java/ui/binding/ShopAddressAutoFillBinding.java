/*
 * Inflates or binds the shop_address_auto_fill layout and collects its two input layouts with
 * their text views. bind looks up the four views one after another in nested checks. The first
 * missing view ends the lookup with an exception that names its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import de.mineto.app.R;

/**
 * Holds the views of shop_address_auto_fill (ShopAddressAutoFillTextView): the text field and the drop-down
 * field with their layouts.
 */
public final class ShopAddressAutoFillBinding {
    private final FrameLayout rootView;
    public final TextInputLayout textInputLayout;
    public final TextInputEditText textInputView;
    public final TextInputLayout dropDownInputLayout;
    public final AutoCompleteTextView dropDownTextView;

    private ShopAddressAutoFillBinding(FrameLayout rootView, TextInputLayout textInputLayout, TextInputEditText textInputView,
                                       TextInputLayout dropDownInputLayout, AutoCompleteTextView dropDownTextView) {
        this.rootView = rootView;
        this.textInputLayout = textInputLayout;
        this.textInputView = textInputView;
        this.dropDownInputLayout = dropDownInputLayout;
        this.dropDownTextView = dropDownTextView;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ShopAddressAutoFillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for its layout params, and the root is added separately so
        // that bind gets the layout's root. With attachToParent true and a null parent, addView
        // would throw.
        View root = inflater.inflate(R.layout.shop_address_auto_fill, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static ShopAddressAutoFillBinding bind(View rootView) {
        // id is reassigned before each lookup, so when a check fails it still holds the id that
        // was not found, and the code after the nested checks can name it.
        int id = R.id.textInputLayout;
        TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
        if (textInputLayout != null) {
            id = R.id.textInputView;
            TextInputEditText textInputView = ViewBindings.findChildViewById(rootView, id);
            if (textInputView != null) {
                id = R.id.dropDownInputLayout;
                TextInputLayout dropDownInputLayout = ViewBindings.findChildViewById(rootView, id);
                if (dropDownInputLayout != null) {
                    id = R.id.dropDownTextView;
                    AutoCompleteTextView dropDownTextView = ViewBindings.findChildViewById(rootView, id);
                    if (dropDownTextView != null)
                        return new ShopAddressAutoFillBinding((FrameLayout) rootView, textInputLayout, textInputView, dropDownInputLayout, dropDownTextView);
                }
            }
        }
        // getResourceName gives the full package:type/entry name, for example
        // de.mineto.app:id/dropDownTextView when only the drop-down view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
