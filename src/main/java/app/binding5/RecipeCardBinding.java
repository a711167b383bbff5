/*
 * Gives typed access to a recipe card layout: a bookmark button, the card view, a title, a custom
 * image and a subtitle. inflate merges the layout into a required parent and then calls bind on
 * that parent. bind finds the five views by their recipe-card IDs in a fixed order and throws
 * naming the first one that is missing. A binding is returned only after every lookup has
 * succeeded.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import de.mineto.app.style.view.button.BookmarkButton;
import de.mineto.app.style.view.image.SmartImageView;
import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class RecipeCardBinding {
  private final View rootView;

  public final BookmarkButton bookmark;

  public final MaterialCardView card;

  public final TextView title;

  public final SmartImageView image;

  public final TextView subtitle;

  private RecipeCardBinding(
      View rootView,
      BookmarkButton bookmark,
      MaterialCardView card,
      TextView title,
      SmartImageView image,
      TextView subtitle
  ) {
    this.rootView = rootView;
    this.bookmark = bookmark;
    this.card = card;
    this.title = title;
    this.image = image;
    this.subtitle = subtitle;
  }

  public static RecipeCardBinding bind(View rootView) {
    int id;
    missingId:
    {
      id = ViewIds.recipeCardBookmark;
      // If a view is found under this ID but has another type, the cast fails with a
      // ClassCastException here, before any null check runs.
      BookmarkButton bookmark = (BookmarkButton) ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }
      id = ViewIds.recipeCardContainer;
      MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = ViewIds.recipeCardTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = ViewIds.recipeCardImage;
      SmartImageView image = (SmartImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = ViewIds.recipeCardSubtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new RecipeCardBinding(rootView, bookmark, card, title, image, subtitle);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RecipeCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent is required because it both receives the views and is the root that bind searches.
    inflater.inflate(LayoutResources.recipeCard, parent);
    return bind(parent);
  }
}
