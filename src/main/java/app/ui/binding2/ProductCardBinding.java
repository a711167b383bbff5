/*
 * Binds a LinearLayout product card with 35 required views: add-to-cart and bookmark controls,
 * eight images, eleven texts, four constraint layouts, four groups, a barrier, a frame, a nested
 * linear layout, a badge view, a RecyclerView and an included title-and-list section. bind looks
 * them up one by one in a fixed order and binds the include last through TextRecyclerBinding.bind.
 * It builds the card only when every lookup succeeds, and the first miss throws a
 * NullPointerException that names its ID. ProductDetailsBinding creates this binding for its
 * included card.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import de.mineto.app.style.view.NutriScoreBadgeView;
import de.mineto.app.telnolix.customviews.ProductAddToCartView;
import de.mineto.app.telnolix.customviews.ProductBookmarkButton;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ProductCardBinding {
    /**
     * The root as cast at the end of bind; it is set only once, through the constructor.
     */
    private final LinearLayout rootView;

    public final ConstraintLayout layoutFirst;

    public final ConstraintLayout layoutSecond;

    public final ConstraintLayout layoutThird;

    public final ConstraintLayout layoutFourth;

    /**
     * Barrier is a ConstraintLayout helper view: it draws nothing but carries an ID, so it is
     * found like any other child and is still required.
     */
    public final Barrier barrier;

    public final FrameLayout frameLayout;

    /**
     * Group is also a ConstraintLayout helper; all four groups are required lookups even though
     * they hold no content of their own.
     */
    public final Group groupFirst;

    public final Group groupSecond;

    public final Group groupThird;

    public final Group groupFourth;

    public final ImageView imageFirst;

    public final ImageView imageSecond;

    public final ImageView imageThird;

    public final ImageView imageFourth;

    public final ImageView imageFifth;

    public final ImageView imageSixth;

    public final ImageView imageSeventh;

    public final ImageView imageEighth;

    public final LinearLayout linearLayout;

    /**
     * Typed as NutriScoreBadgeView; a view of another type under this ID fails the cast in bind.
     */
    public final NutriScoreBadgeView badgeView;

    /**
     * A direct child of the card, found under ViewIds.recyclerView; the list inside
     * includedTextRecycler uses a different ID.
     */
    public final RecyclerView recyclerView;

    public final TextView textFirst;

    public final TextView textSecond;

    public final TextView textThird;

    public final TextView textFourth;

    public final TextView textFifth;

    public final TextView textSixth;

    public final TextView textSeventh;

    public final TextView textEighth;

    public final TextView textNinth;

    public final TextView textTenth;

    public final TextView textEleventh;

    /**
     * The first view bind looks up, so a card with none of the expected children reports this ID.
     */
    public final ProductAddToCartView addToCartView;

    public final ProductBookmarkButton bookmarkButton;

    /**
     * The binding of the included section, built by TextRecyclerBinding.bind on the child found
     * under ViewIds.includedTextRecycler.
     */
    public final TextRecyclerBinding includedTextRecycler;

    /**
     * Takes the root plus 35 views in bind's lookup order rather than field order; many share a
     * type (11 TextViews, 8 ImageViews, 4 ConstraintLayouts, 4 Groups), so a reordered call would
     * still compile but would swap fields.
     */
    private ProductCardBinding(LinearLayout rootView,
            ProductAddToCartView addToCartView, ProductBookmarkButton bookmarkButton,
            ImageView imageFirst, ImageView imageSecond,
            ConstraintLayout layoutFirst, ImageView imageThird,
            ConstraintLayout layoutSecond, TextView textFirst,
            ImageView imageFourth, ImageView imageFifth,
            ConstraintLayout layoutThird, TextView textSecond,
            ImageView imageSixth, ImageView imageSeventh,
            ConstraintLayout layoutFourth, LinearLayout linearLayout,
            NutriScoreBadgeView badgeView, TextView textThird,
            Barrier barrier, TextView textFourth, TextView textFifth,
            FrameLayout frameLayout, TextView textSixth,
            Group groupFirst, TextView textSeventh,
            RecyclerView recyclerView, TextView textEighth,
            Group groupSecond, Group groupThird,
            Group groupFourth, TextView textNinth,
            ImageView imageEighth, TextView textTenth,
            TextView textEleventh, TextRecyclerBinding includedTextRecycler) {
        // Each parameter goes into the final field of the same name exactly once; the order of
        // these assignments has no effect.
        this.rootView = rootView;
        this.addToCartView = addToCartView;
        this.bookmarkButton = bookmarkButton;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.layoutFirst = layoutFirst;
        this.imageThird = imageThird;
        this.layoutSecond = layoutSecond;
        this.textFirst = textFirst;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.layoutThird = layoutThird;
        this.textSecond = textSecond;
        this.imageSixth = imageSixth;
        this.imageSeventh = imageSeventh;
        this.layoutFourth = layoutFourth;
        this.linearLayout = linearLayout;
        this.badgeView = badgeView;
        this.textThird = textThird;
        this.barrier = barrier;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.frameLayout = frameLayout;
        this.textSixth = textSixth;
        this.groupFirst = groupFirst;
        this.textSeventh = textSeventh;
        this.recyclerView = recyclerView;
        this.textEighth = textEighth;
        this.groupSecond = groupSecond;
        this.groupThird = groupThird;
        this.groupFourth = groupFourth;
        this.textNinth = textNinth;
        this.imageEighth = imageEighth;
        this.textTenth = textTenth;
        this.textEleventh = textEleventh;
        this.includedTextRecycler = includedTextRecycler;
    }

    /**
     * Runs 35 required lookups in a fixed sequence; the first null breaks out of the block with id
     * still set to that view's ID, and nothing is constructed.
     */
    public static ProductCardBinding bind(View rootView) {
        int id;
        missingId: {
            // If rootView has none of the expected children, this first lookup already fails, and
            // the message names ViewIds.addToCartView rather than any later ID.
            id = ViewIds.addToCartView;
            ProductAddToCartView addToCartView = (ProductAddToCartView) ViewBindings.findChildViewById(rootView, id);
            if (addToCartView == null) {
                break missingId;
            }
            id = ViewIds.bookmarkButton;
            ProductBookmarkButton bookmarkButton = (ProductBookmarkButton) ViewBindings.findChildViewById(rootView, id);
            if (bookmarkButton == null) {
                break missingId;
            }
            // Images and constraint layouts are interleaved from here on; the order decides only
            // which missing ID is reported first, not what gets bound.
            id = ViewIds.imageFirst;
            ImageView imageFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }
            id = ViewIds.imageSecond;
            ImageView imageSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }
            id = ViewIds.layoutFirst;
            ConstraintLayout layoutFirst = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }
            id = ViewIds.imageThird;
            ImageView imageThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) {
                break missingId;
            }
            id = ViewIds.layoutSecond;
            ConstraintLayout layoutSecond = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSecond == null) {
                break missingId;
            }
            // Example: with the seven lookups above all found and textFirst absent, id equals
            // ViewIds.textFirst when the break runs, so the message is built from that ID.
            id = ViewIds.textFirst;
            TextView textFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }
            id = ViewIds.imageFourth;
            ImageView imageFourth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageFourth == null) {
                break missingId;
            }
            id = ViewIds.imageFifth;
            ImageView imageFifth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageFifth == null) {
                break missingId;
            }
            id = ViewIds.layoutThird;
            ConstraintLayout layoutThird = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutThird == null) {
                break missingId;
            }
            id = ViewIds.textSecond;
            TextView textSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }
            id = ViewIds.imageSixth;
            ImageView imageSixth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageSixth == null) {
                break missingId;
            }
            id = ViewIds.imageSeventh;
            ImageView imageSeventh = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageSeventh == null) {
                break missingId;
            }
            id = ViewIds.layoutFourth;
            ConstraintLayout layoutFourth = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutFourth == null) {
                break missingId;
            }
            // A LinearLayout child of the card, separate from the LinearLayout root, which is cast
            // only at the final return.
            id = ViewIds.linearLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }
            id = ViewIds.badgeView;
            NutriScoreBadgeView badgeView = (NutriScoreBadgeView) ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }
            id = ViewIds.textThird;
            TextView textThird = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }
            // Every cast in this method is checked at runtime; a view of another type under the ID
            // throws ClassCastException instead of the missing-ID exception.
            id = ViewIds.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }
            id = ViewIds.textFourth;
            TextView textFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textFourth == null) {
                break missingId;
            }
            id = ViewIds.textFifth;
            TextView textFifth = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textFifth == null) {
                break missingId;
            }
            // The frame is required like the rest; adding an optional view here would need a
            // lookup that skips the null check and leaves id unchanged, as ProductDetailsBinding
            // does.
            id = ViewIds.frameLayout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }
            id = ViewIds.textSixth;
            TextView textSixth = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textSixth == null) {
                break missingId;
            }
            // The first of four Group lookups spread through this sequence; each one is required.
            id = ViewIds.groupFirst;
            Group groupFirst = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupFirst == null) {
                break missingId;
            }
            id = ViewIds.textSeventh;
            TextView textSeventh = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textSeventh == null) {
                break missingId;
            }
            id = ViewIds.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = ViewIds.textEighth;
            TextView textEighth = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textEighth == null) {
                break missingId;
            }
            // Three group lookups follow one another; a miss in any of them reports that group's
            // own ID.
            id = ViewIds.groupSecond;
            Group groupSecond = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupSecond == null) {
                break missingId;
            }
            id = ViewIds.groupThird;
            Group groupThird = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupThird == null) {
                break missingId;
            }
            id = ViewIds.groupFourth;
            Group groupFourth = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupFourth == null) {
                break missingId;
            }
            id = ViewIds.textNinth;
            TextView textNinth = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textNinth == null) {
                break missingId;
            }
            id = ViewIds.imageEighth;
            ImageView imageEighth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageEighth == null) {
                break missingId;
            }
            id = ViewIds.textTenth;
            TextView textTenth = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTenth == null) {
                break missingId;
            }
            id = ViewIds.textEleventh;
            TextView textEleventh = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textEleventh == null) {
                break missingId;
            }
            // The include is looked up last, so its nested bind runs only after all 34 direct
            // views have been found.
            id = ViewIds.includedTextRecycler;
            View includedTextRecycler = ViewBindings.findChildViewById(rootView, id);
            if (includedTextRecycler == null) {
                break missingId;
            }
            // TextRecyclerBinding.bind may throw its own exception naming ViewIds.textTitleText or
            // ViewIds.textRecyclerView; in that case the message refers to the inner ID, not to
            // includedTextRecycler.
            TextRecyclerBinding includedTextRecyclerBinding = TextRecyclerBinding.bind(includedTextRecycler);
            // The root is cast to LinearLayout only here, and the 36 arguments must follow the
            // constructor's parameter order exactly.
            return new ProductCardBinding((LinearLayout) rootView, addToCartView, bookmarkButton, imageFirst, imageSecond, layoutFirst, imageThird, layoutSecond, textFirst, imageFourth, imageFifth, layoutThird, textSecond, imageSixth, imageSeventh, layoutFourth, linearLayout, badgeView, textThird, barrier, textFourth, textFifth, frameLayout, textSixth, groupFirst, textSeventh, recyclerView, textEighth, groupSecond, groupThird, groupFourth, textNinth, imageEighth, textTenth, textEleventh, includedTextRecyclerBinding);
        }
        // Turns the failing ID into its resource name for the message; for example, a missing
        // barrier yields the name registered for ViewIds.barrier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
