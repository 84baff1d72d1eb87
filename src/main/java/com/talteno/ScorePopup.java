/*
 * Floating number popup: while its timer runs it drifts by velocity, and it draws its value with
 * narrow digit spacing plus an optional icon, which is image 10 of its set.
 */
package com.talteno;

public class ScorePopup extends GameObject
{
	public int x, y, value, timer, digitSpacing, digitStride,
	labelOffset, digitCount, velocity, acceleration, frameCounter;
	
	public boolean showIcon;
	private ImageInfo[] digitImages;

	public ScorePopup()
	{
	    digitSpacing = 12;
	    digitStride = 14;
	    digitImages = GameView.instance.findImagesByPrefix( "number_context" );
	}
	
  
	@Override
	public void update( float dt )
	{
		if ( active )
	    {
	        if ( timer > 0 )
	        {
	            --timer;
	            
	            // Moves until velocity reaches 2, adding acceleration every fourth update: from -2
	            // with 1, y changes by -2 for four updates, then -1, 0 and 1, and then stops.
	            if ( velocity < 2 )
	            {
	                y += velocity;
	                ++frameCounter;
	                if ( frameCounter == 4 ) { frameCounter = 0; velocity += acceleration; }
	            }
	            
	            if ( timer <= 0 ) active = visible = false;
	        }
	    }
    }
	
	@Override
	public void render( GameView gv )
	{	
		if ( visible )
		{
			if ( showIcon ) gv.drawImage( digitImages[ 10 ].id, x, y, 1f, 1f, 1f );
			drawDigits( gv, value, x + labelOffset, y, false, digitCount );
		}
	}
	
	public void drawDigits( GameView gv, int number, int x, int y, boolean pad, int numDigits )
	{
		int digitX = x - digitSpacing;
		boolean canPad = true;
		
		for ( ; numDigits > 0; --numDigits )
		{
			if ( number > 0 || canPad ) 
			{
				int digit = number % 10;
				gv.drawImage( digitImages[ digit ].id, digitX, y, 1f, 1f, 1f );
				number /= 10;
				// A 1 moves the next digit only 4 px left, other digits 10: for 71, the 1 sits at
				// x-12 and the 7 at x-16.
				digitX -= digit != 1 ? digitSpacing - 2 : 4;
				canPad = pad;
			}
		}
	}
}
