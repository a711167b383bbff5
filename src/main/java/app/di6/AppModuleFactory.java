/*
 * Builds a Katana dependency component for each call. Its own modules are a search filter module
 * built from the given Bundle and an animation module. It depends on the recipe search component
 * and the application component, so it can draw on bindings they provide.
 */
package app.di6;

import android.os.Bundle;

import app.res.KatanaApplication;

import de.mineto.app.style.animation.injection.AnimationModuleKt;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.Component;
import org.rewedigital.katana.Module;

import recipe.search.di.RecipeSearchModuleKt;

public abstract class AppModuleFactory {
    public static final Component createAppModule(Bundle bundle) {
        // A new Component is created on every call. The Bundle reaches only the search filter
        // module, so its contents shape that module alone.
        return new Component(
                CollectionsKt.listOf(
                        new Module[] {SearchFilterModuleKt.createSearchFilterModule(bundle), AnimationModuleKt.animationModule()}
                ),
                CollectionsKt.listOf(
                        new Component[] {
                                RecipeSearchModuleKt.recipeSearchModule(),
                                KatanaApplication.component()
                        }
                )
        );
    }
}
