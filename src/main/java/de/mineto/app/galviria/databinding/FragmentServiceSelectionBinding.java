/*
 * Binds the service selection screen: bind looks up eleven views under the root LinearLayout one
 * after another. Only when every one is found does it build the binding that keeps them in final
 * fields. The views are a toolbar, two ComposeViews, a scroll view, a progress bar, five texts and
 * a ButtonSecondary. The class does not implement ViewBinding, so getRoot is its own method and
 * overrides nothing.
 */
package de.mineto.app.galviria.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import de.mineto.app.style.view.button.ButtonSecondary;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.galviria.R;

/**
 * The View Binding class for the fragment_service_selection layout.
 */
public final class FragmentServiceSelectionBinding {
  /**
   * The root LinearLayout; bind casts the given view to it only after all eleven lookups have
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ComposeView composeBottom;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final ProgressBar skeletonProgress;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ButtonSecondary primaryButton;

  @NonNull
  public final ComposeView composeTop;

  private FragmentServiceSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull ComposeView composeBottom,
      @NonNull ScrollView scrollContent,
      @NonNull ProgressBar skeletonProgress,
      @NonNull TextView detailText,
      @NonNull TextView priceText,
      @NonNull TextView footerText,
      @NonNull TextView subtitleText,
      @NonNull TextView titleText,
      @NonNull ButtonSecondary primaryButton,
      @NonNull ComposeView composeTop) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.composeBottom = composeBottom;
    this.scrollContent = scrollContent;
    this.skeletonProgress = skeletonProgress;
    this.detailText = detailText;
    this.priceText = priceText;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.composeTop = composeTop;
  }

  /**
   * Returns the same view bind received and cast.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceSelectionBinding bind(@NonNull View rootView) {
    // id is rewritten before each lookup and read after the labelled block, so the message names
    // the first missing view in lookup order.
    int id;
    // Any break leaves this block and skips the return, landing on the throw below; the block
    // cannot end normally because its last statement returns. Example: toolbar and composeBottom
    // are found but scrollContent is null, so id is R.id.scrollContent and the eight lookups after
    // it never run.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.composeBottom;
      ComposeView composeBottom = ViewBindings.findChildViewById(rootView, id);
      if (composeBottom == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.skeletonProgress;
      ProgressBar skeletonProgress = ViewBindings.findChildViewById(rootView, id);
      if (skeletonProgress == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      ButtonSecondary primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.composeTop;
      ComposeView composeTop = ViewBindings.findChildViewById(rootView, id);
      if (composeTop == null) {
        break missingId;
      }

      // This is reached only when all eleven views are non-null, which is what lets the
      // constructor's parameters carry @NonNull.
      return new FragmentServiceSelectionBinding((LinearLayout) rootView, toolbar, composeBottom, scrollContent, skeletonProgress, detailText, priceText, footerText, subtitleText, titleText, primaryButton, composeTop);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
