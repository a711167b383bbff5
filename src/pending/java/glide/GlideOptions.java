/*
 * Narrows each RequestOptions builder override listed here to return GlideOptions, so chained
 * option calls keep the subclass type. Each method only delegates to the superclass and casts its
 * result. It adds no state and no behaviour of its own.
 */
package glide;

import android.graphics.drawable.Drawable;

import bitmap.DownsampleStrategy;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import engine.DiskCacheStrategy;

import load.Key;
import load.Option;
import load.Transformation;

/**
 * {@link RequestOptions} whose builder methods return {@link GlideOptions}.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    @Override
    public GlideOptions T() {
        // The cast succeeds only if super returns a GlideOptions instance; any other
        // RequestOptions would raise ClassCastException here, and the same holds for every
        // override below.
        return (GlideOptions) super.T();
    }

    @Override
    public GlideOptions U() {
        return (GlideOptions) super.U();
    }

    @Override
    public GlideOptions X(int width, int height) {
        // Passes width and height to super unchanged; no check is made on their values here.
        return (GlideOptions) super.X(width, height);
    }

    @Override
    public GlideOptions Y(int resourceId) {
        return (GlideOptions) super.Y(resourceId);
    }

    @Override
    public GlideOptions Z(Drawable placeholderDrawable) {
        return (GlideOptions) super.Z(placeholderDrawable);
    }

    @Override
    public GlideOptions a0(Priority priority) {
        return (GlideOptions) super.a0(priority);
    }

    @Override
    public GlideOptions e0(Option option, Object value) {
        // The option and value go to super as given, with no type check between them here.
        return (GlideOptions) super.e0(option, value);
    }

    @Override
    public GlideOptions f0(Key signature) {
        return (GlideOptions) super.f0(signature);
    }

    @Override
    public GlideOptions g0(float sizeMultiplier) {
        return (GlideOptions) super.g0(sizeMultiplier);
    }

    @Override
    public GlideOptions h0(boolean skipMemoryCache) {
        return (GlideOptions) super.h0(skipMemoryCache);
    }

    @Override
    public GlideOptions i0(Transformation transformation) {
        return (GlideOptions) super.i0(transformation);
    }

    @Override
    public GlideOptions m0(boolean isTransformationRequired) {
        return (GlideOptions) super.m0(isTransformationRequired);
    }

    @Override
    public GlideOptions a(BaseRequestOptions other) {
        // Merges other through super; GlideRequests.z relies on this to turn plain RequestOptions
        // into GlideOptions, starting from a new instance.
        return (GlideOptions) super.a(other);
    }

    @Override
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }

    @Override
    public GlideOptions clone() {
        // Covariant clone, so callers get a GlideOptions back without a cast, provided super.clone
        // returns an instance of this class.
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions d(Class decodeClass) {
        // decodeClass is a raw Class, so there is no compile-time check on it.
        return (GlideOptions) super.d(decodeClass);
    }

    @Override
    public GlideOptions f(DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.f(diskCacheStrategy);
    }

    @Override
    public GlideOptions g(DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.g(downsampleStrategy);
    }

    @Override
    public GlideOptions h(Drawable errorDrawable) {
        return (GlideOptions) super.h(errorDrawable);
    }

    @Override
    public GlideOptions j(Drawable fallbackDrawable) {
        return (GlideOptions) super.j(fallbackDrawable);
    }

    @Override
    public GlideOptions R() {
        // Like the others, this only narrows the return type; a builder method added to the
        // superclass needs a matching override here, or chains fall back to the RequestOptions
        // type.
        return (GlideOptions) super.R();
    }

    @Override
    public GlideOptions S() {
        return (GlideOptions) super.S();
    }
}
