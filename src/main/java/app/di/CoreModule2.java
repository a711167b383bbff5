package app.di;

import app.di40.NetworkModule;
import app.res.KatanaApplication;
import app.di27.AppModuleFactory;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.b_2;

public abstract class CoreModule2 {
    public static final b_2 createModule() {
        // Like AppModule, but built on CoreModule, and CoreModuleList is not among the other
        // modules.
        return new b_2(CollectionsKt.listOf(CoreModuleKt.coreModule()), CollectionsKt.listOf(new b_2[]{AppModuleFactory.createModule(), NetworkModule.createModule(), KatanaApplication.component()}));
    }
}
