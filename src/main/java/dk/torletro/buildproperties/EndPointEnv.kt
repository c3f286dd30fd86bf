package dk.torletro.buildproperties

/**
 * The backend environment the app talks to. Stored by ordinal (developer mode), so new entries go
 * at the end.
 */
enum class EndPointEnv {
    DEVELOPMENT,
    STAGING,
    PRODUCTION,
}
