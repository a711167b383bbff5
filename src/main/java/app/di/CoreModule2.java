/*
 * Builds a Katana Component that installs the core module and depends on three components: the app
 * factory component, the network component and the application component. Each call builds a new
 * Component.
 */
package app.di;

import app.di40.NetworkModule;
import app.res.KatanaApplication;
import app.di27.AppModuleFactory;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.Component;

public abstract class CoreModule2 {
    public static final Component createModule() {
        return new Component(CollectionsKt.listOf(CoreModuleKt.coreModule()), CollectionsKt.listOf(new Component[]{AppModuleFactory.createModule(), NetworkModule.createModule(), KatanaApplication.component()}));
    }
}
