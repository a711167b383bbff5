/*
 * Resolves a title text view and a list from an already inflated root, looking them up in that
 * order. It builds the holder only when both are found, and otherwise throws a
 * NullPointerException that names the missing id by its resource name.
 */
package app.binding.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import resourceids.ListIds;
import androidx.viewbinding.ViewBindings;

public final class ListWithTitleBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  private ListWithTitleBinding(@NonNull View rootView, @NonNull TextView title,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.title = title;
    this.list = list;
  }

  @NonNull
  public static ListWithTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ListIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = ListIds.list;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list != null) {
          return new ListWithTitleBinding(rootView, title, list);
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
