package de.mineto.app.authentication

import android.content.Intent
import android.net.Uri
import android.os.Looper
import backend.ShopBackend
import de.mineto.app.app.view.MainActivity
import java.time.Duration
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, 60 s at most. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 60_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** The side drawer's login button, then AppAuth's activities as the system runs them, with the browser at the provider's form. */
fun MainActivity.signInFromTheDrawer(backend: ShopBackend, form: Map<String, String>) {
    navigationView.header.loginButton.performClick()
    completeSignIn(backend, form)
}

/** The sign-in that the app started: the provider's form sent for its authorization request, the redirect handed back to the app. */
fun MainActivity.completeSignIn(backend: ShopBackend, form: Map<String, String>) {
    var request: Intent? = null
    idleUntil {
        generateSequence { shadowOf(this).nextStartedActivityForResult }
            .firstOrNull { it.intent.component?.className == AuthorizationManagementActivity::class.java.name }
            ?.intent?.also { request = it } != null
    }
    val authorization = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request).setup()
    val asked = shadowOf(authorization.get()).nextStartedActivity.data!!
    val body = FormBody.Builder().apply {
        asked.queryParameterNames.forEach { add(it, asked.getQueryParameter(it)!!) }
        form.forEach { (name, value) -> add(name, value) }
    }.build()
    val answer = OkHttpClient().newCall(Request.Builder().url("${backend.baseUrl}signon/authorize").post(body).build())
        .execute().use { it.body!!.string() }
    val redirect = Uri.parse((ShopBackend.json.fromJson(answer) as Map<*, *>)["location"] as String)
    // The redirect reaches AppAuth's receiver, which hands it back to the authorization activity.
    val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).setup().get()
    authorization.pause().newIntent(shadowOf(receiver).nextStartedActivity).resume()
    val returned = shadowOf(authorization.get())
    shadowOf(this).receiveResult(request, returned.resultCode, returned.resultIntent)
}
