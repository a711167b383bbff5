package app.camera.profiles;

import android.media.CamcorderProfile;

import androidx.camera.core.impl.EncoderProfilesProxy;

import java.util.ArrayList;
import java.util.List;

abstract class CamcorderProfileMapper {
    /**
     * Wraps the profile's duration and file format with exactly one audio and one video entry,
     * both read from the same CamcorderProfile.
     */
    public static EncoderProfilesProxy toVideoSpec(CamcorderProfile camcorderProfile) {
        return EncoderProfilesProxy.ImmutableEncoderProfilesProxy.create(camcorderProfile.duration, camcorderProfile.fileFormat, audioProfiles(camcorderProfile), videoProfiles(camcorderProfile));
    }

    private static List audioProfiles(CamcorderProfile camcorderProfile) {
        List profiles = new ArrayList<>();
        int codec = camcorderProfile.audioCodec;
        profiles.add(EncoderProfilesProxy.AudioProfileProxy.create(codec, EncoderProfilesProxy.getAudioCodecMimeType(codec), camcorderProfile.audioBitRate, camcorderProfile.audioSampleRate, camcorderProfile.audioChannels, EncoderProfilesProxy.getRequiredAudioProfile(camcorderProfile.audioCodec)));
        return profiles;
    }

    private static List videoProfiles(CamcorderProfile camcorderProfile) {
        List profiles = new ArrayList<>();
        int codec = camcorderProfile.videoCodec;
        // The trailing -1, 8, 0 and 0 are fixed values and are not read from the CamcorderProfile.
        profiles.add(EncoderProfilesProxy.VideoProfileProxy.create(codec, EncoderProfilesProxy.getVideoCodecMimeType(codec), camcorderProfile.videoBitRate, camcorderProfile.videoFrameRate, camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight, -1, 8, 0, 0));
        return profiles;
    }
}
