/*
 * Draws one image from a frame set loaded by name prefix, picked by the current Animation's frame
 * index and placed at its position minus an offset. loadFrames must run before render;
 * addAnimation fills up to ten slots, playAnimation selects one, and update advances it only while
 * playing.
 */
package com.talteno;

public class AnimatedSprite extends GameObject
{
	public int x, y, frameIndex, offsetX, offsetY, anchorX, anchorY, frameCount;
	public ImageInfo[] frames;
	/**
	 * The slot index is the animation id, so ids run from 0 to 9.
	 */
	Animation[] animations = new Animation[ 10 ];
	public float alpha = 1f;
	public Animation currentAnimation = null;
	public boolean playing = false, shown = false, finished, paused;

	@Override
	public void update( float dt )
	{
		if ( playing && currentAnimation != null ) currentAnimation.update( dt );
	}
	
	public void setPosition( int _x, int _y )
	{
	    x = _x;
	    y = _y;
	    frameIndex = 0;
	    playing = shown = true;
	    finished = paused = false;
	    alpha = 1f;
	}
	
	public void addAnimation( int id, String name, int[] frameArr, int numFrames, int framesPerSecond, boolean loop )
	{
		animations[ id ] = new Animation( id, name, frameArr, numFrames, framesPerSecond, loop );
	}
	
	public void playAnimation( int id, boolean reset )
	{
		// reset rewinds first; resume then clears finished so the animation plays again.
		if ( reset ) animations[ id ].reset();
	    animations[ id ].resume();
	    currentAnimation = animations[ id ];
	}
	

	@Override
	public void render( GameView gv )
	{
		if ( shown )
	    {
	        ImageInfo curFrame = frames[ 0 ];
			// currentFrame indexes frames, so every value in an animation's frame list must be
			// below frameCount.
			if ( currentAnimation != null ) curFrame = frames[ currentAnimation.currentFrame ];
	        gv.drawImage( curFrame.id, x - offsetX, y - offsetY, 1f, 1f, alpha );
	    }
	}
	
	public void loadFrames( String _name, int centerX, int centerY, int offX, int offY )
	{
		// Needs at least one matching image, since findImagesByPrefix returns null when nothing
		// matches.
		frames = GameView.instance.findImagesByPrefix( _name );
	    frameCount = frames.length;
	    
	    if ( centerX == 0 || centerY == 0 ) { anchorX = frames[ 0 ].width; anchorY = frames[ 0 ].height; }
	    else { anchorX = centerX; anchorY = centerY; }
	    
	    // The shift binds after the subtraction: width 20 with anchor 10 gives (20 - 10) >> 1 = 5,
	    // and a defaulted anchor equals the width, giving 0.
	    if ( offX == 0 || offY == 0 ) { offsetX = frames[ 0 ].width - anchorX >> 1; offsetY = frames[ 0 ].height - anchorY >> 1; }
	    else { offsetX = offX; offsetY = offY; }
	}
}
