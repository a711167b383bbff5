/*
 * Binds the product details layout to numbered fields: a LinearLayout containing eight required
 * child views, each held only as a plain View. inflate creates the layout detached and passes its
 * root to bind. bind resolves the children in a fixed order and stops at the first one missing.
 */
package telnolix.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import basket.BasketLayouts;
import app.basket.overview.BasketViewIds;

import androidx.viewbinding.ViewBindings;

public final class ProductDetailsBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Typed as View, so callers must cast to a concrete widget before using widget-specific methods.
   */
  @NonNull
  public final View contentView1;

  @NonNull
  public final View contentView2;

  @NonNull
  public final View contentView3;

  @NonNull
  public final View contentView4;

  @NonNull
  public final View contentView5;

  @NonNull
  public final View contentView6;

  @NonNull
  public final View contentView7;

  @NonNull
  public final View contentView8;

  private ProductDetailsBinding(@NonNull LinearLayout root, @NonNull View contentView1,
      @NonNull View contentView2, @NonNull View contentView3, @NonNull View contentView4,
      @NonNull View contentView5, @NonNull View contentView6, @NonNull View contentView7,
      @NonNull View contentView8) {
    this.root = root;
    this.contentView1 = contentView1;
    this.contentView2 = contentView2;
    this.contentView3 = contentView3;
    this.contentView4 = contentView4;
    this.contentView5 = contentView5;
    this.contentView6 = contentView6;
    this.contentView7 = contentView7;
    this.contentView8 = contentView8;
  }

  @NonNull
  public static ProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so layout params come from parent. It is attached
    // afterwards only if requested, which needs a non-null parent.
    View root = inflater.inflate(BasketLayouts.product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Eight nested checks run in a fixed order. The first null ends the chain, so later views are
    // never looked up and only one missing id is reported.
    missingId: {
      id = BasketViewIds.content_view_1;
      View contentView1 = ViewBindings.findChildViewById(rootView, id);
      if (contentView1 != null) {
        id = BasketViewIds.content_view_2;
        View contentView2 = ViewBindings.findChildViewById(rootView, id);
        if (contentView2 != null) {
          id = BasketViewIds.content_view_3;
          View contentView3 = ViewBindings.findChildViewById(rootView, id);
          if (contentView3 != null) {
            id = BasketViewIds.content_view_4;
            View contentView4 = ViewBindings.findChildViewById(rootView, id);
            if (contentView4 != null) {
              id = BasketViewIds.content_view_5;
              View contentView5 = ViewBindings.findChildViewById(rootView, id);
              if (contentView5 != null) {
                id = BasketViewIds.content_view_6;
                View contentView6 = ViewBindings.findChildViewById(rootView, id);
                if (contentView6 != null) {
                  // The seventh view is found by the text_view id, so the layout must give that
                  // child this id.
                  id = BasketViewIds.text_view;
                  View contentView7 = ViewBindings.findChildViewById(rootView, id);
                  if (contentView7 != null) {
                    id = BasketViewIds.content_view_8;
                    View contentView8 = ViewBindings.findChildViewById(rootView, id);
                    if (contentView8 != null) {
                      // The root cast assumes a LinearLayout top view; any other root type throws
                      // ClassCastException.
                      return new ProductDetailsBinding((LinearLayout) rootView, contentView1,
                          contentView2, contentView3, contentView4, contentView5, contentView6,
                          contentView7, contentView8);
                    }
                  }
                }
              }
            }
          }
        }
      }
      else {
        break missingId;
      }
      break missingId;
    }
    // For example, if content_view_5 is absent, id was last set to content_view_5 and the message
    // names that resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
