/*
 * Runs the bird game on top of GameView. onLoad adds every object to the scene in drawing order
 * and ends in reset, which brings back the waiting state. onFrame scrolls the ground and three
 * recycled pipe pairs 2 pixels a frame once play has begun. In the same pass it scores, tests for
 * hits, and after a death waits for the bird to land before it shows the board. The play button
 * fades to black, onAction resets everything while the screen is black and fades back, and events
 * 1 and 2 show and hide the activity's overlay in step with this.
 */
package com.talteno.flappy;

import com.talteno.AnimatedSprite;
import com.talteno.GameObject;
import com.talteno.GameRandom;
import com.talteno.GameView;
import com.talteno.ImageInfo;
import com.talteno.MedalPopup;
import com.talteno.ScorePopup;
import com.talteno.TouchButton;

import java.io.InputStream;

/**
 * The game: the bird flies through pipe pairs while the screen is tapped. Events: 0 records the
 * score, 1 shows the overlay with the game-over board, 2 hides it on a restart. State 1 is the
 * restart, which comes to onAction at black.
 */
public class Game extends GameView
{
	/**
	 * GameActivity sets this to the game itself, at the same time as GameView.instance.
	 */
	public static GameView scheduler;

	Bird bird;
	AnimatedSprite ground, getReady, gameOver, board;
	/**
	 * Three pairs are reused forever, and passed holds one flag per pair so that each pair scores
	 * only once per trip across the screen.
	 */
	AnimatedSprite[] pipeTops = new AnimatedSprite[ 3 ], pipeBottoms = new AnimatedSprite[ 3 ];
	boolean[] passed = new boolean[ 3 ];
	MedalPopup medal;
	TouchButton tapArea = new TouchButton(), playButton = new TouchButton();
	boolean started, boardShown, newBest;

	public Game( int _highScore, int _level, InputStream atlasIn )
	{
		super( _highScore, _level, atlasIn );
	}

	@Override
	public void onLoad()
	{
		// The whole screen is one button for flapping.
		tapArea.x = tapArea.y = -1;
		// Starting at -1, the area runs to 289 by 513, which covers the whole 288 by 512 frame.
		tapArea.width = 290;
		tapArea.height = 514;
		playButton.loadImage( "button_play" );

		// Objects draw in the order they are added: background, pipes, ground over the pipes,
		// bird, texts and board, medal, popups, and the score or play button last.
		sprite( "background", 0, 0 );
		for ( int I = 0; I < 3; ++I )
		{
			pipeTops[ I ] = sprite( "pipe_down", 0, 0 );
			pipeBottoms[ I ] = sprite( "pipe_up", 0, 0 );
		}
		ground = sprite( "ground", 0, 400 );
		bird = new Bird();
		scene.add( bird );
		getReady = sprite( "get_ready", 52, 140 );
		gameOver = sprite( "game_over", 48, 110 );
		board = sprite( "board", 26, 170 );
		medal = new MedalPopup();
		scene.add( medal );
		scene.add( scorePopups );
		scene.add( new GameObject()
		{
			@Override
			public void render( GameView gv )
			{
				if ( boardShown ) playButton.render( gv );
				else
				{
					// The x passed is 144 plus half the digits' width, which keeps the number
					// placed about the screen centre whatever its length.
					int digits = Integer.toString( score ).length();
					scoreDisplay.drawNumber( gv, score, 144 + digits * scoreDisplay.digitWidth / 2, 40, false, digits );
				}
			}
		} );
		reset();
	}

	private AnimatedSprite sprite( String name, int x, int y )
	{
		AnimatedSprite sprite = new AnimatedSprite();
		sprite.loadFrames( name, 0, 0, 0, 0 );
		sprite.setPosition( x, y );
		scene.add( sprite );
		return sprite;
	}

	void reset()
	{
		bird.reset();
		started = boardShown = false;
		score = 0;
		// The pairs start off-screen at 388, 538 and 688, which is 150 apart.
		for ( int I = 0; I < 3; ++I ) placePipe( I, 388 + I * 150 );
		getReady.shown = true;
		gameOver.shown = board.shown = false;
		scorePopups.reset();
		medal.active = medal.visible = false;
	}

	private void placePipe( int I, int x )
	{
		// The gap top is from 60 to 240 inclusive and the gap is 100 tall, so the gap bottom is at
		// most 340, above the ground at 400.
		int gapTop = GameRandom.range( 60, 240 );
		// Subtracting the image height puts the top pipe's lower edge on gapTop.
		pipeTops[ I ].setPosition( x, gapTop - pipeTops[ I ].frames[ 0 ].height );
		pipeBottoms[ I ].setPosition( x, gapTop + 100 );
		passed[ I ] = false;
	}

	@Override
	public void onFrame( float dt )
	{
		// A paused game skips everything, the tap area included, so no touch is taken while
		// paused.
		if ( paused ) return;

		tapArea.update( dt );
		// Taps made during a fade are ignored, because the transition must have finished first.
		if ( tapArea.justPressed && !bird.dead && transition.finished ) bird.flap();

		if ( boardShown )
		{
			playButton.update( dt );
			// Fades to black over half a second.
			if ( playButton.justReleased ) transitionTo( true, 1, 0.5f );
		}
		else if ( bird.dead )
		{
			// The board comes up once the falling bird rests on the ground.
			if ( bird.y == 400 - bird.anchorY ) showBoard();
		}
		else if ( started )
		{
			// Starting from 0, x goes -2, -4, ... -46, and -48 % 48 brings it back to 0, so the
			// 48-pixel ground pattern repeats without a seam.
			ground.x = ( ground.x - 2 ) % 48;
			// Reaching the ground line counts as a hit, just as a pipe does.
			boolean hit = bird.y >= 400 - bird.anchorY;
			for ( int I = 0; I < 3; ++I )
			{
				ImageInfo pipe = pipeTops[ I ].frames[ 0 ];
				// Once a pair is fully off the left edge it jumps 450 to the right, the span of
				// three 150-apart pairs, and gets a new gap and a cleared passed flag.
				if ( pipeTops[ I ].x < -pipe.width ) placePipe( I, pipeTops[ I ].x + 450 );
				pipeTops[ I ].x -= 2;
				pipeBottoms[ I ].x -= 2;
				// A point is scored once the pipe's centre is left of the bird's x.
				if ( !passed[ I ] && pipeTops[ I ].x + pipe.width / 2 < bird.x ) { passed[ I ] = true; ++score; }
				// Hits from all three pairs and the ground are gathered, so die runs at most once
				// per frame.
				hit |= hitsPipe( I );
			}
			if ( hit ) die();
		}
	}

	boolean hitsPipe( int I )
	{
		// The bird's hit box is a square whose side is the frame's width, placed from the bird's
		// offsets.
		int left = bird.x - bird.offsetX, top = bird.y - bird.offsetY, size = bird.frames[ 0 ].width;
		ImageInfo pipe = pipeTops[ I ].frames[ 0 ];
		// It is a hit when the box overlaps the pipe column and also reaches above the gap's top
		// or below its bottom.
		return left + size > pipeTops[ I ].x && left < pipeTops[ I ].x + pipe.width
				&& ( top < pipeTops[ I ].y + pipe.height || top + size > pipeBottoms[ I ].y );
	}

	void die()
	{
		bird.dead = true;
		// A quarter-second flash, and a 12-frame shake of 4 pixels.
		startFlash( 0.25f );
		shakeTimer = 12;
		shakeAmount = 4;
		// This must be compared before recordScore, since recording can raise highScore to the
		// score and the two would then be equal.
		newBest = score > highScore;
		recordScore( score );
	}

	void showBoard()
	{
		boardShown = true;
		gameOver.shown = board.shown = true;
		// The score goes at y 190 and the best at 232; only the best can show the new icon.
		showPopup( score, 190, false );
		showPopup( highScore, 232, newBest );
		if ( score >= 10 )
		{
			// A medal for each ten points, the fourth from 40 on.
			medal.show( Math.min( score, 40 ) / 10 - 1 );
			// The medal is placed on the board.
			medal.x = 52;
			medal.y = 208;
		}
		playButton.setPosition( 92, 320 );
		// Event 1 makes the activity show its overlay.
		queueEvent( 1, 0 );
	}

	private void showPopup( int value, int y, boolean isNew )
	{
		// Popups come from the scorePopups pool, which reset clears.
		ScorePopup popup = (ScorePopup)scorePopups.next();
		popup.x = 150;
		popup.labelOffset = 88;
		popup.digitCount = 4;
		popup.value = value;
		popup.showIcon = isNew;
		// Slides up 36 pixels to y, slowing down, and stays until the restart.
		popup.y = y + 36;
		popup.velocity = -4;
		popup.acceleration = 1;
		popup.frameCounter = 0;
		// The largest timer keeps the popup up until reset hides it.
		popup.timer = Integer.MAX_VALUE;
		popup.active = popup.visible = true;
	}

	@Override
	public void onAction( int id, GameObject target )
	{
		// Action 4 comes with every flap; the first one starts play.
		if ( id == 4 && !started ) { started = true; getReady.shown = false; }
		else if ( id == 1 )
		{
			// Resetting while the screen is black hides the jump, then event 2 hides the overlay
			// and the screen fades back in over half a second.
			reset();
			queueEvent( 2, 0 );
			transitionTo( false, 0, 0.5f );
		}
	}
}
