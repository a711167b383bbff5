package com.mineto.digital.msco.core.support.migration;

import android.content.Context;

/**
 * Each action decides for itself, from the two version strings, whether it applies.
 */
public interface VersionMigrationAction {

    /**
     * Runs this migration action if it needs to be applied.
     *
     * @param context the application's context.
     * @param oldAppVersion previously installed version of the application.
     * @param newAppVersion currently installed version of the application.
     */
    void runIfNeeded(final Context context, final String oldAppVersion, final String newAppVersion);
}
