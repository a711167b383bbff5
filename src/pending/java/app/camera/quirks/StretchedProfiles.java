package app.camera.quirks;

import android.util.Size;

import androidx.camera.core.impl.H0_2;
import androidx.camera.core.impl.c0_2;
import androidx.camera.core.impl.d0;
import androidx.camera.video.internal.compat.quirk.StretchedVideoResolutionQuirk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A profiles implementation that decorates another profiles instance and stretches their
 * resolutions.
 *
 * <p>Resolution stretching is done via the {@link
 * StretchedVideoResolutionQuirk}.
 */
public class StretchedProfiles implements c0_2 {
    private final c0_2 delegate;
    /**
     * Queried only on a cache miss, so a quality already cached keeps its first result.
     */
    private final H0_2 stretchQuirks;

    // Stores the stretched profile to avoid creation each time.
    private final Map profileCache = new HashMap<>();

    /** Creates a StretchedProfiles. */
    public StretchedProfiles(
            c0_2 delegate,
            H0_2 stretchQuirks) {
        this.delegate = delegate;
        this.stretchQuirks = stretchQuirks;
    }

    /** Returns whether a given quality is supported. */
    @Override
    public boolean a(int quality) {
        // Checked first, so a quality the delegate rejects neither builds nor caches a profile
        // here.
        if (!delegate.a(quality)) {
            return false;
        }
        // Can still be false: stretching yields null when the delegate's profile has no video
        // profiles.
        return getCachedProfile(quality) != null;
    }

    /**
     * Returns the profiles for a given quality with their resolution stretched.
     *
     * <p>Note: it may return null to indicate the given quality is not supported.
     */
    @Override
    public d0 b(int quality) {
        return getCachedProfile(quality);
    }

    /**
     * Every result, including null, is cached per quality, so the delegate and the quirks are
     * asked at most once per quality.
     */
    private d0 getCachedProfile(int quality) {
        // containsKey separates a cached null from a quality not yet computed.
        if (profileCache.containsKey(quality)) {
            return (d0) profileCache.get(quality);
        } else {
            d0 profile = null;
            if (delegate.a(quality)) {
                d0 originalProfile = delegate.b(quality);
                // The delegate must return a profile whenever its a() is true; a null here throws
                // NullPointerException.
                Objects.requireNonNull(originalProfile);
                profile = originalProfile;

                // Without a stretched size the original profile is cached unchanged.
                Size stretchedSize = findStretchedSize(quality);
                if (stretchedSize != null) {
                    profile = stretchProfile(originalProfile, stretchedSize);
                }
            }
            profileCache.put(quality, profile);
            return profile;
        }
    }

    private Size findStretchedSize(int quality) {
        List stretchQuirks =
                this.stretchQuirks.c(StretchedVideoResolutionQuirk.class);

        // Only the first non-null quirk is used; its result is returned even when null, and later
        // quirks are ignored.
        for (Object result : stretchQuirks) {
            StretchedVideoResolutionQuirk stretchQuirk = (StretchedVideoResolutionQuirk) result;
            if (stretchQuirk != null) { // Skip null quirks.
                // The first non-null quirk decides the stretched resolution.
                return stretchQuirk.f(quality);
            }
        }

        // Also reached when the list is empty or holds only nulls.
        return null;
    }

    /**
     * Replaces the size in every video profile; the profile's a(), b() and c() values are carried
     * over as they are.
     */
    private d0 stretchProfile(d0 profile, Size stretchedSize) {
        List videoProfiles = new ArrayList<>();
        // Update video profile
        for (d0.c_2 videoProfile : (List<d0.c_2>) profile.d()) {
            d0.c_2 stretchedVideoProfile = stretchVideoProfile(videoProfile, stretchedSize);
            videoProfiles.add(stretchedVideoProfile);
        }

        // An empty video profile list yields null, which a() then reports as unsupported.
        return videoProfiles.isEmpty()
                ? null
                : d0.b_2.h(
                        profile.a(),
                        profile.b(),
                        profile.c(),
                        videoProfiles);
    }

    private static d0.c_2 stretchVideoProfile(d0.c_2 videoProfile,
            Size stretchedSize) {
        // Every field keeps its position and only width and height are replaced; argument order
        // must match d0.c_2.a.
        return d0.c_2.a(
                videoProfile.e(),
                videoProfile.i(),
                videoProfile.c(),
                videoProfile.f(),
                stretchedSize.getWidth(), // width
                stretchedSize.getHeight(), // height
                videoProfile.j(),
                videoProfile.b(),
                videoProfile.d(),
                videoProfile.g());
    }
}
