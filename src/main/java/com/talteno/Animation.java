package com.talteno;

public class Animation
{
	public int id;
	public boolean finished;
	public boolean loop;
	public String name;
	public int[] frames;
	public int frameCount;
	public float frameDuration;

	public int frame;
	public int elapsed;
	public int currentFrame;

	public Animation( int animationId, String animName, int[] frameArr, int numFrames, int framesPerSecond, boolean isLoop )
	{
		name = animName;
		frameCount = numFrames;

		frames = new int[ frameCount ];
		System.arraycopy( frameArr, 0, frames, 0, frameCount );

		// Integer division: 10 frames per second gives 100 ms per frame; 0 throws
		// ArithmeticException, and rates above 1000 give 0.
		frameDuration = 1000 / framesPerSecond;

		loop = isLoop;
		id = animationId;
	}

	public void reset()
	{
		elapsed = frame = 0;
		currentFrame = frames[ frame ];
	}

	public void update( float dt )
	{
		if ( finished ) return;

		// fixed 15 ms step per update, independent of dt
		elapsed += 15;

		if ( elapsed >= frameDuration )
		{
			elapsed = 0;
			++frame;

			if ( frame >= frameCount )
			{
				if ( loop ) frame = 0;
				else finished = true;

				// Both branches rewind to frame 0, so a finished one-shot animation rests on its
				// first frame.
				frame = 0;
			}

			currentFrame = frames[ frame ];
		}
	}

	/**
	 * Clears finished so the animation resumes; a completed one-shot is rewound first.
	 */
	void resume()
	{
		if ( !loop && finished ) reset();
		finished = false;
	}
}
