/*
 * Renders shopping list items as rows with a thumbnail, product name, unit and a selection marker.
 * Taps and long presses on a row go to the ShoppingListListener given at construction.
 * setUIShoppingListItems swaps in a whole new list and redraws every row. Each bind wires both
 * click handlers to the item now shown at that position.
 */
package com.lorrilix.core.shopping_list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrilix.util.util.VibrationUtils;

import databinding.ItemShoppingListBinding;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListAdapter extends RecyclerView.Adapter<ShoppingListAdapter.ShoppingListHolder> {

    private List<UIShoppingListItem> mUIShoppingListItems = new ArrayList<>();
    /**
     * One listener is shared by all rows and handed to each bindTo call.
     */
    private ShoppingListListener mShoppingListListener;

    public ShoppingListAdapter(ShoppingListListener listener) {
        mShoppingListListener = listener;
    }

    private UIShoppingListItem getItem(int index) {
        return mUIShoppingListItems.get(index);
    }

    @Override
    public int getItemCount() {
        return mUIShoppingListItems.size();
    }

    /**
     * Stores the reference without copying it. notifyDataSetChanged rebinds every visible row,
     * since no per-item diff is computed.
     */
    public void setUIShoppingListItems(List<UIShoppingListItem> UIShoppingListItems) {
        mUIShoppingListItems = UIShoppingListItems;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ShoppingListHolder holder, int position) {
        holder.bindTo(getItem(position), mShoppingListListener);
    }

    @Override
    public ShoppingListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemShoppingListBinding itemBinding = ItemShoppingListBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new ShoppingListHolder(itemBinding);
    }

    static class ShoppingListHolder extends RecyclerView.ViewHolder {

        private final ItemShoppingListBinding itemBinding;

        public ShoppingListHolder(ItemShoppingListBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
        }

        public void bindTo(UIShoppingListItem uiShoppingListItem, ShoppingListListener listener) {
            // An item without a main image gets a null thumbnail instead of throwing. The second
            // argument is always null here.
            itemBinding.productView.updateUI(
                    uiShoppingListItem.getMainImage() != null ? uiShoppingListItem.getMainImage().getThumbnail() : null,
                    null,
                    uiShoppingListItem.getProductName(),
                    uiShoppingListItem.getUnit()
            );
            // GONE rather than INVISIBLE, so unselected rows reserve no space for the marker.
            itemBinding.selectionIndicator.setVisibility(uiShoppingListItem.isSelected() ? View.VISIBLE : View.GONE);

            // Listeners are reset on every bind so that a recycled row reports the item it now
            // shows, not an earlier one.
            itemView.setOnClickListener(v -> listener.onUIShoppingListItemClick(uiShoppingListItem));

            itemView.setOnLongClickListener((v) -> {
                VibrationUtils.longPressVibrate(itemView.getContext());
                listener.onUIShoppingListItemLongClick(uiShoppingListItem);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            });
        }
    }
}
