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
import k5.h_2
import n5.i_2
import p5.k_2
import u5.a_2

class GlideModule : a_2() {
    /**
     * Built on first use in a() and then reused for every later request.
     */
    private val options by lazy { createOptions() }

    override fun c(): Boolean {
        // disables manifest parsing.
        return false
    }

    // Registers the Akamai loader and routes URL loading through OkHttp.
    override fun a(
        context: Context,
        glide: Glide,
        registry: Registry,
    ) {
        registry.o(
            AkamaiOptions::class.java,
            InputStream::class.java,
            AkamaiGlideLoader.AkamaiGlideLoaderFactory(),
        )
        // The Akamai loader factory asks for this h_2-to-InputStream loader, so this registration
        // is where its built URLs end up.
        registry.s(
            h_2::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(options),
        )
    }

    // Sets the default transitions for drawables and bitmaps.
    override fun b(
        context: Context,
        builder: GlideBuilder,
    ) {
        // A single transform instance is shared by the drawable and bitmap defaults.
        val transform = AkamaiImageTransform()
        builder.b(Drawable::class.java, k_2.g(transform))
        builder.b(Bitmap::class.java, i_2.h(transform))
    }

    private fun createOptions() = OkHttpClient.Builder().build()
}
