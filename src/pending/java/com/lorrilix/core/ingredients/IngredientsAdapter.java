/*
 * Shows a list of ingredients in a RecyclerView, one row per entry, each row built from a
 * data-binding layout. onCreateViewHolder inflates the binding and wraps it in an
 * IngredientsHolder. onBindViewHolder passes the ingredient at the row position to bindTo, which
 * fills in the thumbnail, description texts, price and price per unit.
 */
package com.lorrilix.core.ingredients;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrilix.core.networking.cart.Ingredient;
import com.lorrilix.core.networking.image.CommonImageLoader;
import com.lorrilix.core.support.ui.helper.CurrencyFormatter;
import com.lorrilix.util.image.ImageSize;

import databinding.ItemIngredientBinding;

import java.util.ArrayList;
import java.util.List;

public class IngredientsAdapter extends RecyclerView.Adapter<IngredientsAdapter.IngredientsHolder> {


    /**
     * Starts empty so that getItemCount returns 0 before setIngredients is ever called.
     */
    private List<Ingredient> mIngredients = new ArrayList<>();

    private Ingredient getItem(int position) {
        return mIngredients.get(position);
    }

    @Override
    public int getItemCount() {
        return mIngredients.size();
    }

    /**
     * Stores the given list reference itself, so a null argument would make getItemCount throw.
     */
    public void setIngredients(List<Ingredient> ingredientList) {
        mIngredients = ingredientList;
    }

    @Override
    public void onBindViewHolder(IngredientsHolder holder, int position) {
        holder.bindTo(getItem(position));
    }

    @Override
    public IngredientsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ItemIngredientBinding binding = ItemIngredientBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new IngredientsHolder(binding);
    }

    static class IngredientsHolder extends RecyclerView.ViewHolder {

        private final ItemIngredientBinding itemBinding;

        public IngredientsHolder(ItemIngredientBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
        }

        public void bindTo(Ingredient ingredient) {
            CommonImageLoader.loadImage(itemBinding.image, ingredient.getImageHash(), ImageSize.THUMBNAIL);

            itemBinding.description.setText(ingredient.getDescription());
            itemBinding.unityDescription.setText(ingredient.getUnityDescription());

            // The price text combines the discounted value and the regular value through
            // CurrencyFormatter.
            itemBinding.price.setText(CurrencyFormatter.formatPricesAndStyle(ingredient.getDiscountedValue(),
                    ingredient.getValue(),
                    true));
            itemBinding.pricePerUnit.setText(ingredient.getPricePerUnit());
        }
    }
}
