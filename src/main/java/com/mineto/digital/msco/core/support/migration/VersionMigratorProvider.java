package com.mineto.digital.msco.core.support.migration;

public class VersionMigratorProvider {

    /**
     * Defaults to a migrator with no actions, so migrations do nothing until another instance is
     * set.
     */
    private static VersionMigrator sVersionMigrator = new VersionMigrator();

    /**
     * @return instance of the version migrator to use.
     */
    public static VersionMigrator getVersionMigrator() {
        return sVersionMigrator;
    }

    /**
     * Sets instance of the version migrator to use.
     *
     * @param versionMigrator the version migrator to use.
     */
    public static void setVersionMigrator(final VersionMigrator versionMigrator) {
        sVersionMigrator = versionMigrator;
    }
}
