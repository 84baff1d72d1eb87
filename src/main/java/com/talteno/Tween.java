/*
 * Moves value from a start to an end number over a fixed count of update calls, with the linear
 * progress optionally reshaped by a numbered easing curve. start sets the endpoints, the curve and
 * the step count, and clears finished. Each later update advances one step and recomputes value,
 * snapping to the target on the last step. The delta argument is never read, so timing follows how
 * often update is called.
 */
package com.talteno;

public class Tween {
	public float value;
	public float from;
	public float to;
	public float span;
	public float progress;
	public boolean finished;
	public int easing;
	
	private float stepSize;
	private int steps;
	private int step;
	
	/**
	 * Starts out finished, so update does nothing until start has been called.
	 */
	public Tween() {
		finished = true;
		value = 0;
	}

	public void update(float delta) {
		if ( !finished ) {
			step++;
			progress = step * stepSize;

			// Reshape the linear progress with the selected easing curve, sampled in whole percent
			switch (easing) {
				case 1: progress = MathUtil.ease1((int)(progress * 100)); break;
				case 2: progress = MathUtil.ease2((int)(progress * 100)); break;
				case 3: progress = MathUtil.ease3((int)(progress * 100)); break;
				case 4: progress = MathUtil.ease4((int)(progress * 100)); break;
				case 5: progress = MathUtil.ease5((int)(progress * 100)); break;
				case 6: progress = MathUtil.ease6((int)(progress * 100)); break;
				case 7: progress = MathUtil.ease7((int)(progress * 100)); break;
				case 8: progress = MathUtil.ease8((int)(progress * 100)); break;
				case 9: progress = MathUtil.ease9((int)(progress * 100)); break;
				case 10: progress = MathUtil.ease10((int)(progress * 100)); break;
				case 11: progress = MathUtil.ease11((int)(progress * 100)); break;
				case 12: progress = MathUtil.ease12((int)(progress * 100)); break;
				case 13: progress = MathUtil.ease13((int)(progress * 100)); break;
				case 14: progress = MathUtil.ease14((int)(progress * 100)); break;
				case 15: progress = MathUtil.ease15((int)(progress * 100)); break;
				case 16: progress = MathUtil.ease16((int)(progress * 100)); break;
				case 17: progress = MathUtil.ease17((int)(progress * 100)); break;
				case 18: progress = MathUtil.ease18((int)(progress * 100)); break;
				case 19: progress = MathUtil.ease19((int)(progress * 100)); break;
				case 20: progress = MathUtil.ease20((int)(progress * 100)); break;
				case 21: progress = MathUtil.ease21((int)(progress * 100)); break;
				// Easing 0, or any value outside 1 to 21, keeps the linear progress.
				default: break;
			}
			
			// Worked case: start(10, 30, 0, 0.5f) gives 30 steps, so after 15 updates progress is
			// 0.5 and value is 20.
			value = from + progress * span;
			// The last step sets exactly the target and progress 1, whatever float rounding of
			// step times stepSize or the curve produced.
			if ( step == steps ) {
				finished = true;
				value = to;
				progress = 1;
			}
		}
	}
	
	public void start(float from, float to, int easing, float duration) {
		this.from = from;
		this.to = to;
		this.span = this.to - this.from;
		// Duration is counted as 60 steps per second, rounded down but at least one: 0.5 gives 30
		// steps of 1/30 each, 0 gives one step.
		steps = Math.max(1, (int)(60.0f * duration));
		stepSize = 1.0f / steps;
		step = 0;
		this.easing = easing;
		finished = false;
		value = this.from;
	}
}
