/*
 * Immutable record of what a data migration carried over: four flags and a bookmark count.
 * Equality and hashing cover all five fields. The toString method lists them in declaration order.
 */
package app.migration;

public final class DataMigrationStatus {

    private final boolean migratedAuthState;

    private final boolean migratedRenleFenData;

    private final int migratedBookmarksCount;

    private final boolean migratedSelectedEComMarketData;

    private final boolean migratedMarketOffersCategoryInfo;

    /**
     * Arguments are positional, and four of the five are booleans, so swapping two still compiles;
     * callers must keep this order.
     */
    public DataMigrationStatus(boolean migratedAuthState, boolean migratedRenleFenData, int migratedBookmarksCount, boolean migratedSelectedEComMarketData, boolean migratedMarketOffersCategoryInfo) {
        this.migratedAuthState = migratedAuthState;
        this.migratedRenleFenData = migratedRenleFenData;
        this.migratedBookmarksCount = migratedBookmarksCount;
        this.migratedSelectedEComMarketData = migratedSelectedEComMarketData;
        this.migratedMarketOffersCategoryInfo = migratedMarketOffersCategoryInfo;
    }

    public final boolean getMigratedAuthState() {
        return this.migratedAuthState;
    }

    public final int getMigratedBookmarksCount() {
        return this.migratedBookmarksCount;
    }

    public final boolean getMigratedRenleFenData() {
        return this.migratedRenleFenData;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataMigrationStatus)) {
            return false;
        }
        DataMigrationStatus dataMigrationStatus = (DataMigrationStatus) obj;
        // Fields are compared in declaration order, and every field takes part, including the two
        // that have no getter.
        if (this.migratedAuthState != dataMigrationStatus.migratedAuthState) {
            return false;
        }
        if (this.migratedRenleFenData != dataMigrationStatus.migratedRenleFenData) {
            return false;
        }
        if (this.migratedBookmarksCount != dataMigrationStatus.migratedBookmarksCount) {
            return false;
        }
        if (this.migratedSelectedEComMarketData != dataMigrationStatus.migratedSelectedEComMarketData) {
            return false;
        }
        return this.migratedMarketOffersCategoryInfo == dataMigrationStatus.migratedMarketOffersCategoryInfo;
    }

    public int hashCode() {
        // Multiplies by 31 over the same fields as equals, so equal objects hash alike.
        // Boolean.hashCode is 1231 for true and 1237 for false. All flags false with a count of 0
        // gives 1,179,286,528.
        return (((((((Boolean.hashCode(this.migratedAuthState) * 31) + Boolean.hashCode(this.migratedRenleFenData)) * 31) + Integer.hashCode(this.migratedBookmarksCount)) * 31) + Boolean.hashCode(this.migratedSelectedEComMarketData)) * 31) + Boolean.hashCode(this.migratedMarketOffersCategoryInfo);
    }

    public String toString() {
        // Fields are read into locals first and then appended in declaration order.
        boolean authState = this.migratedAuthState;
        boolean renleFenData = this.migratedRenleFenData;
        int bookmarksCount = this.migratedBookmarksCount;
        boolean selectedEComMarketData = this.migratedSelectedEComMarketData;
        boolean marketOffersCategoryInfo = this.migratedMarketOffersCategoryInfo;
        // Produces text such as DataMigrationStatus(migratedAuthState=true,
        // migratedRenleFenData=false, migratedBookmarksCount=3, ...), with each value printed by
        // StringBuilder.append.
        StringBuilder sb = new StringBuilder();
        sb.append("DataMigrationStatus(migratedAuthState=");
        sb.append(authState);
        sb.append(", migratedRenleFenData=");
        sb.append(renleFenData);
        sb.append(", migratedBookmarksCount=");
        sb.append(bookmarksCount);
        sb.append(", migratedSelectedEComMarketData=");
        sb.append(selectedEComMarketData);
        sb.append(", migratedMarketOffersCategoryInfo=");
        sb.append(marketOffersCategoryInfo);
        sb.append(")");
        return sb.toString();
    }
}
