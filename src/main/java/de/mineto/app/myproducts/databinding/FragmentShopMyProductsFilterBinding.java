/*
 * Binds the my-products filter screen. bind finds the toolbar, six option views and the button
 * below the root in a fixed order, groups the six into an IncludedList, and passes both to the
 * private constructor. The nested holder is filled from the same root as the other views, not from
 * a separate included root. All eight lookups therefore share one failure path: the first missing
 * id ends the search with a NullPointerException that names it.
 */
package de.mineto.app.myproducts.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.myproducts.R;
import de.mineto.app.telnolix.customviews.ShopCheckBox;

/**
 * The View Binding class for the fragment_shop_my_products_filter layout (ShopMyProductsFilterFragment): the toolbar,
 * the filter's options ({@link IncludedList}) and the results button.
 */
public final class FragmentShopMyProductsFilterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final IncludedList includedList;

  @NonNull
  public final Button button;

  private FragmentShopMyProductsFilterBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull IncludedList includedList, @NonNull Button button) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.includedList = includedList;
    this.button = button;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopMyProductsFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to the view that was not found;
    // R.id.toolbar is checked first and R.id.button last.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      id = R.id.filterSwitch;
      ShopCheckBox filterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (filterSwitch == null) break missingId;
      id = R.id.periodGroup;
      RadioGroup periodGroup = ViewBindings.findChildViewById(rootView, id);
      if (periodGroup == null) break missingId;
      id = R.id.all_radio;
      RadioButton allRadio = ViewBindings.findChildViewById(rootView, id);
      if (allRadio == null) break missingId;
      id = R.id.last_radio;
      RadioButton lastRadio = ViewBindings.findChildViewById(rootView, id);
      if (lastRadio == null) break missingId;
      id = R.id.last5_radio;
      RadioButton last5Radio = ViewBindings.findChildViewById(rootView, id);
      if (last5Radio == null) break missingId;
      id = R.id.categoryList;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) break missingId;
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) break missingId;
      // IncludedList is built only after all its views are found, so a half-filled holder never
      // exists. The cast of rootView throws ClassCastException when the root is not a
      // LinearLayout.
      return new FragmentShopMyProductsFilterBinding((LinearLayout) rootView, toolbar,
          new IncludedList(filterSwitch, periodGroup, allRadio, lastRadio, last5Radio, categoryList), button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The filter's options: only available products, the order period, the categories. */
  public static final class IncludedList {
    @NonNull
    public final ShopCheckBox filterSwitch;

    @NonNull
    public final RadioGroup periodGroup;

    @NonNull
    public final RadioButton allRadio;

    @NonNull
    public final RadioButton lastRadio;

    @NonNull
    public final RadioButton last5Radio;

    @NonNull
    public final RecyclerView categoryList;

    /**
     * Package-private, so only code in this package, here bind, creates the holder.
     */
    IncludedList(@NonNull ShopCheckBox filterSwitch, @NonNull RadioGroup periodGroup, @NonNull RadioButton allRadio,
        @NonNull RadioButton lastRadio, @NonNull RadioButton last5Radio, @NonNull RecyclerView categoryList) {
      this.filterSwitch = filterSwitch;
      this.periodGroup = periodGroup;
      this.allRadio = allRadio;
      this.lastRadio = lastRadio;
      this.last5Radio = last5Radio;
      this.categoryList = categoryList;
    }
  }
}
