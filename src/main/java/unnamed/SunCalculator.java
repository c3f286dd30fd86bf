/*
 * Estimates sunrise and sunset for a latitude, longitude and instant, writing the two times and a
 * 0 or 1 state into fields that callers read after calculate() returns.
 */
package unnamed;

public final class SunCalculator {
	public static SunCalculator instance;

	public long sunrise, sunset;
	public int state = 0;

	// Approximate solar calculation; all times are epoch milliseconds.
	public final void calculate(double lat, double lng, long timeInMillis) {
		// Days elapsed since the fixed instant 946728000000 ms, at 86,400,000 ms per day.
		final float day = (timeInMillis - 946728000000L) / 86_400_000f;
		final float m = 6.24006f + 0.01720197f * day;
		final double capl = m + 0.03341960161924362 * Math.sin(m) + 0.00034906598739326 * Math.sin(2 * m)
			+ 5.236000106378924e-06 * Math.sin(3 * m) + 1.796593063 + Math.PI;
		final double l_lon = -lng / 360.0;
		final long n = Math.round(day - 9.0E-4f - l_lon);
		final double js = n + 9.0E-4f + l_lon;
		final double jm = js + 0.0053 * Math.sin(m) + -0.0069 * Math.sin(2 * capl);
		final double dec = Math.asin(Math.sin(0.4092797040939331) * Math.sin(capl));
		final double latRad = lat * 0.01745329238474369;
		final double elevation = Math.sin(-0.10471975803375244D);
		final double cosh = (elevation - Math.sin(latRad) * Math.sin(dec)) / (Math.cos(latRad) * Math.cos(dec));
		// When cosh lies outside -1 to 1, acos has no value, so both times are set to -1; state is
		// 1 for cosh >= 1 and 0 for cosh <= -1.
		if (cosh >= 1.0D) {
			state = 1;

			sunrise = -1;
			sunset = -1;
			return;
		}
		if (cosh <= -1.0D) {
			state = 0;

			sunrise = -1;
			sunset = -1;
			return;
		}
		// H is half the span between sunrise and sunset, as a fraction of a day. For example, H =
		// 0.25 puts sunrise 21,600,000 ms (6 h) before the midpoint jm and sunset the same
		// distance after it.
		final float H = (float)(Math.acos(cosh) / (2 * Math.PI));
		sunrise = Math.round((jm - H) * 86_400_000) + 946728000000L;
		sunset = Math.round((jm + H) * 86_400_000) + 946728000000L;
		
		// state is 0 only when timeInMillis lies strictly after sunrise and before sunset;
		// otherwise it is 1.
		if(sunrise < timeInMillis && sunset > timeInMillis)
			state = 0;
		else state = 1;
	}
}
