/*
 * Player sprite that bobs in place while waiting, then falls under capped gravity and tilts once
 * flap releases it. Each accepted flap gives an upward kick and a nose-up spin, and the ground
 * line stops the fall. render picks its frame from a color row chosen at construction and again at
 * reset.
 */
package com.talteno.flappy;

import com.talteno.AnimatedSprite;
import com.talteno.BlinkSprite;
import com.talteno.GameView;
import com.talteno.MathUtil;
import com.talteno.ImageInfo;

public class Bird extends AnimatedSprite {
	float angle;
	float angularVelocity;
	float angularAcceleration;
	float velocityY;
	float fallAcceleration;
	boolean dead;
	int bobPhase;
	float bobOffset;
	private int flapTimer = 30;
	boolean waiting;
	int colorIndex;
	private BlinkSprite particles;
	
	public Bird() {
		super();
		loadFrames("bird", 20, 20, 14, 14);
		int[] wingFrames = {
			0, 1, 2, 1,	0, 1, 2, 1, 0, 1, 2, 1
		};
		addAnimation(0, "flap", wingFrames, 12, 30, false);
		addAnimation(1, "auto", wingFrames, 12, 10, true);
		waiting = true;
		// render reads frames[colorIndex * 3 + frame], so each color takes three consecutive
		// frames.
		colorIndex = MathUtil.randomInt() % 3;
		particles = new BlinkSprite();
	}
	
	public void reset() {
		super.setPosition(80, 246);
		angle = 0;
		velocityY = 0;
		fallAcceleration = 1.0f;
		angularAcceleration = 0.4f;
		dead = false;
		waiting = true;
		bobPhase = 0;
		playAnimation(1, true);
		colorIndex = MathUtil.randomInt() % 3;
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		if ( !waiting ) {
			bobOffset = 0;
			velocityY += fallAcceleration;
			// Worked case after a flap: velocityY starts at -5 and gains 0.3 per update, so it
			// first turns downward on the 17th update, at 0.1.
			if ( velocityY > 8 ) velocityY = 8;
			this.y += velocityY;
			// Landing on the ground line stops the fall for good, because fallAcceleration stays 0
			// until the next flap or reset.
			if ( this.y > 400 - this.anchorY ) {
				this.y = 400 - this.anchorY;
				fallAcceleration = 0;
				velocityY = 0;
			}
			angle += angularVelocity;
			angularVelocity += angularAcceleration;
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
			// 360 is a multiple of 8, so the equality test wraps the phase; a step that doesn't
			// divide 360 would never reset it.
			bobPhase += 8;
			if ( bobPhase == 360 ) {
				bobPhase = 0;
			}
			bobOffset = MathUtil.sinDegrees(bobPhase) * 4;
		}
	}
	
	@Override
	public void render(GameView context) {
		if ( !shown ) return;
		
		// Wing frame 1 is drawn when no animation is running or the current one has finished.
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
		// The first call ends waiting even when the kick is refused, which happens above the top
		// edge or after death.
		if ( y < 0 || dead ) {
			return;
		}
		playAnimation(0, true);
		velocityY = -5;
		fallAcceleration = 0.3f;
		angularVelocity = -10;
		angularAcceleration = 0.4f;
		Game.scheduler.scheduleAction(4, null, 5);
	}
}
