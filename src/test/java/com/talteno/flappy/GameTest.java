/*
 * Drives the whole activity under Robolectric, so touches, frames, events and preferences go the
 * real way. A frame passes each time the main looper's clock moves 15 ms and the activity's posted
 * run comes due. Touches are sent in screen pixels scaled from game units. Some tests set
 * positions and scores directly to reach a state quickly.
 */
package com.talteno.flappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.talteno.GameActivity;
import com.talteno.GameView;
import com.talteno.ScorePopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The game through GameActivity: frames pass as the main looper's clock moves on.
 */
@RunWith( RobolectricTestRunner.class )
public class GameTest
{
	private ActivityController<GameActivity> controller;
	private Game game;

	@Before
	public void start()
	{
		controller = Robolectric.buildActivity( GameActivity.class ).setup();
		// onCreate sets GameView.instance to the game it built.
		game = (Game)GameView.instance;
	}

	private void frames( int count )
	{
		// Each frame is one 15 ms repost of GameActivity.run.
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 15L * count ) );
	}

	/** A touch down, a frame, a touch up and a frame, at a point in game units. */
	private void tap( float x, float y )
	{
		View view = controller.get().getWindow().getDecorView();
		for ( int action : new int[]{ MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP } )
		{
			// Game units are scaled to the decor view's pixels, since the activity scales them
			// back by the game view's size.
			controller.get().dispatchTouchEvent( MotionEvent.obtain( 0, 0, action, x * view.getWidth() / 288, y * view.getHeight() / 512, 0 ) );
			frames( 1 );
		}
	}

	/** Waits out the fade-in, then flaps once: play starts and the bird falls to the ground. */
	private void play()
	{
		// 40 frames, or 600 ms, let the fade-in finish so the tap is taken.
		frames( 40 );
		tap( 144, 256 );
	}

	/** Plays with the given score until the bird lies on the ground with the board up. */
	private void toTheBoard( int score )
	{
		play();
		// Set after play starts; with no more taps the bird falls, and 80 frames let it land and
		// bring up the board.
		game.score = score;
		frames( 80 );
	}

	@Test
	public void startFadesInToTheWaitingBobbingBird()
	{
		frames( 1 );
		// One frame in, the screen is still mostly black.
		assertTrue( game.transition.value > 0.5f );
		frames( 40 );
		assertTrue( game.transition.finished );
		assertEquals( 0f, game.transition.value, 0f );
		assertTrue( game.bird.waiting );
		// The waiting bird's position.
		assertEquals( 80, game.bird.x );
		assertEquals( 246, game.bird.y );
		float bob = game.bird.bobOffset;
		frames( 3 );
		// Over 3 frames the bob must change by more than 0.1.
		assertNotEquals( bob, game.bird.bobOffset, 0.1f );
	}

	@Test
	public void aTapFlapsAndStartsThePipes()
	{
		frames( 5 );
		tap( 144, 256 );
		// The fade has not finished after 5 frames, so the tap is ignored.
		assertTrue( "no flap while the fade runs", game.bird.waiting );
		play();
		assertFalse( game.bird.waiting );
		assertTrue( game.started );
		int x = game.pipeTops[ 0 ].x;
		frames( 5 );
		// 5 frames at 2 pixels each move both pipes by 10.
		assertEquals( x - 10, game.pipeTops[ 0 ].x );
		assertEquals( x - 10, game.pipeBottoms[ 0 ].x );
	}

	@Test
	public void passingAPipePairScoresOnce()
	{
		play();
		// The pair sits so its centre passes the bird's x of 80 within a few frames; with 320 as
		// the pipe image's height, the gap spans 50 above and 50 below the bird.
		game.pipeTops[ 0 ].x = game.pipeBottoms[ 0 ].x = 56;
		game.pipeTops[ 0 ].y = game.bird.y - 50 - 320;
		game.pipeBottoms[ 0 ].y = game.bird.y + 50;
		frames( 3 );
		// One point, and the passed flag stops a second one.
		assertEquals( 1, game.score );
		frames( 3 );
		assertEquals( 1, game.score );
		assertFalse( game.bird.dead );
	}

	@Test
	public void theGroundKillsWithFlashAndShakeAndRecordsOnce()
	{
		play();
		game.score = 3;
		// Allows up to 60 frames for the fall to the ground.
		for ( int I = 0; I < 60 && !game.bird.dead; ++I ) frames( 1 );
		assertTrue( game.bird.dead );
		assertFalse( game.flash.finished );
		assertTrue( game.shakeTimer > 0 );
		// Dying records 3, since it beats the starting best of 0.
		assertEquals( 3, game.highScore );
		game.score = 5;
		frames( 20 );
		// A score changed after death is not recorded; the preference holds the 3 that event 0
		// saved.
		assertEquals( 3, game.highScore );
		assertEquals( 3, controller.get().getSharedPreferences( "game", Context.MODE_PRIVATE ).getInt( "highScore", 0 ) );
	}

	@Test
	public void gameOverShowsTheBoardMedalAndOverlay()
	{
		// 25 gives medal index 25 / 10 - 1 = 1, and the best popup shows its icon because 25 beat
		// 0.
		toTheBoard( 25 );
		assertTrue( game.board.shown && game.gameOver.shown && game.playButton.active );
		ScorePopup score = (ScorePopup)game.scorePopups.items[ 0 ], best = (ScorePopup)game.scorePopups.items[ 1 ];
		assertTrue( score.visible && best.visible && best.showIcon );
		assertEquals( 25, score.value );
		assertEquals( 25, best.value );
		assertTrue( game.medal.visible );
		assertEquals( 1, game.medal.medalIndex );
		// Event 1 made the overlay visible.
		assertEquals( View.VISIBLE, controller.get().overlayView.getVisibility() );
	}

	@Test
	public void playRestartsThroughBlackToTheWaitingBird()
	{
		toTheBoard( 4 );
		// Taps inside the play button, measured from its top-left corner at 92, 320.
		tap( 92 + 52, 320 + 29 );
		frames( 25 );
		// 25 frames is 375 ms, still inside the half-second fade to black, so the board is still
		// up.
		assertTrue( game.transition.value > 0.9f && game.board.shown );
		frames( 50 );
		// 50 more frames cover the reset at black and the fade back in.
		assertEquals( 0f, game.transition.value, 0f );
		assertTrue( game.bird.waiting && !game.bird.dead && !game.started );
		assertEquals( 0, game.score );
		assertFalse( game.board.shown || game.boardShown || game.scorePopups.items[ 0 ].visible );
		// Event 2 hid the overlay again.
		assertEquals( View.INVISIBLE, controller.get().overlayView.getVisibility() );
	}

	@Test
	public void theBestIsKeptForTheNextStart()
	{
		toTheBoard( 7 );
		// Destroying removes the posted frame loop; the new activity reads the best of 7 back from
		// preferences.
		controller.pause().stop().destroy();
		Robolectric.buildActivity( GameActivity.class ).setup();
		assertEquals( 7, GameView.instance.highScore );
	}

	@Test
	public void leavingPausesAndComingBackResumes()
	{
		play();
		controller.pause();
		// The frame loop keeps running while paused, but the bird and the pipes must not move.
		int y = game.bird.y, x = game.pipeTops[ 0 ].x;
		frames( 5 );
		assertTrue( game.paused );
		assertEquals( y, game.bird.y );
		assertEquals( x, game.pipeTops[ 0 ].x );
		controller.resume();
		frames( 5 );
		assertNotEquals( x, game.pipeTops[ 0 ].x );
	}

	@Test
	public void pipesHitAboveAndBelowTheGapOnly()
	{
		// No play is needed, because hitsPipe is called directly; a bird y of 200 sits inside the
		// 150 to 250 gap.
		game.bird.y = 200;
		game.pipeTops[ 0 ].x = 70;
		game.pipeTops[ 0 ].y = 150 - 320;
		game.pipeBottoms[ 0 ].y = 250;
		assertFalse( game.hitsPipe( 0 ) );
		// A y of 160 reaches above the gap and 240 reaches below it.
		game.bird.y = 160;
		assertTrue( game.hitsPipe( 0 ) );
		game.bird.y = 240;
		assertTrue( game.hitsPipe( 0 ) );
		// At x 100 the pipe is clear of the bird sideways, so there is no hit whatever the height.
		game.pipeTops[ 0 ].x = 100;
		assertFalse( game.hitsPipe( 0 ) );
	}

	@Test
	public void aMedalForEachTenPointsUpToTheFourth()
	{
		// Each pair is a score and the medal index it should give, where -1 means no medal; 57 is
		// capped at the fourth.
		int[][] medals = { { 9, -1 }, { 10, 0 }, { 29, 1 }, { 39, 2 }, { 40, 3 }, { 57, 3 } };
		for ( int[] medal : medals )
		{
			// reset hides the medal left from the previous case.
			game.reset();
			game.score = medal[ 0 ];
			game.showBoard();
			assertEquals( medal[ 1 ] >= 0, game.medal.visible );
			if ( medal[ 1 ] >= 0 ) assertEquals( medal[ 1 ], game.medal.medalIndex );
		}
	}

	@Test
	public void theBestChangesOnlyWhenBeaten()
	{
		game.highScore = 8;
		game.score = 5;
		// A score of 5 does not beat 8, so the best stays and newBest is false; a score of 9 then
		// beats it.
		game.die();
		assertEquals( 8, game.highScore );
		assertFalse( game.newBest );
		game.bird.dead = false;
		game.score = 9;
		game.die();
		assertEquals( 9, game.highScore );
		assertTrue( game.newBest );
	}
}
