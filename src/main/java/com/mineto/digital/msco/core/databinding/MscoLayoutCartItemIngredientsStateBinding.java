/*
 * Binds a layout holding a single ingredients button, whose views are inflated directly into a
 * caller's parent; that parent then serves as root. inflate rejects a null parent, attaches the
 * layout to it and calls bind. bind throws a NullPointerException naming the button's ID when the
 * button is absent.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutCartItemIngredientsStateBinding {
    private final View rootView;

    public final AppCompatButton lcisIngredientsBtn;

    private MscoLayoutCartItemIngredientsStateBinding(View rootView,
                                                      AppCompatButton lcisIngredientsBtn) {
        this.rootView = rootView;
        this.lcisIngredientsBtn = lcisIngredientsBtn;
    }

    public static MscoLayoutCartItemIngredientsStateBinding bind(View rootView) {
        int id = R.id.lcisIngredientsBtn;
        AppCompatButton lcisIngredientsBtn = (AppCompatButton)ViewBindings.findChildViewById(rootView, id);
        // The only required view; if it is missing, no instance is created.
        if (lcisIngredientsBtn == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new MscoLayoutCartItemIngredientsStateBinding(rootView, lcisIngredientsBtn);
    }

    public static MscoLayoutCartItemIngredientsStateBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            // Two-argument inflate with a non-null root attaches the views to parent, so
            // bind(parent) finds the button among its children.
            inflater.inflate(R.layout.msco_layout_cart_item_ingredients_state, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }

    public View getRoot() {
        return this.rootView;
    }
}
