/*
 * Wraps the recurring option layout: a ConstraintLayout root holding an image for the addable card
 * indicator, a DiscreteScrollView of cards and a PageIndicatorView. inflate builds the tree and
 * passes it to bind. bind finds the three children by their camelCase IDs in a fixed order and
 * throws on the first one absent, so a returned binding always has every field set.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.discrete_scrollview.DiscreteScrollView;
import com.mineto.digital.msco.core.views.page_indicator.PageIndicatorView;

public final class MscoLayoutRecurringOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView lroAddableCardPageIndicatorImg;

  /**
   * DiscreteScrollView and PageIndicatorView are project view classes. The binding only holds
   * references to them and configures neither.
   */
  @NonNull
  public final DiscreteScrollView lroCardDiscreteScrollView;

  @NonNull
  public final PageIndicatorView lroCardPageIndicator;

  private MscoLayoutRecurringOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView lroAddableCardPageIndicatorImg,
      @NonNull DiscreteScrollView lroCardDiscreteScrollView,
      @NonNull PageIndicatorView lroCardPageIndicator) {
    this.rootView = rootView;
    this.lroAddableCardPageIndicatorImg = lroAddableCardPageIndicatorImg;
    this.lroCardDiscreteScrollView = lroCardDiscreteScrollView;
    this.lroCardPageIndicator = lroCardPageIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutRecurringOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutRecurringOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation so the parent only supplies layout params. The explicit add
    // below runs only when attachToParent is true and needs a non-null parent then.
    View root = inflater.inflate(R.layout.msco_layout_recurring_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutRecurringOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so a break carries the missing view's ID out of the
    // block. If the image and scroll view are found but lroCardPageIndicator is not, the exception
    // names lroCardPageIndicator.
    missingId: {
      id = R.id.lroAddableCardPageIndicatorImg;
      AppCompatImageView lroAddableCardPageIndicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (lroAddableCardPageIndicatorImg == null) {
        break missingId;
      }

      id = R.id.lroCardDiscreteScrollView;
      DiscreteScrollView lroCardDiscreteScrollView = ViewBindings.findChildViewById(rootView, id);
      if (lroCardDiscreteScrollView == null) {
        break missingId;
      }

      id = R.id.lroCardPageIndicator;
      PageIndicatorView lroCardPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lroCardPageIndicator == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a wrong root type is reported
      // as ClassCastException only when no child is missing.
      return new MscoLayoutRecurringOptionBinding((ConstraintLayout) rootView,
          lroAddableCardPageIndicatorImg, lroCardDiscreteScrollView, lroCardPageIndicator);
    }
    // The numeric ID is turned into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
