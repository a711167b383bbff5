/*
 * Inflates or binds a row layout that holds an image, three text lines and a button under a
 * ConstraintLayout root. inflate creates the layout from Layouts.imageTextButton and then calls
 * bind. bind looks up the five children in turn and stops with a NullPointerException at the first
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBindings;

public final class ImageTextButtonBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textSecondary;

  @NonNull
  public final TextView textTertiary;

  /**
   * Three parameters are TextViews, so reordered arguments in bind would still compile and put the
   * wrong text view in a field. Keep the call in this parameter order.
   */
  private ImageTextButtonBinding(@NonNull ConstraintLayout root, @NonNull TextView textPrimary,
      @NonNull ImageView image, @NonNull TextView textSecondary, @NonNull MaterialButton button,
      @NonNull TextView textTertiary) {
    this.root = root;
    this.button = button;
    this.image = image;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.textTertiary = textTertiary;
  }

  @NonNull
  public static ImageTextButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.textPrimary;
      TextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = Ids.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = Ids.textSecondary;
      TextView textSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      id = Ids.itemButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = Ids.textTertiary;
      TextView textTertiary = ViewBindings.findChildViewById(rootView, id);
      if (textTertiary == null) {
        break missingId;
      }

      return new ImageTextButtonBinding((ConstraintLayout) rootView, textPrimary, image,
          textSecondary, button, textTertiary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent is used only for layout parameters during inflation. Attaching happens afterwards
   * through addView and only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ImageTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The returned view is then the layout root
    // itself rather than parent, which is what bind expects.
    View root = inflater.inflate(Layouts.imageTextButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
