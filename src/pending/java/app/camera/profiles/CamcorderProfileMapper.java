package app.camera.profiles;

import android.media.CamcorderProfile;

import androidx.camera.core.impl.d0;

import java.util.ArrayList;
import java.util.List;

abstract class CamcorderProfileMapper {
    /**
     * Wraps the profile's duration and file format with exactly one audio and one video entry,
     * both read from the same CamcorderProfile.
     */
    public static d0 toVideoSpec(CamcorderProfile camcorderProfile) {
        return d0.b_2.h(camcorderProfile.duration, camcorderProfile.fileFormat, audioProfiles(camcorderProfile), videoProfiles(camcorderProfile));
    }

    private static List audioProfiles(CamcorderProfile camcorderProfile) {
        List profiles = new ArrayList<>();
        int codec = camcorderProfile.audioCodec;
        profiles.add(d0.a_2.a(codec, d0.e(codec), camcorderProfile.audioBitRate, camcorderProfile.audioSampleRate, camcorderProfile.audioChannels, d0.f(camcorderProfile.audioCodec)));
        return profiles;
    }

    private static List videoProfiles(CamcorderProfile camcorderProfile) {
        List profiles = new ArrayList<>();
        int codec = camcorderProfile.videoCodec;
        // The trailing -1, 8, 0 and 0 are fixed values and are not read from the CamcorderProfile.
        profiles.add(d0.c_2.a(codec, d0.g(codec), camcorderProfile.videoBitRate, camcorderProfile.videoFrameRate, camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight, -1, 8, 0, 0));
        return profiles;
    }
}
