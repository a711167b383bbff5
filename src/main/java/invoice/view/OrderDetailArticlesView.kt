/*
 * Renders the article list of one order's detail screen with Jetpack Compose and routes the shared
 * order-detail view model's output into the UI. OrderDetailArticlesView supplies the Scaffold and
 * top bar, and OrderDetailArticlesContent observes the view model's state and event LiveData. Each
 * consumed event either navigates, shows a toast or flips a remembered retry flag. The state
 * chooses between the article layout and two error screens, and both error screens read that flag.
 * The article layout stacks a date, an article count, a divider, a lazy list of
 * OrderArticleItemView rows and a reorder button.
 */
package invoice.view

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.theme.text.Overline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.LoadingErrorView
import de.mineto.app.style.composable.view.errorview.contextual.NetworkErrorView
import de.mineto.app.style.composable.view.image.glide.SmartImage
import de.mineto.app.style.composable.view.topbar.DefaultTopBar
import de.mineto.app.style.view.image.model.PlaceholderType
import model.OrderDetailsArticle
import app.address.text.Price
import app.click.debounce.formatDate
import app.mappers.PriceFormatter3 as PriceFormatter
import app.navigation3.AppNavigator
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.Event as ViewEvent
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel.State as ViewState
import app.navigation.main.BaseNavActivity
import app.placeholder.ServiceSelectionNavigation.ServiceSelectionOrigin
import invoice.R
import tracking.DockViewModel

private val sampleArticle = OrderDetailsArticle(
    title = "Granbeau Chapeau Weißwein Chardonnay-Viognier 0,75l Flasche",
    price = 999,
    totalPrice = 1998,
    quantity = 2,
    productId = "431231",
    imageUrl = "https://img.shop.example/0431231/7444540_digital-image.png",
)

/**
 * Stacks a label above a formatted value, each capped at two lines. The given horizontal alignment
 * applies to both texts, so the same view can sit start-aligned for the unit price or end-aligned
 * for the total.
 */
@Composable
fun ArticlePriceView(
    title: String,
    price: String,
    horizontalAlignment: Alignment.Horizontal,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment,
    ) {
        Text(
            text = title,
            maxLines = 2,
            style = Body.B2.regular,
        )
        Text(
            text = price,
            maxLines = 2,
            style = Headline.H5.roboto,
        )
    }
}

/**
 * Draws one article row, with the image and quantity badge on the start side and the title and two
 * prices filling the rest. The divider is emitted after the Row, so every article, the last one
 * included, is followed by a line.
 */
@Composable
fun OrderArticleItemView(article: OrderDetailsArticle) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimensions.Spacing.SM_2),
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            // The image block keeps its natural width, and the details block takes whatever width
            // is left after the image's end edge.
            val (imageRef, detailsRef) = createRefs()

            // Product Image
            ConstraintLayout(
                modifier = Modifier
                    .wrapContentHeight()
                    .constrainAs(imageRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        // Linking both top and bottom to the parent centres the image block
                        // vertically within the row.
                        bottom.linkTo(parent.bottom)
                    },
            ) {
                SmartImage(
                    imageUrl = article.imageUrl,
                    modifier = Modifier
                        .size(Dimensions.Size.LG_3)
                        .padding(end = Dimensions.Spacing.SM_2),
                    placeholderType = PlaceholderType.SHIMMER,
                )
                // The badge has no constraints inside this inner ConstraintLayout, so it is placed
                // at the top-start corner, drawn over the image.
                QuantityBadge(quantity = article.quantity.toString())
            }

            // Product Details
            ConstraintLayout(
                modifier = Modifier.constrainAs(detailsRef) {
                    start.linkTo(imageRef.end)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // Filling to constraints gives the details block the full width between the
                    // image and the row end and the full row height. That lets the price views
                    // pinned to its bottom line up with the row's bottom edge.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            ) {
                val (titleRef, priceRef, totalPriceRef) = createRefs()

                Text(
                    text = article.title,
                    modifier = Modifier.constrainAs(titleRef) {
                        top.linkTo(parent.top)
                    },
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    style = Headline.H5.roboto,
                )
                // Unit price and total come from separate fields, each passed as an integer to
                // Price.fromCents. The total is never computed here from quantity times price. For
                // example, quantity 2 with price 999 shows whatever totalPrice holds, such as
                // 1998.
                ArticlePriceView(
                    title = stringResource(R.string.price),
                    price = PriceFormatter.formatPrice(Price.fromCents(article.price)),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.constrainAs(priceRef) {
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                    },
                )
                ArticlePriceView(
                    title = stringResource(R.string.total_price),
                    price = PriceFormatter.formatPrice(Price.fromCents(article.totalPrice)),
                    horizontalAlignment = Alignment.End,
                    modifier = Modifier.constrainAs(totalPriceRef) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                )
            }
        }
    }
    HorizontalDivider()
}

/**
 * Turns the view model's LiveData into UI for the padded Scaffold body. Events are handled first
 * so that a retry flag set in this composition is already visible when the error views below are
 * drawn.
 */
@Composable
fun OrderDetailArticlesContent(
    orderDetailSharedViewModel: OrderDetailViewModel,
    navigation: AppNavigator,
    tracking: DockViewModel,
    padding: PaddingValues,
) {
    val context = LocalContext.current
    // Kept across recompositions and changed only by the retry show and hide events. The error
    // views read it as their isRetrying value.
    val errorRetry = remember { mutableStateOf(false) }
    val state = orderDetailSharedViewModel.state.observeAsState().value
    // Events are read through getContentIfNotHandled. When that yields null, the when below falls
    // to its empty branch and nothing happens.
    val event = orderDetailSharedViewModel.events.observeAsState().value?.getContentIfNotHandled()

    // These reactions run directly during composition rather than in a side-effect block. Any
    // recomposition that still sees an unconsumed event would run its action again.
    when (event) {
        ViewEvent.NavigateToServiceSelection -> {
            navigation.startPage.navigateDefault(
                ServiceSelectionOrigin.REORDER,
            )
        }
        ViewEvent.SetupReorderSuccess -> navigation.supportPage.navigateToReorder(true)
        ViewEvent.SetupReorderError -> Toast.makeText(context, R.string.text_error, Toast.LENGTH_SHORT).show()
        // Writing the remembered state triggers recomposition, so an error view already on screen
        // updates its retrying display.
        ViewEvent.ShowRetryIndicator -> errorRetry.value = true
        ViewEvent.HideRetryIndicator -> errorRetry.value = false
        else -> {}
    }

    // Before the state LiveData has emitted, state is null and the else branch renders nothing.
    when (state) {
        is ViewState.Content -> {
            val orderDetailPageData = state.orderDetails
            ConstraintLayout(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxWidth()
                    .fillMaxHeight(),
            ) {
                val (dateRef, quantityRef, dividerRef, listRef, buttonRef) = createRefs()

                // Top Section: Purchase Date
                Text(
                    text = stringResource(
                        R.string.date,
                        orderDetailPageData.date.formatDate(),
                    ),
                    style = Overline.secondaryMedium,
                    modifier = Modifier
                        .padding(
                            start = Dimensions.Spacing.SM_2,
                            top = Dimensions.Spacing.SM_2,
                            end = Dimensions.Spacing.SM_2,
                        )
                        .wrapContentHeight()
                        .constrainAs(dateRef) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        },
                )

                // articleQuantity is passed twice: the first value picks the plural form and the
                // second fills the number into the string. Both come from the view model, not from
                // the list size here.
                Text(
                    text = pluralStringResource(
                        R.plurals.article_count,
                        orderDetailSharedViewModel.articleQuantity(orderDetailPageData.articles),
                        orderDetailSharedViewModel.articleQuantity(orderDetailPageData.articles),
                    ),
                    style = Headline.H3.mato,
                    modifier = Modifier
                        .padding(
                            start = Dimensions.Spacing.SM_2,
                            end = Dimensions.Spacing.SM_2,
                            bottom = Dimensions.Spacing.SM_2,
                        )
                        .wrapContentHeight()
                        .constrainAs(quantityRef) {
                            top.linkTo(dateRef.bottom)
                            start.linkTo(parent.start)
                        },
                )

                HorizontalDivider(
                    modifier = Modifier.constrainAs(dividerRef) {
                        top.linkTo(quantityRef.bottom)
                    },
                )

                // Items List
                LazyColumn(
                    modifier = Modifier.constrainAs(listRef) {
                        top.linkTo(dividerRef.bottom)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                    },
                    contentPadding = PaddingValues(bottom = Dimensions.Spacing.LG_2),
                ) {
                    // Each element is cast to OrderDetailsArticle. An element of any other type
                    // throws ClassCastException during composition.
                    items(orderDetailPageData.articles) { article ->
                        OrderArticleItemView(article as OrderDetailsArticle)
                    }
                }

                // Buy Again Button
                PrimaryButton(
                    text = stringResource(R.string.reorder),
                    onClick = {
                        tracking.trackReorderClick()
                        orderDetailSharedViewModel.onReorderClicked()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Dimensions.Spacing.SM_2)
                        .wrapContentHeight()
                        .constrainAs(buttonRef) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                )
            }
        }
        is ViewState.NetworkError -> {
            // Both error states center their view on the whole screen and share one retry action,
            // refresh(true). Its spinner depends only on the event-driven errorRetry flag.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                NetworkErrorView(
                    actionType = ActionType.Regular(
                        isRetrying = errorRetry.value,
                    ) { orderDetailSharedViewModel.refresh(true) },
                )
            }
        }
        is ViewState.LoadingError -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                LoadingErrorView(
                    actionType = ActionType.Regular(
                        isRetrying = errorRetry.value,
                    ) { orderDetailSharedViewModel.refresh(true) },
                )
            }
        }
        else -> Unit
    }
}

/**
 * Entry point for the screen: it wires the back action into the top bar and hands the Scaffold's
 * inner padding to the content. The view model, navigator and tracker are passed through
 * unchanged.
 */
@Composable
fun OrderDetailArticlesView(
    orderDetailSharedViewModel: OrderDetailViewModel,
    tracking: DockViewModel,
    navigation: AppNavigator,
    onNavigationBackClick: () -> Unit,
) {
    // Runs on every resume, including returns from screens opened by the reorder flow, so the root
    // tab action and back tracking fire each time.
    ListenToLifecycleEvents(
        onResume = {
            BaseNavActivity.rootTabAction()
            tracking.trackBackClick()
        },
    )
    Scaffold(
        topBar = {
            DefaultTopBar(
                title = stringResource(R.string.title),
                onNavigationBackClick = onNavigationBackClick,
            )
        },
        content = { padding ->
            OrderDetailArticlesContent(orderDetailSharedViewModel, navigation, tracking, padding)
        },
    )
}

/**
 * Draws the quantity as a rounded, bordered pill with a "x" suffix, so "2" is shown as "2x". Font
 * padding is removed and the first line's top is trimmed so the single line sits tightly centred
 * in the pill.
 */
@Composable
fun QuantityBadge(quantity: String) {
    val colors = AppColors
    val radius = Dimensions.Radius

    Box(
        modifier =
        Modifier
            .background(colors.background, RoundedCornerShape(radius.M))
            .border(
                Dimensions.Border.S,
                colors.borderSecondary,
                RoundedCornerShape(radius.M),
            )
            .padding(
                start = Dimensions.Spacing.SM_1,
                top = Dimensions.Spacing.SM_0_5,
                end = Dimensions.Spacing.SM_1,
                bottom = Dimensions.Spacing.SM_0_5,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = quantity + "x",
            style = Headline.H5.roboto.merge(
                TextStyle(
                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Bottom,
                        trim = LineHeightStyle.Trim.FirstLineTop,
                    ),
                ),
            ),
            modifier = Modifier.align(Alignment.Center),
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}
