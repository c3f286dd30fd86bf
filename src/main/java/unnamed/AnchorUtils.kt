package unnamed

object AnchorUtils {

    inline fun <T> findClosestAnchor(
        anchors: Map<T, Float>,
        velocity: Float,
        minBound: Boolean
    ): T {
        // Picks the anchor with the smallest non-negative distance in the chosen direction. With
        // anchors 0, 100 and 200, velocity 120 and minBound true, the distances are -120, -20 and
        // 80, so 200 wins. If all distances are negative, all become infinite and minBy returns
        // the first entry.
        require(anchors.isNotEmpty()) {
            "The anchors were empty when trying to find the closest anchor"
        }
        // Anchors on the wrong side of the offset are never the closest
        val withSignedDistance = anchors.minBy { (_, anchorOffset) ->
            val distance = if (minBound) anchorOffset - velocity else velocity - anchorOffset
            if (distance < 0) Float.POSITIVE_INFINITY else distance
        }
        return withSignedDistance.key
    }

}
