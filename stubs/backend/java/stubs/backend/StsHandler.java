// Part of the backend stand-in for local runs and tests: the STS token service of the legacy sign-in (/oauth/token).
package stubs.backend;

import stubs.backend.Router.Call;
import stubs.backend.Router.Reply;

/**
 * POST /oauth/token, form-encoded, with the client's Basic credentials (not checked):
 * grant_type=password with username and password, or grant_type=refresh_token with refresh_token.
 * The access token has the legacy form "UserId=...&ExpiresOn=<seconds>&..." that StsToken parses.
 */
final class StsHandler {

    private StsHandler() {}

    static void register(Router router, Data data, Backend backend) {
        router.post("/oauth/token", call -> token(call, backend, Backend.TokenKind.STS));
    }

    /**
     * The token grants shared by both sign-in services. Errors are OAuth errors with status 400:
     * invalid_grant (wrong password, unknown refresh token), invalid_request, unsupported_grant_type.
     */
    static Reply token(Call call, Backend backend, Backend.TokenKind kind) throws Exception {
        String grantType = call.param("grant_type");
        if (grantType == null) return oauthError("invalid_request", "grant_type is missing");
        switch (grantType) {
            case "password": {
                Data.User user = backend.checkPassword(call.param("username"), call.param("password"));
                if (user == null) return oauthError("invalid_grant", "Wrong user name or password");
                return tokens(backend.issueTokens(user, kind));
            }
            case "refresh_token": {
                Backend.Tokens tokens = backend.refresh(call.param("refresh_token"));
                if (tokens == null) return oauthError("invalid_grant", "Unknown refresh token");
                return tokens(tokens);
            }
            default:
                return oauthError("unsupported_grant_type", "Unsupported grant_type " + grantType);
        }
    }

    static Reply tokens(Backend.Tokens tokens) {
        return Reply.json(Json.obj(
                "access_token", tokens.accessToken(),
                "token_type", "Bearer",
                "expires_in", tokens.expiresIn(),
                "refresh_token", tokens.refreshToken()))
                .header("Cache-Control", "no-store");
    }

    static Reply oauthError(String error, String description) {
        return Reply.json(400, Json.obj("error", error, "error_description", description));
    }
}
