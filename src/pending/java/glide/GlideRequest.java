/*
 * Narrows the RequestBuilder overrides listed here to return GlideRequest, so a chain of load
 * settings keeps this type through to the end. Because the constructor is package-private, only
 * code in the glide package, such as GlideRequests.e, can create instances. Each override
 * delegates to super and casts the result, and the class holds no state of its own.
 */
package glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import bitmap.DownsampleStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import engine.DiskCacheStrategy;

import load.DecodeFormat;
import load.Key;
import load.Option;
import load.Transformation;

/**
 * {@link RequestBuilder} whose builder methods return {@link GlideRequest}.
 */
public class GlideRequest extends RequestBuilder implements Cloneable {

    /**
     * GlideRequests.e calls this, passing itself as the RequestManager along with the requested
     * transcode class.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest n0(RequestListener listener) {
        // The listener goes to super as given; the cast then requires super to return a
        // GlideRequest, or ClassCastException is thrown.
        return (GlideRequest) super.n0(listener);
    }

    @Override
    public GlideRequest a(BaseRequestOptions other) {
        return ( GlideRequest) super.a(other);
    }

    @Override
    public GlideRequest clone() {
        // Covariant clone, so callers can keep chaining on the result without a cast.
        return (GlideRequest) super.clone();
    }

    @Override
    public GlideRequest d(Class decodeClass) {
        // Raw Class: nothing ties decodeClass to this request's type at compile time.
        return (GlideRequest) super.d(decodeClass);
    }

    @Override
    public GlideRequest f(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest) super.f(diskCacheStrategy);
    }

    @Override
    public GlideRequest g(DownsampleStrategy downsampleStrategy) {
        return (GlideRequest) super.g(downsampleStrategy);
    }

    @Override
    public GlideRequest h(Drawable errorDrawable) {
        return (GlideRequest) super.h(errorDrawable);
    }

    @Override
    public GlideRequest j(Drawable fallbackDrawable) {
        return (GlideRequest) super.j(fallbackDrawable);
    }

    @Override
    public GlideRequest l(DecodeFormat format) {
        return (GlideRequest) super.l(format);
    }

    @Override
    public GlideRequest A0(Object model) {
        // model is typed Object, so any value compiles here; super decides what it accepts.
        return (GlideRequest) super.A0(model);
    }

    @Override
    public GlideRequest R() {
        return (GlideRequest) super.R();
    }

    @Override
    public GlideRequest S() {
        return (GlideRequest) super.S();
    }

    @Override
    public GlideRequest T() {
        return (GlideRequest) super.T();
    }

    @Override
    public GlideRequest U() {
        return (GlideRequest) super.U();
    }

    @Override
    public GlideRequest X(int width, int height) {
        // width and height pass through to super without any check here.
        return (GlideRequest) super.X(width, height);
    }

    @Override
    public GlideRequest Y(int resourceId) {
        return (GlideRequest) super.Y(resourceId);
    }

    @Override
    public GlideRequest Z(Drawable placeholderDrawable) {
        return (GlideRequest) super.Z(placeholderDrawable);
    }

    @Override
    public GlideRequest a0(Priority priority) {
        return (GlideRequest) super.a0(priority);
    }

    @Override
    public GlideRequest e0(Option option, Object value) {
        return (GlideRequest) super.e0(option, value);
    }

    @Override
    public GlideRequest f0(Key signature) {
        return (GlideRequest) super.f0(signature);
    }

    @Override
    public GlideRequest g0(float sizeMultiplier) {
        return (GlideRequest) super.g0(sizeMultiplier);
    }

    @Override
    public GlideRequest h0(boolean skipMemoryCache) {
        return (GlideRequest) super.h0(skipMemoryCache);
    }

    @Override
    public GlideRequest D0(RequestBuilder requestBuilder) {
        // Takes a plain RequestBuilder rather than a GlideRequest, so builders from other managers
        // also compile here.
        return (GlideRequest) super.D0(requestBuilder);
    }

    @Override
    public GlideRequest i0(Transformation transformation) {
        return (GlideRequest) super.i0(transformation);
    }

    @Override
    public GlideRequest m0(boolean isTransformationRequired) {
        // Like every override in this class, it adds nothing beyond the cast; a builder method
        // added to the superclass needs a matching override here to keep chains typed as
        // GlideRequest.
        return (GlideRequest) super.m0(isTransformationRequired);
    }
}
