/*
 * Contract for fetching, loading and initializing consent settings, plus synchronous queries on
 * service state and readiness. The three asynchronous methods take a Continuation that receives
 * their outcome and return an Object, while the others answer directly. DefaultImpls lets callers
 * omit settingsId when calling loadSettings.
 */
package app.consent.settings;

import app.errors.SdkException;

import app.ui.DeferredValue;

import com.usercentrics.sdk.UsercentricsOptions;

import kotlin.coroutines.Continuation;

public interface ConsentSettingsService {
   Object fetchSettingsForId(String deviceId, Continuation onComplete);

   Object loadSettings(String deviceId, String settingsId, Continuation onComplete);


   Object initialize(UsercentricsOptions options, Continuation onComplete) throws SdkException;


   boolean isDenied(String serviceId);

   DeferredValue getConsentStore();

   String getSettingsVersion();

   boolean isServiceEnabled(String serviceId);

   boolean isReady();

   abstract class DefaultImpls {
      // Applies the default value of the optional settingsId argument.
      public static Object loadSettingsWithDefaults(ConsentSettingsService service, String deviceId, String settingsId, Continuation continuation, int mask, Object superMarker) {
         // A non-null marker signals a super call, which this helper refuses rather than
         // dispatching.
         if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadSettings-0E7RQCE");
         } else {
            // Bit 2 flags settingsId as omitted: with mask 2 any passed value becomes null, with
            // mask 0 it passes through unchanged.
            if ((mask & 2) != 0) {
               settingsId = null;
            }

            return service.loadSettings(deviceId, settingsId, continuation);
         }
      }
   }
}
