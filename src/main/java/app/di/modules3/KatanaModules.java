/*
 * Builds a Katana Component whose own module list holds one search module made from the
 * saved-state Bundle, and which depends on the recipe search component and the application
 * component.
 */
package app.di.modules3;

import android.os.Bundle;

import app.res.KatanaApplication;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.Component;

import recipe.search.di.RecipeSearchModuleKt;

public abstract class KatanaModules
{
	public static final Component createModules(Bundle savedInstanceState)
	{
		return new Component(
				CollectionsKt.listOf(SearchModuleKt.createSearchModule(savedInstanceState)),
				CollectionsKt.listOf(new Component[] {
				RecipeSearchModuleKt.recipeSearchModule(),
				KatanaApplication.component()
			}));
	}
}
