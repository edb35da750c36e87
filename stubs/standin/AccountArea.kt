// Stand-in for the smart cloud's requests of one area (account creation, e-mail verification, passwords, the sign-in and reCAPTCHA pages): see SmartCloud.kt and README.md.
package standin

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.net.URLDecoder

/** Answers this area's requests from the stand-in's state; null for a request of another area. */
internal fun SmartCloud.accountArea(call: SmartCloud.Call, body: JsonObject, request: RecordedRequest): MockResponse? = when (call.path) {
    // A new account waits for its e-mail to be verified; an address already in use is refused.
    "account/v1/usermgt/generatecreateaccounttoken" -> {
        val email = body.get("email").asString
        if (accounts.containsKey(email)) error(409, "Account exists")
        else addAccount(email, body.get("password").asString).let { it.status = "VerifyPending"; ok() }
    }
    "account/v1/usermgt/regeneratecreateaccounttoken" ->
        if (accounts[body.get("email")?.asString]?.status == "VerifyPending") ok() else error(404, "No account to verify")
    // Tells why an account can't be created, as the code in responseStatus (1000: exists or not yet verified).
    "account/v1/usermgt/manage" -> MockResponse().setResponseCode(503).setBody(JsonObject().apply {
        add("responseStatus", JsonObject().apply {
            addProperty("code", if (accounts.containsKey(body.get("email")?.asString)) 1000 else 1001)
        })
    }.toString())
    "account/v1/usermgt/generateresetpasswordtoken" ->
        if (accounts.containsKey(body.get("email")?.asString)) ok() else error(404, "Unknown email")
    "account/v1/usermgt/changepassword" -> byAuthToken(body) { account ->
        if (account.password != body.get("oldPassword")?.asString) error(401, "Invalid password")
        else {
            account.password = body.get("newPassword").asString
            account.authToken = SmartCloud.token()
            account.refreshToken = SmartCloud.token()
            json(JsonObject().apply {
                addProperty("authToken", account.authToken)
                addProperty("refreshToken", account.refreshToken)
            })
        }
    }
    // The reCAPTCHA page: solved at once, it hands a new token to the app's bridge.
    "recaptcha/" -> MockResponse().setHeader("Content-Type", "text/html").setBody(
        "<html><body><script>function addTrackerButton(key) { android.token('${SmartCloud.token()}'); }</script></body></html>")
    // The sign-in page: its form posts e-mail and password back here, and the answer hands the
    // account's tokens (or the error) to the app's bridge.
    "sso/" -> MockResponse().setHeader("Content-Type", "text/html").setBody(
        if (request.method == "GET") "<html><body><form method=\"post\"><input name=\"email\"><input name=\"password\" type=\"password\"></form></body></html>"
        else ssoAnswer(call.body.split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }))
    else -> null
}

private fun SmartCloud.ssoAnswer(form: Map<String, String>): String {
    val account = accounts[form["email"]]
    val token = if (account == null || account.password != form["password"]) "Error | Invalid email or password"
    else JsonObject().apply {
        addProperty("sessionId", account.sessionId)
        addProperty("authToken", account.authToken)
        addProperty("refreshToken", account.refreshToken)
        addProperty("email", account.email)
        addProperty("firstName", account.firstName)
        addProperty("lastName", account.lastName)
        addProperty("zipCode", account.zipcode)
        addProperty("status", account.status)
    }.toString()
    return "<html><body><script>Android.tokenReturn('$token');</script></body></html>"
}
