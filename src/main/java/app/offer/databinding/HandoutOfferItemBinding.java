/*
 * Binds the handout offer tile layout's five child views to typed fields. inflate builds the
 * layout without a parent and hands it to bind, which looks up each id in turn and builds the
 * binding only when all are found. The first id that cannot be found ends the lookups and is named
 * in the thrown error. getRoot returns the root view, cast to ConstraintLayout.
 */
package app.offer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.offer.R;
import de.mineto.app.style.view.PriceTagView;
import de.mineto.app.style.view.image.SmartImageView;

/**
 * The View Binding class for the handout_offer_item layout.
 */
public final class HandoutOfferItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout handoutOfferRippleView;

  @NonNull
  public final SmartImageView handoutOfferImageView;

  @NonNull
  public final ImageView handoutOfferInShoppingList;

  @NonNull
  public final TextView handoutOfferTitle;

  @NonNull
  public final PriceTagView handoutOfferPriceTag;

  private HandoutOfferItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout handoutOfferRippleView,
      @NonNull SmartImageView handoutOfferImageView, @NonNull ImageView handoutOfferInShoppingList,
      @NonNull TextView handoutOfferTitle, @NonNull PriceTagView handoutOfferPriceTag) {
    this.rootView = rootView;
    this.handoutOfferRippleView = handoutOfferRippleView;
    this.handoutOfferImageView = handoutOfferImageView;
    this.handoutOfferInShoppingList = handoutOfferInShoppingList;
    this.handoutOfferTitle = handoutOfferTitle;
    this.handoutOfferPriceTag = handoutOfferPriceTag;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoutOfferItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attach false, the caller must add the returned root to a container
    // itself.
    return bind(inflater.inflate(R.layout.handout_offer_item, null, false));
  }

  @NonNull
  public static HandoutOfferItemBinding bind(@NonNull View rootView) {
    // Holds the id looked up last, so after a break the error below can name the view that was
    // missing.
    int id;
    // Any break leaves this labeled block and skips the return, going straight to the error path.
    missingId: {
      id = R.id.handoutOfferRippleView;
      FrameLayout handoutOfferRippleView = ViewBindings.findChildViewById(rootView, id);
      if (handoutOfferRippleView == null) {
        break missingId;
      }

      id = R.id.handoutOfferImageView;
      SmartImageView handoutOfferImageView = ViewBindings.findChildViewById(rootView, id);
      if (handoutOfferImageView == null) {
        break missingId;
      }

      id = R.id.handoutOfferInShoppingList;
      ImageView handoutOfferInShoppingList = ViewBindings.findChildViewById(rootView, id);
      if (handoutOfferInShoppingList == null) {
        break missingId;
      }

      id = R.id.handoutOfferTitle;
      TextView handoutOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoutOfferTitle == null) {
        break missingId;
      }

      id = R.id.handoutOfferPriceTag;
      PriceTagView handoutOfferPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (handoutOfferPriceTag == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new HandoutOfferItemBinding((ConstraintLayout) rootView, handoutOfferRippleView, handoutOfferImageView,
          handoutOfferInShoppingList, handoutOfferTitle, handoutOfferPriceTag);
    }
    // getResourceName gives the full package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced; callers that catch it
    // by that type rely on this.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
