/*
 * Abstract ViewModel contract that exposes the connection state as LiveData with two values,
 * CONNECTED and DISCONNECTED, plus start and stop methods that subclasses implement.
 */
package app.connection;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class ConnectionViewModel extends ViewModel {

    public enum ConnectionState {
        CONNECTED,
        DISCONNECTED;

        /**
         * Built once from values() and shared by every getEntries call.
         */
        private static final EnumEntries<ConnectionState> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<ConnectionState> getEntries() {
            return ENTRIES;
        }
    }

    public abstract LiveData<ConnectionState> getConnectionState();

    public abstract void stop();

    public abstract void start();
}
