/*
 * Binds the order detail content tree, rooted at a LinearLayout, to one typed field per required
 * view. Screen code can then reach text, dividers, progress bars, address views, Compose hosts and
 * constraint groups without repeating lookups. Only bind creates instances: it resolves each ID
 * beneath the given root in a fixed order and stops at the first miss with a NullPointerException
 * naming that ID. When all are found, it passes every view to the private constructor.
 * ScreenStateBinding calls bind on its content child, so failures here also end the full screen
 * binding.
 */
package orderdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.purchases.orders.detail.view.customview.OrderServiceTypeInfoView;
import de.mineto.app.style.view.Divider;
import de.mineto.app.style.view.listitem.text.regular.ListItemTextView;
import de.mineto.app.telnolix.customviews.ShopAddressView;

import res.ViewIds;

/**
 * The View Binding class for the order detail content layout.
 */
public final class OrderDetailBinding {
  /**
   * The root passed to bind, cast to LinearLayout; bind never matches it against any of the IDs,
   * only its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six ComposeView fields come from compose_one through compose_six. Because they share a
   * type, only the name-to-ID pairing in bind keeps them from being interchanged.
   */
  @NonNull
  public final ComposeView composeOne;

  @NonNull
  public final ComposeView composeSix;

  @NonNull
  public final ComposeView composeTwo;

  @NonNull
  public final ComposeView composeThree;

  @NonNull
  public final ComposeView composeFive;

  @NonNull
  public final ComposeView composeFour;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * pickupAddress, deliveryAddress and billingAddress are all ShopAddressView and are told apart
   * only by their IDs in bind.
   */
  @NonNull
  public final ShopAddressView pickupAddress;

  @NonNull
  public final ShopAddressView deliveryAddress;

  @NonNull
  public final ShopAddressView billingAddress;

  /**
   * contentGroup, footerGroup and loadingGroup are ConstraintLayout Group helpers; setting a
   * Group's visibility applies it to every view the group references in the layout.
   */
  @NonNull
  public final Group contentGroup;

  /**
   * Each Divider field maps to the *_divider ID with the same prefix; for example, statusDivider
   * maps to status_divider.
   */
  @NonNull
  public final Divider bottomDivider;

  @NonNull
  public final Divider footerDivider;

  @NonNull
  public final Divider listDivider;

  @NonNull
  public final Divider statusDivider;

  @NonNull
  public final Divider middleDivider;

  @NonNull
  public final Divider topDivider;

  @NonNull
  public final ProgressBar contentProgress;

  @NonNull
  public final ProgressBar footerProgress;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Group footerGroup;

  @NonNull
  public final Group loadingGroup;

  /**
   * The four ListItemTextView fields map to first_list_item through fourth_list_item.
   * thirdListItem and fourthListItem are resolved near the end, after the service type info view.
   */
  @NonNull
  public final ListItemTextView firstListItem;

  @NonNull
  public final ListItemTextView fourthListItem;

  @NonNull
  public final ListItemTextView secondListItem;

  @NonNull
  public final ListItemTextView thirdListItem;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final OrderModifyNotificationView modifyNotification;

  @NonNull
  public final OrderServiceTypeInfoView serviceTypeInfo;

  /**
   * Takes every view by position. Many parameters share a type (six ComposeView, six Divider, five
   * TextView), so an argument swapped at the call in bind would still compile and silently bind
   * the wrong view. The parameter order here differs from the lookup order in bind.
   */
  private OrderDetailBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeOne,
      @NonNull ComposeView composeSix, @NonNull ComposeView composeTwo,
      @NonNull ComposeView composeThree, @NonNull ComposeView composeFive,
      @NonNull ComposeView composeFour, @NonNull LinearLayout actionsLayout,
      @NonNull ConstraintLayout constraintContainer, @NonNull ShopAddressView pickupAddress,
      @NonNull ShopAddressView deliveryAddress, @NonNull ShopAddressView billingAddress,
      @NonNull Group contentGroup, @NonNull Divider bottomDivider, @NonNull Divider footerDivider,
      @NonNull Divider listDivider, @NonNull Divider statusDivider, @NonNull Divider middleDivider,
      @NonNull Divider topDivider, @NonNull ProgressBar contentProgress,
      @NonNull ProgressBar footerProgress, @NonNull ProgressBar loadingProgress,
      @NonNull TextView noteText, @NonNull TextView priceText, @NonNull TextView statusText,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull Group footerGroup,
      @NonNull Group loadingGroup, @NonNull ListItemTextView firstListItem,
      @NonNull ListItemTextView fourthListItem, @NonNull ListItemTextView secondListItem,
      @NonNull ListItemTextView thirdListItem, @NonNull NestedScrollView scrollView,
      @NonNull OrderModifyNotificationView modifyNotification,
      @NonNull OrderServiceTypeInfoView serviceTypeInfo) {
    this.rootView = rootView;
    this.composeOne = composeOne;
    this.composeSix = composeSix;
    this.composeTwo = composeTwo;
    this.composeThree = composeThree;
    this.composeFive = composeFive;
    this.composeFour = composeFour;
    this.actionsLayout = actionsLayout;
    this.constraintContainer = constraintContainer;
    this.pickupAddress = pickupAddress;
    this.deliveryAddress = deliveryAddress;
    this.billingAddress = billingAddress;
    this.contentGroup = contentGroup;
    this.bottomDivider = bottomDivider;
    this.footerDivider = footerDivider;
    this.listDivider = listDivider;
    this.statusDivider = statusDivider;
    this.middleDivider = middleDivider;
    this.topDivider = topDivider;
    this.contentProgress = contentProgress;
    this.footerProgress = footerProgress;
    this.loadingProgress = loadingProgress;
    this.noteText = noteText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.footerGroup = footerGroup;
    this.loadingGroup = loadingGroup;
    this.firstListItem = firstListItem;
    this.fourthListItem = fourthListItem;
    this.secondListItem = secondListItem;
    this.thirdListItem = thirdListItem;
    this.scrollView = scrollView;
    this.modifyNotification = modifyNotification;
    this.serviceTypeInfo = serviceTypeInfo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a LinearLayout whose descendants carry every listed ID. The order of
   * the lookups below decides which ID is reported when several are absent: title_text is checked
   * first and fourth_list_item last.
   */
  @NonNull
  public static OrderDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error code after it.
    // id is reassigned before every lookup, so at the break it still holds the ID whose lookup
    // returned null.
    missingId: {
      id = ViewIds.title_text;
      // findChildViewById searches the whole subtree below rootView, so a view nested at any depth
      // inside another container is found as long as it is a descendant.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.top_divider;
      // The generic lookup casts its result to the declared type, so a view with top_divider that
      // is not a Divider throws ClassCastException instead of taking the missing-ID path.
      Divider topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ViewIds.loading_group;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = ViewIds.loading_indicator;
      // The field is loadingProgress but the layout ID is loading_indicator. contentProgress and
      // footerProgress below follow the same pattern with content_indicator and footer_indicator.
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.middle_divider;
      Divider middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = ViewIds.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ViewIds.content_indicator;
      ProgressBar contentProgress = ViewBindings.findChildViewById(rootView, id);
      if (contentProgress == null) {
        break missingId;
      }

      id = ViewIds.bottom_divider;
      Divider bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.footer_divider;
      Divider footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = ViewIds.footer_group;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      id = ViewIds.footer_indicator;
      ProgressBar footerProgress = ViewBindings.findChildViewById(rootView, id);
      if (footerProgress == null) {
        break missingId;
      }

      id = ViewIds.actions_layout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = ViewIds.compose_one;
      // The Compose hosts are resolved in the order one, two, three, four, five, six, interleaved
      // with other views. Each one must exist in the layout for bind to succeed.
      ComposeView composeOne = ViewBindings.findChildViewById(rootView, id);
      if (composeOne == null) {
        break missingId;
      }

      id = ViewIds.pickup_address;
      ShopAddressView pickupAddress = ViewBindings.findChildViewById(rootView, id);
      if (pickupAddress == null) {
        break missingId;
      }

      id = ViewIds.delivery_address;
      ShopAddressView deliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddress == null) {
        break missingId;
      }

      id = ViewIds.compose_two;
      ComposeView composeTwo = ViewBindings.findChildViewById(rootView, id);
      if (composeTwo == null) {
        break missingId;
      }

      id = ViewIds.billing_address;
      ShopAddressView billingAddress = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      // If scroll_view is absent the method stops here, so a later missing view such as note_text
      // is reported only once scroll_view exists.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.status_divider;
      Divider statusDivider = ViewBindings.findChildViewById(rootView, id);
      if (statusDivider == null) {
        break missingId;
      }

      id = ViewIds.compose_three;
      ComposeView composeThree = ViewBindings.findChildViewById(rootView, id);
      if (composeThree == null) {
        break missingId;
      }

      id = ViewIds.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.modify_notification;
      OrderModifyNotificationView modifyNotification = ViewBindings.findChildViewById(rootView, id);
      if (modifyNotification == null) {
        break missingId;
      }

      id = ViewIds.first_list_item;
      ListItemTextView firstListItem = ViewBindings.findChildViewById(rootView, id);
      if (firstListItem == null) {
        break missingId;
      }

      id = ViewIds.second_list_item;
      ListItemTextView secondListItem = ViewBindings.findChildViewById(rootView, id);
      if (secondListItem == null) {
        break missingId;
      }

      id = ViewIds.list_divider;
      Divider listDivider = ViewBindings.findChildViewById(rootView, id);
      if (listDivider == null) {
        break missingId;
      }

      id = ViewIds.compose_four;
      ComposeView composeFour = ViewBindings.findChildViewById(rootView, id);
      if (composeFour == null) {
        break missingId;
      }

      id = ViewIds.constraint_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = ViewIds.service_type_info;
      OrderServiceTypeInfoView serviceTypeInfo = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeInfo == null) {
        break missingId;
      }

      id = ViewIds.third_list_item;
      ListItemTextView thirdListItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdListItem == null) {
        break missingId;
      }

      id = ViewIds.compose_five;
      ComposeView composeFive = ViewBindings.findChildViewById(rootView, id);
      if (composeFive == null) {
        break missingId;
      }

      id = ViewIds.compose_six;
      ComposeView composeSix = ViewBindings.findChildViewById(rootView, id);
      if (composeSix == null) {
        break missingId;
      }

      id = ViewIds.fourth_list_item;
      ListItemTextView fourthListItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthListItem == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the lookup order above; for
      // example, composeSix comes second here although it is found near the end.
      return new OrderDetailBinding((LinearLayout) rootView, composeOne, composeSix, composeTwo,
          composeThree, composeFive, composeFour, actionsLayout, constraintContainer,
          pickupAddress, deliveryAddress, billingAddress, contentGroup, bottomDivider,
          footerDivider, listDivider, statusDivider, middleDivider, topDivider, contentProgress,
          footerProgress, loadingProgress, noteText, priceText, statusText, subtitleText, titleText,
          footerGroup, loadingGroup, firstListItem, fourthListItem, secondListItem, thirdListItem,
          scrollView, modifyNotification, serviceTypeInfo);
    }
    // Reached only by a break. getResourceName returns the resource's full name (package, type and
    // entry) for the unresolved ID, and it throws Resources.NotFoundException if that ID is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
