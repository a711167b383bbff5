/*
 * Binds a list of order promotions to rows. Each row shows a promotion's description and its value
 * formatted by CurrencyFormatter. The list starts empty and setPromotions replaces it as a whole.
 * RecyclerView reads the row count from getItemCount and binds one row per position.
 */
package com.lorrilix.core.receipts.promotions;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrilix.core.db.greendao.OrderPromotion;
import com.lorrilix.core.support.ui.helper.CurrencyFormatter;

import databinding.ItemReceiptPromotionBinding;

import java.util.ArrayList;
import java.util.List;

public class ReceiptPromotionsAdapter extends RecyclerView.Adapter<ReceiptPromotionsAdapter.PromotionsHolder> {

    /**
     * Callers must never pass null to setPromotions, because getItemCount calls size on this list.
     */
    private List<OrderPromotion> mPromotions = new ArrayList<>();

    private OrderPromotion getItem(int index) {
        return mPromotions.get(index);
    }

    @Override
    public int getItemCount() {
        return mPromotions.size();
    }

    public void setPromotions(List<OrderPromotion> promotions) {
        // Keeps the caller's list reference and does not copy it. The activity calls this in
        // onCreate, before the list is first laid out.
        mPromotions = promotions;
    }

    @Override
    public void onBindViewHolder(PromotionsHolder holder, int position) {
        holder.bindTo(getItem(position));
    }

    @Override
    public PromotionsHolder onCreateViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        ItemReceiptPromotionBinding view = ItemReceiptPromotionBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new PromotionsHolder(view);
    }

    static class PromotionsHolder extends RecyclerView.ViewHolder {

        ItemReceiptPromotionBinding itemBinding;

        public PromotionsHolder(ItemReceiptPromotionBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
        }

        public void bindTo(OrderPromotion promotion) {
            itemBinding.descriptionText.setText(promotion.getDescription());
            itemBinding.valueText.setText(CurrencyFormatter.format(promotion.getValue()));
        }
    }
}
