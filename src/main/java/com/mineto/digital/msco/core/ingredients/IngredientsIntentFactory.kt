/*
 * Contract for building an Intent that opens a screen listing the given ingredients.
 */
package com.mineto.digital.msco.core.ingredients

import android.content.Context
import android.content.Intent
import com.mineto.digital.msco.core.networking.cart.Ingredient

interface IngredientsIntentFactory {
    fun createIntent(context: Context, ingredients: List<Ingredient>): Intent
}
