/*
 * Converts a platform CamcorderProfile into an immutable EncoderProfilesProxy. The result copies
 * the profile's duration and file format and holds one audio profile and one video profile. Codec
 * MIME types and the required audio profile are worked out from the numeric codec ids by static
 * helpers on EncoderProfilesProxy. All methods are static.
 */
package app.camera.profiles;

import android.media.CamcorderProfile;
import android.media.EncoderProfiles;

import androidx.camera.core.impl.EncoderProfilesProxy;

import java.util.ArrayList;
import java.util.List;

abstract class CamcorderProfileMapper {
    /**
     * Every call builds a new proxy. Each of the two lists passed to it contains exactly one
     * entry.
     */
    public static EncoderProfilesProxy toVideoSpec(CamcorderProfile camcorderProfile) {
        return EncoderProfilesProxy.ImmutableEncoderProfilesProxy.create(camcorderProfile.duration, camcorderProfile.fileFormat, audioProfiles(camcorderProfile), videoProfiles(camcorderProfile));
    }

    /**
     * Copies the audio codec id, bit rate, sample rate and channel count from the profile. The
     * MIME type and the required profile are looked up from the same codec id.
     */
    private static List audioProfiles(CamcorderProfile camcorderProfile) {
        List profiles = new ArrayList<>();
        int codec = camcorderProfile.audioCodec;
        profiles.add(EncoderProfilesProxy.AudioProfileProxy.create(codec, EncoderProfilesProxy.getAudioCodecMimeType(codec), camcorderProfile.audioBitRate, camcorderProfile.audioSampleRate, camcorderProfile.audioChannels, EncoderProfilesProxy.getRequiredAudioProfile(camcorderProfile.audioCodec)));
        return profiles;
    }

    /**
     * Copies the video codec id, bit rate, frame rate, width and height from the profile, and
     * looks up the MIME type from the codec id.
     */
    private static List videoProfiles(CamcorderProfile camcorderProfile) {
        List profiles = new ArrayList<>();
        int codec = camcorderProfile.videoCodec;
        // The codec profile, bit depth, chroma subsampling and HDR format are fixed values and are
        // not read from the CamcorderProfile.
        profiles.add(EncoderProfilesProxy.VideoProfileProxy.create(codec, EncoderProfilesProxy.getVideoCodecMimeType(codec), camcorderProfile.videoBitRate, camcorderProfile.videoFrameRate, camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight, EncoderProfilesProxy.CODEC_PROFILE_NONE, EncoderProfilesProxy.VideoProfileProxy.BIT_DEPTH_8, EncoderProfiles.VideoProfile.YUV_420, EncoderProfiles.VideoProfile.HDR_NONE));
        return profiles;
    }
}
