/*
 * Shows a list of Ingredient objects in a RecyclerView. onCreateViewHolder inflates one ingredient
 * row binding per holder. onBindViewHolder passes the ingredient at the given position to the
 * holder, which fills in the icon, texts and prices. The list starts empty, so the count is zero
 * until setIngredients is called.
 */
package com.mineto.digital.msco.core.ingredients;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mineto.digital.msco.core.databinding.MscoLayoutIngredientItemBinding;
import com.mineto.digital.msco.core.networking.cart.Ingredient;
import com.mineto.digital.msco.core.networking.image.CommonImageLoader;
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter;
import com.mineto.digital.msco.util.image.ImageSize;

import java.util.ArrayList;
import java.util.List;

public class IngredientsAdapter extends RecyclerView.Adapter<IngredientsAdapter.IngredientsHolder> {

    private List<Ingredient> mIngredients = new ArrayList<Ingredient>();

    @Override
    public void onBindViewHolder(IngredientsHolder holder, int position) {
        holder.bindTo(getItem(position));
    }

    @Override
    public IngredientsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MscoLayoutIngredientItemBinding layoutIngredientItemBinding = MscoLayoutIngredientItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new IngredientsHolder(layoutIngredientItemBinding);
    }

    private Ingredient getItem(int position) {
        return mIngredients.get(position);
    }

    @Override
    public int getItemCount() {
        return mIngredients.size();
    }

    public void setIngredients(List<Ingredient> ingredients) {
        // Keeps the caller's list rather than a copy, so later changes to it show up in
        // getItemCount and getItem. A null list would make getItemCount throw.
        this.mIngredients = ingredients;
    }

    static class IngredientsHolder extends RecyclerView.ViewHolder {

        private final MscoLayoutIngredientItemBinding itemBinding;

        public IngredientsHolder(MscoLayoutIngredientItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }

        public void bindTo(Ingredient ingredient) {
            // Requests the icon by its image hash at thumbnail size.
            CommonImageLoader.loadImage(itemBinding.liiIconImg, ingredient.getImageHash(), ImageSize.THUMBNAIL);
            itemBinding.liiTitleTxt.setText(ingredient.getDescription());
            itemBinding.liiDescriptionTxt.setText(ingredient.getUnityDescription());
            // The discounted value is passed first and the regular value second.
            itemBinding.liiPriceTxt.setText(PriceFormatter.formatPricesAndStyle(ingredient.getDiscountedValue(), ingredient.getValue(), true));
            itemBinding.liiPerUnitTxt.setText(ingredient.getPricePerUnit());
        }
    }
}
