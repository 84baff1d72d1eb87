/*
 * Maps a whole percent to an eased progress. The polynomial curves share three helpers, where out
 * and in-out are built by mirroring the in curve, and the sine, exponential and circular curves
 * are written out in full. A non-negative random int and a sine taken in degrees sit alongside
 * them.
 */
package com.talteno;

import java.util.Random;

/**
 * Easing curves take the progress in whole percent (0 to 100) and give the eased progress, 0 at 0
 * and 1 at 100. In threes, in, out and in-out: quad, cubic, quart, quint, sine, expo, circ.
 */
public class MathUtil
{
	private static final Random random = new Random();

	/**
	 * The progress as a fraction raised to the power, so 50 with power 2 gives 0.25.
	 */
	private static float in( int percent, int power ) { return (float)Math.pow( percent / 100.0, power ); }
	/**
	 * Mirrors in about the end point, so 50 with power 2 gives 1 - 0.25 = 0.75.
	 */
	private static float out( int percent, int power ) { return 1f - in( 100 - percent, power ); }
	/**
	 * The first half runs in at double speed and halves it, and the second half mirrors that; 25
	 * with power 2 gives in(50, 2) / 2 = 0.125, and 50 takes the second branch to give 1 - 1/2 =
	 * 0.5.
	 */
	private static float inOut( int percent, int power ) { return percent < 50 ? in( percent * 2, power ) / 2f : 1f - in( 200 - percent * 2, power ) / 2f; }

	public static float ease1( int percent ) { return in( percent, 2 ); }
	public static float ease2( int percent ) { return out( percent, 2 ); }
	public static float ease3( int percent ) { return inOut( percent, 2 ); }
	public static float ease4( int percent ) { return in( percent, 3 ); }
	public static float ease5( int percent ) { return out( percent, 3 ); }
	public static float ease6( int percent ) { return inOut( percent, 3 ); }
	public static float ease7( int percent ) { return in( percent, 4 ); }
	public static float ease8( int percent ) { return out( percent, 4 ); }
	public static float ease9( int percent ) { return inOut( percent, 4 ); }
	public static float ease10( int percent ) { return in( percent, 5 ); }
	public static float ease11( int percent ) { return out( percent, 5 ); }
	public static float ease12( int percent ) { return inOut( percent, 5 ); }

	public static float ease13( int percent ) { return 1f - (float)Math.cos( percent / 100.0 * Math.PI / 2 ); }
	public static float ease14( int percent ) { return (float)Math.sin( percent / 100.0 * Math.PI / 2 ); }
	public static float ease15( int percent ) { return (float)( 1 - Math.cos( percent / 100.0 * Math.PI ) ) / 2f; }

	/**
	 * The formula would give 2^-10 at 0 rather than 0, so 0 is special-cased; 100 gives 2^0 = 1.
	 */
	public static float ease16( int percent ) { return percent == 0 ? 0f : (float)Math.pow( 2, percent / 10.0 - 10 ); }
	/**
	 * The formula would give 1 - 2^-10 at 100, so 100 is made exactly 1.
	 */
	public static float ease17( int percent ) { return percent == 100 ? 1f : 1f - (float)Math.pow( 2, -percent / 10.0 ); }
	public static float ease18( int percent )
	{
		// Both ends are exact: 0 gives 0 and 100 gives 1.
		if ( percent == 0 || percent == 100 ) return percent / 100f;
		// At 50 the second branch gives (2 - 2^0) / 2 = 0.5.
		return percent < 50 ? (float)Math.pow( 2, percent / 5.0 - 10 ) / 2f : ( 2f - (float)Math.pow( 2, 10 - percent / 5.0 ) ) / 2f;
	}

	/**
	 * A quarter circle, which is 0 at 0 and 1 at 100.
	 */
	public static float ease19( int percent ) { return 1f - (float)Math.sqrt( 1 - Math.pow( percent / 100.0, 2 ) ); }
	public static float ease20( int percent ) { return (float)Math.sqrt( 1 - Math.pow( 1 - percent / 100.0, 2 ) ); }
	public static float ease21( int percent )
	{
		// At 50 the second branch gives (1 + sqrt(0)) / 2 = 0.5; at 100 it gives 1.
		return percent < 50 ? ( 1f - (float)Math.sqrt( 1 - Math.pow( percent / 50.0, 2 ) ) ) / 2f
				: ( 1f + (float)Math.sqrt( 1 - Math.pow( 2 - percent / 50.0, 2 ) ) ) / 2f;
	}

	/**
	 * Never negative.
	 */
	public static int randomInt() { return random.nextInt( Integer.MAX_VALUE ); }

	/**
	 * For example, 90 degrees gives 1.
	 */
	public static float sinDegrees( float degrees ) { return (float)Math.sin( Math.toRadians( degrees ) ); }
}
