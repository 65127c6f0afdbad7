/*
 * Test support shared by the Robolectric tests. It holds two HTTP test servers created once per
 * JVM on first use, a switch that points the app at them through system properties, a polling wait
 * that pumps the main looper, and raw HTTP helpers for arranging or reading server-side state.
 * Tests call start before launching any activity, then use waitFor so that background work can
 * deliver its results onto the main thread.
 */
package com.fensaro.hearscreenusa

import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Shadows.shadowOf
import server.GoogleServer
import server.HearXServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/**
 * The tests' host: the server stand-ins on this machine with the app pointed at them, and a wait that runs the main
 * looper while the app's work on other threads finishes.
 */
object Host {
    /**
     * by lazy starts each server only on first access, and later accesses reuse it, so all tests
     * in one run share the same server state.
     */
    val hearx: HearXServer by lazy { HearXServer.start(0) }
    val google: GoogleServer by lazy { GoogleServer.start(0) }

    /** Points the app at the stand-ins; call it before the app builds its network graph (before an Activity starts). */
    fun start() {
        System.setProperty("hearx.api.url", hearx.url())
        System.setProperty("google.api.url", google.url())
    }

    /** Runs the main looper until [done] holds, or fails after [seconds]. */
    fun waitFor(seconds: Int = 10, done: () -> Boolean) {
        // With the default of 10 seconds the deadline is now plus 10000 ms. done is checked before
        // the deadline, so a condition that already holds returns at once.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling runs work posted to the main thread, such as results observed on the Android
            // main thread. The 20 ms sleep gives the other threads time to progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** One plain call to the HearX stand-in, to set up or read the server's side: the status and the body. */
    fun call(method: String, path: String, token: String? = null, body: String? = null,
             server: String = hearx.url()): Pair<Int, JsonObject> {
        // path is appended to the base URL as it stands, with nothing added between them.
        val c = URL(server + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "token $it") }
        // doOutput makes the request carry the body, and the stream is closed before the response
        // is read.
        body?.let { c.doOutput = true; c.outputStream.use { o -> o.write(it.toByteArray()) } }
        // HttpURLConnection throws from inputStream for error statuses, so codes from 400 up are
        // read from errorStream. Either body must parse as a JSON object.
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).reader().readText()
        return c.responseCode to JsonParser.parseString(text).asJsonObject
    }

    /** Signs a new user up at the stand-in with an ID token as the Firebase stand-in makes it; the answer's data. */
    fun signUp(uid: String, server: String = hearx.url()): JsonObject {
        // uid is placed in the JSON text without escaping, so it must not contain quotes or
        // backslashes.
        val idToken = "stub." + Base64.getUrlEncoder().withoutPadding().encodeToString("""{"uid":"$uid"}""".toByteArray())
        return call("POST", "v1/auth/firebase", body = """{"token":"$idToken"}""", server = server).second.getAsJsonObject("data")
    }
}
