/*
 * Ordered guide steps, each with the icon shown when it is locked and when it is unlocked.
 * GuideRepository relies on declaration order through ordinal(), so reordering constants changes
 * which steps count as completed. ENTER_STORE and ALL_DONE use the same icon for both states.
 */
package com.lorrilix.core.guide;

import resources.DrawableResources;

public enum GuideStep {
    ENTER_STORE("ENTER_STORE", DrawableResources.ENTER_STORE, DrawableResources.ENTER_STORE),
    SCAN_PRODUCT("SCAN_PRODUCT", DrawableResources.SCAN_PRODUCT_LOCKED, DrawableResources.SCAN_PRODUCT_UNLOCKED),
    PAYMENT("PAYMENT", DrawableResources.PAYMENT_LOCKED, DrawableResources.PAYMENT_UNLOCKED),
    CHECKOUT("CHECKOUT", DrawableResources.CHECKOUT_LOCKED, DrawableResources.CHECKOUT_UNLOCKED),
    ALL_DONE("ALL_DONE", DrawableResources.ALL_DONE, DrawableResources.ALL_DONE);

    private final String name;
    private final int iconLocked;
    private final int iconUnlocked;

    GuideStep(String name, int iconLocked, int iconUnlocked) {
        this.name = name;
        this.iconLocked = iconLocked;
        this.iconUnlocked = iconUnlocked;
    }

    public int getIconLocked() {
        return iconLocked;
    }

    public int getIconUnlocked() {
        return iconUnlocked;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches the stored names without regard to case and falls back to ENTER_STORE when nothing
     * matches, including for null, so it never returns null.
     */
    public static GuideStep fromName(String name) {
        for (GuideStep step : GuideStep.values()) {
            if (step.getName().equalsIgnoreCase(name)) {
                return step;
            }
        }

        return GuideStep.ENTER_STORE;
    }
}
