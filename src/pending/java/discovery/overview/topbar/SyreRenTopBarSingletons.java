package discovery.overview.topbar;

import Y0.c_2;

import kotlin.jvm.functions.Function2;

public final class SyreRenTopBarSingletons {
    public static final SyreRenTopBarSingletons INSTANCE = new SyreRenTopBarSingletons();

    /**
     * Built once when the class loads. The key equals the one SyreRenTopBarIcon passes to
     * p_2.Q.
     */
    private static Function2 icon = c_2.c(-412782562, false, SyreRenTopBarIcon.INSTANCE);

    public final Function2 getIcon() {
        return icon;
    }
}
