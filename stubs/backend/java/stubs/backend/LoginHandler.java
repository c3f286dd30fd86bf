// Part of the backend stand-in for local runs and tests: the sign-in service of the current app (device code and web sign-in).
package stubs.backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * The auth package's LoginService is not in the sources, only its calls are (a device-code
 * request, polling with grant "urn:ietf:params:oauth:grant-type:device_code", grant
 * "refresh_token", grant "authorization_code" with a PKCE verifier, and the web page
 * "as/authorization.oauth2" under the login host). The paths here follow that "as/*.oauth2"
 * scheme; LoginService must use the same ones:
 * <ul>
 * <li>POST /as/device_authz.oauth2 (client_id, scope): user_code, device_code, verification_uri(_complete), interval, expires_in.</li>
 * <li>POST /as/token.oauth2: grant_type device_code (device_code), refresh_token, authorization_code
 *     (code, code_verifier, redirect_uri) or password; the access token is a JWT whose payload has
 *     persona_id, household_id, tv_sik and exp.</li>
 * <li>GET/POST /as/authorization.oauth2: the web sign-in form; on success a redirect to
 *     redirect_uri?code=...&amp;state=...</li>
 * <li>GET/POST /activate: the page the user opens (verification_uri) to approve a device code.</li>
 * </ul>
 * A device code can also be approved automatically (settings.deviceLogin.autoApproveUser in the
 * data file, or Backend.setDeviceAutoApprove).
 */
final class LoginHandler {

    private static final String DEVICE_GRANT = "urn:ietf:params:oauth:grant-type:device_code";

    private final Data data;
    private final Backend backend;

    private LoginHandler(Data data, Backend backend) {
        this.data = data;
        this.backend = backend;
    }

    static void register(Router router, Data data, Backend backend) {
        LoginHandler h = new LoginHandler(data, backend);
        router.post("/as/device_authz.oauth2", h::deviceAuthorization);
        router.post("/as/token.oauth2", h::token);
        router.get("/as/authorization.oauth2", h::authorizationForm);
        router.post("/as/authorization.oauth2", h::authorize);
        router.get("/activate", h::activateForm);
        router.post("/activate", h::activate);
    }

    private Reply deviceAuthorization(Call call) {
        Backend.DeviceGrant grant = backend.startDeviceLogin();
        String verification = call.baseUrl() + "/activate";
        return Reply.json(Json.obj(
                "user_code", grant.userCode,
                "device_code", grant.deviceCode,
                "verification_uri", verification,
                "verification_uri_complete", verification + "?user_code=" + grant.userCode,
                "interval", data.settings.deviceLogin().intervalSeconds(),
                "expires_in", data.settings.deviceLogin().expiresInSeconds()));
    }

    private Reply token(Call call) throws Exception {
        String grantType = call.param("grant_type");
        if (DEVICE_GRANT.equals(grantType)) {
            Backend.DeviceGrant grant = backend.deviceGrant(call.param("device_code"));
            if (grant == null) return StsHandler.oauthError("invalid_grant", "Unknown device_code");
            if (System.currentTimeMillis() > grant.expiresMillis) {
                backend.finishDeviceLogin(grant.deviceCode);
                return StsHandler.oauthError("expired_token", "The device code has expired");
            }
            Data.User user = grant.approvedUser == null ? null : data.user(grant.approvedUser);
            if (user == null) return StsHandler.oauthError("authorization_pending", "Waiting for the user");
            backend.finishDeviceLogin(grant.deviceCode);
            return StsHandler.tokens(backend.issueTokens(user, Backend.TokenKind.JWT));
        }
        if ("authorization_code".equals(grantType)) {
            Data.User user = backend.redeemAuthCode(call.param("code"), call.param("code_verifier"));
            if (user == null) return StsHandler.oauthError("invalid_grant", "Unknown code or wrong code_verifier");
            return StsHandler.tokens(backend.issueTokens(user, Backend.TokenKind.JWT));
        }
        return StsHandler.token(call, backend, Backend.TokenKind.JWT);
    }

    // ---- web sign-in (PKCE) ----

    private Reply authorizationForm(Call call) {
        return Reply.html(200, authorizationPage(call, ""));
    }

    private Reply authorize(Call call) throws Exception {
        Data.User user = backend.checkPassword(call.form("username"), call.form("password"));
        if (user == null) return Reply.html(200, authorizationPage(call, "Wrong user name or password."));
        String redirectUri = call.param("redirect_uri");
        if (redirectUri == null || redirectUri.isEmpty()) return Reply.html(400, page("Sign in", "<p>redirect_uri is missing.</p>"));
        String code = backend.newAuthCode(user, call.param("code_challenge"), redirectUri);
        String state = call.param("state");
        String location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + enc(code)
                + (state == null ? "" : "&state=" + enc(state));
        return Reply.redirect(location);
    }

    private String authorizationPage(Call call, String message) {
        StringBuilder hidden = new StringBuilder();
        for (String name : new String[] {"client_id", "redirect_uri", "code_challenge", "code_challenge_method", "state", "scope"}) {
            String value = call.query(name);
            if (value == null) value = formQuiet(call, name);
            if (value != null) hidden.append(hiddenField(name, value));
        }
        return page("Sign in", "<p>" + esc(message) + "</p>"
                + "<form method='post' action='/as/authorization.oauth2'>" + hidden
                + "<label>User name <input name='username' id='username'></label><br>"
                + "<label>Password <input name='password' id='password' type='password'></label><br>"
                + "<button type='submit' id='signin'>Sign in</button></form>");
    }

    // ---- approving a device code ----

    private Reply activateForm(Call call) {
        return Reply.html(200, activatePage(call.query("user_code"), ""));
    }

    private Reply activate(Call call) throws Exception {
        String userCode = call.param("user_code");
        Data.User user = backend.checkPassword(call.form("username"), call.form("password"));
        if (user == null) return Reply.html(400, activatePage(userCode, "Wrong user name or password."));
        if (!backend.approveDeviceLogin(userCode, user)) return Reply.html(400, activatePage(userCode, "Unknown or expired code."));
        return Reply.html(200, page("Activate", "<p id='result'>Approved: the TV is signed in as " + esc(user.username()) + ".</p>"));
    }

    private static String activatePage(String userCode, String message) {
        return page("Activate", "<p>" + esc(message) + "</p>"
                + "<form method='post' action='/activate'>"
                + "<label>Code <input name='user_code' id='user_code' value='" + esc(userCode == null ? "" : userCode) + "'></label><br>"
                + "<label>User name <input name='username' id='username'></label><br>"
                + "<label>Password <input name='password' id='password' type='password'></label><br>"
                + "<button type='submit' id='approve'>Approve</button></form>");
    }

    // ---- small HTML helpers ----

    private static String page(String title, String body) {
        return "<!doctype html><html><head><meta charset='utf-8'><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String hiddenField(String name, String value) {
        return "<input type='hidden' name='" + esc(name) + "' value='" + esc(value) + "'>";
    }

    private static String formQuiet(Call call, String name) {
        try {
            return call.form(name);
        } catch (Exception e) {
            return null;
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
