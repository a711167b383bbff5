package app.di.bundle;

import android.os.Bundle;

import app.res.KatanaApplication;

import kotlin.collections.CollectionsKt;

import org.rewedigital.katana.b_2;

public abstract class BundleModules {

    /**
     * Builds a new object on every call; the container is fetched from KatanaApplication at call
     * time.
     */
    public static final b_2 buildBundleModule(Bundle bundle) {
        return new b_2(
                CollectionsKt.listOf(
                        HazardModuleKt.createHazardModule(bundle)
                ),
                CollectionsKt.listOf(
                        KatanaApplication.component()
        ));
    }
}
