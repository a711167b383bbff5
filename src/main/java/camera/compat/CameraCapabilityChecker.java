package camera.compat;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

/** Checks whether a device supports a given capability or not. */
abstract class CameraCapabilityChecker {
    /** Whether the camera capabilities include this feature. */
    public static boolean supportsCapability(
            CameraCharacteristicsCompat characteristics,
            int feature) {
        int[] capabilities = characteristics.get(
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        // A null capability array means nothing is reported, so the answer is false.
        if (capabilities != null) {
            // Linear scan where the first match returns, so duplicate entries are harmless.
            for (int capability : capabilities) {
                if (capability == feature) {
                    return true;
                }
            }
        }
        return false;
    }
}
