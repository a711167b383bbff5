package glide;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Returns the {@link GlideRequests} for a given context.
 */
public abstract class GlideApp {
    /**
     * The cast throws ClassCastException unless the returned manager is a GlideRequests.
     */
    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
