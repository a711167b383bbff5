/*
 * Finds a button, a title text and a toolbar under an AppBarLayout root and keeps them in final
 * fields; bind checks them in that order and throws a NullPointerException naming the first one
 * missing.
 */
package app.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import res.ViewIds;

public final class AppBarToolbarBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private AppBarToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Button button,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AppBarToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // When a break happens, id still holds the view that was just searched for; if the button and
    // title exist but the toolbar does not, id equals ViewIds.toolbar and the message names it.
    missingId: {
      // This is the same button ID that AppBarButtonBinding looks up.
      id = ViewIds.toolbarButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarToolbarBinding((AppBarLayout) rootView, button, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
