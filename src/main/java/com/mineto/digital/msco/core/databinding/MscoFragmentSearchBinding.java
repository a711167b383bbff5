/*
 * Binds the search screen layout and produces an instance holding seven child views found by ID,
 * plus the root. The root is exposed twice, as rootView and as fsRootLyt. The nested lookup chain
 * in bind stops at the first absent view and throws a NullPointerException naming it, so no field
 * is ever null. The category and search content views are custom layout classes, and the casts in
 * bind need the layout to declare exactly those types.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.search.SearchContentLayout;
import com.mineto.digital.msco.core.search.category.CategoryLayout;

import androidx.viewbinding.ViewBindings;

public final class MscoFragmentSearchBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageButton fsBackBtn;

    public final CategoryLayout fsCategoryLyt;

    public final AppCompatImageButton fsClearSearchBtn;

    /**
     * Same object as rootView. It is taken from the root itself rather than looked up, because
     * findChildViewById only searches below the root.
     */
    public final ConstraintLayout fsRootLyt;

    public final SearchContentLayout fsSearchContentLyt;

    public final AppCompatEditText fsSearchEdt;

    public final ConstraintLayout fsSearchLyt;

    public final Toolbar fsToolbar;

    /**
     * Parentless form: nothing is attached, so the caller must place getRoot into a hierarchy.
     */
    public static MscoFragmentSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static MscoFragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot stays false, so root is the layout's own view; passing parent still lets
        // its layout params apply.
        View root = inflater.inflate(R.layout.msco_fragment_search, parent, false);
        // When true, parent must be non-null, or addView throws a NullPointerException.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private MscoFragmentSearchBinding(ConstraintLayout rootView, AppCompatImageButton fsBackBtn,
                                      CategoryLayout fsCategoryLyt, AppCompatImageButton fsClearSearchBtn,
                                      ConstraintLayout fsRootLyt, SearchContentLayout fsSearchContentLyt,
                                      AppCompatEditText fsSearchEdt, ConstraintLayout fsSearchLyt,
                                      Toolbar fsToolbar) {
        this.rootView = rootView;
        this.fsBackBtn = fsBackBtn;
        this.fsCategoryLyt = fsCategoryLyt;
        this.fsClearSearchBtn = fsClearSearchBtn;
        this.fsRootLyt = fsRootLyt;
        this.fsSearchContentLyt = fsSearchContentLyt;
        this.fsSearchEdt = fsSearchEdt;
        this.fsSearchLyt = fsSearchLyt;
        this.fsToolbar = fsToolbar;
    }

    public static MscoFragmentSearchBinding bind(View rootView) {
        int id = R.id.fsBackBtn;
        AppCompatImageButton fsBackBtn = (AppCompatImageButton)ViewBindings.findChildViewById(rootView, id);
        if (fsBackBtn != null) {
            id = R.id.fsCategoryLyt;
            CategoryLayout fsCategoryLyt = (CategoryLayout)ViewBindings.findChildViewById(rootView, id);
            if (fsCategoryLyt != null) {
                id = R.id.fsClearSearchBtn;
                AppCompatImageButton fsClearSearchBtn = (AppCompatImageButton)ViewBindings.findChildViewById(rootView, id);
                if (fsClearSearchBtn != null) {
                    // No lookup or null check is needed here. id still holds R.id.fsClearSearchBtn
                    // and is moved on by the next line, so a failure is never reported against the
                    // root.
                    ConstraintLayout fsRootLyt = (ConstraintLayout)rootView;
                    id = R.id.fsSearchContentLyt;
                    SearchContentLayout fsSearchContentLyt = (SearchContentLayout)ViewBindings.findChildViewById(rootView, id);
                    if (fsSearchContentLyt != null) {
                        id = R.id.fsSearchEdt;
                        AppCompatEditText fsSearchEdt = (AppCompatEditText)ViewBindings.findChildViewById(rootView, id);
                        if (fsSearchEdt != null) {
                            id = R.id.fsSearchLyt;
                            ConstraintLayout fsSearchLyt = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                            if (fsSearchLyt != null) {
                                id = R.id.fsToolbar;
                                Toolbar fsToolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
                                // This is the success path, where all seven lookups returned
                                // non-null. The root is cast to ConstraintLayout again for the
                                // rootView argument.
                                if (fsToolbar != null)
                                    return new MscoFragmentSearchBinding((ConstraintLayout)rootView, fsBackBtn, fsCategoryLyt, fsClearSearchBtn, fsRootLyt, fsSearchContentLyt, fsSearchEdt, fsSearchLyt, fsToolbar);
                            }
                        }
                    }
                }
            }
        }
        // id holds the first ID whose lookup returned null. For example, it is R.id.fsSearchEdt
        // when the edit text is absent but the views checked before it were found; its resource
        // name forms the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
