package com.talteno;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws quads from the atlas picture onto the game's 288 by 512 frame, moved by the screen shake.
 */
public class Renderer
{
	public static Bitmap atlas;
	public static Canvas canvas;

	private static final Paint paint = new Paint();
	/**
	 * Reused by every call, so drawing must stay on one thread.
	 */
	private static final Rect source = new Rect(), destination = new Rect();

	public static void drawQuad( int left, int top, int right, int bottom, float texLeft, float texTop, float texRight, float texBottom, float alpha )
	{
		// Angle 0, so no turn.
		drawQuadTinted( left, top, right, bottom, texLeft, texTop, texRight, texBottom, alpha, 0 );
	}

	/**
	 * The quad is turned by angle degrees about its centre.
	 */
	public static void drawQuadTinted( int left, int top, int right, int bottom, float texLeft, float texTop, float texRight, float texBottom, float alpha, int angle )
	{
		// Atlas coordinates are cut to whole pixels.
		source.set( (int)texLeft, (int)texTop, (int)texRight, (int)texBottom );
		destination.set( left, top, right, bottom );
		destination.offset( GameView.instance.shakeX, GameView.instance.shakeY );
		// alpha runs from 0 to 1: 0.5 gives 127.
		paint.setAlpha( (int)( alpha * 255 ) );

		// Save and restore keep the rotation to this quad alone.
		canvas.save();
		// The turn is about the shaken rectangle's centre, so shake moves the quad without
		// changing its turn.
		canvas.rotate( angle, destination.exactCenterX(), destination.exactCenterY() );
		canvas.drawBitmap( atlas, source, destination, paint );
		canvas.restore();
	}
}
