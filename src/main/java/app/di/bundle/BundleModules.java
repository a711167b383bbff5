/*
 * Each call builds a new Katana component holding only the hazard module made from the given
 * Bundle, with the component from KatanaApplication as its single dependency.
 */
package app.di.bundle;

import android.os.Bundle;

import app.res.KatanaApplication;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.Component;

public abstract class BundleModules {

    public static final Component buildBundleModule(Bundle bundle) {
        return new Component(
                CollectionsKt.listOf(
                        HazardModuleKt.createHazardModule(bundle)
                ),
                CollectionsKt.listOf(
                        KatanaApplication.component()
        ));
    }
}
