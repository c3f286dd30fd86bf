package unnamed

/**
 * The second-tier endpoints whose environment developer mode sets one by one: the keys the
 * endpoint definitions read from EndPointEnv2.secondTierMapping.
 */
object SecondTierEndpoints {
    val keys = listOf("fallback.endpoint", "tips.and.tricks.endpoint")
}
