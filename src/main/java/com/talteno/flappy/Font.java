/*
 * Bitmap font loaded from "font", with a spacing field starting at zero.
 */
package com.talteno.flappy;

import com.talteno.BitmapFont;

public class Font extends BitmapFont {
	float spacing = 0;
	
	public Font() {
		super("font", 4);
	}
}
