/*
 * Gives the handout screen typed access to its toolbar, page pager, two error views and offers
 * list, all found under one inflated root. The only way in is bind, because the constructor is
 * private. It looks each id up in a fixed order and either returns a holder whose fields are all
 * non-null or throws on the first id it cannot find. The root has to be a LinearLayout, since bind
 * casts it to one.
 */
package de.mineto.app.offers.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import de.mineto.app.offers.R;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;

/**
 * The View Binding class for the fragment_handout layout.
 */
public final class FragmentHandoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 handoutPager;

  @NonNull
  public final NetworkErrorView handoutNetworkErrorView;

  @NonNull
  public final LoadingErrorView loadingErrorView;

  @NonNull
  public final RecyclerView handoutOffersList;

  private FragmentHandoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 handoutPager, @NonNull NetworkErrorView handoutNetworkErrorView,
      @NonNull LoadingErrorView loadingErrorView, @NonNull RecyclerView handoutOffersList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.handoutPager = handoutPager;
    this.handoutNetworkErrorView = handoutNetworkErrorView;
    this.loadingErrorView = loadingErrorView;
    this.handoutOffersList = handoutOffersList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHandoutBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps out of this labelled block past the return, so control reaches the throw
    // only when a lookup came back null.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.handoutPager;
      ViewPager2 handoutPager = ViewBindings.findChildViewById(rootView, id);
      if (handoutPager == null) {
        break missingId;
      }

      id = R.id.handoutNetworkErrorView;
      NetworkErrorView handoutNetworkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (handoutNetworkErrorView == null) {
        break missingId;
      }

      id = R.id.loadingErrorView;
      LoadingErrorView loadingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorView == null) {
        break missingId;
      }

      id = R.id.handoutOffersList;
      RecyclerView handoutOffersList = ViewBindings.findChildViewById(rootView, id);
      if (handoutOffersList == null) {
        break missingId;
      }

      // A root of another type fails here with a ClassCastException rather than the
      // NullPointerException below.
      return new FragmentHandoutBinding((LinearLayout) rootView, toolbar, handoutPager,
          handoutNetworkErrorView, loadingErrorView, handoutOffersList);
    }
    // id still holds the failed lookup. For example, with no pager the message names
    // handoutPager's resource, and the ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
