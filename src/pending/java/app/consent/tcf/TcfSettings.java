/*
 * Holds the TCF field layout as one TcfData instance, built when the object is created and
 * returned unchanged afterwards. The layout maps each TcfSegment to the ordered labels of the
 * fields it contains, read from TcfFieldDefinitions.
 */
package app.consent.tcf;

import app.consent.tcf.model.TcfFieldDefinitions;
import app.consent.tcf.model.TcfSegment;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class TcfSettings extends TcfSettingsBase {
   /**
    * Four segments are mapped: CORE lists 19 labels from version through publisherRestrictions,
    * PUBLISHER_TC lists 5 publisher labels, and VENDORS_ALLOWED and VENDORS_DISCLOSED list one
    * label each. Both mapOf and listOf keep the order written, so moving an entry changes what the
    * builder receives.
    */
   private TcfData tcfConfig = new TcfData.Builder(MapsKt.mapOf(new Pair[]{TuplesKt.to(TcfSegment.CORE, CollectionsKt.listOf(new String[]{TcfFieldDefinitions.version.getLabel(), TcfFieldDefinitions.created.getLabel(), TcfFieldDefinitions.lastUpdated.getLabel(), TcfFieldDefinitions.cmpId.getLabel(), TcfFieldDefinitions.cmpVersion.getLabel(), TcfFieldDefinitions.consentScreen.getLabel(), TcfFieldDefinitions.consentLanguage.getLabel(), TcfFieldDefinitions.vendorListVersion.getLabel(), TcfFieldDefinitions.policyVersion.getLabel(), TcfFieldDefinitions.isServiceSpecific.getLabel(), TcfFieldDefinitions.useNonStandardStacks.getLabel(), TcfFieldDefinitions.specialFeatureOptins.getLabel(), TcfFieldDefinitions.purposeConsents.getLabel(), TcfFieldDefinitions.purposeLegitimateInterests.getLabel(), TcfFieldDefinitions.purposeOneTreatment.getLabel(), TcfFieldDefinitions.publisherCountryCode.getLabel(), TcfFieldDefinitions.vendorConsents.getLabel(), TcfFieldDefinitions.vendorLegitimateInterests.getLabel(), TcfFieldDefinitions.publisherRestrictions.getLabel()})), TuplesKt.to(TcfSegment.PUBLISHER_TC, CollectionsKt.listOf(new String[]{TcfFieldDefinitions.publisherConsents.getLabel(), TcfFieldDefinitions.publisherLegitimateInterests.getLabel(), TcfFieldDefinitions.numCustomPurposes.getLabel(), TcfFieldDefinitions.publisherCustomConsents.getLabel(), TcfFieldDefinitions.publisherCustomLegitimateInterests.getLabel()})), TuplesKt.to(TcfSegment.VENDORS_ALLOWED, CollectionsKt.listOf(TcfFieldDefinitions.vendorsAllowed.getLabel())), TuplesKt.to(TcfSegment.VENDORS_DISCLOSED, CollectionsKt.listOf(TcfFieldDefinitions.vendorsDisclosed.getLabel()))}));

   /**
    * Returns the same instance on every call, since the field is assigned only at construction.
    */
   public TcfData getTcfData() {
      return this.tcfConfig;
   }
}
