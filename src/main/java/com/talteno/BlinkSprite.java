/*
 * One-shot blink effect, frames 0,1,2,1,0 at 10 per second, hidden until setPosition restarts it
 * and hidden again when the non-looping animation finishes.
 */
package com.talteno;

public class BlinkSprite extends AnimatedSprite
{
	public BlinkSprite()
	{
		loadFrames( "blink", 10, 10, 4, 4 );
		addAnimation( 0, "blink", new int[]{ 0, 1, 2, 1, 0 }, 5, 10, false );
		playing = shown = false;
	    playAnimation( 0, true );
	}
	
	@Override
	public void update( float dt )
	{
   	 	if ( playing ) 
	    {
	    	super.update( dt );
	        // At 15 ms per update and 100 ms per frame, a blink lasts about 35 updates.
	        if ( currentAnimation != null && currentAnimation.finished ) { playing = false; shown = false; }
	    }
	}
	
	@Override
	public void setPosition( int _x, int _y )
	{
	    super.setPosition( _x, _y );
	    playAnimation( 0, true );
	}
	
	@Override
	public void render( GameView gv )
	{
		if ( shown ) super.render( gv );
	}
}
