package com.talteno.flappy;

import com.talteno.AnimatedSprite;
import com.talteno.BlinkSprite;
import com.talteno.GameView;
import com.talteno.MathUtil;
import com.talteno.ImageInfo;

public class Bird extends AnimatedSprite {
	float angle;
	float angularVelocity;
	float gravity;
	float velocityY;
	float speed;
	boolean dead;
	int wingPhase;
	float bobOffset;
	private int flapTimer = 30;
	boolean waiting;
	int colorIndex;
	private BlinkSprite particles;
	
	public Bird() {
		super();
		loadFrames("bird", 20, 20, 14, 14);
		int[] AUTO_FRAMES = {
			0, 1, 2, 1,	0, 1, 2, 1, 0, 1, 2, 1
		};
		addAnimation(0, "flap", AUTO_FRAMES, 12, 30, false);
		addAnimation(1, "auto", AUTO_FRAMES, 12, 10, true);
		waiting = true;
		// The remainder picks one of three colour sets of frames, which render uses.
		colorIndex = MathUtil.randomInt() % 3;
		particles = new BlinkSprite();
	}
	
	public void reset() {
		super.setPosition(80, 246);
		angle = 0;
		velocityY = 0;
		speed = 1.0f;
		gravity = 0.4f;
		dead = false;
		waiting = true;
		wingPhase = 0;
		playAnimation(1, true);
		colorIndex = MathUtil.randomInt() % 3;
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		if ( !waiting ) {
			bobOffset = 0;
			velocityY += speed;
			if ( velocityY > 8 ) velocityY = 8;
			this.y += velocityY;
			// Landing on the ground line stops the fall for good, because speed stays 0 until the
			// next flap or reset.
			if ( this.y > 400 - this.anchorY ) {
				this.y = 400 - this.anchorY;
				speed = 0;
				velocityY = 0;
			}
			angle += angularVelocity;
			angularVelocity += gravity;
			if ( angle < -20 ) angle = -20;
			if ( angle > 90 ) angle = 90;
			flapTimer--;
			if ( flapTimer == 0 ) {
				flapTimer = 30;
			}
			
			if ( particles.active ) {
				particles.update(delta);
			}
		}
		else {
			// Idle bobbing steps 8 degrees per update and wraps exactly at 360 after 45 updates.
			// The sine offset moves up to 4 pixels either way.
			wingPhase += 8;
			if ( wingPhase == 360 ) {
				wingPhase = 0;
			}
			bobOffset = MathUtil.sinDegrees((float) wingPhase) * 4;
		}
	}
	
	@Override
	public void render(GameView context) {
		if ( !shown ) return;
		
		// Frames come three per colour, so colorIndex * 3 is the first frame of a set. The middle
		// frame is shown when no animation runs.
		ImageInfo frame = frames[colorIndex * 3 + 1];
		
		if ( currentAnimation != null && !currentAnimation.finished ) {
			frame = frames[colorIndex * 3 + currentAnimation.currentFrame];
		}
		
		context.drawFrameTinted(frame, x - offsetX, y - offsetY + (int)bobOffset, 1.0f, (int)angle);
	}
	
	public void flap() {
		if ( waiting ) {
			waiting = false;
		}
		// A tap always ends waiting, even when the flap itself is refused above the screen top or
		// after death.
		if ( y < 0 || dead ) {
			return;
		}
		playAnimation(0, true);
		velocityY = -5;
		speed = 0.3f;
		angularVelocity = -10;
		gravity = 0.4f;
		Game.scheduler.scheduleAction(4, null, 5);
	}
}
