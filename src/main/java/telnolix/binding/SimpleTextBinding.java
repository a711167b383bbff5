/*
 * Binds the simple text layout to a typed field: a LinearLayout root holding one TextView. inflate
 * creates the layout, and bind resolves the text view by id.
 */
package telnolix.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import basket.BasketLayouts;
import app.basket.overview.BasketViewIds;

import androidx.viewbinding.ViewBindings;

public final class SimpleTextBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView textView;

  private SimpleTextBinding(@NonNull LinearLayout root, @NonNull TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(BasketLayouts.simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = BasketViewIds.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      // A missing text view exits the block with id still text_view, and the exception names that
      // resource.
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or ClassCastException is thrown.
      return new SimpleTextBinding((LinearLayout) rootView, textView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
