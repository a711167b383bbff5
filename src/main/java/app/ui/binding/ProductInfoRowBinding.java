package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import de.mineto.app.style.view.Divider;
import androidx.viewbinding.ViewBindings;

/**
 * Binds an info row whose root is a LinearLayoutCompat. All five child views are required.
 */
public final class ProductInfoRowBinding {
  public final TextView titleText;

  public final Divider divider;

  public final TextView valueText;

  public final TextView labelText;

  public final TextView hintText;

  private final LinearLayoutCompat rootView;

  private ProductInfoRowBinding(
      @NonNull LinearLayoutCompat rootView,
      @NonNull TextView titleText,
      @NonNull Divider divider,
      @NonNull TextView valueText,
      @NonNull TextView labelText,
      @NonNull TextView hintText
  ) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.divider = divider;
    this.valueText = valueText;
    this.labelText = labelText;
    this.hintText = hintText;
  }

  /**
   * @param view The view to be bound.
   * @return The new {@link ProductInfoRowBinding} bound to the {@code view}.
   * @throws NullPointerException if there is a view that should have been in {@code view} and
   *     wasn't.
   */
  @NonNull
  public static ProductInfoRowBinding bind(@NonNull View view) {
    int id;
    // id holds the current lookup's ID, so a break names the first missing view in this order.
    missingId: {
      id = ViewIds.rowTitleText;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.rowDivider;
      Divider divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(view, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.rowLabelText;
      TextView labelText = ViewBindings.findChildViewById(view, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(view, id);
      if (hintText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat. It runs only
      // after all lookups pass.
      return new ProductInfoRowBinding((LinearLayoutCompat) view, titleText, divider, valueText,
          labelText, hintText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * @param inflater The inflater used to inflate the layout.
   * @param parent The {@link ViewGroup} whose layout parameters are used and to which the view is
   *     added when {@code attachToParent} is true.
   * @param attachToParent Whether the inflated view is added to {@code parent}.
   * @return The new inflated {@link ProductInfoRowBinding}.
   */
  @NonNull
  public static ProductInfoRowBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflates unattached so that bind receives the row root, not parent. parent only supplies
    // layout params here.
    View view = inflater.inflate(LayoutIds.productInfoRow, parent, false);
    // attachToParent true with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
