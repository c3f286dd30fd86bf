package unnamed

/** The user's answer to the consent request; ModuleLambda case 4 gives [Default]. */
sealed interface ConsentAcceptance {
    object Default : ConsentAcceptance
}
