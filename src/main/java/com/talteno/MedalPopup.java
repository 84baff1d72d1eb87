/*
 * Draws the medal image chosen by index at the origin and, while active, sparks a blink every 30
 * updates.
 */
package com.talteno;

public class MedalPopup extends GameObject
{
	public int x, y, width, height, medalIndex, timer;
	private ImageInfo[] medals;

	public MedalPopup()
	{
		medals = GameView.instance.findImagesByPrefix( "medals" );
	}

	@Override
	public void update( float dt )
	{	
		if ( active )
		{
	    	if ( timer > 0 )
	    	{
	    		--timer;
	    	    if ( timer <= 0 )
	    	    {
	    	    	timer = 30;
	    	        // Picks a random point around the 44 by 44 box widened by 3 px on each side;
	    	        // the timer restarts at 30, so this repeats.
	    	        GameView.instance.triggerBlink( x - 3 + GameRandom.range( 0, width + 6 ), y - 3 + GameRandom.range( 0, height + 6 ) );
	    	    }
	    	}
	    }
    }
	
	public void show( int id )
	{
		x = y = 0;
	    width = height = 44;
	    medalIndex = id;
	    timer = 30;
	    active = visible = true;
	}
	
	@Override
	public void render( GameView gv  )
	{
		if ( visible ) gv.drawImage( medals[ medalIndex ].id, x, y, 1f, 1f, 1f );
	}
}
