/*
 * Wraps a LinearLayout layout with no bound children. bind only checks and casts the root, and
 * inflate creates it from Layouts.linearLayout before binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resources.Layouts;

public final class LinearLayoutBinding {
  @NonNull
  private final LinearLayout root;

  private LinearLayoutBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @NonNull
  public static LinearLayoutBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would be stored without any
    // error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LinearLayoutBinding((LinearLayout) rootView);
  }

  @NonNull
  public static LinearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.linearLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
