package consent6;

import com.usercentrics.sdk.models.api.SaveConsentsData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Saves consent data and reports the outcome through the given callbacks.
 */
public interface ConsentSaver {
    /**
     * onSuccess and onError are raw Kotlin function types taking zero and one arguments.
     */
    void saveConsents(SaveConsentsData data, boolean closeLayer, boolean isAcceptAll, Function0 onSuccess, Function1 onError);
}
