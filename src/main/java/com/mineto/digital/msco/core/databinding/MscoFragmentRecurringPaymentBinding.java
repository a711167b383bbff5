/*
 * Wraps the recurring payment screen layout by inflating it, or by taking a view that is already
 * inflated, and keeps eight required child views as final fields next to the root. Callers go
 * through inflate or bind, because the constructor is private. Both inflate overloads end in bind,
 * which is the one place where the lookups happen. Any missing child makes bind throw a
 * NullPointerException naming that ID, so an instance is never half-filled.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoFragmentRecurringPaymentBinding {
    /**
     * Kept private and reachable only through getRoot; bind casts the root to ConstraintLayout
     * before storing it here.
     */
    private final ConstraintLayout rootView;

    public final AppCompatImageButton frpCloseImg;

    public final ConstraintLayout frpContentLyt;

    public final ConstraintLayout frpHeaderLyt;

    public final ConstraintLayout frpInitPaymentContentLyt;

    public final LinearLayout frpOptionsLyt;

    public final AppCompatButton frpPayBtn;

    public final AppCompatTextView frpTitleTxt;

    public final AppCompatTextView frpTotalLabelTxt;

    /**
     * Passes no parent and no attaching. The layout's root is created detached, and the caller
     * must put getRoot into a view hierarchy itself.
     */
    public static MscoFragmentRecurringPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static MscoFragmentRecurringPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                              boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout root and not the
        // parent. The parent, when given, only supplies layout params; joining it happens below.
        View root = inflater.inflate(R.layout.msco_fragment_recurring_payment, parent, false);
        // A true flag with a null parent fails here with a NullPointerException from addView.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private MscoFragmentRecurringPaymentBinding(ConstraintLayout rootView, AppCompatImageButton frpCloseImg,
                                                ConstraintLayout frpContentLyt, ConstraintLayout frpHeaderLyt,
                                                ConstraintLayout frpInitPaymentContentLyt, LinearLayout frpOptionsLyt,
                                                AppCompatButton frpPayBtn, AppCompatTextView frpTitleTxt,
                                                AppCompatTextView frpTotalLabelTxt) {
        this.rootView = rootView;
        this.frpCloseImg = frpCloseImg;
        this.frpContentLyt = frpContentLyt;
        this.frpHeaderLyt = frpHeaderLyt;
        this.frpInitPaymentContentLyt = frpInitPaymentContentLyt;
        this.frpOptionsLyt = frpOptionsLyt;
        this.frpPayBtn = frpPayBtn;
        this.frpTitleTxt = frpTitleTxt;
        this.frpTotalLabelTxt = frpTotalLabelTxt;
    }

    public static MscoFragmentRecurringPaymentBinding bind(View rootView) {
        // id is reassigned before each lookup. When a lookup returns null and control falls out of
        // the nested ifs, id still holds the first missing ID. For example, if frpHeaderLyt is
        // absent, the close button and content layout were found and id equals R.id.frpHeaderLyt.
        // ViewBindings.findChildViewById searches below the root, not the root itself.
        int id = R.id.frpCloseImg;
        AppCompatImageButton frpCloseImg = (AppCompatImageButton)ViewBindings.findChildViewById(rootView, id);
        if (frpCloseImg != null) {
            id = R.id.frpContentLyt;
            ConstraintLayout frpContentLyt = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
            if (frpContentLyt != null) {
                id = R.id.frpHeaderLyt;
                ConstraintLayout frpHeaderLyt = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                if (frpHeaderLyt != null) {
                    id = R.id.frpInitPaymentContentLyt;
                    ConstraintLayout frpInitPaymentContentLyt = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                    if (frpInitPaymentContentLyt != null) {
                        id = R.id.frpOptionsLyt;
                        LinearLayout frpOptionsLyt = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                        if (frpOptionsLyt != null) {
                            id = R.id.frpPayBtn;
                            AppCompatButton frpPayBtn = (AppCompatButton)ViewBindings.findChildViewById(rootView, id);
                            if (frpPayBtn != null) {
                                id = R.id.frpTitleTxt;
                                AppCompatTextView frpTitleTxt = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                if (frpTitleTxt != null) {
                                    id = R.id.frpTotalLabelTxt;
                                    AppCompatTextView frpTotalLabelTxt = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                    // The return is reached only when all eight lookups succeeded.
                                    // The root is cast to ConstraintLayout, so binding a view with
                                    // another root type throws ClassCastException instead.
                                    if (frpTotalLabelTxt != null)
                                        return new MscoFragmentRecurringPaymentBinding((ConstraintLayout)rootView, frpCloseImg, frpContentLyt, frpHeaderLyt, frpInitPaymentContentLyt, frpOptionsLyt, frpPayBtn, frpTitleTxt, frpTotalLabelTxt);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into a readable resource name for the message. Only
        // one view is reported, even when several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
