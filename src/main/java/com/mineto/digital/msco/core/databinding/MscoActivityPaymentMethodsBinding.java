/*
 * Wraps the msco_activity_payment_methods layout in typed fields for nine child views under a
 * CoordinatorLayout root: text views, a RecyclerView, a DiscreteScrollView with a
 * PageIndicatorView, a ProgressBar, a NestedScrollView and a Toolbar. inflate builds the tree and
 * passes the root to bind. bind looks the views up in the order the fields are declared and
 * returns a binding only when all nine exist; otherwise it throws, naming the first absent id.
 * Each lookup is assigned to a typed local, so a view with the right id but a different class
 * fails that assignment with ClassCastException.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.discrete_scrollview.DiscreteScrollView;
import com.mineto.digital.msco.core.views.page_indicator.PageIndicatorView;

/**
 * The class and its fields are final, so a binding is a fixed set of references into one inflated
 * tree and cannot be pointed at other views.
 */
public final class MscoActivityPaymentMethodsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView apmAddPaymentMethodsTxt;

  @NonNull
  public final RecyclerView apmAddablePaymentMethodsRv;

  /**
   * This module's DiscreteScrollView and PageIndicatorView are resolved by id in the same way as
   * the framework widgets.
   */
  @NonNull
  public final DiscreteScrollView apmCardDiscreteScrollView;

  @NonNull
  public final LinearLayout apmCardLyt;

  @NonNull
  public final PageIndicatorView apmCardPageIndicator;

  @NonNull
  public final ProgressBar apmLoadingPb;

  @NonNull
  public final AppCompatTextView apmPrimaryTxt;

  @NonNull
  public final NestedScrollView apmScrollView;

  @NonNull
  public final Toolbar apmToolbar;

  private MscoActivityPaymentMethodsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView apmAddPaymentMethodsTxt,
      @NonNull RecyclerView apmAddablePaymentMethodsRv,
      @NonNull DiscreteScrollView apmCardDiscreteScrollView, @NonNull LinearLayout apmCardLyt,
      @NonNull PageIndicatorView apmCardPageIndicator, @NonNull ProgressBar apmLoadingPb,
      @NonNull AppCompatTextView apmPrimaryTxt, @NonNull NestedScrollView apmScrollView,
      @NonNull Toolbar apmToolbar) {
    this.rootView = rootView;
    this.apmAddPaymentMethodsTxt = apmAddPaymentMethodsTxt;
    this.apmAddablePaymentMethodsRv = apmAddablePaymentMethodsRv;
    this.apmCardDiscreteScrollView = apmCardDiscreteScrollView;
    this.apmCardLyt = apmCardLyt;
    this.apmCardPageIndicator = apmCardPageIndicator;
    this.apmLoadingPb = apmLoadingPb;
    this.apmPrimaryTxt = apmPrimaryTxt;
    this.apmScrollView = apmScrollView;
    this.apmToolbar = apmToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoActivityPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoActivityPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. The root is added below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.msco_activity_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoActivityPaymentMethodsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.apmAddPaymentMethodsTxt;
      AppCompatTextView apmAddPaymentMethodsTxt = ViewBindings.findChildViewById(rootView, id);
      if (apmAddPaymentMethodsTxt == null) {
        break missingId;
      }

      id = R.id.apmAddablePaymentMethodsRv;
      RecyclerView apmAddablePaymentMethodsRv = ViewBindings.findChildViewById(rootView, id);
      if (apmAddablePaymentMethodsRv == null) {
        break missingId;
      }

      id = R.id.apmCardDiscreteScrollView;
      DiscreteScrollView apmCardDiscreteScrollView = ViewBindings.findChildViewById(rootView, id);
      if (apmCardDiscreteScrollView == null) {
        break missingId;
      }

      id = R.id.apmCardLyt;
      LinearLayout apmCardLyt = ViewBindings.findChildViewById(rootView, id);
      if (apmCardLyt == null) {
        break missingId;
      }

      id = R.id.apmCardPageIndicator;
      PageIndicatorView apmCardPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (apmCardPageIndicator == null) {
        break missingId;
      }

      id = R.id.apmLoadingPb;
      ProgressBar apmLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (apmLoadingPb == null) {
        break missingId;
      }

      id = R.id.apmPrimaryTxt;
      AppCompatTextView apmPrimaryTxt = ViewBindings.findChildViewById(rootView, id);
      if (apmPrimaryTxt == null) {
        break missingId;
      }

      id = R.id.apmScrollView;
      NestedScrollView apmScrollView = ViewBindings.findChildViewById(rootView, id);
      if (apmScrollView == null) {
        break missingId;
      }

      id = R.id.apmToolbar;
      Toolbar apmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apmToolbar == null) {
        break missingId;
      }

      // All nine references are non-null at this point. The root cast requires the layout root to
      // be a CoordinatorLayout.
      return new MscoActivityPaymentMethodsBinding((CoordinatorLayout) rootView,
          apmAddPaymentMethodsTxt, apmAddablePaymentMethodsRv, apmCardDiscreteScrollView,
          apmCardLyt, apmCardPageIndicator, apmLoadingPb, apmPrimaryTxt, apmScrollView, apmToolbar);
    }
    // Example: if only apmLoadingPb is missing, the first five lookups succeed and id holds
    // R.id.apmLoadingPb. apmPrimaryTxt, apmScrollView and apmToolbar are then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
