package com.fensaro.hearscreenusa.start

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** Plain calls to the HearX stand-in, for setting up and reading the server's side in the tests. */
object Http {
    /** The status and the body of one call. */
    fun call(server: String, method: String, path: String, token: String? = null, body: String? = null): Pair<Int, JSONObject> {
        val c = URL(server + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "token $it") }
        body?.let { c.doOutput = true; c.outputStream.use { o -> o.write(it.toByteArray()) } }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).reader().readText()
        return c.responseCode to JSONObject(text)
    }

    /** Signs a new user up (an ID token as the Firebase stand-in makes it) and returns the user's token. */
    fun signUp(server: String, uid: String): String {
        val idToken = "stub." + Base64.getUrlEncoder().withoutPadding().encodeToString("""{"uid":"$uid"}""".toByteArray())
        return call(server, "POST", "v1/auth/firebase", body = """{"token":"$idToken"}""").second
            .getJSONObject("data").getString("token")
    }
}
