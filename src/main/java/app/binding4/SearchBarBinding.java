package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.mineto.app.style.view.searchview.SearchView2;

import app.resources.ids.LayoutIds;

/**
 * The View Binding class for the search_bar layout.
 */
public final class SearchBarBinding {
  @NonNull
  private final SearchView2 rootView;

  @NonNull
  public final SearchView2 searchView;

  private SearchBarBinding(@NonNull SearchView2 rootView, @NonNull SearchView2 searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @NonNull
  public SearchView2 getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds its views; the root is added to {@code container} when
   * {@code attachToParent} is set.
   */
  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.search_bar, container, false);
    if (attachToParent) {
      container.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a SearchView2, otherwise the cast below throws ClassCastException. Root and
   * searchView are the same object, so no child lookup is done.
   */
  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // This is checked even though the parameter is annotated @NonNull, because casting null would
    // succeed and yield a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the search view.
    return new SearchBarBinding((SearchView2) rootView, (SearchView2) rootView);
  }
}
