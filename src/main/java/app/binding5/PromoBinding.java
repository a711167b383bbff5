/*
 * Wraps a promo layout with a ConstraintLayout container, an image and a MaterialTextView. inflate
 * adds the layout into a non-null parent and binds the parent. bind finds the three views in order
 * and throws a NullPointerException naming the first one missing.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class PromoBinding {
    public final ConstraintLayout container;
    public final ImageView imageView;
    public final MaterialTextView textView;

    private PromoBinding(View rootView, ConstraintLayout container, ImageView imageView, MaterialTextView textView) {
        this.root = rootView;
        this.container = container;
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * Declared below the constructor, yet it is still a final instance field that the constructor
     * must assign; Java allows this textual order.
     */
    private final View root;

    public static PromoBinding bind(View rootView) {
        int id = ViewIds.promoContainer;
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ViewIds.promoImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = ViewIds.promoText;
                MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    // rootView is stored as a plain View without a cast, so any root type is
                    // accepted once the three children exist.
                    return new PromoBinding(rootView, container, imageView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static PromoBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutResources.promo, parent);
        return bind(parent);
    }

}
