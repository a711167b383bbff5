/*
 * Default implementation of the ingredients intent factory, delegating to IngredientsActivity so
 * callers get an intent for its screen from the factory instead of from the activity.
 */
package com.mineto.digital.msco.core.ingredients

import android.content.Context
import android.content.Intent
import com.mineto.digital.msco.core.networking.cart.Ingredient

class DefaultIngredientsIntentFactory : IngredientsIntentFactory {
    override fun createIntent(context: Context, ingredients: List<Ingredient>): Intent {
        return IngredientsActivity.createIntent(context, ingredients)
    }
}
