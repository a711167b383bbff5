/*
 * Binds a list row layout with a ConstraintLayout root holding an icon, a title and an arrow
 * image. Both inflate overloads end in bind. bind checks the arrow, icon and title in that order
 * and throws a NullPointerException naming the first one absent. A returned instance exposes all
 * three as non-null final fields.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutAddablePaymentMethodListItemBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView lapmiArrowImg;

    public final AppCompatImageView lapmiIconImg;

    public final AppCompatTextView lapmiTitleTxt;

    /**
     * Parentless form: the row is created detached, and the caller adds getRoot wherever it is
     * shown.
     */
    public static MscoLayoutAddablePaymentMethodListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static MscoLayoutAddablePaymentMethodListItemBinding inflate(LayoutInflater inflater,
                                                                        ViewGroup parent,
                                                                        boolean attachToParent) {
        // Returns the row root, not the parent, because attachToRoot is false. The parent only
        // provides layout params.
        View root = inflater.inflate(R.layout.msco_layout_addable_payment_method_list_item, parent, false);
        // When true, parent must be non-null, or addView throws a NullPointerException.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private MscoLayoutAddablePaymentMethodListItemBinding(ConstraintLayout rootView,
                                                          AppCompatImageView lapmiArrowImg,
                                                          AppCompatImageView lapmiIconImg,
                                                          AppCompatTextView lapmiTitleTxt) {
        this.rootView = rootView;
        this.lapmiArrowImg = lapmiArrowImg;
        this.lapmiIconImg = lapmiIconImg;
        this.lapmiTitleTxt = lapmiTitleTxt;
    }

    public static MscoLayoutAddablePaymentMethodListItemBinding bind(View rootView) {
        // Lookup order decides the error message. With both icon and title absent, id still equals
        // R.id.lapmiIconImg when the chain falls through, so only the icon is reported.
        int id = R.id.lapmiArrowImg;
        AppCompatImageView lapmiArrowImg = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
        if (lapmiArrowImg != null) {
            id = R.id.lapmiIconImg;
            AppCompatImageView lapmiIconImg = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
            if (lapmiIconImg != null) {
                id = R.id.lapmiTitleTxt;
                AppCompatTextView lapmiTitleTxt = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                // The return runs only if all three lookups succeeded, and the root must be a
                // ConstraintLayout for its cast to pass.
                if (lapmiTitleTxt != null)
                    return new MscoLayoutAddablePaymentMethodListItemBinding((ConstraintLayout)rootView, lapmiArrowImg, lapmiIconImg, lapmiTitleTxt);
            }
        }
        // The message names the single ID left in id; it is the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
