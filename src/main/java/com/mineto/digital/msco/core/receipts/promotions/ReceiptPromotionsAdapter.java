/*
 * Binds order promotions to RecyclerView rows, each showing the promotion's description and its
 * value as formatted by PriceFormatter. The activity supplies the list once through setPromotions.
 * The item count and per-position binding both read directly from that list.
 */
package com.mineto.digital.msco.core.receipts.promotions;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mineto.digital.msco.core.databinding.MscoLayoutReceiptPromotionItemBinding;
import com.mineto.digital.msco.core.db.greendao.OrderPromotion;
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class ReceiptPromotionsAdapter extends RecyclerView.Adapter<ReceiptPromotionsAdapter.PromotionsHolder> {
    /**
     * Starts empty, so getItemCount returns zero before any promotions are set.
     */
    private List<OrderPromotion> mPromotions = new ArrayList<>();

    @Override
    public void onBindViewHolder(PromotionsHolder holder, int position) {
        holder.bindTo(getItem(position));

    }

    @Override
    public PromotionsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        MscoLayoutReceiptPromotionItemBinding binding = MscoLayoutReceiptPromotionItemBinding.inflate(inflater, parent, false);
        return new PromotionsHolder(binding);
    }

    private OrderPromotion getItem(int position) {
        return mPromotions.get(position);
    }

    @Override
    public int getItemCount() {
        return mPromotions.size();
    }

    /**
     * Keeps the given list reference rather than copying it; passing null makes the next
     * getItemCount call throw NullPointerException.
     */
    public void setPromotions(List<OrderPromotion> promotions) {
        this.mPromotions = promotions;
    }

    static class PromotionsHolder extends RecyclerView.ViewHolder {
        MscoLayoutReceiptPromotionItemBinding itemBinding;

        public PromotionsHolder(MscoLayoutReceiptPromotionItemBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
        }

        public void bindTo(OrderPromotion orderPromotion) {
            itemBinding.lrpiDescriptionTxt.setText(orderPromotion.getDescription());
            itemBinding.lrpiValueTxt.setText(PriceFormatter.format(orderPromotion.getValue()));
        }
    }
}
