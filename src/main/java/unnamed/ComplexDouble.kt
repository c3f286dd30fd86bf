package unnamed

/**
 * class for complex double numbers
 */
data class ComplexDouble(
        var _real: Double,
        var _imaginary: Double
)
