/*
 * Binds the tutorial layout, whose ConstraintLayout root holds a next button, a page indicator and
 * a ViewPager. inflate creates the view and hands it to bind. bind looks up the three children in
 * order, stores them in final fields, and throws a NullPointerException naming the first one that
 * is missing.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.page_indicator.PageIndicatorView;

import androidx.viewbinding.ViewBindings;

public final class MscoFragmentTutorialBinding {
    private final ConstraintLayout rootView;

    public final AppCompatButton ftNextBtn;

    public final PageIndicatorView ftPageIndicatorView;

    public final ViewPager ftPagerView;

    public static MscoFragmentTutorialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static MscoFragmentTutorialBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflated without attaching. The optional addView below is the only place where it joins
        // parent, and it needs parent to be non-null when the flag is true.
        View root = inflater.inflate(R.layout.msco_fragment_tutorial, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private MscoFragmentTutorialBinding(ConstraintLayout rootView, AppCompatButton ftNextBtn,
                                        PageIndicatorView ftPageIndicatorView, ViewPager ftPagerView) {
        this.rootView = rootView;
        this.ftNextBtn = ftNextBtn;
        this.ftPageIndicatorView = ftPageIndicatorView;
        this.ftPagerView = ftPagerView;
    }

    /**
     * Lookup order is button, indicator, then pager. If the indicator is absent, id equals
     * R.id.ftPageIndicatorView when the chain falls through, and the pager is never searched.
     */
    public static MscoFragmentTutorialBinding bind(View rootView) {
        int id = R.id.ftNextBtn;
        AppCompatButton ftNextBtn = (AppCompatButton)ViewBindings.findChildViewById(rootView, id);
        if (ftNextBtn != null) {
            id = R.id.ftPageIndicatorView;
            PageIndicatorView ftPageIndicatorView = (PageIndicatorView)ViewBindings.findChildViewById(rootView, id);
            if (ftPageIndicatorView != null) {
                id = R.id.ftPagerView;
                ViewPager ftPagerView = (ViewPager)ViewBindings.findChildViewById(rootView, id);
                if (ftPagerView != null)
                    return new MscoFragmentTutorialBinding((ConstraintLayout)rootView, ftNextBtn, ftPageIndicatorView, ftPagerView);
            }
        }
        // Reached only after a null lookup. getResourceName expands id into a readable name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
