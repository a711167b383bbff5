/*
 * A bottom overlay card that first shows a shimmer placeholder, then swaps in one item view: a
 * cart row with quantity controls, a shopping-list row, a plain product row or a voucher row.
 * Callers push data through updateProductView, updateVoucherView and the two availability setters,
 * and each of these either updates the current view in place or calls transitionToState to rebuild
 * it. The current State, the held product or voucher and the two availability flags are shared by
 * all of these methods, so they decide what each update does. User actions are passed on to an
 * OverlayLayoutCallback, and show and hide animate the card in and out from the offset that init
 * sets.
 */
package com.lorrilix.core.overlay;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Lifecycle;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener;

import com.lorrilix.core.cart.CartQuantityObserver;
import com.lorrilix.core.support.ui.tooltip.Tooltip;
import com.lorrilix.core.ui_datamodel.ResolutionState;
import com.lorrilix.core.ui_datamodel.UIProduct;
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity;
import com.lorrilix.core.views.list_items.AddToCartProductLayout;
import com.lorrilix.core.views.list_items.AddToCartProductLayoutData;
import com.lorrilix.core.views.list_items.AddToShoppingListLayout;
import com.lorrilix.core.views.list_items.BaseListItemLayout;
import com.lorrilix.core.views.quantity.CartQuantityLayoutListener;
import com.lorrilix.core.views.quantity.QuantityButton;
import com.lorrilix.core.voucher.Voucher;
import com.lorrilix.core.voucher.VoucherItemLayout;
import com.lorrilix.core.voucher.VoucherRepositoryProvider;
import com.lorrilix.core.voucher.VoucherView;
import com.lorrilix.util.animation.CommonAnimator;
import com.lorrilix.util.animation.interpolator.SpringInterpolator;
import com.lorrilix.util.util.LifecycleProvider;
import com.lorrilix.util.view.FadeOutConfig;
import com.lorrilix.util.view.OnSwipeToDismissListener;

import resources.DimenRes;
import resources.DrawableResources;
import resources.StringResources;

import databinding.OverlayLayoutBinding;

import java.util.Objects;

/**
 * Item views are added at runtime as the third child, after the inflated children, and each is
 * constrained to fill the width at the bottom.
 */
public class OverlayLayout extends ConstraintLayout {

    /**
     * Starts in SHIMMERING, so isProductViewVisible is false and clicks are ignored until product
     * or voucher data arrives.
     */
    private State mState = State.SHIMMERING;
    /**
     * Binds the cart row's quantity widget to the cart quantity for one product id; it is
     * registered with the host lifecycle in init and onAttachedToWindow and removed in
     * onDetachedFromWindow.
     */
    private final CartQuantityObserver mQuantityObserver = new CartQuantityObserver();
    /**
     * Pixel offset below the resting position: the card starts here and hide animates back to it.
     */
    private int mProductTranslation;
    /**
     * Gap in pixels between the counter and the top of a product row; voucher rows don't use it.
     */
    private int mMinMargin;
    private OverlayLayoutCallback mOverlayLayoutCallback;
    private AddToCartProductLayout mAddToCartLayout;
    private BaseListItemLayout mBaseListItemLayout;
    private AddToShoppingListLayout mAddToShoppingListLayout;
    private UIProductWithQuantity mUIProductWithQuantity;
    private Voucher mVoucher;
    private VoucherItemLayout mVoucherItemLayout;
    private boolean mIsCartAvailable;
    private boolean mIsShoppingListAvailable;
    private OverlayLayoutBinding binding;

    public OverlayLayout(Context context) {
        super(context);
        init(context);
    }

    public OverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OverlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Which single item view currently sits at child index 2, or none while SHIMMERING.
     */
    enum State {
        SHIMMERING,
        ADD_TO_CART,
        ADD_TO_SHOPPING_LIST,
        BASE_PRODUCT,
        VOUCHER
    }

    /**
     * True for the three product rows; SHIMMERING and VOUCHER return false, so a product click is
     * only forwarded while a product row is showing.
     */
    private boolean isProductViewVisible() {
        return mState == State.ADD_TO_CART || mState == State.ADD_TO_SHOPPING_LIST || mState == State.BASE_PRODUCT;
    }

    public boolean isShimmering() {
        return mState == State.SHIMMERING;
    }

    /**
     * Matches on voucher id only; the argument must be non-null because its id is read without a
     * check.
     */
    public boolean isSameVoucher(Voucher voucher) {
        return mVoucher != null && Objects.equals(voucher.getId(), mVoucher.getId());
    }

    /**
     * Needs mVoucherItemLayout, which is set whenever mVoucher has been shown through
     * setupVoucher; it matches only if the id is the same and the repository's redeemed flag
     * equals what the row currently displays.
     */
    private boolean isSameVoucherWithRedeem(Voucher voucher) {
        return mVoucher != null && Objects.equals(voucher.getId(), mVoucher.getId()) && VoucherRepositoryProvider
                .getRepository().isRedeemed(voucher.getId()) == mVoucherItemLayout.isRedeemed();
    }

    /**
     * Matches on product id alone; the quantity, name and resolution state may differ.
     */
    public boolean isSameProduct(UIProductWithQuantity uiProductWithQuantity) {
        return mUIProductWithQuantity != null && Objects.equals(uiProductWithQuantity.getProductId(),
                mUIProductWithQuantity.getProductId());
    }

    /**
     * Resolution state is compared only in ADD_TO_CART. For example, the same id with a different
     * state returns false while the cart row is showing and true in BASE_PRODUCT.
     */
    public boolean isSameProductWithResolutionState(UIProductWithQuantity uiProductWithQuantity) {
        return mUIProductWithQuantity != null && Objects.equals(uiProductWithQuantity.getProductId(),
                mUIProductWithQuantity.getProductId()) && (mState != State.ADD_TO_CART || uiProductWithQuantity
                .getResolutionState().equals(mUIProductWithQuantity.getResolutionState()));
    }

    /**
     * Builds the read-only product row: a thumbnail when the product has a main image, otherwise
     * null, plus name and unit. Its top is placed mMinMargin below the counter.
     */
    private void setupBaseProductLayout(UIProductWithQuantity uiProductWithQuantity) {
        mBaseListItemLayout = new BaseListItemLayout(getContext());
        mBaseListItemLayout.setId(generateViewId());
        mBaseListItemLayout.updateUI(uiProductWithQuantity.getMainImage() != null ? uiProductWithQuantity.getMainImage()
                .getThumbnail() : null, null, uiProductWithQuantity.getProductName(),
                uiProductWithQuantity.getUnit());
        mBaseListItemLayout.setBackgroundResource(getDefaultBackgroundResource());
        addView(mBaseListItemLayout, getDefaultLayoutParams());

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.p(this);
        constraintSet.connect(mBaseListItemLayout.getId(), ConstraintSet.TOP, binding.counter.getId(), ConstraintSet.BOTTOM, mMinMargin);
        constraintSet.connect(mBaseListItemLayout.getId(), ConstraintSet.START, getId(), ConstraintSet.START);
        constraintSet.connect(mBaseListItemLayout.getId(), ConstraintSet.END, getId(), ConstraintSet.END);
        constraintSet.connect(mBaseListItemLayout.getId(), ConstraintSet.BOTTOM, getId(), ConstraintSet.BOTTOM);

        constraintSet.i(this);
    }

    /**
     * The old cart layout stops observing before the field is overwritten; without this the
     * observer would keep updating the quantity view of a row that is gone.
     */
    private void setupCartLayout(UIProductWithQuantity uiProductWithQuantity) {
        if (mAddToCartLayout != null) {
            mQuantityObserver.stopObservingQuantity(mAddToCartLayout.getQuantityLayout());
        }
        // The factory supplies the concrete cart row, so this class only works through the
        // AddToCartProductLayout interface.
        mAddToCartLayout = ScanOverlayAddToCartLayoutFactoryProvider.getFactory()
                .createScanOverlayAddToCartLayout(getContext());
        mAddToCartLayout.getView().setId(generateViewId());
        // The first bind uses DECREASE as the remove-last-piece mode; later in-place rebinds in
        // updateProductView pass null.
        mAddToCartLayout.bindProduct(new AddToCartProductLayoutData(uiProductWithQuantity, true,
                QuantityButton.RemoveLastPieceMode.DECREASE));
        mAddToCartLayout.getView().setBackgroundResource(getDefaultBackgroundResource());

        // Both clicks forward mUIProductWithQuantity, the latest product stored by
        // updateProductView, not the one captured when this row was built.
        mAddToCartLayout.setCartQuantityListener(new CartQuantityLayoutListener() {
            @Override
            public void onRemove() { }

            @Override
            public void onDecreaseClick(ImageView productImageView) {
                mOverlayLayoutCallback.onDecreaseClick(productImageView, mUIProductWithQuantity);
            }

            @Override
            public void onIncreaseClick(ImageView productImageView, View quantityView, View quantityTextView) {
                mOverlayLayoutCallback.onIncreaseClick(productImageView, quantityView, quantityTextView, mUIProductWithQuantity);
            }
        });

        // Observation is keyed by product id, so quantity changes made elsewhere in the cart show
        // up here without another updateProductView call.
        mQuantityObserver.observeQuantity(uiProductWithQuantity.getProductId(), mAddToCartLayout.getQuantityLayout());

        addView(mAddToCartLayout.getView(), getDefaultLayoutParams());

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.p(this);
        constraintSet.connect(mAddToCartLayout.getView().getId(), ConstraintSet.TOP, binding.counter.getId(), ConstraintSet.BOTTOM,
                mMinMargin);
        constraintSet.connect(mAddToCartLayout.getView().getId(), ConstraintSet.START, getId(), ConstraintSet.START);
        constraintSet.connect(mAddToCartLayout.getView().getId(), ConstraintSet.END, getId(), ConstraintSet.END);
        constraintSet.connect(mAddToCartLayout.getView().getId(), ConstraintSet.BOTTOM, getId(), ConstraintSet.BOTTOM);

        constraintSet.i(this);
    }

    private void setupShoppingListLayout(UIProductWithQuantity uiProductWithQuantity) {
        mAddToShoppingListLayout = new AddToShoppingListLayout(getContext());
        mAddToShoppingListLayout.setId(generateViewId());
        mAddToShoppingListLayout.updateUI(uiProductWithQuantity);
        mAddToShoppingListLayout.setBackgroundResource(getDefaultBackgroundResource());

        // Both the tooltip and the toggle callback run only when the context is an
        // AppCompatActivity; in any other context the click does nothing.
        mAddToShoppingListLayout.setAddToShoppingListListener(view -> {
            Context context = getContext();
            if (context instanceof AppCompatActivity) {
                new Tooltip.Builder((AppCompatActivity) context)
                        .anchorView(view)
                        .position(Tooltip.Position.ABOVE)
                        .text(getResources().getString(StringResources.shoppingListTooltip))
                        .build()
                        .show();

                mOverlayLayoutCallback.onShoppingListToggle();
            }
        });

        addView(mAddToShoppingListLayout, getDefaultLayoutParams());

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.p(this);
        constraintSet.connect(mAddToShoppingListLayout.getId(), ConstraintSet.TOP, binding.counter.getId(), ConstraintSet.BOTTOM,
                mMinMargin);
        constraintSet.connect(mAddToShoppingListLayout.getId(), ConstraintSet.START, getId(), ConstraintSet.START);
        constraintSet.connect(mAddToShoppingListLayout.getId(), ConstraintSet.END, getId(), ConstraintSet.END);
        constraintSet.connect(mAddToShoppingListLayout.getId(), ConstraintSet.BOTTOM, getId(), ConstraintSet.BOTTOM);
        constraintSet.i(this);
    }

    /**
     * The voucher row is not tied to the counter; its top stays free and the counter is hidden
     * below, so the row rests on the bottom edge.
     */
    private void setupVoucher(Voucher voucher) {
        mVoucherItemLayout = new VoucherItemLayout(getContext());
        mVoucherItemLayout.setId(generateViewId());
        // Listeners call mOverlayLayoutCallback without a null check, so setTouchCallback must run
        // before any item row can be clicked.
        mVoucherItemLayout.setVoucher(voucher, false);
        mVoucherItemLayout.setBackgroundResource(getDefaultBackgroundResource());
        mVoucherItemLayout.setVoucherViewListener(new VoucherView.VoucherViewListener() {
            @Override
            public void onShowDetails(Voucher voucher) {
                mOverlayLayoutCallback.onVoucherDetails(voucher);
            }

            @Override
            public void onToggleState(Voucher voucher) {
                mOverlayLayoutCallback.onVoucherToggle();
            }
        });

        addView(mVoucherItemLayout, getDefaultLayoutParams());

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.p(this);

        constraintSet.connect(mVoucherItemLayout.getId(), ConstraintSet.START, getId(), ConstraintSet.START);
        constraintSet.connect(mVoucherItemLayout.getId(), ConstraintSet.END, getId(), ConstraintSet.END);
        constraintSet.connect(mVoucherItemLayout.getId(), ConstraintSet.BOTTOM, getId(), ConstraintSet.BOTTOM);
        constraintSet.i(this);

        binding.counter.setVisibility(GONE);
    }

    /**
     * mState is assigned before any setup runs, so setup code and listeners already see the new
     * state. The previous state is kept only to decide whether the cart observer must be released.
     */
    private void transitionToState(State state) {
        State previousState = mState;
        mState = state;
        // Children past the first two are the item view added by an earlier transition; removing
        // index 2 keeps at most one item view before the next one is added.
        if (getChildCount() > 2) {
            if (previousState == State.ADD_TO_CART && mAddToCartLayout != null) {
                mQuantityObserver.stopObservingQuantity(mAddToCartLayout.getQuantityLayout());
            }
            // remove last view
            removeViewAt(2);
        }

        switch (mState) {
            // Cart and shopping-list rows hide the shimmer at once, while the base and voucher
            // rows fade it out over 300 ms and set it GONE when the fade ends.
            case ADD_TO_CART:
                setupCartLayout(mUIProductWithQuantity);
                binding.productContainer.shimmerView.setVisibility(GONE);
                break;
            case ADD_TO_SHOPPING_LIST:
                setupShoppingListLayout(mUIProductWithQuantity);
                binding.productContainer.shimmerView.setVisibility(GONE);
                break;
            case BASE_PRODUCT:
                setupBaseProductLayout(mUIProductWithQuantity);
                // The shimmer is animated toward the new row's current height as it fades to zero
                // alpha.
                AdditiveAnimator.animate(binding.productContainer.shimmerView, 300)
                        .height(mBaseListItemLayout.getHeight())
                        .alpha(0f)
                        .addEndAction(finished -> binding.productContainer.shimmerView.setVisibility(GONE))
                        .start();
                break;
            case VOUCHER:
                setupVoucher(mVoucher);
                AdditiveAnimator.animate(binding.productContainer.shimmerView, 300)
                        .height(mVoucherItemLayout.getHeight())
                        .alpha(0f)
                        .addEndAction(finished -> binding.productContainer.shimmerView.setVisibility(GONE))
                        .start();
                break;
            // Going back to the placeholder makes the shimmer visible and sets its alpha to 1 with
            // a zero-length animation, undoing an earlier fade-out.
            case SHIMMERING:
                binding.productContainer.shimmerView.setVisibility(VISIBLE);
                AdditiveAnimator
                        .animate(binding.productContainer.shimmerView, 0)
                        .alpha(1f)
                        .start();
                break;
        }
    }

    /**
     * Every item row gets full width, height that wraps its content, and the same
     * overlayItemMargin on all four sides.
     */
    public ConstraintLayout.LayoutParams getDefaultLayoutParams() {
        LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);

        int margin = getResources().getDimensionPixelSize(DimenRes.overlayItemMargin);
        params.setMargins(margin, margin, margin, margin);

        return params;
    }

    /**
     * Returns null until a cart row has been built; the same applies to the two getters below.
     */
    public ImageView getProductImageView() {
        if (mAddToCartLayout == null) {
            return null;
        }
        return mAddToCartLayout.getProductImageView();
    }

    public View getQuantityView() {
        if (mAddToCartLayout == null) {
            return null;
        }
        return mAddToCartLayout.getQuantityLayout().getView();
    }

    public View getAgeVerificationHighlightView() {
        if (mAddToCartLayout == null) {
            return null;
        }
        return mAddToCartLayout.getAgeVerificationView();
    }

    public int getDefaultBackgroundResource() {
        return DrawableResources.overlayItemBackground;
    }

    /**
     * A short 100 ms bounce to 1.1 scale, used by updateVoucherView to acknowledge the same
     * voucher again.
     */
    public void bounce() {
        CommonAnimator.animate(this, 100).bounce(1.1f).start();
    }

    /**
     * Reverses show: it moves down by mProductTranslation, fades out and shrinks to 0.9 scale,
     * then runs action when the animation ends.
     */
    public void hide(long durationInMs, AnimationEndListener action) {
        AdditiveAnimator.animate(this, durationInMs)
                .translationY(mProductTranslation)
                .alpha(0f)
                .scale(0.9f)
                .addEndAction(action)
                .start();
    }

    /**
     * Must run before any update method, because binding, the counter and the margins are all set
     * here; each constructor calls it.
     */
    public void init(Context context) {
        binding = OverlayLayoutBinding.inflate(LayoutInflater.from(context), this);
        mProductTranslation = getResources().getDimensionPixelSize(DimenRes.overlayProductTranslation);
        mMinMargin = getResources().getDimensionPixelSize(DimenRes.overlayMinMargin);

        setId(generateViewId());
        setElevation(getResources().getDimensionPixelSize(DimenRes.overlayElevation));

        int dismissProductBoundary = getResources().getDimensionPixelSize(DimenRes.dismissBoundary);

        // A downward swipe dismisses the card. The touch listener also tells a swipe from a tap
        // and reports the tap as onClick.
        setOnTouchListener(new OnSwipeToDismissListener(this, OnSwipeToDismissListener.SwipeDirection.DOWN, new FadeOutConfig(true, null),
                new Rect(0, 0, dismissProductBoundary, 0)) {
            @Override
            public void onClick() {
                // A tap is forwarded only with a callback set, a product row showing and the
                // product RESOLVED; an unresolved or voucher card ignores taps.
                if (mOverlayLayoutCallback != null && isProductViewVisible() && mUIProductWithQuantity.getResolutionState() ==
                        ResolutionState.RESOLVED) {
                    mOverlayLayoutCallback.onProductViewClick(mUIProductWithQuantity);
                }
            }

            @Override
            public void onDismiss() {
                if (mOverlayLayoutCallback != null) {
                    mOverlayLayoutCallback.onDismissed();
                }
            }
        });

        // The card starts invisible, shrunk and pushed down, which is exactly the state show
        // animates away from.
        setAlpha(0f);
        setScaleX(0.9f);
        setScaleY(0.9f);

        setTranslationY(mProductTranslation);

        // The lifecycle can be null for a context without one, and then the quantity observer is
        // not registered here.
        Lifecycle lifecycle = LifecycleProvider.lifecycleForContext(context);
        if (lifecycle != null) {
            lifecycle.addObserver(mQuantityObserver);
        }
    }

    /**
     * Registers the observer again on every attach, pairing with the removal in
     * onDetachedFromWindow so reattached cards resume observing.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        Lifecycle lifecycle = LifecycleProvider.lifecycleForContext(getContext());
        if (lifecycle != null) {
            lifecycle.addObserver(mQuantityObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Lifecycle lifecycle = LifecycleProvider.lifecycleForContext(getContext());
        if (lifecycle != null) {
            lifecycle.removeObserver(mQuantityObserver);
        }
    }

    /**
     * The one callback for taps, dismissal, quantity clicks, shopping-list toggles and voucher
     * actions; swipe handlers check it for null, row listeners do not.
     */
    public void setTouchCallback(OverlayLayoutCallback listener) {
        mOverlayLayoutCallback = listener;
    }

    /**
     * Waits 100 ms, then springs over 400 ms back to no offset, full alpha and scale 1; a null
     * action is allowed and skipped.
     */
    public void show(AnimationEndListener action) {
        AdditiveAnimator.animate(this, 400)
                .setStartDelay(100)
                .setInterpolator(SpringInterpolator.extraSoftSpring())
                .translationY(0f)
                .alpha(1f)
                .scale(1f)
                .addEndAction(finished -> {
                    if (action != null) {
                        action.onAnimationEnd(finished);
                    }
                }).start();
    }

    /**
     * Only two cases change the view. For example, losing the cart in ADD_TO_CART goes to the
     * shopping list if it is available, otherwise to the base row, and gaining the cart in
     * ADD_TO_SHOPPING_LIST goes back to the cart row. Gaining the cart while in BASE_PRODUCT only
     * stores the flag.
     */
    public void updateCartAvailable(boolean isCartAvailable) {
        mIsCartAvailable = isCartAvailable;

        if (mState == State.ADD_TO_CART && !isCartAvailable) {
            if (mIsShoppingListAvailable) {
                transitionToState(State.ADD_TO_SHOPPING_LIST);
            } else {
                transitionToState(State.BASE_PRODUCT);
            }
        } else if(mState == State.ADD_TO_SHOPPING_LIST && isCartAvailable){
            transitionToState(State.ADD_TO_CART);
        }
    }

    /**
     * A null count hides the counter; otherwise its text is the number, for example 3 shows "3".
     */
    public void updateProductView(UIProductWithQuantity uiProductWithQuantity, boolean isCartAvailable, boolean isShoppingListAvailable, Integer count) {
        mIsCartAvailable = isCartAvailable;
        mIsShoppingListAvailable = isShoppingListAvailable;
        if (count != null) {
            binding.counter.setText(String.valueOf(count));
            binding.counter.setVisibility(VISIBLE);
        } else {
            binding.counter.setVisibility(GONE);
        }

        // The same product id in a product row updates data in place with no rebuild or animation;
        // anything else, such as a first call, a new id or a voucher on screen, rebuilds the view.
        if (isSameProduct(uiProductWithQuantity) && isProductViewVisible()) {
            // update only data
            if (mState == State.ADD_TO_CART) {
                // The quantity is pushed first with the boolean true, then the whole product is
                // rebound, so the quantity control reflects the new cart count.
                mAddToCartLayout.updateQuantity(uiProductWithQuantity.getQuantityInCart(), true);
                mAddToCartLayout.bindProduct(new AddToCartProductLayoutData(uiProductWithQuantity, true, null));
            } else if (mState == State.ADD_TO_SHOPPING_LIST) {
                mAddToShoppingListLayout.updateUI(uiProductWithQuantity);
            } else {
                mBaseListItemLayout.updateUI(uiProductWithQuantity.getMainImage() != null ? uiProductWithQuantity.getMainImage()
                        .getThumbnail() : null, null, uiProductWithQuantity.getProductName(),
                        uiProductWithQuantity.getUnit());
            }
            // Stored after the in-place update so later click callbacks forward the new data.
            mUIProductWithQuantity = uiProductWithQuantity;
        } else {
            // do transition to product view
            mUIProductWithQuantity = uiProductWithQuantity;

            // Priority is cart, then shopping list, then plain row. For example, cart false and
            // list true yields ADD_TO_SHOPPING_LIST.
            if (mIsCartAvailable) {
                transitionToState(State.ADD_TO_CART);
            } else if (mIsShoppingListAvailable) {
                transitionToState(State.ADD_TO_SHOPPING_LIST);
            } else {
                transitionToState(State.BASE_PRODUCT);
            }
        }
    }

    /**
     * Losing the list in ADD_TO_SHOPPING_LIST drops to the base row, and gaining it in
     * BASE_PRODUCT upgrades to the list row. Other states only store the flag, so a cart row is
     * never replaced here.
     */
    public void updateShoppingListAvailable(boolean isShoppingListAvailable) {
        mIsShoppingListAvailable = isShoppingListAvailable;

        if (mState == State.ADD_TO_SHOPPING_LIST && !isShoppingListAvailable) {
            transitionToState(State.BASE_PRODUCT);
        } else if(mState == State.BASE_PRODUCT && isShoppingListAvailable) {
            mState = State.ADD_TO_SHOPPING_LIST;
            transitionToState(mState);
        }
    }

    /**
     * Three outcomes: same id with matching redeemed state only bounces; same id with a changed
     * redeemed state rebinds the existing row; a different voucher or a non-voucher state rebuilds
     * through transitionToState.
     */
    public void updateVoucherView(Voucher voucher) {
        if (mState == State.VOUCHER && isSameVoucherWithRedeem(voucher)) {
            bounce();
        } else if (mState == State.VOUCHER && isSameVoucher(voucher)) {
            mVoucher = voucher;
            mVoucherItemLayout.setVoucher(voucher, false);
        } else {
            mVoucher = voucher;
            transitionToState(State.VOUCHER);
        }
    }

    /**
     * Row listeners forward the current product; onIncreaseClick also passes the quantity views.
     */
    public interface OverlayLayoutCallback {
        void onProductViewClick(UIProduct UIProduct);

        void onIncreaseClick(ImageView productImageView, View quantity, View quantityView, UIProductWithQuantity uiProductWithQuantity);

        void onDecreaseClick(ImageView productImageView, UIProductWithQuantity uiProductWithQuantity);

        void onShoppingListToggle();

        void onVoucherDetails(Voucher voucher);

        void onVoucherToggle();

        void onDismissed();
    }
}
