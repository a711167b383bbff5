/*
 * Holds an int behind a private lock, so getValue and setValue see each other's writes across
 * threads; it also keeps the camera characteristics given at construction.
 */
package camera.compat;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

/** A thread safe wrapper for an int value. */
class GuardedInt {
    GuardedInt(CameraCharacteristicsCompat cameraCharacteristics, int value) {
        mCameraCharacteristics = cameraCharacteristics;
        mValue = value;
    }

    public int getValue() {
        synchronized (mLock) {
            return mValue;
        }
    }

    void setValue(int value) {
        synchronized (mLock) {
            mValue = value;
        }
    }

    /**
     * Dedicated monitor that guards every read and write of mValue.
     */
    private final Object mLock = new Object();
    private final CameraCharacteristicsCompat mCameraCharacteristics;
    private int mValue;
}
