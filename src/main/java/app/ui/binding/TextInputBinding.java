/*
 * Binds a Material TextInputLayout root and the TextInputEditText inside it. inflate creates the
 * layout, attaches it only on request and then calls bind, which finds the edit text by id or
 * throws with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TextInputBinding {
  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  private final TextInputLayout rootView;

  private TextInputBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText inputEditText) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
  }

  @NonNull
  public static TextInputBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // This is the only child checked, so the exception message can only ever name this id.
      id = ViewIds.inputEditText;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(view, id);
      if (inputEditText == null) {
        break missingId;
      }

      // Binding fails with a ClassCastException if the root is not a TextInputLayout, even when
      // the edit text was found.
      return new TextInputBinding((TextInputLayout) view, inputEditText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the TextInputLayout itself; parent must be non-null if
    // attachToParent is true.
    View view = inflater.inflate(LayoutIds.textInput, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
