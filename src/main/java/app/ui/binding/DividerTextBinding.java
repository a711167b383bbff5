/*
 * Binds a ConstraintLayout row holding a top divider, a title, an image and a subtitle. inflate
 * builds the layout and forwards its root to bind; bind also works on an existing root. The four
 * children are looked up in order and the first absent one ends binding with an exception naming
 * its id, so a returned binding always has all four fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import de.mineto.app.style.view.Divider;
import de.mineto.app.style.view.image.SmartImageView;
import androidx.viewbinding.ViewBindings;

public final class DividerTextBinding {
  @NonNull
  public final Divider divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SmartImageView smartImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  private final ConstraintLayout rootView;

  private DividerTextBinding(@NonNull ConstraintLayout rootView, @NonNull Divider divider,
      @NonNull TextView titleText, @NonNull SmartImageView smartImage,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleText = titleText;
    this.smartImage = smartImage;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static DividerTextBinding bind(@NonNull View view) {
    // Records the id of the current lookup; after a break it identifies the missing child in the
    // exception message.
    int id;
    missingId: {
      // The divider is checked first, so when several children are missing the message names the
      // divider ahead of the others.
      id = ViewIds.topDivider;
      Divider divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.dividerTitleText;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.dividerImage;
      SmartImageView smartImage = ViewBindings.findChildViewById(view, id);
      if (smartImage == null) {
        break missingId;
      }

      id = ViewIds.dividerSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only once all four children have been
      // found.
      return new DividerTextBinding((ConstraintLayout) view, divider, titleText, smartImage,
          subtitleText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DividerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the call returns the row itself for bind. Attaching
    // happens just below and needs a non-null parent when attachToParent is true.
    View view = inflater.inflate(LayoutIds.dividerText, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Same object as the view that was passed to bind.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
