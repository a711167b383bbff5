/*
 * Binds an already inflated view to its titleText child, taking the id from ViewIds. bind fails
 * with a NullPointerException naming that id's resource when the child is absent, so titleText is
 * never null and the root is kept as passed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Wraps a root view holding one required title TextView. Instances are built only through bind.
 */
public final class TitleItemBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  private final View rootView;

  private TitleItemBinding(@NonNull View rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleItemBinding bind(@NonNull View view) {
    int id = ViewIds.titleText;
    TextView titleText = ViewBindings.findChildViewById(view, id);
    if (titleText == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TitleItemBinding(view, titleText);
  }
}
