/*
 * Gives typed access to the seven views of msco_layout_site_map_list, among them a SitesMapView
 * and a SegmentedControl from this codebase and a RecyclerView. inflate attaches the layout to a
 * required parent and binds against it. bind resolves the seven ids in a fixed order and builds
 * the binding only if every one is found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.site.SitesMapView;
import com.mineto.digital.msco.util.view.SegmentedControl;

public final class MscoLayoutSiteMapListBinding {
  /**
   * The parent handed to inflate, or the view given to bind; all seven fields are views found
   * beneath it.
   */
  private final View rootView;

  public final CardView ftsCardView;

  public final ProgressBar lsmlLoadingPb;

  /**
   * Typed as SitesMapView, so the layout must place that class under lsmlMapView; a different
   * class there would make the assignment in bind throw ClassCastException.
   */
  public final SitesMapView lsmlMapView;

  public final ConstraintLayout lsmlNoGPSPermissionLyt;

  public final AppCompatButton lsmlShareLocationBtn;

  public final RecyclerView lsmlStoresRv;

  public final SegmentedControl lsmlTabOptions;

  /**
   * Only bind calls this, after all seven lookups have succeeded, so every field is non-null.
   */
  private MscoLayoutSiteMapListBinding(View rootView, CardView ftsCardView,
      ProgressBar lsmlLoadingPb, SitesMapView lsmlMapView, ConstraintLayout lsmlNoGPSPermissionLyt,
      AppCompatButton lsmlShareLocationBtn, RecyclerView lsmlStoresRv,
      SegmentedControl lsmlTabOptions) {
    this.rootView = rootView;
    this.ftsCardView = ftsCardView;
    this.lsmlLoadingPb = lsmlLoadingPb;
    this.lsmlMapView = lsmlMapView;
    this.lsmlNoGPSPermissionLyt = lsmlNoGPSPermissionLyt;
    this.lsmlShareLocationBtn = lsmlShareLocationBtn;
    this.lsmlStoresRv = lsmlStoresRv;
    this.lsmlTabOptions = lsmlTabOptions;
  }

  public View getRoot() {
    return rootView;
  }

  public static MscoLayoutSiteMapListBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected before inflation, because the views are attached to it and looked
    // up under it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_site_map_list, parent);
    return bind(parent);
  }

  public static MscoLayoutSiteMapListBinding bind(View rootView) {
      // Each lookup stores its id first, so a missing view can be reported by resource name.
      int id;
      missingId:
      {
        // ftsCardView is looked up first, so it is the id reported whenever it is missing,
        // whichever others are also absent.
        id = R.id.ftsCardView;
        CardView ftsCardView = ViewBindings.findChildViewById(rootView, id);
        if (ftsCardView == null) {
          break missingId;
        }

        id = R.id.lsmlLoadingPb;
        ProgressBar lsmlLoadingPb = ViewBindings.findChildViewById(rootView, id);
        if (lsmlLoadingPb == null) {
          break missingId;
        }

        id = R.id.lsmlMapView;
        SitesMapView lsmlMapView = ViewBindings.findChildViewById(rootView, id);
        if (lsmlMapView == null) {
          break missingId;
        }

        id = R.id.lsmlNoGPSPermissionLyt;
        ConstraintLayout lsmlNoGPSPermissionLyt = ViewBindings.findChildViewById(rootView, id);
        if (lsmlNoGPSPermissionLyt == null) {
          break missingId;
        }

        id = R.id.lsmlShareLocationBtn;
        AppCompatButton lsmlShareLocationBtn = ViewBindings.findChildViewById(rootView, id);
        if (lsmlShareLocationBtn == null) {
          break missingId;
        }

        id = R.id.lsmlStoresRv;
        RecyclerView lsmlStoresRv = ViewBindings.findChildViewById(rootView, id);
        if (lsmlStoresRv == null) {
          break missingId;
        }

        id = R.id.lsmlTabOptions;
        SegmentedControl lsmlTabOptions = ViewBindings.findChildViewById(rootView, id);
        if (lsmlTabOptions == null) {
          break missingId;
        }

        return new MscoLayoutSiteMapListBinding(rootView, ftsCardView, lsmlLoadingPb, lsmlMapView,
            lsmlNoGPSPermissionLyt, lsmlShareLocationBtn, lsmlStoresRv, lsmlTabOptions);
      }
      // For a layout without lsmlStoresRv, the first five lookups pass and the sixth breaks out,
      // so the message ends in id/lsmlStoresRv.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
