/*
 * Gives typed access to a card layout holding a constraint container, an image and a title.
 * inflate merges the layout into a required parent and passes that parent to bind, which looks up
 * the four views in the order card, container, image, title. The first lookup that returns null
 * stops the search and produces a NullPointerException carrying that view's resource name.
 * Otherwise all four references are stored as final fields.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class CardImageBinding {
  private final View rootView;

  public final MaterialCardView card;

  public final ConstraintLayout container;

  public final ImageView image;

  public final TextView title;

  private CardImageBinding(
      View rootView,
      MaterialCardView card,
      ConstraintLayout container,
      ImageView image,
      TextView title
  ) {
    this.rootView = rootView;
    this.card = card;
    this.container = container;
    this.image = image;
    this.title = title;
  }

  public static CardImageBinding bind(View rootView) {
    int id;
    // Every failed check breaks here with id still set to the view just searched, so the error
    // names the earliest missing one.
    missingId:
    {
      id = ViewIds.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = ViewIds.cardImageContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = ViewIds.cardImageView;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = ViewIds.cardImageTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CardImageBinding(rootView, card, container, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CardImageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent makes it the root for bind, which is why parent may not be null.
    inflater.inflate(LayoutResources.cardImage, parent);
    return bind(parent);
  }
}
