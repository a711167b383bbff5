/*
 * Binds a scrollable options section whose root is a NestedScrollView. bind finds three radio
 * buttons, their radio group, a checkbox, a RecyclerView and a footer text. AppBarListBinding
 * calls it on its included view, so that view must be a NestedScrollView or the final cast throws
 * ClassCastException. Lookups stop at the first missing id with a NullPointerException that names
 * it.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import de.mineto.app.telnolix.customviews.ShopCheckBox;

import resources.Ids;
import androidx.viewbinding.ViewBindings;

public final class ScrollRadioBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final ShopCheckBox checkBox;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final RadioButton radioThird;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView textFooter;

  /**
   * The three RadioButton parameters are positional. bind passes radioFirst, radioSecond and
   * radioThird in this order, and a swap would still compile.
   */
  private ScrollRadioBinding(@NonNull NestedScrollView root, @NonNull RadioButton radioFirst,
      @NonNull ShopCheckBox checkBox, @NonNull RecyclerView recyclerView,
      @NonNull RadioButton radioSecond, @NonNull RadioButton radioThird,
      @NonNull RadioGroup radioGroup, @NonNull TextView textFooter) {
    this.root = root;
    this.checkBox = checkBox;
    this.recyclerView = recyclerView;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.radioThird = radioThird;
    this.radioGroup = radioGroup;
    this.textFooter = textFooter;
  }

  @NonNull
  public static ScrollRadioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each radio button is looked up on its own under root, not through radioGroup. Each button
      // is therefore required independently of where it sits in the tree.
      id = Ids.radioFirst;
      RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = Ids.checkBox;
      ShopCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = Ids.radioList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Ids.radioSecond;
      RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = Ids.radioThird;
      RadioButton radioThird = ViewBindings.findChildViewById(rootView, id);
      if (radioThird == null) {
        break missingId;
      }

      id = Ids.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = Ids.textFooter;
      TextView textFooter = ViewBindings.findChildViewById(rootView, id);
      if (textFooter == null) {
        break missingId;
      }

      // The root is cast last, after all child lookups succeeded. A wrong root type therefore
      // shows as a ClassCastException only when every id was present.
      return new ScrollRadioBinding((NestedScrollView) rootView, radioFirst, checkBox, recyclerView,
          radioSecond, radioThird, radioGroup, textFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
