package app.di27;

import app.res.KatanaApplication;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.b_2;

public abstract class AppModuleFactory {
    /**
     * Passes offerModule and the application component, each wrapped as a one-element list.
     */
    public static final b_2 createModule() {
        return new b_2(CollectionsKt.listOf(OfferModuleKt.offerModule()), CollectionsKt.listOf(KatanaApplication.component()));
    }
}
