package de.mineto.app.core.images

import okhttp3.OkHttpClient
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import glide.AkamaiImageTransform
import glide.AkamaiOptions
import java.io.InputStream
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.module.AppGlideModule

class GlideModule : AppGlideModule() {
    /**
     * Built on first use in registerComponents and then reused for every later request.
     */
    private val options by lazy { createOptions() }

    override fun isManifestParsingEnabled(): Boolean {
        // disables manifest parsing.
        return false
    }

    // Registers the Akamai loader and routes URL loading through OkHttp.
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry,
    ) {
        registry.prepend(
            AkamaiOptions::class.java,
            InputStream::class.java,
            AkamaiGlideLoader.AkamaiGlideLoaderFactory(),
        )
        // The Akamai loader factory asks for this GlideUrl-to-InputStream loader, so this registration
        // is where its built URLs end up.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(options),
        )
    }

    // Sets the default transitions for drawables and bitmaps.
    override fun applyOptions(
        context: Context,
        builder: GlideBuilder,
    ) {
        // A single transform instance is shared by the drawable and bitmap defaults.
        val transform = AkamaiImageTransform()
        builder.setDefaultTransitionOptions(Drawable::class.java, DrawableTransitionOptions.withCrossFade(transform))
        builder.setDefaultTransitionOptions(Bitmap::class.java, BitmapTransitionOptions.withCrossFade(transform))
    }

    private fun createOptions() = OkHttpClient.Builder().build()
}
