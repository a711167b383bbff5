/*
 * Fetches localized text for a language as a Kotlin suspend call that takes a Continuation, and
 * exposes a LegalBasisLocalization.
 */
package app.translation2;

import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization;

import kotlin.coroutines.Continuation;

public interface LegalBasisLocalizationSource {

    Object fetchLocalizedText(String language, Continuation continuation);

    LegalBasisLocalization getLegalBasisLocalization();
}
