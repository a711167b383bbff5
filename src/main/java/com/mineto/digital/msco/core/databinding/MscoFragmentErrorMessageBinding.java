/*
 * Gives typed references to the views of msco_fragment_error_message: a ConstraintLayout root
 * holding a LinearLayout, an InfoMessageLayout and a try-again button. The inflate overloads
 * inflate that layout and hand the root to bind, which can also be used on a root inflated
 * elsewhere. bind finds the three children by id and builds the binding only when all of them
 * exist. If one is missing, it throws an exception naming the first id that was not found.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.InfoMessageLayout;

import androidx.viewbinding.ViewBindings;

public final class MscoFragmentErrorMessageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout femErrorLayout;

  @NonNull
  public final InfoMessageLayout femInfoLyt;

  @NonNull
  public final AppCompatButton femTryAgainBtn;

  /**
   * Private, so instances exist only after bind has found each child.
   */
  private MscoFragmentErrorMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout femErrorLayout, @NonNull InfoMessageLayout femInfoLyt,
      @NonNull AppCompatButton femTryAgainBtn) {
    this.rootView = rootView;
    this.femErrorLayout = femErrorLayout;
    this.femInfoLyt = femInfoLyt;
    this.femTryAgainBtn = femTryAgainBtn;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MscoFragmentErrorMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoFragmentErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches it, and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.msco_fragment_error_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoFragmentErrorMessageBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // The lookups stop at the first missing view. If femInfoLyt and femTryAgainBtn are both
    // absent, only femInfoLyt is reported.
    missingId: {
      id = R.id.femErrorLayout;
      LinearLayout femErrorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (femErrorLayout == null) {
        break missingId;
      }

      id = R.id.femInfoLyt;
      InfoMessageLayout femInfoLyt = (InfoMessageLayout) ViewBindings.findChildViewById(rootView, id);
      if (femInfoLyt == null) {
        break missingId;
      }

      id = R.id.femTryAgainBtn;
      AppCompatButton femTryAgainBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (femTryAgainBtn == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new MscoFragmentErrorMessageBinding((ConstraintLayout) rootView, femErrorLayout,
          femInfoLyt, femTryAgainBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
