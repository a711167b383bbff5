/*
 * Binds the two_text_frame layout, a FrameLayout root with two text views, whether the caller
 * inflates it fresh or binds an existing tree. inflate inflates the layout and delegates to bind.
 * bind resolves viewtwo1text and then viewtwo2text beneath the root, and casts the root to
 * FrameLayout.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds;
import res.ViewIds;

/**
 * The View Binding class for the two_text_frame layout.
 */
public final class TwoTextFrameBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private TwoTextFrameBinding(@NonNull FrameLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds its views; the root is added to {@code container} when
   * {@code attachToParent} is set.
   */
  @NonNull
  public static TwoTextFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // Passing container with attach set to false lets it supply layout params for the root. The
    // explicit addView below then attaches the root, so container must not be null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.two_text_frame, container, false);
    if (attachToParent) {
      container.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.viewtwo1text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.viewtwo2text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new TwoTextFrameBinding((FrameLayout) rootView, firstText, secondText);
    }
    // Reached only through a break, when id holds the unresolved ID. getResourceName turns that ID
    // into its full resource name for the message; for example, a missing second text view reports
    // the viewtwo2text name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
