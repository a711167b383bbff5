/*
 * Binds an item layout whose views are inflated straight into a caller-supplied parent instead of
 * under a root of their own. inflate requires that parent, adds the layout's views to it, then
 * runs bind on the parent. The parent therefore becomes rootView, and getRoot returns it. There is
 * no parentless inflate overload.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutAddablePaymentMethodCardItemBinding {
    /**
     * A plain View, because it is whatever view bind received, with no cast applied.
     */
    private final View rootView;

    public final AppCompatImageView lapoiIconImg;

    public final AppCompatImageView lapoiSelectedImg;

    public final AppCompatTextView lapoiTitleTxt;

    private MscoLayoutAddablePaymentMethodCardItemBinding(View rootView,
                                                          AppCompatImageView lapoiIconImg,
                                                          AppCompatImageView lapoiSelectedImg,
                                                          AppCompatTextView lapoiTitleTxt) {
        this.rootView = rootView;
        this.lapoiIconImg = lapoiIconImg;
        this.lapoiSelectedImg = lapoiSelectedImg;
        this.lapoiTitleTxt = lapoiTitleTxt;
    }

    public static MscoLayoutAddablePaymentMethodCardItemBinding bind(View rootView) {
        int id = R.id.lapoiIconImg;
        AppCompatImageView lapoiIconImg = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
        if (lapoiIconImg != null) {
            id = R.id.lapoiSelectedImg;
            AppCompatImageView lapoiSelectedImg = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
            if (lapoiSelectedImg != null) {
                id = R.id.lapoiTitleTxt;
                AppCompatTextView lapoiTitleTxt = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                // When all three are found, rootView is stored as is, so any View type is accepted
                // as the root.
                if (lapoiTitleTxt != null)
                    return new MscoLayoutAddablePaymentMethodCardItemBinding(rootView, lapoiIconImg, lapoiSelectedImg, lapoiTitleTxt);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent throws a NullPointerException with the message "parent" before anything is
     * inflated.
     */
    public static MscoLayoutAddablePaymentMethodCardItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            // Two-argument inflate with a non-null root attaches the inflated views to parent.
            // bind(parent) then finds them among parent's children.
            inflater.inflate(R.layout.msco_layout_addable_payment_method_card_item, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }

    public View getRoot() {
        return this.rootView;
    }
}
