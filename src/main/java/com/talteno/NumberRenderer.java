/*
 * Draws a non-negative integer right to left with prefix-loaded digit images, with x marking its
 * right edge.
 */
package com.talteno;

public class NumberRenderer
{
	private ImageInfo[] digits;
	public int digitWidth, digitHeight;

	public NumberRenderer( String name )
	{
		digits = GameView.instance.findImagesByPrefix( name );
	    digitWidth = digits[ 0 ].width; digitHeight = digits[ 0 ].height;
	}

	public void drawNumber( GameView gv, int number, int x, int y, boolean pad, int numDigits )
	{
		int digitX = x - digitWidth;
		boolean canPad = true;
		
		for ( ; numDigits > 0; --numDigits )
		{
			// The lowest digit always draws, so 0 shows as "0"; 42 in three digits draws "42", or
			// "042" with pad.
			if ( number > 0 || canPad ) 
			{
				int digit = number % 10;
				gv.drawImage( digits[ digit ].id, digitX, y, 1f, 1f, 1f );
				number /= 10;
				digitX -= digitWidth;
				canPad = pad;
			}
		}
	}
}
