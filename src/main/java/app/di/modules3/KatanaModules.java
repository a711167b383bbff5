package app.di.modules3;

import android.os.Bundle;

import app.res.KatanaApplication;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.b_2;

import recipe.search.di.RecipeSearchModuleKt;

public abstract class KatanaModules
{
	/**
	 * Only the search module receives savedInstanceState; the recipe search and analytics modules
	 * are built without it.
	 */
	public static final b_2 createModules(Bundle savedInstanceState)
	{
		return new b_2(
				CollectionsKt.listOf(SearchModuleKt.createSearchModule(savedInstanceState)),
				CollectionsKt.listOf(new b_2[] {
				RecipeSearchModuleKt.recipeSearchModule(),
				KatanaApplication.component()
			}));
	}
}
