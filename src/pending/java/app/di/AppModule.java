package app.di;

import app.di.core.CoreModuleList;
import app.di40.NetworkModule;
import app.res.KatanaApplication;
import app.di27.AppModuleFactory;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.Component;

public abstract class AppModule {
    public static final Component createModule() {
        // Combines the data module with the factory, core, network and application modules into
        // one Component, in the order listed.
        return new Component(CollectionsKt.listOf(DataModule.dataModule()), CollectionsKt.listOf(new Component[]{AppModuleFactory.createModule(), CoreModuleList.module(), NetworkModule.module(), KatanaApplication.component()}));
    }
}
