/*
 * Binds the msco_activity_ingredients layout to typed fields: a CoordinatorLayout root, a
 * RecyclerView and a Toolbar. Both inflate overloads end in bind, which can also be called on a
 * view inflated elsewhere. bind resolves each child by id and constructs the binding only once all
 * are found, so every public field is non-null.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mineto.digital.msco.core.R;

public final class MscoActivityIngredientsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView afIngredientsRv;

  @NonNull
  public final Toolbar afToolbar;

  private MscoActivityIngredientsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView afIngredientsRv, @NonNull Toolbar afToolbar) {
    this.rootView = rootView;
    this.afIngredientsRv = afIngredientsRv;
    this.afToolbar = afToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoActivityIngredientsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching mean the root is inflated without any parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoActivityIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so it can supply layout params; the view is added below
    // instead. When attachToParent is true the parent must be non-null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.msco_activity_ingredients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoActivityIngredientsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.af_ingredients_rv;
      RecyclerView afIngredientsRv = ViewBindings.findChildViewById(rootView, id);
      if (afIngredientsRv == null) {
        break missingId;
      }

      id = R.id.af_toolbar;
      Toolbar afToolbar = ViewBindings.findChildViewById(rootView, id);
      if (afToolbar == null) {
        break missingId;
      }

      return new MscoActivityIngredientsBinding((CoordinatorLayout) rootView, afIngredientsRv,
          afToolbar);
    }
    // If only the toolbar is missing, id is left at R.id.af_toolbar, and the message ends with
    // that resource name in the form package:id/af_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
