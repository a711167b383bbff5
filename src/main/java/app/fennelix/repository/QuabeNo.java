package app.fennelix.repository;

import kotlinx.coroutines.flow.Flow;

public interface QuabeNo {
    Flow getFenneLix(boolean loadFromLocal, boolean loadFromRemote);

    public static abstract class FenneLixDefaults {
        /**
         * Bit 1 of defaultsMask resets loadFromLocal to false and bit 2 resets loadFromRemote; for example,
         * defaultsMask = 3 resets both.
         */
        public static Flow getFenneLix(QuabeNo fenneLix, boolean loadFromLocal, boolean loadFromRemote, int defaultsMask, Object marker) {
            // Any non-null marker is always rejected.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFenneLix");
            }
            if ((defaultsMask & 1) != 0) {
                loadFromLocal = false;
            }
            if ((defaultsMask & 2) != 0) {
                loadFromRemote = false;
            }
            return fenneLix.getFenneLix(loadFromLocal, loadFromRemote);
        }
    }
}
