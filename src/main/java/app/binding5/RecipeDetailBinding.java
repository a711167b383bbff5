/*
 * Gives typed access to a recipe detail layout with a bookmark button, a card, a plain image, a
 * difficulty view, a title, a custom hero image, a constraint container and a subtitle. inflate
 * merges the layout into a required parent and passes that parent to bind, which looks up the
 * eight views one by one. The bookmark, card, hero image and subtitle use the same ID constants as
 * the card bindings, while the other four have their own. The first missing view stops bind with a
 * NullPointerException naming its resource ID.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import de.mineto.app.recipes.common.customview.difficulty.RecipeDifficultyView;
import de.mineto.app.style.view.button.BookmarkButton;
import de.mineto.app.style.view.image.SmartImageView;
import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class RecipeDetailBinding {
  private final View rootView;

  public final BookmarkButton bookmark;

  public final MaterialCardView card;

  /**
   * A plain ImageView looked up by recipeDetailImage. It is a separate view from heroImage, which
   * is found under the shared smartImage ID.
   */
  public final ImageView image;

  public final RecipeDifficultyView difficulty;

  public final TextView title;

  public final SmartImageView heroImage;

  public final ConstraintLayout container;

  public final TextView subtitle;

  private RecipeDetailBinding(
      View rootView,
      BookmarkButton bookmark,
      MaterialCardView card,
      ImageView image,
      RecipeDifficultyView difficulty,
      TextView title,
      SmartImageView heroImage,
      ConstraintLayout container,
      TextView subtitle
  ) {
    this.rootView = rootView;
    this.bookmark = bookmark;
    this.card = card;
    this.image = image;
    this.difficulty = difficulty;
    this.title = title;
    this.heroImage = heroImage;
    this.container = container;
    this.subtitle = subtitle;
  }

  public static RecipeDetailBinding bind(View rootView) {
    int id;
    // Eight searches run in the order of the constructor's parameters. A gap anywhere breaks out
    // with id naming that view. For example, a layout lacking only the container reports
    // ViewIds.recipeDetailContainer after six successful lookups.
    missingId:
    {
      id = ViewIds.bookmarkButton;
      BookmarkButton bookmark = (BookmarkButton) ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }
      id = ViewIds.card;
      MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = ViewIds.recipeDetailImage;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = ViewIds.recipeDetailDifficulty;
      RecipeDifficultyView difficulty = (RecipeDifficultyView) ViewBindings.findChildViewById(rootView, id);
      if (difficulty == null) {
        break missingId;
      }
      id = ViewIds.recipeDetailTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = ViewIds.smartImage;
      SmartImageView heroImage = (SmartImageView) ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }
      id = ViewIds.recipeDetailContainer;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = ViewIds.cardSubtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

        return new RecipeDetailBinding(rootView, bookmark, card, image, difficulty, title, heroImage, container,
        subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RecipeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent, which becomes the root that bind searches and stores.
    inflater.inflate(LayoutResources.recipeDetail, parent);
    return bind(parent);
  }
}
