/*
 * Resolves a divider and a text view from a root that must be a FrameLayout, and exposes that root
 * through getRoot. When a lookup fails, it throws a NullPointerException naming the first missing
 * id, checking divider before text.
 */
package app.binding.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.mineto.app.style.view.Divider;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class DividerTextBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Divider divider;

  @NonNull
  public final TextView text;

  private DividerTextBinding(@NonNull FrameLayout rootView, @NonNull Divider divider,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.divider = divider;
    this.text = text;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.filter_divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider != null) {
        id = ViewIds.filter_text;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text != null) {
          // The cast happens only after both lookups succeed, so a root of another type passes the
          // id checks and then fails with ClassCastException.
          return new DividerTextBinding((FrameLayout) rootView, divider, text);
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
