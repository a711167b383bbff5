/*
 * Binds the msco_activity_receipt_details layout: a CoordinatorLayout root with eleven typed
 * children, one of which, ardReceiptLyt, is itself a nested MscoLayoutReceiptSlipBinding. inflate
 * produces the tree and passes its root to bind. bind resolves the children in declared order. For
 * the slip, it first finds the container view by id and then hands that view to
 * MscoLayoutReceiptSlipBinding.bind. A binding is returned only once every lookup succeeds, and
 * callers reach the slip's own views through ardReceiptLyt rather than through this class.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.StyleableLoadingButton;

public final class MscoActivityReceiptDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView ardArrowImg;

  @NonNull
  public final NestedScrollView ardContentLyt;

  @NonNull
  public final View ardDivider;

  @NonNull
  public final AppCompatTextView ardListTitleTxt;

  @NonNull
  public final AppCompatTextView ardMessageTxt;

  @NonNull
  public final RecyclerView ardPositionRv;

  @NonNull
  public final ConstraintLayout ardPromotionsLyt;

  @NonNull
  public final StyleableLoadingButton ardReceiptBtn;

  /**
   * This field holds a binding, not a view; it is built in bind from the view with id
   * ardReceiptLyt, and the slip's children come from it.
   */
  @NonNull
  public final MscoLayoutReceiptSlipBinding ardReceiptLyt;

  @NonNull
  public final AppCompatTextView ardSavingTxt;

  @NonNull
  public final Toolbar ardToolbar;

  private MscoActivityReceiptDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView ardArrowImg, @NonNull NestedScrollView ardContentLyt,
      @NonNull View ardDivider, @NonNull AppCompatTextView ardListTitleTxt,
      @NonNull AppCompatTextView ardMessageTxt, @NonNull RecyclerView ardPositionRv,
      @NonNull ConstraintLayout ardPromotionsLyt, @NonNull StyleableLoadingButton ardReceiptBtn,
      @NonNull MscoLayoutReceiptSlipBinding ardReceiptLyt, @NonNull AppCompatTextView ardSavingTxt,
      @NonNull Toolbar ardToolbar) {
    this.rootView = rootView;
    this.ardArrowImg = ardArrowImg;
    this.ardContentLyt = ardContentLyt;
    this.ardDivider = ardDivider;
    this.ardListTitleTxt = ardListTitleTxt;
    this.ardMessageTxt = ardMessageTxt;
    this.ardPositionRv = ardPositionRv;
    this.ardPromotionsLyt = ardPromotionsLyt;
    this.ardReceiptBtn = ardReceiptBtn;
    this.ardReceiptLyt = ardReceiptLyt;
    this.ardSavingTxt = ardSavingTxt;
    this.ardToolbar = ardToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoActivityReceiptDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoActivityReceiptDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msco_activity_receipt_details, parent, false);
    // A true attachToParent requires a non-null parent. Inflation itself never attaches, so the
    // view is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoActivityReceiptDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.ardArrowImg;
      AppCompatImageView ardArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (ardArrowImg == null) {
        break missingId;
      }

      id = R.id.ardContentLyt;
      NestedScrollView ardContentLyt = ViewBindings.findChildViewById(rootView, id);
      if (ardContentLyt == null) {
        break missingId;
      }

      id = R.id.ardDivider;
      View ardDivider = ViewBindings.findChildViewById(rootView, id);
      if (ardDivider == null) {
        break missingId;
      }

      id = R.id.ardListTitleTxt;
      AppCompatTextView ardListTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (ardListTitleTxt == null) {
        break missingId;
      }

      id = R.id.ardMessageTxt;
      AppCompatTextView ardMessageTxt = ViewBindings.findChildViewById(rootView, id);
      if (ardMessageTxt == null) {
        break missingId;
      }

      id = R.id.ardPositionRv;
      RecyclerView ardPositionRv = ViewBindings.findChildViewById(rootView, id);
      if (ardPositionRv == null) {
        break missingId;
      }

      id = R.id.ardPromotionsLyt;
      ConstraintLayout ardPromotionsLyt = ViewBindings.findChildViewById(rootView, id);
      if (ardPromotionsLyt == null) {
        break missingId;
      }

      id = R.id.ardReceiptBtn;
      StyleableLoadingButton ardReceiptBtn = ViewBindings.findChildViewById(rootView, id);
      if (ardReceiptBtn == null) {
        break missingId;
      }

      id = R.id.ardReceiptLyt;
      // Fetched as a plain View because only its presence is checked here; its typed contents are
      // resolved by the nested bind call below.
      View ardReceiptLyt = ViewBindings.findChildViewById(rootView, id);
      if (ardReceiptLyt == null) {
        break missingId;
      }
      // This runs after the null check, so the nested bind never receives null. Any exception it
      // raises leaves this method directly rather than through the missingId path, because it does
      // not break the label.
      MscoLayoutReceiptSlipBinding binding_ardReceiptLyt = MscoLayoutReceiptSlipBinding.bind(ardReceiptLyt);

      // Lookups resume after the slip; if the slip binds but ardSavingTxt is missing, id names
      // ardSavingTxt.
      id = R.id.ardSavingTxt;
      AppCompatTextView ardSavingTxt = ViewBindings.findChildViewById(rootView, id);
      if (ardSavingTxt == null) {
        break missingId;
      }

      id = R.id.ardToolbar;
      Toolbar ardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ardToolbar == null) {
        break missingId;
      }

      // Passes the nested binding rather than the raw slip view, so ardReceiptLyt exposes the
      // slip's typed fields.
      return new MscoActivityReceiptDetailsBinding((CoordinatorLayout) rootView, ardArrowImg,
          ardContentLyt, ardDivider, ardListTitleTxt, ardMessageTxt, ardPositionRv,
          ardPromotionsLyt, ardReceiptBtn, binding_ardReceiptLyt, ardSavingTxt, ardToolbar);
    }
    // Example: with ardPositionRv absent, five lookups succeed and id is R.id.ardPositionRv. The
    // promotions layout, the button, the slip and the later views are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
