/*
 * Holds the description, icon and title views of the base item layout for direct access. inflate
 * adds the layout's views to a required parent and binds against that parent; bind can also run on
 * any container that already contains them. The three ids are looked up in order, and the binding
 * exists only when all three are found; otherwise a NullPointerException names the first missing
 * id.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

/**
 * Not a ViewBinding implementation; its root is the container searched, not an inflated view of
 * its own.
 */
public final class MscoLayoutBaseItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView lbiDescriptionTxt;

  @NonNull
  public final AppCompatImageView lbiIconImg;

  @NonNull
  public final AppCompatTextView lbiTitleTxt;

  private MscoLayoutBaseItemBinding(@NonNull View rootView,
      @NonNull AppCompatTextView lbiDescriptionTxt, @NonNull AppCompatImageView lbiIconImg,
      @NonNull AppCompatTextView lbiTitleTxt) {
    this.rootView = rootView;
    this.lbiDescriptionTxt = lbiDescriptionTxt;
    this.lbiIconImg = lbiIconImg;
    this.lbiTitleTxt = lbiTitleTxt;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutBaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since the views must be attached to it and it
    // becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent at once, and the returned view is not
    // used: bind searches parent instead.
    inflater.inflate(R.layout.msco_layout_base_item, parent);
    return bind(parent);
  }

  /**
   * Checks description, then icon, then title; if both the icon and title are missing, only the
   * icon id is reported. A view of the wrong class under a found id throws ClassCastException
   * instead.
   */
  @NonNull
  public static MscoLayoutBaseItemBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.lbiDescriptionTxt;
      AppCompatTextView lbiDescriptionTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (lbiDescriptionTxt == null) {
        break missingId;
      }

      id = R.id.lbiIconImg;
      AppCompatImageView lbiIconImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (lbiIconImg == null) {
        break missingId;
      }

      id = R.id.lbiTitleTxt;
      AppCompatTextView lbiTitleTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (lbiTitleTxt == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null views.
      return new MscoLayoutBaseItemBinding(rootView, lbiDescriptionTxt, lbiIconImg, lbiTitleTxt);
    }
    // Converts the failed id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
