package app.connection;

import androidx.lifecycle.C_2;
import androidx.lifecycle.c0_2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class ConnectionViewModel extends c0_2 {

    public enum ConnectionState {
        CONNECTED,
        DISCONNECTED;

        /**
         * Built once from values(), so entries keep declaration order: CONNECTED, then
         * DISCONNECTED.
         */
        private static final EnumEntries<ConnectionState> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<ConnectionState> getEntries() {
            return ENTRIES;
        }
    }

    public abstract C_2 getConnectionState();

    public abstract void stop();

    public abstract void start();
}
