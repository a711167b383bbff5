/*
 * Builds a new Katana Component on each call from two lists. The modules from BackgroundModuleKt
 * and OrdersModuleKt go in as the constructor's first argument. The components from
 * AppEnvironmentModule, RecipeSearchModuleKt, ConfigModule and KatanaApplication go in as its
 * second argument.
 */
package app.di9;

import app.di.background.BackgroundModuleKt;
import app.res.KatanaApplication;
import app.obdatix.ConfigModule;
import org.rewedigital.katana.Component;
import recipe.search.di.RecipeSearchModuleKt;
import fennelix.di.AppEnvironmentModule;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class AppModules {

    public static final Component createModules() {
        final List standalone = CollectionsKt.listOf(new org.rewedigital.katana.Module[]{
            BackgroundModuleKt.createModule(),
            OrdersModuleKt.ordersModule()
        });

        final List containers = CollectionsKt.listOf(new Component[]{AppEnvironmentModule.createComponent(),
            RecipeSearchModuleKt.recipeSearchModule(),
            ConfigModule.createComponent(),
            KatanaApplication.component()
        });

        return new Component(standalone, containers);
    }
}
