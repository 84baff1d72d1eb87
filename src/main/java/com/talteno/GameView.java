/*
 * Loads an atlas description into an id-indexed image table, builds pooled effects and the scene
 * in initGame, and runs one frame per update call: delayed actions, the onFrame hook, scene,
 * blink, fade, flash and shake updates, then drawing with black and white overlays. Subclasses
 * override the empty hooks. Pausing freezes timers, tweens and updates, while onFrame and drawing
 * still run.
 */
package com.talteno;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GameView extends GameObject
{
	public static GameView instance;
	
	public ImageInfo[] images;

    public Tween transition, flash;
    public ObjectList scorePopups, blinkSprites;
    public int score, highScore, level, shakeX, shakeY;
    public NumberRenderer scoreDisplay;
    public boolean paused;
    protected ImageInfo blackImage, whiteImage;
    public Scene scene;
	
    protected int touchCount;
    protected int[] touchXs = new int[ 10 ], touchYs = new int[ 10 ];
	
    int eventCount;
    int[] eventIds = new int[ 50 ];
    double[] eventValues = new double[ 50 ];
	 
    /**
     * 15 ms per update, the same fixed step Animation adds on each update.
     */
    public final float frameTime = 15f / 1000f;
    
	public GameView( int _highScore, int _level, InputStream atlasIn )
	{
		highScore = _highScore;
		level = _level;
	
		// Images are stored at their id, so ids must stay below 512; drawImage looks them up by
		// id.
		images = new ImageInfo[ 512 ];
		ImageInfo.nextId = 0;
		
		try
		{
			BufferedReader reader = new BufferedReader( new InputStreamReader( atlasIn ) );

		    while ( true )
		    {
		    	String line = reader.readLine();
		    	if ( line == null ) break;
		    	// Lines of one character or less are skipped; all others need seven
		    	// whitespace-separated fields.
		    	if ( line.length() > 1 )
		    	{
					String[] toks = line.split( "\\s+" );
		
					ImageInfo image = new ImageInfo( 
							toks[ 0 ],
							Integer.parseInt( toks[ 1 ] ),
							Integer.parseInt( toks[ 2 ] ),
							Float.parseFloat( toks[ 3 ] ),
							Float.parseFloat( toks[ 4 ] ),
							Float.parseFloat( toks[ 5 ] ),
							Float.parseFloat( toks[ 6 ] ) );
		
					// Adding left and top turns the atlas's texture width and height into edges:
					// left 0.25 plus 0.125 gives right 0.375.
					image.texRight = image.texLeft + image.texRight;
					image.texBottom = image.texTop + image.texBottom;
		
					images[ image.id ] = image;
		
					Log.i( "FlappyBird", image.name + " " + image.width + " " + image.height + " " + image.texLeft + " " + image.texTop + " " + image.texRight + " " + image.texBottom );
		    	}
		    }
		}
		catch ( Exception e )
		{
			// A bad line ends parsing, and images stored before it are kept.
			e.printStackTrace();
		}
	}
	
	public void initGame()
	{
		GameRandom.instance = new GameRandom();
	   
		transition = new Tween();
		flash = new Tween();

		blackImage = findImage( "black" );
		whiteImage = findImage( "white" );
	    
		touchCount = 0;
	    
	    // GameView.instance must already be this object, because the popups, blink sprites and
	    // score display look up their images through it in their constructors.
	    scorePopups = new ObjectList();
	    for ( int I = 0; I < 20; ++I ) scorePopups.add( new ScorePopup() );
	    
	    blinkSprites = new ObjectList();
	    for ( int I = 0; I < 10; ++I ) blinkSprites.add( new BlinkSprite() );
	    
	    scoreDisplay = new NumberRenderer( "number_score" );
	    scene = new Scene();
	  
	    shakeTimer = 0;
	    paused = false;
	    eventCount = 0;
	    
		clearSchedule();
		onLoad();
	    // Opens with a fade from black (1 to 0), with pending state 0.
	    transitionTo( false, 0, 0.5f );
	}
	
	public void onLoad() {}
	
	public void recordScore( int _score ) 
	{
		queueEvent( 0, _score );
		if ( _score > highScore ) highScore = _score;
	}
	
	public void update()
	{
		// Events queued during one update stay readable until the next call clears them.
		eventCount = 0;
	    
	    if ( !paused )
	    {
	    	for ( int I = 0; I < 50; ++I )
	    	{
	    		if ( delays[ I ] > 0 )
	    		{
	    			// Each pending slot loses 30 per update and fires once at zero or below: a
	    			// delay of 100 fires on the fourth update (70, 40, 10, -20).
	    			delays[ I ] -= 30;
	    			if ( delays[ I ] <= 0 ) onAction( delayedIds[ I ], delayedTargets[ I ] );
	    		}
	    	}
	    }
	  
	    onFrame( frameTime );
	    
	    if ( !paused )
	    { 
	    	scene.update( frameTime );
		    blinkSprites.update( frameTime );
		
		    // The transition advances while running or not yet at 0, so a finished fade held at 1
		    // still updates.
		    if ( !transition.finished || transition.value != 0f ) 
		    {
		    	transition.update( frameTime );
		    	// pendingState goes to onAction when the fade completes, letting a scene change
		    	// happen while the screen is black.
		    	if ( transition.finished ) onAction( pendingState, this );
		    }
	    
		    if ( !flash.finished || flash.value != 0f ) flash.update( frameTime );
		  
		    if ( shakeTimer > 0 )
		    {
		    	--shakeTimer;
		    	// shakeTimer counts updates; the offsets are redrawn on each update and zeroed
		    	// when the timer runs out.
		    	shakeX = GameRandom.range( -shakeAmount, shakeAmount );
		    	shakeY = GameRandom.range( -shakeAmount, shakeAmount );
		    }
		    else shakeX = shakeY = 0;
	    }
	    
	    scene.render( this );
	    blinkSprites.render( this );
	    
	    if ( !transition.finished || transition.value != 0f ) 
	    {
	    	// The overlays come last so they cover the scene, drawn over a rectangle from (-144,
	    	// -256) sized 864 by 1536 with the tween value as alpha.
	    	drawImageScaled( blackImage.id, -72 * 2, -128 * 2, 432 * 2, 768 * 2, transition.value );
		}
		if ( !flash.finished || flash.value != 0f )
		{
			drawImageScaled( whiteImage.id, -72 * 2, -128 * 2, 432 * 2, 768 * 2, flash.value );
		}
	}
	
	public void onFrame( float dt ) {}
	
	public void drawSprite( int left, int top, int right, int bottom, float texLeft, float texTop, float texRight, float texBottom, float alpha )
	{
		Renderer.drawQuad( left, top, right, bottom, texLeft, texTop, texRight, texBottom, alpha );
	}
	
	public void drawSpriteTinted( int left, int top, int right, int bottom, float texLeft, float texTop, float texRight, float texBottom, float alpha, int color )
	{
		Renderer.drawQuadTinted( left, top, right, bottom, texLeft, texTop, texRight, texBottom, alpha, color );
	}
	
	public void drawImage( int id, int x, int y, float sx, float sy, float a )
	{
	    ImageInfo img = images[ id ];
	    // The scaled size is truncated to int: width 10 at sx 1.5 puts the right edge at x + 15.
	    drawSprite( x, y, (int)( x + img.width * sx ), (int)( y + img.height * sy ), img.texLeft, img.texTop, img.texRight, img.texBottom, a );
	}
	
	public void drawImageScaled( int id, int x, int y, int w, int h, float a )
	{
	    ImageInfo img = images[ id ];
	    drawSprite( x, y, x + w, y + h, img.texLeft, img.texTop, img.texRight, img.texBottom, a );
	}
	  
	public void drawFrame( ImageInfo frame, int x, int y, float a )
	{
	   drawSprite( x, y, x + frame.width, y + frame.height, frame.texLeft, frame.texTop, frame.texRight, frame.texBottom, a );
	}
	  
	public void drawFrameTinted( ImageInfo frame, int x, int y, float a, int color )
	{
	    drawSpriteTinted( x, y, x + frame.width, y + frame.height, frame.texLeft, frame.texTop, frame.texRight, frame.texBottom, a, color );
	}

	public void setTouches( float[] xs, float[] ys )
	{
	    for ( int I = 0; I < 10; ++I )
	    {
	    	touchXs[ I ] = (int) xs[ I ];
	    	touchYs[ I ] = (int) ys[ I ];
	    }
	    
	    // The count stays ten, so TouchButton tests every slot whatever it holds; both arrays need
	    // at least ten entries.
	    touchCount = 10;
	}
	
	public ImageInfo[] findImagesByPrefix( String prefix )
	{
		ImageInfo[] result = null;
		int I, matches;
		
		// Two passes: the first counts matches, the second fills an array of exactly that size in
		// id order; the result is null when nothing matches.
		for ( I = matches = 0; I < 512; ++I )
		{
			if ( images[ I ] != null && images[ I ].name.startsWith( prefix ) ) ++matches;
		}
		
		if ( matches > 0 )
		{
			result = new ImageInfo[ matches ];
			
			for ( I = matches = 0; I < 512; ++I )
			{
				if ( images[ I ] != null && images[ I ].name.startsWith( prefix ) ) { result[ matches ] = images[ I ]; ++matches; }
			}
		}
		
		return result;
	}
	
	public ImageInfo findImage( String name )
	{
		int I;
		
		for ( I = 0; I < 512; ++I )
		{
			// This is a prefix match with the lowest id first, so a name also finds any image
			// whose name starts with it.
			if ( images[ I ] != null && images[ I ].name.startsWith( name ) ) return images[ I ];
		}
		
		return null;
	}
	
	public void queueEvent( int id, int value )
	{
		eventIds[ eventCount ] = id;
		eventValues[ eventCount ] = value;
		++eventCount;
	}
	
	public void onTick( int id, float dt ) {}
	public void onAction( int id, GameObject target ) {}
	
	public void onRegion( int x1, int y1, int x2, int y2 ) {}
	
	public void onEvent( int id, int value ) {}
	/**
	 * A ring of 50 slots: the 51st call reuses slot 0 whether or not it has fired. A delay of 0 or
	 * less never fires, since update only ticks positive slots.
	 */
	public void scheduleAction( int id, GameObject target, int delay )
	{
		delayedIds[ queueIndex ] = id;
		delayedTargets[ queueIndex ] = target;
		delays[ queueIndex ] = delay;

		++queueIndex;
		if ( queueIndex >= 50 ) queueIndex = 0;
	}
	
	public void clearSchedule()
	{
		queueIndex = 0;
		// Zeroing the delays cancels every pending action.
		for ( int I = 0; I < 50; ++I ) delays[ I ] = 0;
	}
	
	/**
	 * Takes the next pooled sprite round robin; with ten sprites, the eleventh blink restarts the
	 * first.
	 */
	public void triggerBlink( int x, int y ) { ( (BlinkSprite)blinkSprites.next() ).setPosition( x, y ); }
	
	public void startFlash( float length )
	{
		// A request made while a flash is running is ignored.
		if ( flash.finished )
		{
			flash.start( 1f, 0f, 11, length );
			flash.update( 0f );
		}
	}
	
	public int pendingState;
	public void transitionTo( boolean isIn, int state, float length )
	{
		 // A request made during a running fade is dropped, together with its state; in-fades go
		 // from 0 to 1 (to black), out-fades from 1 to 0.
		 if ( transition.finished )
		 {
			 if ( isIn ) transition.start( 0f, 1f, 5, length );
			 else transition.start( 1f, 0f, 5, length );
			 
			 transition.update( 0f );
			 pendingState = state;
		 }
	}

	public int shakeTimer, shakeAmount;
	public int[] delays = new int[ 50 ];
	public int[] delayedIds = new int[ 50 ];
	public GameObject[] delayedTargets = new GameObject[ 50 ];
	public int speed = 1, queueIndex;
}
