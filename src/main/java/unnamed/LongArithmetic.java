package unnamed;

import java.math.RoundingMode;

/**
 * Static long arithmetic helpers: overflow-checked addition, division with a chosen RoundingMode,
 * a binary greatest common divisor, and multiplication that saturates to the long limits instead
 * of wrapping.
 */
public final class LongArithmetic {
    public static long checkedAdd(long a, long b) {
        long result = a + b;
        boolean sameSign = true;
        boolean signsDiffer = (a ^ b) < 0;
        // Example: a = b = 2^62 gives result -2^63; a and b share a sign but a and the result do
        // not, so both flags are false and the method throws.
        if ((a ^ result) < 0) {
            sameSign = false;
        }
        // Overflow only when both operands share a sign that the sum does not have
        if (!(signsDiffer | sameSign)) {
            throw new ArithmeticException(StringUtils.appendAndFinish(HashUtils.newBuilder("overflow: checkedAdd(", a, ", "), b, ")"));
        }
        return result;
    }

    public static long divide(long a, long b, RoundingMode roundingMode) {
        // A null mode throws NullPointerException before any division; b == 0 throws
        // ArithmeticException from the division itself.
        roundingMode.getClass();
        long quotient = a / b;
        long remainder = a - (b * quotient);
        if (remainder == 0) {
            return quotient;
        }
        // +1 or -1, following the sign of the exact quotient
        int signum = (int) ((a ^ b) >> 63) | 1;
        switch (roundingMode) {
            case UNNECESSARY:
                if (remainder != 0) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                return quotient;
            case DOWN:
                return quotient;
            case FLOOR:
                if (signum < 0) {
                    break;
                }
                return quotient;
            case UP:
                break;
            case CEILING:
                if (signum > 0) {
                    break;
                }
                return quotient;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN: {
                long absRemainder = Math.abs(remainder);
                long distanceFromHalf = absRemainder - (Math.abs(b) - absRemainder);
                // Compares the remainder with the other half of |b|: 7 / 2 gives quotient 3 and
                // remainder 1, so distanceFromHalf is 1 - 1 = 0; HALF_UP then rounds to 4, and
                // HALF_EVEN does too because 3 is odd.
                if (distanceFromHalf == 0
                        ? roundingMode == RoundingMode.HALF_UP || roundingMode == RoundingMode.HALF_EVEN && (1 & quotient) != 0
                        : distanceFromHalf > 0) {
                    break;
                }
                return quotient;
            }
            default:
                throw new AssertionError();
        }
        // Reached through break and moves one step away from zero; FLOOR of -7 / 2 has quotient -3
        // and signum -1, which gives -4.
        quotient += signum;
        return quotient;
    }

    public static long gcd(long a, long b) {
        CommonHelpers.checkNonNegativeLong(a, "a");
        CommonHelpers.checkNonNegativeLong(b, "b");
        if (a == 0) {
            return b;
        }
        if (a == 0 ? false : b == 0) {
            return a;
        }
        // Binary method: remove factors of two, then keep replacing the larger odd value with the
        // odd part of the difference. For gcd(12, 18) the odd parts are 3 and 9, the difference 6
        // becomes 3, the values are equal, and 3 << 1 gives 6.
        int trailingZerosA = Long.numberOfTrailingZeros(a);
        long oddA = a >> trailingZerosA;
        int trailingZerosB = Long.numberOfTrailingZeros(b);
        long oddB = b >> trailingZerosB;
        while (oddA != oddB) {
            long delta = oddA - oddB;
            long minDelta = (delta >> 63) & delta;
            long absDelta = (delta - minDelta) - minDelta;
            oddB += minDelta;
            oddA = absDelta >> Long.numberOfTrailingZeros(absDelta);
        }
        return oddA << Math.min(trailingZerosA, trailingZerosB);
    }

    public static long saturatedMultiply(long a, long b) {
        int leadingZerosA = Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a);
        int leadingZeros = Long.numberOfLeadingZeros(b) + leadingZerosA + Long.numberOfLeadingZeros(~b);
        // A leading-zero total above 65 over a, ~a, b and ~b proves the product fits (3 and 5 give
        // 123); a total below 64 proves it overflows.
        if (leadingZeros > 65) {
            return a * b;
        }
        // Long.MAX_VALUE, or Long.MIN_VALUE when the signs differ
        long limit = ((a ^ b) >>> 63) + Long.MAX_VALUE;
        if ((leadingZeros < 64) | (b == Long.MIN_VALUE & a < 0)) {
            return limit;
        }
        long result = a * b;
        // Borderline totals are settled by dividing the product back by a.
        if (a != 0 && result / a != b) {
            return limit;
        }
        return result;
    }
}
