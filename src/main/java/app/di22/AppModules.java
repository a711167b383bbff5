/*
 * Builds a new Katana Component from the background and app modules, depending on the config
 * component and the application component; each call creates a fresh instance.
 */
package app.di22;

import app.res.KatanaApplication;
import app.di.background.BackgroundModuleKt;
import app.obdatix.ConfigModule;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.Component;
import org.rewedigital.katana.Module;

public abstract class AppModules {
    public static final Component createModule() {
        return new Component(CollectionsKt.listOf(new Module[]{BackgroundModuleKt.createModule(), AppModuleKt.createModule()}),
                CollectionsKt.listOf(new Component[]{ConfigModule.createComponent(), KatanaApplication.component()}));
    }
}
