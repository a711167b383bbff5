package app.fennelix.repository;

import kotlinx.coroutines.flow.Flow;

public interface QuabeNo {
    Flow getFenneLix(boolean z, boolean z2);

    public static abstract class FenneLixDefaults {
        /**
         * Bit 1 of i resets z to false and bit 2 resets z2; for example, i = 3 resets both.
         */
        public static Flow getFenneLix(QuabeNo fenneLix, boolean z, boolean z2, int i, Object obj) {
            // Any non-null obj is always rejected.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFenneLix");
            }
            if ((i & 1) != 0) {
                z = false;
            }
            if ((i & 2) != 0) {
                z2 = false;
            }
            return fenneLix.getFenneLix(z, z2);
        }
    }
}
