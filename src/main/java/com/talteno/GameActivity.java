package com.talteno;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.talteno.flappy.Game;
import com.torvenix.ad.impl.Updater;

import java.io.IOException;

/**
 * The start: makes the game, shows its 288 by 512 frame scaled to the screen, and runs its frame
 * loop on the main thread every 15 ms with the current touches.
 */
public class GameActivity extends Activity implements Runnable
{
	public View overlayView;

	private GameView game;
	private View gameView;
	private SharedPreferences preferences;
	private final Handler handler = new Handler();
	/**
	 * The game always draws into this fixed 288 by 512 frame; onDraw stretches it to the view, so
	 * the picture takes the screen's aspect.
	 */
	private final Bitmap frame = Bitmap.createBitmap( 288, 512, Bitmap.Config.ARGB_8888 );
	private final Canvas frameCanvas = new Canvas( frame );
	/**
	 * Ten touch slots. A slot at -1000 is off-screen, so no button sees it. Pointers past the
	 * tenth are dropped.
	 */
	private final float[] touchXs = new float[ 10 ], touchYs = new float[ 10 ];

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		preferences = getSharedPreferences( "game", MODE_PRIVATE );
		try
		{
			Renderer.atlas = BitmapFactory.decodeStream( getAssets().open( "atlas.png" ) );
			game = new Game( preferences.getInt( "highScore", 0 ), 0, getAssets().open( "atlas.txt" ) );
		}
		catch ( IOException e )
		{
			throw new RuntimeException( e );
		}
		// The popups and sprites look images up through the instance while initGame runs.
		GameView.instance = Game.scheduler = game;
		game.initGame();

		gameView = new View( this )
		{
			@Override
			protected void onDraw( Canvas canvas )
			{
				canvas.scale( getWidth() / 288f, getHeight() / 512f );
				canvas.drawBitmap( frame, 0, 0, null );
			}
		};
		overlayView = new View( this );
		overlayView.setVisibility( View.INVISIBLE );
		FrameLayout layout = new FrameLayout( this );
		layout.addView( gameView );
		layout.addView( overlayView );
		setContentView( layout );

		// Clears every slot before the first frame. With a null event nothing divides by the view
		// size, which is still 0 here.
		setTouches( null );
		// Posted rather than run, so the first frame comes after onCreate returns.
		handler.post( this );
		Updater.check( this );
	}

	/**
	 * One frame: the touches in, an update that draws the frame, the frame's events out.
	 */
	@Override
	public void run()
	{
		game.setTouches( touchXs, touchYs );
		Renderer.canvas = frameCanvas;
		game.update();

		// Events are those queued during this update; unknown ids are ignored.
		for ( int I = 0; I < game.eventCount; ++I )
		{
			switch ( game.eventIds[ I ] )
			{
				case 0: preferences.edit().putInt( "highScore", game.highScore ).apply(); break;
				case 1: handler.post( new ShowViewTask( this ) ); break;
				case 2: handler.post( new HideViewTask( this ) ); break;
			}
		}

		gameView.invalidate();
		// frameTime is in seconds and the cast truncates: 0.015 gives a 15 ms delay.
		handler.postDelayed( this, (long)( game.frameTime * 1000 ) );
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		int action = event.getActionMasked();
		setTouches( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? null : event );
		// A lifted finger of several is still in the event; it is left out.
		if ( action == MotionEvent.ACTION_POINTER_UP ) touchXs[ event.getActionIndex() ] = -1000;
		return true;
	}

	/**
	 * Takes the event's pointers in game units; unused slots are off-screen.
	 */
	private void setTouches( MotionEvent event )
	{
		for ( int I = 0; I < 10; ++I )
		{
			boolean down = event != null && I < event.getPointerCount();
			// Example: x 540 on a 1080-wide view becomes 540 * 288 / 1080 = 144, the frame's
			// middle.
			touchXs[ I ] = down ? event.getX( I ) * 288 / gameView.getWidth() : -1000;
			touchYs[ I ] = down ? event.getY( I ) * 512 / gameView.getHeight() : -1000;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		game.paused = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		game.paused = false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Without this, a posted frame keeps running the game after the activity is gone.
		handler.removeCallbacks( this );
	}
}
