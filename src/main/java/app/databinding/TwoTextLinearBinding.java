/*
 * Binds or inflates a LinearLayout holding two text views. Both inflate overloads end in bind,
 * which looks up the first text and then the second, and throws a NullPointerException naming the
 * first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBindings;

public final class TwoTextLinearBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  private TwoTextLinearBinding(@NonNull LinearLayout root, @NonNull TextView textFirst,
      @NonNull TextView textSecond) {
    this.root = root;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TwoTextLinearBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.textFirst;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = Ids.textSecond;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      return new TwoTextLinearBinding((LinearLayout) rootView, textFirst, textSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shorthand with no parent and no attaching. The view is inflated without layout parameters from
   * a parent, and the caller places it later.
   */
  @NonNull
  public static TwoTextLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoTextLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the inflated LinearLayout itself. addView
    // below attaches it only on request.
    View root = inflater.inflate(Layouts.twoTextLinear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
