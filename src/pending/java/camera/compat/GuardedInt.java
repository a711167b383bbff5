package camera.compat;

import u.B_2;

/** A thread safe wrapper for an int value. */
class GuardedInt {
    GuardedInt(B_2 cameraCharacteristics, int value) {
        mCameraCharacteristics = cameraCharacteristics;
        mValue = value;
    }

    public int getValue() {
        // Reads and writes share mLock, so a read sees the latest completed setValue.
        synchronized (mLock) {
            return mValue;
        }
    }

    void setValue(int value) {
        synchronized (mLock) {
            mValue = value;
        }
    }

    private final Object mLock = new Object();
    private final B_2 mCameraCharacteristics;
    private int mValue;
}
