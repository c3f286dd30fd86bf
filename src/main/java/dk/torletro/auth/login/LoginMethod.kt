package dk.torletro.auth.login

import org.koin.core.qualifier.Qualifier

// Defines the type of login method used
enum class LoginMethod : Qualifier {
    // IP based login
    IP {
        // Each entry exposes a fixed qualifier string through value.
        override val value: String = "IP_LOGIN"
    },

    // login with limited input
    LIMITED_INPUT {
        override val value: String = "LIMITED_INPUT_LOGIN"
    },

    // delegated login
    DELEGATED {
        override val value: String = "DELEGATED_LOGIN"
    };
}
