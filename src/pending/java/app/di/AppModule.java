package app.di;

import app.di.core.CoreModuleList;
import app.di40.NetworkModule;
import app.res.KatanaApplication;
import app.di27.AppModuleFactory;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.b_2;

public abstract class AppModule {
    public static final b_2 createModule() {
        // Combines the data module with the factory, core, network and application modules into
        // one b_2, in the order listed.
        return new b_2(CollectionsKt.listOf(DataModule.dataModule()), CollectionsKt.listOf(new b_2[]{AppModuleFactory.createModule(), CoreModuleList.module(), NetworkModule.module(), KatanaApplication.component()}));
    }
}
