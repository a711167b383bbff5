/*
 * Declares the consent store contract: state queries, setters keyed by ConsentLayer or language,
 * and two language-specific fetches that follow the Kotlin coroutine convention of taking a
 * Continuation and returning Object, possibly COROUTINE_SUSPENDED.
 */
package consent.tcf;

import com.usercentrics.sdk.services.tcf.interfaces.TCFData;

import kotlin.coroutines.Continuation;

import consent.tcf.settings.TcfSettings;

public interface TcfStore {
   boolean isInitialized();

   boolean isTcfEnabled();

   boolean isGdprApplied();

   int getCmpId();

   int getPolicyVersion();

   boolean isServiceEnabled();

   boolean hasConsentData();

   Object fetchVendors(String language, Continuation continuation);

   Object fetchPurposes(String language, Continuation continuation);

   void setActiveLayer(ConsentLayer layer);

   void resetLayer(ConsentLayer layer);

   void setLanguage(String language);

   void applyConsent(TcfSettings settings, ConsentLayer layer);

   TCFData getTcfData();

   boolean isCmpVisible();
}
