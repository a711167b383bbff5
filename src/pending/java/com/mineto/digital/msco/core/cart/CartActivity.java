/*
 * Runs the cart screen: it shows the list of evaluated cart items, an empty-cart panel, and a
 * footer whose pay button reflects the state of the cart evaluation. CartViewModel publishes
 * Resource<CartEvaluation> updates, and processEvaluatedCartResource turns each one into loading,
 * empty, content, error or manual-evaluation UI. Item and footer callbacks go back to the view
 * model or open other screens. Paying runs through onPaymentWillStart and the view model's
 * recurring-payment step, then captures the screen to a file and launches the payment screen.
 * Evaluation polling is resumed and cancelled with onResume and onPause.
 */
package com.mineto.digital.msco.core.cart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.mineto.digital.msco.core.IntentProvider;
import com.mineto.digital.msco.core.MscoBaseActivity;
import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.alert.Action;
import com.mineto.digital.msco.core.alert.CustomDialog;
import com.mineto.digital.msco.core.cart.evaluation.CartEvaluated;
import com.mineto.digital.msco.core.cart.evaluation.CartEvaluation;
import com.mineto.digital.msco.core.cart.evaluation.CartNeedsEvaluation;
import com.mineto.digital.msco.core.cart.evaluation.CartNeedsManualEvaluation;
import com.mineto.digital.msco.core.cart.evaluation.EvaluatedCartItem;
import com.mineto.digital.msco.core.cart.footer.CartFooterLayout;
import com.mineto.digital.msco.core.cart.footer.CartFooterLayoutFactoryProvider;
import com.mineto.digital.msco.core.cart.footer.CartFooterListener;
import com.mineto.digital.msco.core.databinding.MscoActivityCartBinding;
import com.mineto.digital.msco.core.networking.cart.Ingredient;
import com.mineto.digital.msco.core.payment.PaymentActivityRequest;
import com.mineto.digital.msco.core.payment.PaymentActivityResultContract;
import com.mineto.digital.msco.core.payment.PaymentInitType;
import com.mineto.digital.msco.core.payment.PaymentResult;
import com.mineto.digital.msco.core.product.ProductDetailsPresentationContext;
import com.mineto.digital.msco.core.support.preference.MscoSettings;
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip;
import com.mineto.digital.msco.core.tracking.Track;
import com.mineto.digital.msco.core.tracking.TrackingEvent;
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState;
import com.mineto.digital.msco.core.views.TooltipCartLimitReachedView;
import com.mineto.digital.msco.util.animation.CommonAnimator;
import com.mineto.digital.msco.util.resource.Resource;
import com.mineto.digital.msco.util.resource.ResourceError;
import com.mineto.digital.msco.util.resource.ResourceStatus;
import com.mineto.digital.msco.util.util.TextStyleUtil;
import com.mineto.digital.msco.util.util.VibrationUtils;
import com.mineto.digital.msco.util.util.ViewUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Objects;

public class CartActivity extends MscoBaseActivity implements CartListener, CartFooterListener {

    /**
     * Callback handed to onPaymentWillStart; passing false stops the payment flow, passing true
     * continues it into recurring-payment processing.
     */
    @FunctionalInterface
    protected interface PaymentWillStartAction {
        void execute(boolean paymentAllowed);
    }

    /**
     * Result code sent to the caller when the empty-cart action button is tapped.
     */
    public static int OPEN_SCANNER_RESULT = 2;
    /**
     * Result code sent when the user is found to have left the store and this screen hands that
     * case back to its caller.
     */
    public static int CART_ACTIVITY_CANNOT_HANDLE_EXIT_DETECTED_STORE_EVENT = 3;

    protected MscoActivityCartBinding binding;
    private CartViewModel mViewModel;
    private CartAdapter mAdapter;
    private EmptyCartLayout emptyCartLayout;
    private CartFooterLayout mFooterLayout;
    private Tooltip tooltip;
    private String tooltipMessage;
    /**
     * Set after the first showCartLimit call of any state, so the delayed shake for MAX_REACHED
     * runs at most once per activity instance.
     */
    private boolean mCartLimitViewAlreadyAppeared;
    /**
     * Kept in a field so that onDestroy can pass the same object that was registered in onCreate.
     */
    private CartRepository.CartLimitListener mCartLimitListener;

    private final androidx.activity.result.ActivityResultLauncher<PaymentActivityRequest> mPaymentActivityResultLauncher = registerForActivityResult(
            new PaymentActivityResultContract(),
            result -> {
                // Only a success result closes the cart. It returns RESULT_OK with the transaction
                // id and the order-downloaded flag and finishes with no transition animation. Any
                // other result leaves the cart open.
                if (result instanceof PaymentResult.SuccessResult) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("transaction_id_extra", ((PaymentResult.SuccessResult) result).getTransactionId());
                    resultIntent.putExtra("order_downloaded_extra", ((PaymentResult.SuccessResult) result).getOrderDownloaded());
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
    );

    public CartActivity() {
        // A method reference creates a new object each time it is evaluated, so it is taken once
        // here and reused for both registering and removing.
        mCartLimitListener = this::showCartLimit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MscoActivityCartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        emptyCartLayout = EmptyCartLayoutFactoryProvider.getFactory().createEmptyCartLayout(this);
        // The empty-cart button gives no navigation of its own; the caller decides what to do with
        // OPEN_SCANNER_RESULT.
        emptyCartLayout.getCartActionButton().setOnClickListener(v -> {
            setResult(OPEN_SCANNER_RESULT);
            finish();
        });
        binding.acEmptyLyt.addView(emptyCartLayout.getView());

        mFooterLayout = CartFooterLayoutFactoryProvider.getFactory().createCartFooter(this);
        mFooterLayout.setListener(this);
        binding.acFooterContainer.addView(mFooterLayout.getView());


        setupToolbar();
        // The layout draws edge to edge, so the listener below applies the system bar insets
        // itself. The top inset becomes the toolbar's top margin and the bottom inset becomes the
        // footer's bottom padding. The insets are returned unconsumed.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, w) -> {
            androidx.core.graphics.Insets inset = w.getInsets(WindowInsetsCompat.Type.systemBars());
            ((ViewGroup.MarginLayoutParams) binding.acToolbar.getLayoutParams()).topMargin = inset.top;
            binding.acFooterContainer.setPadding(0, 0, 0, inset.bottom);
            return w;
        });
        if (getResources().getBoolean(R.bool.sc_light_status_bar_on_primary_background)) {
            ViewUtils.setLightStatusBar(binding.acRootLyt);
        } else {
            ViewUtils.clearLightStatusBar(binding.acRootLyt);
        }


        binding.acCartRv.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        Drawable dividerDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.sc_drawable_cart_list_divider);
        // requireNonNull fails fast here if the divider drawable cannot be resolved.
        itemDecoration.setDrawable(Objects.requireNonNull(dividerDrawable));
        binding.acCartRv.addItemDecoration(itemDecoration);

        binding.acCartRv.setAdapter(getAdapter());
        binding.acCartRv.setStateListAnimator(null);

        // The insta-pay option and the cart limit can arrive at any time after this point, and the
        // footer and binding they touch are already set up above.
        getViewModel().getInstaPayOption().observe(this, this::showInstaPayOption);

        CartRepositoryProvider.getRepository().addCartLimitListener(mCartLimitListener);

        getViewModel().getCartEvaluation().observe(this, cartEvaluationResource ->
                processEvaluatedCartResource(cartEvaluationResource));
    }

    @NonNull
    protected CartAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = createAdapter();
        }

        return mAdapter;
    }

    protected CartAdapter createAdapter() {
        return new CartAdapter(this, true);
    }


    /**
     * Chooses the UI for one evaluation update. ERROR shows the content plus an error tooltip, or
     * goes to the store-exit handling. UNDETERMINED shows the empty panel without animation. A
     * LOADING status that needsToShowLoadingState accepts shows the loader. Everything else is a
     * finished evaluation, shown as the empty panel or as items with a matching footer state. The
     * value is read before the status is checked, so each delivered resource must carry a
     * CartEvaluation.
     */
    protected void processEvaluatedCartResource(@NonNull Resource<CartEvaluation> cartEvaluationResource) {
        Tooltip.hidePreviousIfExists(this);

        updateTitleLabel(cartEvaluationResource.getValue().getTotalQuantity());

        if (cartEvaluationResource.getStatus() == ResourceStatus.ERROR) {
            showContent();

            // The two left-store error types return early, so the retry action set below does not
            // replace the store-exit action chosen by handleNoSiteDetectedState.
            if (cartEvaluationResource.getError() != null && (cartEvaluationResource.getError().getType().equals(ResourceError.Type.LEFT_STORE_SITE_DETECTION_POSSIBLE)
                    || cartEvaluationResource.getError().getType().equals(ResourceError.Type.LEFT_STORE_SITE_DETECTION_NOT_POSSIBLE))) {
                // True means the store position can still be detected again; false means the store
                // was left.
                boolean userLostStorePosition = cartEvaluationResource.getError().getType().equals(ResourceError.Type.LEFT_STORE_SITE_DETECTION_POSSIBLE);
                handleNoSiteDetectedState(cartEvaluationResource.getError(), userLostStorePosition);
                return;
            }

            // In the other error cases the pay button turns into a retry that evaluates the cart
            // again.
            updatePayButtonAction(R.string.sc_cart_retry_evaluation, v -> getViewModel().evaluateCart());

            if (cartEvaluationResource.getValue().getEvaluationItems() != null) {
                getAdapter().setEvaluatedCartItems(cartEvaluationResource.getValue().getEvaluationItems(), true);
            }

            // INVALID_STORE shows the server's message. CONNECTION and PRODUCT_NOT_FOUND use fixed
            // strings. Any other type uses its own message, with the generic cart error string
            // passed to getMessage.
            if (cartEvaluationResource.getError().getType().equals(ResourceError.Type.INVALID_STORE)) {
                showError(cartEvaluationResource.getError().getMessage());
            } else if (cartEvaluationResource.getError().getType().equals(ResourceError.Type.CONNECTION)) {
                showError(getString(R.string.sc_cart_offline_info_message));
            } else if (cartEvaluationResource.getError().getType().equals(ResourceError.Type.PRODUCT_NOT_FOUND)) {
                showError(getString(R.string.sc_cart_unknown_info_message));

            } else {
                showError(cartEvaluationResource.getError().getMessage(getString(R.string.sc_cart_error_message)));
            }
        } else if (cartEvaluationResource.getStatus() == ResourceStatus.UNDETERMINED) {
            showEmpty(false);
        } else if (needsToShowLoadingState(cartEvaluationResource)) {
            showLoading();

            // While loading, the second argument is true only for a cart that needs manual
            // evaluation, whereas the error and evaluated paths always pass true.
            if (cartEvaluationResource.getValue().getEvaluationItems() != null) {
                getAdapter().setEvaluatedCartItems(
                        cartEvaluationResource.getValue().getEvaluationItems(),
                        cartEvaluationResource.getValue().getState() instanceof CartNeedsManualEvaluation);

                if (cartEvaluationResource.getValue().getEvaluationItems().isEmpty()) {
                    // The animation flag is read from getItemCount() after the items above were
                    // set, so the empty panel animates in only when the adapter still reports
                    // rows.
                    showEmpty(getAdapter().getItemCount() > 0);
                }
            }
        } else {
            if (cartEvaluationResource.getValue().getEvaluationItems() == null
                    || cartEvaluationResource.getValue().getEvaluationItems().isEmpty()) {
                showEmpty(getAdapter().getItemCount() > 0);
            } else {
                showContent();
                // An evaluated response whose state is CartNeedsEvaluation is shown as an error
                // footer with a retry, not as payable.
                if (cartEvaluationResource.getValue().getState() instanceof CartNeedsEvaluation) {
                    mFooterLayout.setState(CartFooterLayout.State.Error.INSTANCE);
                    updatePayButtonAction(R.string.sc_cart_retry_evaluation,
                            v -> getViewModel().evaluateCart());
                } else {
                    if (shouldShowManualEvaluationState(cartEvaluationResource)) {
                        showManualEvaluationState();
                    } else {
                        mFooterLayout.setState(new CartFooterLayout.State.ReadyForPayment(cartEvaluationResource.getValue()));
                    }
                }

                getAdapter().setEvaluatedCartItems(cartEvaluationResource.getValue().getEvaluationItems(), true);
            }
        }
    }

    /**
     * Updates the toolbar subtitle and its info button for the reported limit state. MAX_REACHED
     * uses an error colour, bold text and a tooltip holding a TooltipCartLimitReachedView.
     * ALMOST_REACHED uses the subtitle colour and a tooltip with its limit text in bold. Any other
     * state hides the subtitle.
     */
    private void showCartLimit(CartLimit cartLimit) {
        int padding = getResources()
                .getDimensionPixelSize(R.dimen.sc_additional_touch_padding);

        switch (cartLimit.getCartLimitState()) {
            case MAX_REACHED:
                int maxTextColor = androidx.core.content.ContextCompat.getColor(this, R.color.sc_error_gradient_top);
                binding.acSubtitleTxt.setText(R.string.sc_cart_limit_max_reached);
                binding.acSubtitleTxt.setTextColor(maxTextColor);
                binding.acSubtitleTxt.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(this, R.font.sc_font_bold));

                binding.acInfoTxt.setBackgroundResource(R.drawable.sc_drawable_oval_stroke_limit_reached);
                binding.acInfoTxt.setTextColor(maxTextColor);
                binding.acInfoTxt.setOnClickListener(v -> {
                    TooltipCartLimitReachedView view = new TooltipCartLimitReachedView(CartActivity.this);
                    view.setCartLimit(cartLimit.getCartLimit());
                    new Tooltip.Builder(CartActivity.this)
                            .anchorView(binding.acInfoTxt)
                            .color(Tooltip.Color.PROMINENT)
                            .position(Tooltip.Position.BELOW)
                            .showDuration(-1L)
                            .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                            .contentView(view)
                            .build()
                            .show();
                });

                // Enlarges the small info button's touch target inside the subtitle layout by the
                // extra touch padding dimension.
                ViewUtils.expandTouchArea(binding.acSubtitleLyt, binding.acInfoTxt, padding);

                binding.acSubtitleLyt.setVisibility(View.VISIBLE);

                // The first time the activity gets a limit callback, if it is MAX_REACHED, the
                // subtitle is shown and shaken after one second. If the first callback was another
                // state, the flag is already set and a later MAX_REACHED does not shake.
                if (!mCartLimitViewAlreadyAppeared) {
                    new Handler().postDelayed(() -> {
                        ((CommonAnimator) new CommonAnimator()
                                .setDuration(200L))
                                .showViews(binding.acSubtitleLyt)
                                .emphasisShake(binding.acSubtitleLyt)
                                .start();
                    }, 1000L);
                }
                break;
            case ALMOST_REACHED:
                int almostReachedTextColor = androidx.core.content.ContextCompat.getColor(this, R.color.sc_toolbar_subtitle_text);
                binding.acSubtitleTxt.setTextColor(almostReachedTextColor);
                binding.acSubtitleTxt.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(this, R.font.sc_font_regular));
                // The subtitle is formatted from the current cart quantity and the limit, for
                // example 18 and 20.
                binding.acSubtitleTxt.setText(getString(R.string.sc_cart_limit_almost_reached, cartLimit.getCartQuantity(), cartLimit.getCartLimit()));

                binding.acInfoTxt.setBackgroundResource(R.drawable.sc_drawable_oval_stroke_limit_almost_reached);
                binding.acInfoTxt.setTextColor(almostReachedTextColor);
                binding.acInfoTxt.setOnClickListener(v -> {
                    // The limit is first formatted into the bold fragment, that fragment is placed
                    // into the full message, and then that same fragment is bolded inside the
                    // message.
                    String boldPart = getResources().getString(R.string.sc_cart_limit_info_bold_part, cartLimit.getCartLimit());
                    String tooltipText = getResources().getString(R.string.sc_cart_limit_info_message, boldPart);

                    new Tooltip.Builder(CartActivity.this)
                            .anchorView(binding.acInfoTxt)
                            .color(Tooltip.Color.WHITE)
                            .position(Tooltip.Position.BELOW)
                            .showDuration(-1L)
                            .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                            .text(TextStyleUtil.makeSectionsBold(tooltipText, boldPart))
                            .build()
                            .show();
                });

                ViewUtils.expandTouchArea(binding.acSubtitleLyt, binding.acInfoTxt, padding);

                binding.acSubtitleLyt.setVisibility(View.VISIBLE);
                break;
            default:
                binding.acSubtitleLyt.setVisibility(View.GONE);
                break;
        }

        mCartLimitViewAlreadyAppeared = true;

    }

    /**
     * Adds the insta-pay option to the pay button unless there is no option or the cart is waiting
     * for manual evaluation.
     */
    private void showInstaPayOption(@Nullable InstaPayOption instaPayOption) {
        if (instaPayOption == null) {
            return;
        }

        // The manual-evaluation check compares against the singleton instance, matching
        // shouldShowManualEvaluationState.
        if (getCartEvaluation() != null
                && getCartEvaluation().getState() == CartNeedsManualEvaluation.INSTANCE) {
            return;
        }

        PaymentInitType screenPaymentInitType = instaPayOption.getPaymentInitType();
        // Both callbacks pass the screen's init type to onPaymentWillStart and read the evaluation
        // when tapped, not when the option is set. The first callback pays with the Manual init
        // type and the second with the screen's own init type.
        mFooterLayout.getPayButton().showInstaPayOption(
                instaPayOption,
                (instaPayView) -> onPaymentWillStart(screenPaymentInitType,
                        getCartEvaluation(),
                        getPaymentWillStartAction(PaymentInitType.Manual.INSTANCE)
                ),
                (instaPayButton) -> onPaymentWillStart(screenPaymentInitType,
                        getCartEvaluation(),
                        getPaymentWillStartAction(screenPaymentInitType))
        );
    }

    /**
     * Builds the continuation given to onPaymentWillStart. When payment is allowed, the view
     * model's recurring-payment step runs first, and its callback starts the payment with the
     * chosen init type.
     */
    private PaymentWillStartAction getPaymentWillStartAction(@NonNull PaymentInitType paymentInitType) {
        return paymentAllowed -> {
            if (!paymentAllowed) {
                return;
            }
            getViewModel().startRecurringPaymentProcessing(() -> {
                startPaymentWithRecurringType(paymentInitType);
                return null;
            });
        };
    }

    /**
     * Hook for subclasses to check or confirm before paying. This version always allows payment at
     * once.
     */
    protected void onPaymentWillStart(@NonNull PaymentInitType screenPaymentInitType,
                                      @Nullable CartEvaluation cartEvaluation,
                                      @NonNull PaymentWillStartAction paymentWillStartAction) {
        paymentWillStartAction.execute(true);
    }

    /**
     * Returns null when the view model has not yet published an evaluation resource.
     */
    private CartEvaluation getCartEvaluation() {
        Resource<CartEvaluation> cartResource = getViewModel().getCartEvaluation().getValue();
        if (cartResource != null) {
            return cartResource.getValue();
        }

        return null;
    }

    protected void startPaymentWithRecurringType(PaymentInitType paymentInitType) {
        // Captures the cart screen and hands the stored image to the payment screen
        Bitmap bitmap = Bitmap.createBitmap(binding.acRootLyt.getWidth(),
                binding.acRootLyt.getHeight(), Bitmap.Config.ARGB_8888);

        // PixelCopy reads a rectangle in window coordinates, so the root layout's position in the
        // window gives the source rectangle. For example, a 1080x2000 root at (0, 0) copies
        // Rect(0, 0, 1080, 2000).
        int[] location = new int[2];
        binding.acRootLyt.getLocationInWindow(location);
        try {
            PixelCopy.request(getWindow(),
                    new Rect(location[0], location[1],
                            location[0] + binding.acRootLyt.getWidth(),
                            location[1] + binding.acRootLyt.getHeight()),
                    bitmap,
                    copyResult -> {
                        // The copy completes asynchronously on the main looper. Only on SUCCESS is
                        // the image saved and the payment screen launched; any other copy result
                        // launches nothing.
                        if (copyResult == PixelCopy.SUCCESS) {
                            String filePath = saveBitmapToFile(bitmap);
                            mPaymentActivityResultLauncher.launch(new PaymentActivityRequest(paymentInitType, filePath));
                        }
                    },
                    new Handler(Looper.getMainLooper()));
        } catch (Exception e) {
            // If the copy request itself throws, the payment screen is still launched, but with no
            // background image.
            mPaymentActivityResultLauncher.launch(new PaymentActivityRequest(paymentInitType, null));
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the app's private files under a fixed name and
     * returns that name, not an absolute path. Each payment overwrites the previous file. On any
     * failure it logs the exception and returns null, and the payment request is then made with a
     * null path.
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        String filePath = "cart_background";
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            try (FileOutputStream fos = openFileOutput(filePath, MODE_PRIVATE)) {
                fos.write(stream.toByteArray());
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
            filePath = null;
        }

        return filePath;
    }

    @Override
    protected void onResume() {
        // Polling runs only while the screen is in the foreground and is stopped again in onPause.
        getViewModel().resumeCartEvaluationPolling();

        // Rebinds every row so item data changed while the screen was away is shown.
        getAdapter().notifyDataSetChanged();

        // With the MANUAL strategy, the cart is evaluated on resume unless the current evaluation
        // is already CartEvaluated, including when there is none yet.
        boolean isManualCartEvaluation = MscoSettings.getCartEvaluationStrategy() == CartRepository.CartEvaluationStrategy.MANUAL;
        if (isManualCartEvaluation) {
            CartEvaluation cartEvaluation = getCartEvaluation();
            if (cartEvaluation == null || !(cartEvaluation.getState() instanceof CartEvaluated)) {
                getViewModel().evaluateCart();
            }
        }
        super.onResume();
        // A screen view is tracked only when no fragment is attached to the activity.
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            Track.screenView(TrackingEvent.ScreenView.Cart.INSTANCE);
        }
    }

    protected boolean shouldShowManualEvaluationState(Resource<CartEvaluation> cartEvaluationResource) {
        return cartEvaluationResource.getValue() != null
                && cartEvaluationResource.getValue().getState() == CartNeedsManualEvaluation.INSTANCE;
    }

    @Override
    protected void onPause() {
        getViewModel().cancelCartEvaluationPolling();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Paired with addCartLimitListener in onCreate, so a closed cart screen is no longer updated.
        CartRepositoryProvider.getRepository().removeCartLimitListener(mCartLimitListener);
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        binding.acCartRv.setAdapter(null);
    }

    /**
     * True only for LOADING. It is true with no value, or with a value whose state is
     * CartNeedsEvaluation or CartNeedsManualEvaluation. A LOADING update for an already evaluated
     * cart returns false and goes to the evaluated branch, so the current content stays on screen.
     */
    protected boolean needsToShowLoadingState(@NonNull Resource<CartEvaluation> cartEvaluationResource) {
        if (cartEvaluationResource.getStatus() != ResourceStatus.LOADING) {
            return false;
        }

        if (cartEvaluationResource.getValue() == null) {
            return true;
        }

        return cartEvaluationResource.getValue().getState() instanceof CartNeedsEvaluation
                || cartEvaluationResource.getValue().getState() instanceof CartNeedsManualEvaluation;
    }

    protected CartViewModel getViewModel() {
        if (mViewModel == null) {
            // The provider returns the activity-scoped instance, so rotation keeps the same view
            // model. CartWithVouchersViewModel is used here as the CartViewModel.
            mViewModel = new ViewModelProvider(this).get(CartWithVouchersViewModel.class);
        }
        return mViewModel;
    }

    protected void setupToolbar() {
        setSupportActionBar(binding.acToolbar);
    }

    protected void updateTitleLabel(int totalQuantity) {
        // A quantity of 0 uses the empty-cart title; otherwise the count is formatted in, for
        // example 3 gives the plural title with 3.
        binding.acTitleTxt.setText(totalQuantity == 0 ? getString(R.string.sc_cart_title_empty) : getString(R.string.sc_cart_title, totalQuantity));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onIncreaseQuantity(EvaluatedCartItem item) {
        getViewModel().increaseQuantityInCart(item.getItem(), false);
    }

    @Override
    public void onDecreaseQuantity(EvaluatedCartItem item) {
        // Going down from a quantity of 1 asks for confirmation first. Keep closes the dialog, and
        // Remove runs the same decrease that larger quantities run at once.
        if (item.getItem().getQuantityInCart() == 1) {
            new CustomDialog.Builder(this, getSupportFragmentManager())
                    .setTitle(R.string.sc_cart_remove_product_message)
                    .addAction(new Action.Cancel(getString(R.string.sc_cart_keep)))
                    .addAction(new Action.Destructive(getString(R.string.sc_cart_remove), true,
                            (btn) -> {
                                getViewModel().decreaseQuantityInCart(item.getItem());
                                return null;
                            }))
                    .show();
        } else {
            getViewModel().decreaseQuantityInCart(item.getItem());
        }
    }

    @Override
    public void onRemoveCartItem(EvaluatedCartItem item) {
        getViewModel().removeFromCart(item.getItem());
    }

    @Override
    public void onIngredientsClick(@NonNull List<? extends Ingredient> ingredients) {
        Intent intent = IntentProvider.getIngredientsIntentFactory().createIntent(this, ingredients);
        startActivity(intent);
    }

    @Override
    public void onItemClick(@NonNull EvaluatedCartItem item) {
        // Items whose resolution failed do not react to taps.
        if (item.getItem().getResolutionState() == ResolutionState.ERROR) {
            return;
        }

        // Items with a non-empty ingredient list open the ingredients screen. Other items open
        // product details only if the factory allows it for the cart context and returns an
        // intent.
        if (item.getHasIngredients() && item.getIngredients() != null && !item.getIngredients().isEmpty()) {
            final Intent intent = IntentProvider.getIngredientsIntentFactory().createIntent(this, item.getIngredients());
            startActivity(intent);
        } else {
            if (IntentProvider.getProductIntentFactory().allowProductDetailsPresentation(ProductDetailsPresentationContext.CART)) {
                Intent intent = IntentProvider.getProductIntentFactory().createIntent(this, item.getItem().getProductId(), item.getItem().getSource(), ProductDetailsPresentationContext.CART, item.getItem().getScannedCode());
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }

    }

    @Override
    public void cartFooterRequestsActivityPresentation(Intent intent) {
        startActivity(intent);
    }

    /**
     * Besides changing the pay button's label and click action, it makes sure the footer is
     * visible.
     */
    protected void updatePayButtonAction(@StringRes int messageRes, View.OnClickListener onClickListener) {
        mFooterLayout.getPayButton().updatePayButtonAction(messageRes, onClickListener);
        new CommonAnimator().showViews(binding.acFooterContainer).start();
    }

    /**
     * Shows the error tooltip, shakes the pay button and vibrates. The pay button then either runs
     * site detection again or finishes with CART_ACTIVITY_CANNOT_HANDLE_EXIT_DETECTED_STORE_EVENT
     * so the caller handles the store exit.
     */
    protected void handleNoSiteDetectedState(@NonNull ResourceError resourceError, boolean isLeavingStore) {
        showError(resourceError.getMessage());

        new CommonAnimator().failureShake(mFooterLayout.getPayButton()).start();
        VibrationUtils.errorVibrate(this);

        if (isLeavingStore) {
            updatePayButtonAction(R.string.sc_error_lost_store_action, v -> getViewModel().doSiteDetection(() -> this));
        } else {
            updatePayButtonAction(R.string.sc_error_left_store_action, v -> {
                setResult(CartActivity.CART_ACTIVITY_CANNOT_HANDLE_EXIT_DETECTED_STORE_EVENT);
                finish();
            });
        }
    }

    protected void showEmpty(boolean animated) {
        // Returns at once if the panel is already visible, so repeated empty updates neither
        // restart the animation nor reset its position.
        if (binding.acEmptyLyt.getVisibility() == View.VISIBLE) {
            return;
        }

        // The panel starts transparent and moved down by the empty-translation dimension, and the
        // animator brings it in while fading the list and hiding the footer. It takes 300 ms when
        // animated and 0 ms otherwise.
        binding.acEmptyLyt.setVisibility(View.VISIBLE);
        binding.acEmptyLyt.setAlpha(0f);
        binding.acEmptyLyt.setTranslationY(getResources()
                .getDimensionPixelSize(R.dimen.sc_cart_empty_vertical_translation));

        emptyCartLayout.getCartActionButton().setEnabled(true);

        ((CommonAnimator) ((CommonAnimator) new CommonAnimator(animated ? 300L : 0L)
                .targets(binding.acCartRv))
                .alpha(0f))
                .hideViews(true, binding.acFooterContainer)
                .showViews(binding.acEmptyLyt)
                .start();
    }

    protected void showLoading() {
        mFooterLayout.setState(CartFooterLayout.State.Loading.INSTANCE);
        mFooterLayout.getPayButton().setLoading();
        // The empty-cart button is disabled during loading and enabled again only by showEmpty.
        emptyCartLayout.getCartActionButton().setEnabled(false);
    }

    protected void showError(String message) {
        mFooterLayout.setState(CartFooterLayout.State.Error.INSTANCE);

        // A new tooltip is built only when there is none, the last one is no longer shown, or the
        // text changed. This avoids stacking identical tooltips on repeated error updates.
        if (tooltip == null || !tooltip.isShown() || !Objects.equals(tooltipMessage, message)) {
            tooltip = new Tooltip.Builder(this)
                    .anchorView(mFooterLayout.getPayButton())
                    .text(message)
                    .color(Tooltip.Color.PROMINENT)
                    .showDuration(-1L)
                    .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                    .build();

            tooltipMessage = message;
            tooltip.show();
        }
    }

    /**
     * The footer goes into the error state, then the pay button shows the manual-evaluation look
     * and gets an action that starts a new evaluation.
     */
    protected void showManualEvaluationState() {
        mFooterLayout.setState(CartFooterLayout.State.Error.INSTANCE);
        mFooterLayout.getPayButton().showManualEvaluationState();
        updatePayButtonAction(R.string.sc_cart_manual_cart_evaluation_button, v -> getViewModel().evaluateCart());
    }

    /**
     * Dialog with a title, a message and a single close action.
     */
    protected void showDeclinedDialog() {
        new CustomDialog.Builder(this, getSupportFragmentManager())
                .setTitle(R.string.sc_age_verification_declined_title)
                .setMessage(R.string.sc_age_verification_declined_message)
                .addAction(new Action.Cancel(getString(R.string.sc_button_close)))
                .show();
    }

    protected void showContent() {
        // The empty-cart button is disabled whenever items are shown, and the empty panel is
        // hidden while the footer and list are shown.
        emptyCartLayout.getCartActionButton().setEnabled(false);

        new CommonAnimator()
                .hideViews(binding.acEmptyLyt)
                .showViews(binding.acFooterContainer, binding.acCartRv)
                .start();
    }
}
