/*
 * Boolean on/off state with a setter, a Function1 listener and dispose.
 */
package app.toggle;

import kotlin.jvm.functions.Function1;

public interface ToggleState {
    boolean getCurrentState();
    void setCurrentState(boolean value);
    void setListener(Function1 callback);
    void dispose();
}
