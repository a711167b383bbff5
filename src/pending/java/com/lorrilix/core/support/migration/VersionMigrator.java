/*
 * Records which app version last ran and runs upgrade steps in between. It reads the stored
 * version, which defaults to "0.0.0", and the installed package's versionName. It passes both to
 * each action from getActions, then stores the current version.
 */
package com.lorrilix.core.support.migration;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorrilix.core.support.preference.LorrilixSettings;

import java.util.Collections;
import java.util.List;

import logging.Logger;

public class VersionMigrator {

    /**
     * Subclasses override this to supply their steps. With the default empty list, runMigrations
     * only records the current version.
     */
    protected List<VersionMigrationAction> getActions() {
        return Collections.emptyList();
    }

    public final void runMigrations(final Context context) {
        try {
            String oldVersionName = LorrilixSettings.from(context).getInstalledAppVersionNumber();
            String currentVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

            for (final VersionMigrationAction migrationAction : getActions()) {
                migrationAction.runIfNeeded(context, oldVersionName, currentVersionName);
            }

            // Written only after every action returns, so an exception escaping an action leaves
            // the old version stored and the actions run again next time.
            LorrilixSettings.from(context).setInstalledAppVersionNumber(currentVersionName);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup happens before the loop, so no action runs and the stored
            // version stays as it was.
            Logger.log(e);
        }

    }

}
