/*
 * Gives callers typed references to the views of an inflated success screen: action button, two
 * guidelines, a success image, a recipe image and a title. The static bind method finds each
 * required child by ID in a fixed order and passes them, with the root cast to ConstraintLayout,
 * to the private constructor. A missing child stops the lookup and is reported by its resource
 * name in a NullPointerException.
 */
package app.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.recipes.renleza.view.RenleZaSuccessImageView;
import de.mineto.app.style.view.image.SmartImageView;

public final class RenleZaSuccessViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout; it is not exposed as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Guidelines are looked up and required like any visible child, so a layout without one fails to
   * bind.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final RenleZaSuccessImageView successImage;

  @NonNull
  public final SmartImageView recipeImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Private, so only bind creates instances; it stores the references without checking them.
   */
  private RenleZaSuccessViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull Guideline startGuideline,
      @NonNull RenleZaSuccessImageView successImage, @NonNull SmartImageView recipeImage,
      @NonNull TextView titleText, @NonNull Guideline endGuideline) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.startGuideline = startGuideline;
    this.successImage = successImage;
    this.recipeImage = recipeImage;
    this.titleText = titleText;
    this.endGuideline = endGuideline;
  }

  @NonNull
  public static RenleZaSuccessViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value still names the failing ID after a break.
    int id;
    missingId: {
      id = ViewIds.successActionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.successStartGuideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.successImage;
      RenleZaSuccessImageView successImage = (RenleZaSuccessImageView) ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = ViewIds.successRecipeImage;
      SmartImageView recipeImage = (SmartImageView) ViewBindings.findChildViewById(rootView, id);
      if (recipeImage == null) {
        break missingId;
      }

      id = ViewIds.successTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.successEndGuideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // Unlike the lookups above, the root is checked only here. A root that is not a
      // ConstraintLayout passes every lookup and then throws ClassCastException instead of the
      // missing-view exception.
      return new RenleZaSuccessViewBinding((ConstraintLayout) rootView, actionButton,
          startGuideline, successImage, recipeImage, titleText, endGuideline);
    }
    // Reached only through a break. If the guidelines are found but the success image is not, id
    // still equals ViewIds.successImage and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
