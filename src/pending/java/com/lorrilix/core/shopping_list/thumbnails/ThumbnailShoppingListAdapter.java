/*
 * Shows shopping-list thumbnails in a RecyclerView and keeps track of which view holders currently
 * hold bound data, so highlight changes can be animated in place without a rebind.
 * onBindViewHolder loads the image, applies the item's highlight state at once and records the
 * holder, and onViewRecycled drops it again. The two animate methods walk that set and push either
 * each item's stored highlight state or NONE, with a 200 ms animation. setProducts swaps the whole
 * list and asks for a full rebind.
 */
package com.lorrilix.core.shopping_list.thumbnails;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;

import com.lorrilix.core.shopping_list.UIShoppingListItem;
import com.lorrilix.util.image.ImageLoader;

import resources.DimenRes;

import databinding.ThumbnailShoppingListItemBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ThumbnailShoppingListAdapter extends RecyclerView.Adapter<ThumbnailShoppingListAdapter.ThumbnailShoppingListViewHolder> {

    /**
     * Holders that are bound and not yet recycled, so the animate methods reach only rows that are
     * on screen or cached. Being a HashSet, rebinding the same holder adds no duplicate.
     */
    private final Set<ThumbnailShoppingListViewHolder> mBoundViewHolders = new HashSet<>();
    private List<ThumbnailShoppingListItem> mProducts = new ArrayList<>();

    public void animateEmphasizedProductChange() {
        for (ThumbnailShoppingListViewHolder viewHolder : getAllBoundViewHolders()) {
            // A holder not tied to a current adapter position reports a negative position, and
            // indexing mProducts with it would throw.
            if (viewHolder.getAdapterPosition() >= 0) {
                // Reads the state the view model stored on the item objects. setProducts keeps
                // that same list, so no rebind is needed to see the change.
                viewHolder.setHighlighted(mProducts.get(viewHolder.getAdapterPosition()).getHighlightState(), true);
            }
        }
    }

    public void animateResetHighlightState() {
        for (ThumbnailShoppingListViewHolder viewHolder : getAllBoundViewHolders()) {
            if (viewHolder.getAdapterPosition() >= 0) {
                // Only the views are reset; the item objects keep their stored highlight states.
                viewHolder.setHighlighted(ThumbnailShoppingListItem.HighlightState.NONE, true);
            }
        }
    }

    public Set<ThumbnailShoppingListViewHolder> getAllBoundViewHolders() {
        return Collections.unmodifiableSet(mBoundViewHolders);
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    @Override
    public long getItemId(int position) {
        // The item ID is derived from the product ID's hash code, not from the position.
        return mProducts.get(position).getShoppingListItem().getProductId().hashCode();
    }

    public void setProducts(List<ThumbnailShoppingListItem> products) {
        // The list is kept by reference, not copied, and notifyDataSetChanged rebinds every
        // visible row.
        mProducts = products;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ThumbnailShoppingListViewHolder holder, int position) {
        ThumbnailShoppingListItem shoppingListItem = mProducts.get(position);

        holder.bindTo(shoppingListItem.getShoppingListItem());
        // No animation on bind, so a reused holder jumps straight to the item's state.
        holder.setHighlighted(mProducts.get(position).getHighlightState(), false);

        mBoundViewHolders.add(holder);
    }

    @Override
    public ThumbnailShoppingListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new ThumbnailShoppingListViewHolder(ThumbnailShoppingListItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onViewRecycled(ThumbnailShoppingListViewHolder holder) {
        super.onViewRecycled(holder);
        // Forgetting the holder here stops later highlight animations from touching a row that now
        // belongs to no item.
        mBoundViewHolders.remove(holder);
    }

    static class ThumbnailShoppingListViewHolder extends RecyclerView.ViewHolder {

        private final ThumbnailShoppingListItemBinding itemBinding;
        /**
         * Last state applied to this holder; setHighlighted compares against it to skip repeats.
         */
        private ThumbnailShoppingListItem.HighlightState mHighlightState = ThumbnailShoppingListItem.HighlightState.NONE;

        public ThumbnailShoppingListViewHolder(ThumbnailShoppingListItemBinding binding) {
            super(binding.getRoot());
            this.itemBinding = binding;
        }

        public void bindTo(UIShoppingListItem shoppingListItem) {
            // Clears any alpha left on a reused thumbnail image. The highlight alpha is set on the
            // container, not on this view.
            itemBinding.thumbnail.setAlpha(1f);

            // With no main image, no load is started.
            if (shoppingListItem.getMainImage() != null) {
                ImageLoader.loadImage(itemBinding.thumbnail, shoppingListItem.getMainImage().getThumbnail(),
                        itemView.getContext().getResources().getDimensionPixelSize(DimenRes.thumbnail_size));
            }
        }

        public ImageView getImageView() {
            return itemBinding.thumbnail;
        }

        public void setHighlighted(ThumbnailShoppingListItem.HighlightState highlightState, boolean animate) {
            // An equal state returns before any animation starts, so repeated binds of an
            // unchanged item do nothing.
            if (mHighlightState == highlightState) {
                // no change
                return;
            }
            mHighlightState = highlightState;

            float scale = 1f;
            float alpha = 1f;
            // NONE matches no case and keeps scale 1 and alpha 1. HIGHLIGHTED gives scale 1.2 and
            // alpha 1, DEEMPHASIZED gives scale 0.8 and alpha 0.5.
            switch (highlightState) {
                case HIGHLIGHTED:
                    scale = 1.2f;
                    alpha = 1f;
                    break;
                case DEEMPHASIZED:
                    scale = 0.8f;
                    alpha = 0.5f;
                    break;
            }

            // A duration of 0 applies the target scale and alpha right away.
            AdditiveAnimator.animate(itemBinding.thumbnailContainer)
                    .setDuration(animate ? 200 : 0)
                    .scale(scale)
                    .alpha(alpha)
                    .start();
        }
    }

}
