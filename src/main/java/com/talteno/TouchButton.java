/*
 * Button that on each update tests GameView's touch points against its image-sized box, keeps a
 * pressed state, and sets justPressed or justReleased for the one update where that state changes.
 * It is drawn 2 px lower while pressed; loadImage must run before update or render.
 */
package com.talteno;

public class TouchButton extends GameObject
{
	public int x, y, width, height;
	public ImageInfo image;
	public boolean pressed, touched, justPressed, justReleased;

	@Override
	public void update( float dt )
	{	
		int touchCount = GameView.instance.touchCount;
		int[] touchXs = GameView.instance.touchXs, touchYs = GameView.instance.touchYs;
		
		touched = false;
		int K;
		
		for ( K = 0; K < touchCount; ++K )
		{
			// The bounds are strict: with x 10 and width 20, only 11 to 29 count.
			if ( touchXs[ K ] > x && touchXs[ K ] < x + width && touchYs[ K ] > y && touchYs[ K ] < y + height )
			{
				touched = true;
				break;
			}
		}
		
		justPressed = justReleased = false;

		if ( touched != pressed )
		{
			if ( pressed ) { justReleased = true; pressed = false; }
			else { justPressed = true; pressed = true; }
		}
    }
	
	public void setPosition( int _x, int _y )
	{
		x = _x;
		y = _y;
		active = visible = true;
		touched = justPressed = justReleased = pressed = false;
	}
	
	@Override
	public void render( GameView gv )
	{
		if ( pressed )
		{
			gv.drawImage( image.id, x, y + 2, 1f, 1f, 1f );
		}
		else
		{
			gv.drawImage( image.id, x, y, 1f, 1f, 1f );
		}
	}

	public void loadImage( String _name )
	{
	    image = GameView.instance.findImage( _name );
	    width = image.width;
	    height = image.height; 
	}
}
