/*
 * Gives typed access to a card layout with a bookmark button, a custom image, title and subtitle
 * texts, and two Space views for above and below. inflate merges the layout into a required parent
 * and passes it to bind, which searches for the seven views one after another. All seven must be
 * present. The first one missing ends the search and raises a NullPointerException naming its
 * resource ID, so a partly filled binding is never returned.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import de.mineto.app.style.view.button.BookmarkButton;
import de.mineto.app.style.view.image.SmartImageView;
import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class CardSpacerBinding {
  private final View rootView;

  public final BookmarkButton bookmark;

  public final MaterialCardView card;

  public final TextView title;

  public final SmartImageView image;

  /**
   * Space views draw nothing, but they are bound like the others, so their absence fails bind the
   * same way.
   */
  public final Space spacerTop;

  public final Space spacerBottom;

  public final TextView subtitle;

  private CardSpacerBinding(
      View rootView,
      BookmarkButton bookmark,
      MaterialCardView card,
      TextView title,
      SmartImageView image,
      Space spacerTop,
      Space spacerBottom,
      TextView subtitle
  ) {
    this.rootView = rootView;
    this.bookmark = bookmark;
    this.card = card;
    this.title = title;
    this.image = image;
    this.spacerTop = spacerTop;
    this.spacerBottom = spacerBottom;
    this.subtitle = subtitle;
  }

  public static CardSpacerBinding bind(View rootView) {
    int id;
    // Lookup order decides which ID is reported when several are absent. If both the card and the
    // subtitle are missing, the message names the card because its search comes first.
    missingId:
    {
      id = ViewIds.bookmarkButton;
      BookmarkButton bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }
      id = ViewIds.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = ViewIds.cardSpacerTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = ViewIds.smartImage;
      SmartImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = ViewIds.spacerTop;
      Space spacerTop = ViewBindings.findChildViewById(rootView, id);
      if (spacerTop == null) {
        break missingId;
      }
      id = ViewIds.spacerBottom;
      Space spacerBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacerBottom == null) {
        break missingId;
      }
      id = ViewIds.cardSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new CardSpacerBinding(rootView, bookmark, card, title, image, spacerTop, spacerBottom,
          subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CardSpacerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent receives the layout's views and becomes the root searched by bind.
    inflater.inflate(LayoutResources.cardSpacer, parent);
    return bind(parent);
  }
}
