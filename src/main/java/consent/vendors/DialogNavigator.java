/*
 * Contract pairing an app navigator with a dialog that reports a result or a dismissal through
 * callbacks.
 */
package consent.vendors;

import navigation.AppNavigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface DialogNavigator {
    AppNavigator getNavigator();

    void showDialog(String text, Function1 onResult, Function0 onDismiss);
}
