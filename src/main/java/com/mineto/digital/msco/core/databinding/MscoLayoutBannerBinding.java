/*
 * Binds a banner layout rooted in a FrameLayout, with an icon, a text container holding a text
 * view, and primary and secondary action buttons. bind looks these up in a fixed order through
 * nested null checks and builds the instance only when all five exist. Otherwise it throws a
 * NullPointerException naming the first missing ID. The fields use camel-case names while the
 * layout IDs it reads are snake case, so renaming an ID in the layout means changing the matching
 * R.id reference in bind.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutBannerBinding {
    /**
     * Returned by getRoot. bind casts the root to FrameLayout, so a layout with a different root
     * type fails with ClassCastException.
     */
    private final FrameLayout rootView;

    public final AppCompatImageView lbIcon;

    public final AppCompatButton lbPrimaryAction;

    public final AppCompatButton lbSecondaryAction;

    public final LinearLayout lbTextContainer;

    public final AppCompatTextView lbTextView;

    public static MscoLayoutBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static MscoLayoutBannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflated detached, so root is the banner itself. It is added to parent only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.msco_layout_banner, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    private MscoLayoutBannerBinding(FrameLayout rootView, AppCompatImageView lbIcon,
                                    AppCompatButton lbPrimaryAction, AppCompatButton lbSecondaryAction,
                                    LinearLayout lbTextContainer, AppCompatTextView lbTextView) {
        this.rootView = rootView;
        this.lbIcon = lbIcon;
        this.lbPrimaryAction = lbPrimaryAction;
        this.lbSecondaryAction = lbSecondaryAction;
        this.lbTextContainer = lbTextContainer;
        this.lbTextView = lbTextView;
    }

    /**
     * Order is icon, primary action, secondary action, text container, text view. If only the
     * secondary action is missing, the first two succeed, id becomes R.id.lb_secondary_action, and
     * the last two are never searched.
     */
    public static MscoLayoutBannerBinding bind(View rootView) {
        int id = R.id.lb_icon;
        AppCompatImageView lbIcon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
        if (lbIcon != null) {
            id = R.id.lb_primary_action;
            AppCompatButton lbPrimaryAction = (AppCompatButton)ViewBindings.findChildViewById(rootView, id);
            if (lbPrimaryAction != null) {
                id = R.id.lb_secondary_action;
                AppCompatButton lbSecondaryAction = (AppCompatButton)ViewBindings.findChildViewById(rootView, id);
                if (lbSecondaryAction != null) {
                    id = R.id.lb_text_container;
                    LinearLayout lbTextContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                    if (lbTextContainer != null) {
                        id = R.id.lb_text_view;
                        AppCompatTextView lbTextView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                        if (lbTextView != null)
                            return new MscoLayoutBannerBinding((FrameLayout)rootView, lbIcon, lbPrimaryAction, lbSecondaryAction, lbTextContainer, lbTextView);
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName turns id into a readable name, so the
        // message identifies the missing banner view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
