/*
 * View binding for the dialog_buttons layout: inflate creates the layout and bind looks up both
 * buttons once. bind fails at once if either button is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.R;
import androidx.viewbinding.ViewBindings;

/**
 * The positive and negative buttons of a dialog's button row, looked up once when bound.
 */
public final class DialogButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button negativeButton;

  private DialogButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button positiveButton,
      @NonNull Button negativeButton) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, then added by hand, so the returned root is always
    // the inflated view and never the parent.
    View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    // id records which lookup is running, so the error below names the first button not found,
    // checking the positive button before the negative one.
    int id = R.id.positiveButton;
    Button positiveButton = ViewBindings.findChildViewById(rootView, id);
    if (positiveButton != null) {
      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton != null) {
        // The cast requires the layout's root to be a LinearLayout and throws ClassCastException
        // otherwise.
        return new DialogButtonsBinding((LinearLayout) rootView, positiveButton, negativeButton);
      }
    }
    // getResourceName returns the full resource name of the button that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
