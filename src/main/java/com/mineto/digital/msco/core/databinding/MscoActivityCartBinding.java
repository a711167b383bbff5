/*
 * Binds the cart screen's layout to typed fields, so callers reach its list, empty-state
 * container, footer, info, title and subtitle texts and toolbar without repeating view lookups. A
 * caller either uses one of the inflate overloads, which both end in bind, or passes an already
 * inflated root to bind directly. bind resolves each child by id under the root and throws an
 * exception naming the first absent id, so a constructed instance never holds a null view
 * reference. All references are final and are set once in the private constructor.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mineto.digital.msco.core.R;

public final class MscoActivityCartBinding {
  /**
   * The layout's top-level FrameLayout, returned by getRoot; acRootLyt refers to this same object.
   */
  private final FrameLayout rootView;

  public final RecyclerView acCartRv;

  public final ConstraintLayout acContentLyt;

  public final FrameLayout acEmptyLyt;

  public final ConstraintLayout acFooterContainer;

  public final AppCompatTextView acInfoTxt;

  public final FrameLayout acRootLyt;

  public final LinearLayoutCompat acSubtitleLyt;

  public final AppCompatTextView acSubtitleTxt;

  public final AppCompatTextView acTitleTxt;

  public final Toolbar acToolbar;

  public final FrameLayout acToolbarContainer;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private MscoActivityCartBinding(FrameLayout rootView, RecyclerView acCartRv,
      ConstraintLayout acContentLyt, FrameLayout acEmptyLyt,
      ConstraintLayout acFooterContainer, AppCompatTextView acInfoTxt,
      FrameLayout acRootLyt, LinearLayoutCompat acSubtitleLyt,
      AppCompatTextView acSubtitleTxt, AppCompatTextView acTitleTxt,
      Toolbar acToolbar, FrameLayout acToolbarContainer) {
    this.rootView = rootView;
    this.acCartRv = acCartRv;
    this.acContentLyt = acContentLyt;
    this.acEmptyLyt = acEmptyLyt;
    this.acFooterContainer = acFooterContainer;
    this.acInfoTxt = acInfoTxt;
    this.acRootLyt = acRootLyt;
    this.acSubtitleLyt = acSubtitleLyt;
    this.acSubtitleTxt = acSubtitleTxt;
    this.acTitleTxt = acTitleTxt;
    this.acToolbar = acToolbar;
    this.acToolbarContainer = acToolbarContainer;
  }

  /**
   * Returns the top of the inflated hierarchy, which is what a caller adds to a window or
   * container.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static MscoActivityCartBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MscoActivityCartBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit the parent while
    // leaving attachment to the step below; parent must be non-null when attachToParent is true,
    // or addView is called on null.
    View root = inflater.inflate(R.layout.msco_activity_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MscoActivityCartBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, leaving id set to the
    // view that was not found. For example, if ac_content_lyt is absent, the lookups stop there
    // and the message ends with a name of the form package:id/ac_content_lyt.
    missingId: {
      id = R.id.ac_cart_rv;
      // findChildViewById searches only below the root, not the root itself. A view of another
      // class under this id fails the cast with a ClassCastException instead of the missing-view
      // exception.
      RecyclerView acCartRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (acCartRv == null) {
        break missingId;
      }

      id = R.id.ac_content_lyt;
      ConstraintLayout acContentLyt = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (acContentLyt == null) {
        break missingId;
      }

      id = R.id.ac_empty_lyt;
      FrameLayout acEmptyLyt = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (acEmptyLyt == null) {
        break missingId;
      }

      id = R.id.ac_footer_container;
      ConstraintLayout acFooterContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (acFooterContainer == null) {
        break missingId;
      }

      id = R.id.ac_info_txt;
      AppCompatTextView acInfoTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (acInfoTxt == null) {
        break missingId;
      }

      // The root is taken directly instead of being looked up, because the child search would not
      // match the root's own id; this cast fails if the layout's top element is not a FrameLayout.
      FrameLayout acRootLyt = (FrameLayout) rootView;

      id = R.id.ac_subtitle_lyt;
      LinearLayoutCompat acSubtitleLyt = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (acSubtitleLyt == null) {
        break missingId;
      }

      id = R.id.ac_subtitle_txt;
      AppCompatTextView acSubtitleTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (acSubtitleTxt == null) {
        break missingId;
      }

      id = R.id.ac_title_txt;
      AppCompatTextView acTitleTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (acTitleTxt == null) {
        break missingId;
      }

      id = R.id.ac_toolbar;
      Toolbar acToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (acToolbar == null) {
        break missingId;
      }

      id = R.id.ac_toolbar_container;
      FrameLayout acToolbarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (acToolbarContainer == null) {
        break missingId;
      }

      return new MscoActivityCartBinding((FrameLayout) rootView, acCartRv, acContentLyt,
          acEmptyLyt, acFooterContainer, acInfoTxt, acRootLyt, acSubtitleLyt, acSubtitleTxt,
          acTitleTxt, acToolbar, acToolbarContainer);
    }
    // getResourceName turns the numeric id into its full resource name so that the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
