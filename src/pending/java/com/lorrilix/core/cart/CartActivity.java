/*
 * Runs the cart screen. It observes cart evaluation, age verification and instant-pay state from a
 * view model and turns each event into list, footer, empty or error views. Quantity, delivery and
 * item callbacks from the adapter go to the view model, and removing the last unit needs a
 * confirmation dialog first. Payment passes through a hook that subclasses can veto, then a
 * view-model step, then a screenshot of the cart container saved as a private file and handed to a
 * payment activity. A successful payment result finishes this screen with the transaction id. A
 * cart limit listener is added to the shared repository in onCreate and removed in onDestroy.
 */
package com.lorrilix.core.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrilix.core.IntentProvider;
import com.lorrilix.core.LorrilixBaseActivity;
import com.lorrilix.core.alert.Action;
import com.lorrilix.core.alert.CustomDialog;
import com.lorrilix.core.cart.evaluation.CartEvaluation;
import com.lorrilix.core.cart.evaluation.CartNeedsEvaluation;
import com.lorrilix.core.cart.evaluation.EvaluatedCartItem;
import com.lorrilix.core.cart.footer.CartFooterLayout;
import com.lorrilix.core.cart.footer.CartFooterLayoutFactoryProvider;
import com.lorrilix.core.cart.footer.CartFooterListener;
import com.lorrilix.core.cart.verification.AgeVerificationDeclined;
import com.lorrilix.core.cart.verification.AgeVerificationDialog;
import com.lorrilix.core.cart.verification.AgeVerificationPending;
import com.lorrilix.core.cart.verification.AgeVerificationVerified;
import com.lorrilix.core.networking.cart.Ingredient;
import com.lorrilix.core.payment.PaymentActivityRequest;
import com.lorrilix.core.payment.PaymentActivityResultContract;
import com.lorrilix.core.payment.PaymentInitType;
import com.lorrilix.core.payment.PaymentResult;
import com.lorrilix.core.product.ProductDetailsPresentationContext;
import com.lorrilix.core.support.ui.tooltip.Tooltip;
import com.lorrilix.core.tracking.Track;
import com.lorrilix.core.tracking.TrackingEvent;
import com.lorrilix.core.ui_datamodel.ResolutionState;
import com.lorrilix.core.views.TooltipCartLimitReachedView;
import com.lorrilix.util.animation.CommonAnimator;
import com.lorrilix.util.model.DeliveryOption;
import com.lorrilix.util.resource.Resource;
import com.lorrilix.util.resource.ResourceError;
import com.lorrilix.util.resource.ResourceStatus;
import com.lorrilix.util.util.TextStyleUtil;
import com.lorrilix.util.util.VibrationUtils;
import com.lorrilix.util.util.ViewUtils;

import resources.BooleanResources;
import resources.ColorResources;
import resources.DimenRes;
import resources.DrawableResources;
import resources.FontResources;
import resources.StringResources;

import databinding.ActivityCartBinding;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Objects;

import logging.Logger;

import compat.ResourcesCompat;

import graphics.Insets;

public class CartActivity extends LorrilixBaseActivity implements AgeVerificationDialog.VerificationListener,
        CartListener, CartFooterListener {

    /**
     * Result code set when site detection is not possible and the user taps the repurposed pay
     * button. It differs from OPEN_SCANNER_RESULT so the caller can tell the two exits apart.
     */
    public static int CART_ACTIVITY_CANNOT_HANDLE_EXIT_DETECTED_STORE_EVENT = 3;
    /**
     * Result code set when the open-scanner button finishes this screen.
     */
    public static int OPEN_SCANNER_RESULT = 2;

    /**
     * Continuation handed to onPaymentWillStart. False stops the flow, and true continues into
     * recurring payment processing and then the launch.
     */
    @FunctionalInterface
    protected interface PaymentWillStartAction {

        void execute(boolean proceed);
    }

    /**
     * Kept so that later verification states update the visible dialog instead of stacking a new
     * one, and so that it can be dismissed on pause.
     */
    private AgeVerificationDialog mVerificationDialog;
    private CartViewModel mViewModel;
    /**
     * Set in onCreate and protected so subclasses can reach the views. It must not be used before
     * onCreate has run.
     */
    protected ActivityCartBinding binding;

    private CartAdapter mAdapter;
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. Only a SuccessResult is handled: the transaction id and the
     * order-downloaded flag go back with RESULT_OK and the screen closes without a transition
     * animation. Any other result leaves the cart open.
     */
    private final ActivityResultLauncher<PaymentActivityRequest> mPaymentActivityResultLauncher =
            registerForActivityResult(new PaymentActivityResultContract(), (ActivityResultCallback<PaymentResult>) paymentResult -> {
                if (paymentResult instanceof PaymentResult.SuccessResult) {
                    Intent resultIntent = new Intent();
                    final PaymentResult.SuccessResult successResult = (PaymentResult.SuccessResult) paymentResult;
                    resultIntent.putExtra("transaction_id_extra", successResult.getTransactionId());
                    resultIntent.putExtra("order_downloaded_extra", successResult.getOrderDownloaded());
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    overridePendingTransition(0, 0);
                }
            });

    /**
     * Returns the latest cached evaluation, or null when no event was posted or the event has no
     * value. The pay button handlers call this at tap time, so it reflects the current state.
     */
    private @Nullable CartEvaluation getCartEvaluation() {
        final Resource<CartEvaluation> evaluatedCartEvent = getViewModel().getCartEvaluation().getValue();
        if (evaluatedCartEvent != null) {
            return evaluatedCartEvent.getValue();
        }

        return null;
    }

    private CartFooterLayout mFooterLayout;
    /**
     * Held in a field so the exact same instance can be removed from the repository in onDestroy.
     */
    private CartRepository.CartLimitListener mCartLimitListener = limit -> {
        showCartLimit(limit);
    };

    public CartActivity() {
        // Required empty public constructor
    }

    /**
     * Overridable factory, reached only through the lazy getAdapter, so a subclass can supply its
     * own adapter.
     */
    protected CartAdapter createAdapter() {
        return new CartAdapter(this, true);
    }

    @Override
    public void cartFooterRequestsActivityPresentation(Intent intent) {
        startActivity(intent);
    }

    /**
     * Builds the action passed to onPaymentWillStart. On true, the view model runs its recurring
     * payment step. Its callback then hides the age dialog and starts the screenshot-and-launch
     * flow with the given type, and returns null because the callback type expects a value.
     */
    private PaymentWillStartAction getPaymentWillStartAction(PaymentInitType paymentInitType) {
        return proceed -> {
            if (!proceed) {
                return;
            }
            getViewModel().startRecurringPaymentProcessing(() -> {
                hideAgeVerificationDialog();
                startPaymentWithRecurringType(paymentInitType);
                return null;
            });
        };
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and writes it to the app-private file
     * "cart_background", replacing any earlier one. Returns that name on success or null on any
     * exception. A null name is sent on as a request without a background image.
     */
    @Nullable
    private String saveBitmapToFile(final Bitmap bitmap) {
        String filename = "cart_background";
        try {
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            try (FileOutputStream fo = openFileOutput(filename, Context.MODE_PRIVATE)) {
                fo.write(stream.toByteArray());
            }
        } catch (Exception e) {
            Logger.error(e);
            filename = null;
        }
        return filename;
    }

    /**
     * Created once on first use, so onCreate, onResume and the evaluation handler all work with
     * the same adapter.
     */
    protected CartAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = createAdapter();
        }

        return mAdapter;
    }

    /**
     * Always gets CartWithVouchersViewModel scoped to this activity, so it survives configuration
     * changes. The instance is cached in the field.
     */
    protected CartViewModel getViewModel() {
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(this).get(CartWithVouchersViewModel.class);
        }

        return mViewModel;
    }

    /**
     * Shows the error tooltip, shakes the pay button and vibrates, then repurposes the pay button.
     * If detection is possible, tapping retries site detection. Otherwise, tapping finishes with
     * result code 3.
     */
    protected void handleNoSiteDetectedState(@NonNull ResourceError error, boolean siteDetectionPossible) {
        showError(error.getMessage());
        new CommonAnimator().failureShake(mFooterLayout.getPayButton()).start();
        VibrationUtils.errorVibrate(this);

        if (siteDetectionPossible) {
            updatePayButtonAction(StringResources.d1, view -> getViewModel().doSiteDetection(() -> CartActivity.this));
        } else {
            updatePayButtonAction(StringResources.c1, view -> {
                setResult(CART_ACTIVITY_CANNOT_HANDLE_EXIT_DETECTED_STORE_EVENT);
                finish();
            });
        }
    }

    /**
     * dismissAllowingStateLoss lets this run from a view-model callback even after instance state
     * was saved, where a plain dismiss would throw IllegalStateException.
     */
    protected void hideAgeVerificationDialog() {
        if (mVerificationDialog != null && mVerificationDialog.isVisible()) {
            mVerificationDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Loading is shown only for LOADING events that have no value yet, or whose value is still in
     * CartNeedsEvaluation. For example, a LOADING event carrying an already evaluated cart returns
     * false, so the current cart stays on screen while it refreshes.
     */
    protected boolean needsToShowLoadingState(Resource<CartEvaluation> cartEvaluationEvent) {
        if (cartEvaluationEvent.getStatus() != ResourceStatus.LOADING) {
            // no loading at all
            return false;
        }

        if (cartEvaluationEvent.getValue() == null) {
            // no data, show loading screen
            return true;
        }

        if (cartEvaluationEvent.getValue().getState() instanceof CartNeedsEvaluation) {
            return true;
        }

        return false;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Also reaches a dialog that the fragment manager restores after recreation, which was
        // never created through showAgeVerificationDialog and so would otherwise have no listener.
        if (fragment instanceof AgeVerificationDialog) {
            ((AgeVerificationDialog) fragment).setVerificationListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // footer
        mFooterLayout = CartFooterLayoutFactoryProvider.getFactory().createCartFooter(this);
        // The footer implementation comes from a provider factory, and this activity receives its
        // callbacks.
        mFooterLayout.setListener(this);
        binding.footerContainer.addView(mFooterLayout.getView());

        // setup toolbar
        setupToolbar();

        // Draws edge to edge. The insets listener gives the toolbar a top margin equal to the
        // status bar height and pads the footer above the navigation bar. Insets are returned
        // unconsumed so child views still receive them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) binding.toolbar.getLayoutParams();
            mlp.topMargin = barInsets.top;
            binding.footerContainer.setPadding(0, 0, 0, barInsets.bottom);
            return insets;
        });

        // status bar icon style depends on a boolean resource
        if (getResources().getBoolean(BooleanResources.q)) {
            ViewUtils.setLightStatusBar(binding.cartContainer);
        } else {
            ViewUtils.clearLightStatusBar(binding.cartContainer);
        }

        binding.cartRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        final DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        final Drawable drawable = getDrawable(DrawableResources.d);
        // Fails fast if the divider drawable cannot be loaded, since
        // DividerItemDecoration.setDrawable rejects null.
        Objects.requireNonNull(drawable);
        dividerDecoration.setDrawable(drawable);
        binding.cartRecyclerView.addItemDecoration(dividerDecoration);
        binding.cartRecyclerView.setAdapter(getAdapter());

        binding.cartRecyclerView.setStateListAnimator(null);

        // Only SUCCESS events are acted on. Declined hides the dialog, vibrates and shows the
        // declined message. Pending and verified both go through showAgeVerificationDialog with
        // state 0 and state 1, so a visible dialog changes state in place.
        getViewModel().getAgeVerificationState().observe(this, event -> {
            if (event.getStatus() == ResourceStatus.SUCCESS) {
                if (event.getValue() instanceof AgeVerificationDeclined) {
                    hideAgeVerificationDialog();
                    VibrationUtils.errorVibrate(this);
                    showDeclinedDialog();
                } else if (event.getValue() instanceof AgeVerificationPending) {
                    showAgeVerificationDialog(
                            ((AgeVerificationPending) event.getValue()).getNonce(),
                            0
                    );
                } else if (event.getValue() instanceof AgeVerificationVerified) {
                    showAgeVerificationDialog(
                            ((AgeVerificationVerified) event.getValue()).getNonce(),
                            1
                    );
                    VibrationUtils.confirmVibrate(this);
                }
            }
        });

        getViewModel().getInstaPayOption().observe(this, this::showInstaPayOption);

        // The repository outlives this screen, so this registration is undone in onDestroy.
        CartRepositoryProvider.getRepository().addCartLimitListener(mCartLimitListener);

        // processEvaluatedCartResource uses mFooterLayout and the adapter, and both are set up
        // above this line.
        getViewModel().getCartEvaluation().observe(this, this::processEvaluatedCartResource);

        // Enabled only while the empty view is shown: showEmpty enables it, and showContent and
        // showLoading disable it.
        binding.openScannerButton.setOnClickListener(view -> {
            setResult(OPEN_SCANNER_RESULT);
            finish();
        });
    }

    private void showInstaPayOption(final InstaPayOption instaPayOption) {
        // Null means there is no instant-pay option, and the pay button is left as it is.
        if (instaPayOption == null) {
            return;
        }

        final PaymentInitType paymentInitType = instaPayOption
                .getPaymentInitType();

        // Installs two click handlers. The first continues with type Manual and the second with
        // the option's own type. Both report the option's type to onPaymentWillStart, so the hook
        // sees that type even on the manual path.
        mFooterLayout
                .getPayButton()
                .showInstaPayOption(instaPayOption
                        , view -> onPaymentWillStart(
                                paymentInitType
                                        , getCartEvaluation()
                                        , getPaymentWillStartAction(PaymentInitType.Manual.INSTANCE)
                        )

                        , view -> onPaymentWillStart(
                                paymentInitType
                                        , getCartEvaluation()
                                        , getPaymentWillStartAction(paymentInitType)
                        )
                );
    }

    @Override
    public void onDecreaseQuantity(EvaluatedCartItem evaluatedCartItem) {
        // A quantity of 1 would become 0, so the decrease waits for the destructive action in a
        // confirmation dialog, and cancel leaves the cart unchanged. Higher quantities decrease at
        // once.
        if (evaluatedCartItem.getItem().getQuantityInCart() == 1) {
            // cart item would be 0 afterwards --> max times decreased
            new CustomDialog.Builder(this, getSupportFragmentManager())
                    .setTitle(StringResources.L0)
                    .addAction(new Action.Cancel(getString(StringResources.C0)))
                    .addAction(new Action.Destructive(getString(StringResources.K0), () -> {
                        getViewModel().decreaseQuantityInCart(evaluatedCartItem.getItem());
                        return null;
                    }, true))
                    .show();
        } else {
            getViewModel().decreaseQuantityInCart(evaluatedCartItem.getItem());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the adapter lets the RecyclerView detach its view holders when the window goes
        // away.
        binding.cartRecyclerView.setAdapter(null);
    }

    @Override
    public void onDismissVerification() {
        getViewModel().onDismissVerification();
    }

    @Override
    public void onIncreaseQuantity(EvaluatedCartItem evaluatedCartItem) {
        getViewModel().increaseQuantityInCart(evaluatedCartItem.getItem(), false);
    }

    @Override
    public void onIngredientsClick(List<? extends Ingredient> ingredients) {
        Intent intent = IntentProvider.getIngredientsIntentFactory().createIntent(this, ingredients);
        startActivity(intent);
    }

    @Override
    public void onItemClick(EvaluatedCartItem evaluatedCartItem) {
        // Taps on items whose resolution state is ERROR are ignored.
        if (evaluatedCartItem.getItem().getResolutionState() == ResolutionState.ERROR) {
            // no actions for resolution error items
            return;
        }

        // Ingredients take precedence: they open when the flag is set and the list is non-null and
        // non-empty. Otherwise, product details open only if the factory allows the CART context
        // and returns a non-null intent.
        if (evaluatedCartItem.getHasIngredients()
                && evaluatedCartItem.getIngredients() != null
                && !evaluatedCartItem.getIngredients().isEmpty()) {
            // open ingredients view
            final Intent intent = IntentProvider.getIngredientsIntentFactory().createIntent(this, evaluatedCartItem.getIngredients());
            startActivity(intent);
        } else if (IntentProvider
                .getProductIntentFactory()
                .allowProductDetailsPresentation(ProductDetailsPresentationContext.CART)) {
            // open product detail activity
            final Intent intent = IntentProvider.
                    getProductIntentFactory()
                    .createIntent(this, evaluatedCartItem.getItem().getProductId(),
                            evaluatedCartItem.getItem().getSource(),
                            ProductDetailsPresentationContext.CART,
                            evaluatedCartItem.getItem().getScannedCode());
            if (intent != null) {
                startActivity(intent);
            }

            // else do nothing
        }
    }

    @Override
    protected void onPause() {
        if (mVerificationDialog != null && mVerificationDialog.isVisible()) {
            mVerificationDialog.dismissAllowingStateLoss();
        }

        // Polling stops while the screen is not in the foreground and restarts in onResume.
        getViewModel().cancelCartEvaluationPolling();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Paired with addCartLimitListener in onCreate, so a closed cart screen is no longer updated.
        CartRepositoryProvider.getRepository().removeCartLimitListener(mCartLimitListener);
        super.onDestroy();
    }

    /**
     * Called before every payment start, and the base version proceeds at once. An override may
     * show its own UI and later call execute(false) to abort or execute(true) to continue.
     */
    protected void onPaymentWillStart(
            final PaymentInitType paymentInitType
            , final CartEvaluation cartEvaluation
            , final PaymentWillStartAction action) {
        // subclasses may override this hook before the payment starts
        action.execute(true);
    }

    @Override
    public void onRemoveCartItem(EvaluatedCartItem evaluatedCartItem) {
        getViewModel().removeFromCart(evaluatedCartItem.getItem());
    }

    @Override
    protected void onResume() {
        // Pairs with the cancel in onPause. The adapter is then rebound so rows reflect any
        // changes made while another screen was on top.
        getViewModel().resumeCartEvaluationPolling();

        getAdapter().notifyDataSetChanged();

        super.onResume();

        // The screen view is tracked only when no fragment, such as the age verification dialog,
        // is attached.
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            Track.screenView(TrackingEvent.ScreenView.Cart.INSTANCE);
        }
    }

    @Override
    public void onSelectDeliveryOption(EvaluatedCartItem evaluatedCartItem, DeliveryOption deliveryOption) {
        getViewModel().selectDeliveryOption(evaluatedCartItem.getItem(), deliveryOption);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Maps each evaluation event to a view state in this order: ERROR, then UNDETERMINED, then
     * loading as decided by needsToShowLoadingState, and otherwise a loaded cart. The title is
     * updated only when the event carries a value.
     */
    protected void processEvaluatedCartResource(Resource<CartEvaluation> evaluatedCartEvent) {
        // Closes any tooltip left by an earlier event so that error tooltips do not pile up.
        Tooltip.hidePreviousIfExists(this);
        if (evaluatedCartEvent.getValue() != null) {
            updateTitleLabel(evaluatedCartEvent.getValue().getTotalQuantity());
        }

        // The error path keeps the content visible. Left-store errors go to
        // handleNoSiteDetectedState and return early. For other errors, the pay button retries
        // evaluation, the last items are shown, and a message is chosen by error type.
        // INVALID_SESSION opens the login screen when one is available, instead of showing a
        // tooltip.
        if (evaluatedCartEvent.getStatus() == ResourceStatus.ERROR) {
            showContent();

            if (evaluatedCartEvent.getError() != null
                    && (evaluatedCartEvent.getError().getType().equals(ResourceError.Type.LEFT_STORE_SITE_DETECTION_POSSIBLE)
                    || evaluatedCartEvent.getError().getType().equals(ResourceError.Type.LEFT_STORE_SITE_DETECTION_NOT_POSSIBLE))) {
                handleNoSiteDetectedState(
                        evaluatedCartEvent.getError(),
                        evaluatedCartEvent.getError().getType().equals(ResourceError.Type.LEFT_STORE_SITE_DETECTION_POSSIBLE)
                );
                return;
            }

            updatePayButtonAction(StringResources.M0, view -> {
                getViewModel().evaluateCart();
            });

            if (evaluatedCartEvent.getValue().getEvaluationItems() != null) {
                getAdapter().setEvaluatedCartItems(evaluatedCartEvent.getValue().getEvaluationItems(), true);
            }

            if (evaluatedCartEvent.getError().getType().equals(ResourceError.Type.INVALID_STORE)) {
                showError(evaluatedCartEvent.getError().getMessage());
            } else if (evaluatedCartEvent.getError().getType().equals(ResourceError.Type.INVALID_SESSION)) {
                Intent launchIntent = IntentProvider.getOptionalIntent(IntentProvider.Type.LOGIN);
                if (launchIntent != null) {
                    startActivity(launchIntent);
                }
            } else if (evaluatedCartEvent.getError().getType().equals(ResourceError.Type.CONNECTION)) {
                showError(getString(StringResources.H0));
            } else if (evaluatedCartEvent.getError().getType().equals(ResourceError.Type.PRODUCT_NOT_FOUND)) {
                showError(getString(StringResources.Q0));
            } else {
                showError(getString(StringResources.A0));
            }
        } else if (evaluatedCartEvent.getStatus() == ResourceStatus.UNDETERMINED) {
            showEmpty(false);
        } else if (needsToShowLoadingState(evaluatedCartEvent)) {
            showLoading();

            // While loading, any known items are shown at once. An empty list brings up the empty
            // view, animated only if the adapter still reports rows after the update.
            if (evaluatedCartEvent.getValue() != null && evaluatedCartEvent.getValue().getEvaluationItems() != null) {
                getAdapter().setEvaluatedCartItems(evaluatedCartEvent.getValue().getEvaluationItems(), false);

                if (evaluatedCartEvent.getValue().getEvaluationItems().isEmpty()) {
                    showEmpty(getAdapter().getItemCount() > 0);
                }
            }
        } else {
            // A loaded cart with items shows content. A cart still in CartNeedsEvaluation puts the
            // footer in its error state with a retry pay button; otherwise the footer becomes
            // ReadyForPayment with this evaluation. A loaded cart with no items shows the empty
            // view.
            if (evaluatedCartEvent.getValue().getEvaluationItems() != null && !evaluatedCartEvent.getValue().getEvaluationItems().isEmpty()) {
                showContent();

                if (evaluatedCartEvent.getValue().getState() instanceof CartNeedsEvaluation) {
                    mFooterLayout.setState(CartFooterLayout.State.Error.INSTANCE);
                    updatePayButtonAction(StringResources.M0, view -> {
                        getViewModel().evaluateCart();
                    });
                } else {
                    mFooterLayout.setState(new CartFooterLayout.State.ReadyForPayment(evaluatedCartEvent.getValue()));
                }

                getAdapter().setEvaluatedCartItems(evaluatedCartEvent.getValue().getEvaluationItems(), true);
            } else {
                showEmpty(getAdapter().getItemCount() > 0);
            }
        }
    }

    /**
     * Overridable so that a subclass can set up a different toolbar.
     */
    protected void setupToolbar() {
        setSupportActionBar(binding.toolbar);
    }

    /**
     * State 0 is pending and state 1 is verified, as the observer in onCreate passes them. A
     * visible dialog keeps its original nonce and only changes state. Otherwise a new instance is
     * shown under the tag "AgeVerificationDialog".
     */
    public void showAgeVerificationDialog(final String nonce, final int state) {
        if (mVerificationDialog != null && mVerificationDialog.isVisible()) {
            mVerificationDialog.setState(state);
        } else {
            mVerificationDialog = AgeVerificationDialog.newInstance(nonce, state);
            mVerificationDialog.show(getSupportFragmentManager(), "AgeVerificationDialog");
        }
    }

    protected void showContent() {
        // The scanner button is turned off while content shows and is re-enabled only by
        // showEmpty.
        binding.openScannerButton.setEnabled(false);
        new CommonAnimator()
                .hideViews(binding.emptyView)
                .showViews(binding.footerContainer, binding.cartRecyclerView)
                .start();
    }

    /**
     * Called through the repository listener. ALMOST_REACHED shows the quantity against the limit,
     * with a text tooltip on the button. MAX_REACHED shows a fixed label and a tooltip with a
     * custom view. Both widen the button's touch area by a dimension and make the container
     * visible. Any other state hides the container.
     */
    private void showCartLimit(CartLimit cartLimit) {
        final int touchAreaIncrease = getResources().getDimensionPixelSize(DimenRes.b);

        switch (cartLimit.getCartLimitState()) {
            case ALMOST_REACHED:
                int yellowishColor = ContextCompat.getColor(this, ColorResources.J);
                binding.cartLimitLabel.setTextColor(yellowishColor);
                binding.cartLimitLabel.setTypeface(ResourcesCompat.getFont(this, FontResources.b));
                binding.cartLimitLabel.setText(getString(StringResources.D0, cartLimit.getCartQuantity(), cartLimit.getCartLimit()));
                binding.cartLimitButton.setBackgroundResource(DrawableResources.l);
                binding.cartLimitButton.setTextColor(yellowishColor);
                binding.cartLimitButton.setOnClickListener(view -> {
                    String cartLimitText = getResources().getString(StringResources.E0, cartLimit.getCartLimit());
                    new Tooltip.Builder(this)
                            .anchorView(binding.cartLimitButton)
                            .color(Tooltip.Color.WHITE)
                            .position(Tooltip.Position.BELOW)
                            .showDuration(-1)
                            .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                            .text(TextStyleUtil.makeSectionsBold(getResources().getString(StringResources.F0, cartLimitText), cartLimitText))
                            .build()
                            .show();
                });
                ViewUtils.expandTouchArea(binding.cartLimitContainer, binding.cartLimitButton, touchAreaIncrease);
                binding.cartLimitContainer.setVisibility(View.VISIBLE);
                break;
            case MAX_REACHED:
                int orangeColor = ContextCompat.getColor(this, ColorResources.c);
                binding.cartLimitLabel.setText(StringResources.G0);
                binding.cartLimitLabel.setTextColor(orangeColor);
                binding.cartLimitLabel.setTypeface(ResourcesCompat.getFont(this, FontResources.a));
                binding.cartLimitButton.setBackgroundResource(DrawableResources.m);
                binding.cartLimitButton.setTextColor(orangeColor);
                binding.cartLimitButton.setOnClickListener(view -> {
                    TooltipCartLimitReachedView maxReachedContentView = new TooltipCartLimitReachedView(this);
                    maxReachedContentView.setCartLimit(cartLimit.getCartLimit());
                    new Tooltip.Builder(this)
                            .anchorView(binding.cartLimitButton)
                            .color(Tooltip.Color.PROMINENT)
                            .position(Tooltip.Position.BELOW)
                            .showDuration(-1)
                            .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                            .contentView(maxReachedContentView)
                            .build()
                            .show();
                });
                ViewUtils.expandTouchArea(binding.cartLimitContainer, binding.cartLimitButton, touchAreaIncrease);
                binding.cartLimitContainer.setVisibility(View.VISIBLE);

                // The emphasis shake runs 200 ms after a 1000 ms delay, and only if no earlier
                // call in this activity set the flag. The flag is set after every call, including
                // the default branch, so a first MAX_REACHED after any earlier call appears
                // without the shake.
                if (!mCartLimitViewAlreadyAppeared) {
                    new Handler().postDelayed(() -> new CommonAnimator()
                            .setDuration(200)
                            .showViews(binding.cartLimitContainer)
                            .emphasisShake(binding.cartLimitContainer)
                            .start(), 1000);
                }
                break;
            default:
                // views will stay invisible
                binding.cartLimitContainer.setVisibility(View.GONE);
                break;
        }
        mCartLimitViewAlreadyAppeared = true;
    }

    protected void showDeclinedDialog() {
        new CustomDialog.Builder(this, getSupportFragmentManager())
                .setTitle(StringResources.t0)
                .setMessage(StringResources.s0)
                .addAction(new Action.Cancel(getString(StringResources.v0)))
                .show();
    }

    protected void showEmpty(boolean animateFooterView) {
        // Returns early when the empty view is already visible, so repeated empty events do not
        // restart the animation.
        if (binding.emptyView.getVisibility() == View.VISIBLE) {
            return;
        }

        // The empty view starts transparent and shifted down by a dimension. The list and footer
        // fade out over 300 ms, or instantly when animateFooterView is false, while the empty view
        // animates in.
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.emptyView.setAlpha(0f);
        binding.emptyView.setTranslationY(getResources().getDimensionPixelSize(DimenRes.i));
        binding.openScannerButton.setEnabled(true);

        new CommonAnimator(animateFooterView ? 300 : 0)
                .targets(binding.cartRecyclerView, binding.footerContainer)
                .alpha(0f)
                .showViews(binding.emptyView)
                .start();
    }

    protected void showError(String errorText) {
        // The footer switches to its error state, and the message stays as a tooltip on the pay
        // button until a touch dismisses it.
        mFooterLayout.setState(CartFooterLayout.State.Error.INSTANCE);

        new Tooltip.Builder(this)
                .anchorView(mFooterLayout.getPayButton())
                .text(errorText)
                .color(Tooltip.Color.PROMINENT)
                .showDuration(-1)
                .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                .build()
                .show();
    }

    /**
     * Puts the footer and pay button into loading and disables the scanner button.
     */
    protected void showLoading() {
        mFooterLayout.setState(CartFooterLayout.State.Loading.INSTANCE);
        mFooterLayout.getPayButton().setLoading();
        binding.openScannerButton.setEnabled(false);
    }

    protected void startPaymentWithRecurringType(final PaymentInitType paymentInitType) {
        // The bitmap matches the cart container's size and becomes the payment screen background.
        final Bitmap bitmap = Bitmap.createBitmap(binding.cartContainer.getWidth(), binding.cartContainer.getHeight(), Bitmap.Config.ARGB_8888);

        // From API 26, PixelCopy copies the container's rectangle in the window. For example, at
        // (0, 120) with size 1080x1800, the rectangle is (0, 120, 1080, 1920). The launch then
        // happens in the callback, and a failed copy or a thrown exception launches without a
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, use PixelCopy
            final int[] locationOfViewInWindow = new int[2];
            binding.cartContainer.getLocationInWindow(locationOfViewInWindow);

            try {
                PixelCopy.request(
                        getWindow(),
                        new Rect(
                                locationOfViewInWindow[0],
                                locationOfViewInWindow[1],
                                locationOfViewInWindow[0] + binding.cartContainer.getWidth(),
                                locationOfViewInWindow[1] + binding.cartContainer.getHeight()),
                        bitmap,
                        copyResult -> {
                            // Without a successful copy, payment launches without a background
                            // image. The callback runs on the main looper.
                            if (copyResult == PixelCopy.SUCCESS) {
                                mPaymentActivityResultLauncher.launch(new PaymentActivityRequest(paymentInitType, saveBitmapToFile(bitmap)));
                            } else {
                                mPaymentActivityResultLauncher.launch(new PaymentActivityRequest(paymentInitType, null));
                            }
                        },
                        new Handler(Looper.getMainLooper()));
            } catch (Exception e) {
                // PixelCopy may throw, make sure to handle it
                mPaymentActivityResultLauncher.launch(new PaymentActivityRequest(paymentInitType, null)); // start without background image
            }
        } else {
            // Below API 26, the view is drawn straight into a canvas and the launch happens
            // synchronously.
            final Canvas canvas = new Canvas(bitmap);
            binding.cartContainer.draw(canvas);
            mPaymentActivityResultLauncher.launch(new PaymentActivityRequest(paymentInitType, saveBitmapToFile(bitmap)));
        }
    }

    /**
     * Retitles and rewires the pay button, then animates the footer visible so the new action can
     * be seen even if the footer was hidden.
     */
    protected void updatePayButtonAction(@StringRes int actionTitleRes, View.OnClickListener clickListener) {
        mFooterLayout.getPayButton().updatePayButtonAction(actionTitleRes, clickListener);

        // show footer
        new CommonAnimator()
                .showViews(binding.footerContainer)
                .start();
    }

    protected void updateTitleLabel(int totalQuantity) {
        // Zero uses a separate string without a count. Any other total is formatted into the
        // counted string.
        binding.titleLabel.setText(totalQuantity == 0
                ? getString(StringResources.P0)
                : getString(StringResources.O0, totalQuantity));
    }

    /**
     * Becomes true after the first showCartLimit call in this activity instance and gates the
     * one-time emphasis animation.
     */
    private boolean mCartLimitViewAlreadyAppeared;
}
