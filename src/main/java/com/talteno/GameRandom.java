package com.talteno;

import java.util.Random;

public class GameRandom
{
	public static GameRandom instance;

	private final Random random = new Random();

	/**
	 * Returns a whole number from min to max, both included.
	 */
	public static int range( int min, int max )
	{
		// instance must be set first. A max below min makes nextInt throw.
		return min + instance.random.nextInt( max - min + 1 );
	}
}
