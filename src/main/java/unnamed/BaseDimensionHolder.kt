package unnamed

/**
 * Holds the function that builds the base dimension from a [ConstraintState].
 */
class BaseDimensionHolder(val baseDimension: (ConstraintState) -> DimensionValue) : androidx.constraintlayout.compose.c
