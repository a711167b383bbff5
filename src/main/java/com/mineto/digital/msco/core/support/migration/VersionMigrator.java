package com.mineto.digital.msco.core.support.migration;

import android.content.Context;

import com.mineto.digital.msco.core.support.preference.MscoSettings;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Utility class which applies migration actions after an update of the application.
 */
public class VersionMigrator {

    /**
     * By default there are no actions. Subclasses override this to supply them, and they run in
     * list order.
     */
    protected List<VersionMigrationAction> getActions() {
        return Collections.emptyList();
    }

    /**
     * Execute all actions before after update if they are needed.
     *
     * @param context the context to use to get preferences.
     */
    public final void runMigrations(Context context) {
        // Any exception skips saving the new version, so the next call retries every action with
        // the same old version.
        try {
            final String oldAppVersion = MscoSettings.from(context).getInstalledAppVersionNumber();
            final String newAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            for (VersionMigrationAction action : getActions()) {
                action.runIfNeeded(context, oldAppVersion, newAppVersion);
            }
            // save current version as installed only if all actions were performed sucessfully
            MscoSettings.from(context).setInstalledAppVersionNumber(newAppVersion);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
