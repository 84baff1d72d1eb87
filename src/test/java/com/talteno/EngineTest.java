/*
 * Robolectric tests of engine rules: atlas parsing and lookups, tween step counts and easing ends,
 * animation loop and finish, button edge flags, and timed actions. Each test builds its own
 * GameView, either from atlas text in memory or from the app's atlas.txt asset.
 */
package com.talteno;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The engine's rules that the game rests on.
 */
@RunWith( RobolectricTestRunner.class )
public class EngineTest
{
	private static GameView atlas( String text )
	{
		return new GameView( 0, 0, new ByteArrayInputStream( text.getBytes() ) );
	}

	@Test
	public void theAtlasGivesEdgesAndPrefixLookUpsInFileOrder()
	{
		// An earlier atlas is read first, so the assertions below show that ids restart at 0 for
		// each atlas read.
		atlas( "a 1 1 0 0 1 1\n" );
		// Each line holds a name, a width, a height, the texture left and top, then the texture
		// width and height; the blank line adds no image.
		GameView view = atlas( "black 4 4 10 20 4 8\n\nbird_b 34 34 0 0 34 34\nbird_a 34 34 40 0 34 34\n" );
		ImageInfo black = view.findImage( "black" );
		assertEquals( 0, black.id );
		// texRight is 10 + 4 = 14 and texBottom is 20 + 8 = 28.
		assertEquals( 14f, black.texRight, 0f );
		assertEquals( 28f, black.texBottom, 0f );
		ImageInfo[] birds = view.findImagesByPrefix( "bird" );
		// Prefix matches keep file order, so bird_b comes before bird_a.
		assertEquals( "bird_b", birds[ 0 ].name );
		assertEquals( 1, birds[ 0 ].id );
		assertEquals( "bird_a", birds[ 1 ].name );
		// No match gives null, not an empty array.
		assertNull( view.findImagesByPrefix( "pipe" ) );
	}

	@Test
	public void aTweenTakesSixtyStepsASecondAndEndsOnItsValue()
	{
		Tween tween = new Tween();
		// Half a second at sixty steps a second is 30 steps; each update takes one step whatever
		// dt is passed.
		tween.start( 10f, 30f, 0, 0.5f );
		tween.update( 0f );
		// One linear step moves a thirtieth of the span of 20.
		assertEquals( 10f + 20f / 30, tween.value, 0.001f );
		// Updates 2 to 29 leave the tween running, and the 30th ends it exactly on 30.
		for ( int I = 1; I < 29; ++I ) tween.update( 0f );
		assertFalse( tween.finished );
		tween.update( 0f );
		assertTrue( tween.finished );
		assertEquals( 30f, tween.value, 0f );
		// Under a sixtieth of a second is one step.
		tween.start( 10f, 30f, 0, 0f );
		tween.update( 0f );
		assertTrue( tween.finished );
		assertEquals( 30f, tween.value, 0f );
		for ( int easing = 1; easing <= 21; ++easing )
		{
			// A sixtieth of a second is one step, so every easing from 1 to 21 must reach progress
			// 1 in one update.
			tween.start( 0f, 1f, easing, 1f / 60 );
			tween.update( 0f );
			assertEquals( 1f, tween.progress, 0f );
		}
		// The special-cased ends and the midpoint of the in-out curve.
		assertEquals( 0f, MathUtil.ease18( 0 ), 0f );
		assertEquals( 1f, MathUtil.ease21( 100 ), 1e-6f );
		assertEquals( 0.5f, MathUtil.ease9( 50 ), 1e-6f );
	}

	@Test
	public void animationsLoopOrFinishOnTheirFirstFrame()
	{
		// The two are alike except for the last flag.
		Animation loop = new Animation( 0, "loop", new int[]{ 3, 4 }, 2, 50, true );
		Animation once = new Animation( 1, "once", new int[]{ 3, 4 }, 2, 50, false );
		loop.reset();
		once.reset();
		// 20 ms a frame: each update adds 15 ms, so a frame lasts two updates.
		for ( int I = 0; I < 4; ++I ) { loop.update( 0f ); once.update( 0f ); }
		assertFalse( loop.finished );
		// 60 ms runs past both 20 ms frames, so the loop has wrapped to frame 3, while the
		// one-shot has finished and rests on its first frame.
		assertEquals( 3, loop.currentFrame );
		assertTrue( once.finished );
		assertEquals( 3, once.currentFrame );
		// resume clears finished.
		once.resume();
		assertFalse( once.finished );
	}

	@Test
	public void aButtonReportsEachEdgeOnce()
	{
		// An empty atlas is enough, since the button loads no image.
		GameView view = atlas( "" );
		GameView.instance = view;
		TouchButton button = new TouchButton();
		button.x = button.y = 10;
		button.width = button.height = 20;
		float[] off = new float[ 10 ], on = new float[ 10 ];
		Arrays.fill( off, -1000 );
		Arrays.fill( on, -1000 );
		// Only pointer slot 3 is down, at 20, 20 inside the 10 to 30 square; the other slots are
		// at -1000, off-screen.
		on[ 3 ] = 20;
		boolean[][] edges = new boolean[ 4 ][];
		// Press, hold, release, stay off: each edge flag must be true for one update only.
		float[][] touches = { on, on, off, off };
		for ( int I = 0; I < 4; ++I )
		{
			view.setTouches( touches[ I ], touches[ I ] );
			button.update( 0f );
			edges[ I ] = new boolean[]{ button.justPressed, button.justReleased, button.pressed };
		}
		assertArrayEquals( new boolean[]{ true, false, true }, edges[ 0 ] );
		assertArrayEquals( new boolean[]{ false, false, true }, edges[ 1 ] );
		assertArrayEquals( new boolean[]{ false, true, false }, edges[ 2 ] );
		assertArrayEquals( new boolean[]{ false, false, false }, edges[ 3 ] );
	}

	@Test
	public void aTimedActionFiresOnceWhenItsDelayRunsOut() throws IOException
	{
		final List<Integer> fired = new ArrayList<>();
		// Built on the app's atlas.txt asset, which initGame runs on; onAction records only ids
		// above 0.
		GameView view = new GameView( 0, 0, RuntimeEnvironment.getApplication().getAssets().open( "atlas.txt" ) )
		{
			@Override
			public void onAction( int id, GameObject target ) { if ( id > 0 ) fired.add( id ); }
		};
		GameView.instance = view;
		view.initGame();
		// A 1 by 1 atlas picture and a 288 by 512 canvas give update something to draw with and
		// on.
		Renderer.atlas = Bitmap.createBitmap( 1, 1, Bitmap.Config.ARGB_8888 );
		Renderer.canvas = new Canvas( Bitmap.createBitmap( 288, 512, Bitmap.Config.ARGB_8888 ) );
		// A delay of 60 has not run out after one update but has after six, and action 7 fires
		// just once.
		view.scheduleAction( 7, null, 60 );
		view.update();
		assertTrue( fired.isEmpty() );
		for ( int I = 0; I < 5; ++I ) view.update();
		assertEquals( List.of( 7 ), fired );
	}
}
