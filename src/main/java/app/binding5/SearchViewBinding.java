/*
 * Gives typed access to the one search view in a layout. inflate merges the layout into a required
 * parent and binds on that parent. bind finds the view by ID and throws naming it if it is absent.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.mineto.app.style.view.searchview.SearchView2Preview;
import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SearchViewBinding {
  private final View rootView;

  public final SearchView2Preview searchView;

  private SearchViewBinding(
      View rootView,
      SearchView2Preview searchView
  ) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  public static SearchViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.searchView;
      // The cast fails with ClassCastException if the view under this ID is of another type.
      SearchView2Preview searchView = (SearchView2Preview) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new SearchViewBinding(rootView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SearchViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching the views makes parent the root that bind searches.
    inflater.inflate(LayoutResources.searchView, parent);
    return bind(parent);
  }
}
