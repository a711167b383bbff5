/*
 * Gives typed access to a single RecyclerView in a layout. inflate merges the layout into a
 * required parent and passes that parent to bind, which looks up the list by ID and throws naming
 * the ID if it is absent.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class RecyclerViewBinding {
  private final View rootView;

  public final RecyclerView recyclerView;

  private RecyclerViewBinding(
      View rootView,
      RecyclerView recyclerView
  ) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public static RecyclerViewBinding bind(View rootView) {
    int id;
    // With one lookup, the only possible error names ViewIds.recyclerView.
    missingId: {
      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerViewBinding(rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent receives the views and is the root that bind searches.
    inflater.inflate(LayoutResources.recyclerView, parent);
    return bind(parent);
  }
}
