/*
 * Builds a Katana Component from a list holding only the offer module, passed first, and a list
 * holding the application component from KatanaApplication, passed second.
 */
package app.di27;

import app.res.KatanaApplication;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.Component;

public abstract class AppModuleFactory {
    public static final Component createModule() {
        return new Component(CollectionsKt.listOf(OfferModuleKt.offerModule()), CollectionsKt.listOf(KatanaApplication.component()));
    }
}
