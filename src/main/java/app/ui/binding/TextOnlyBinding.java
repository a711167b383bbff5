/*
 * Binds a layout whose root is a single TextView, so the root and the textView field are the same
 * object. inflate creates it and passes it to bind, which does no id lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ids.LayoutIds;

public final class TextOnlyBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  private final TextView rootView;

  private TextOnlyBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View view) {
    // Explicit check, because with no child lookup nothing else would reject a null root before
    // the cast.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws a ClassCastException; the cast result fills both
    // fields.
    TextView textView = (TextView) view;
    return new TextOnlyBinding(textView, textView);
  }

  @NonNull
  public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutIds.textOnly, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
