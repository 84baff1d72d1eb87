/*
 * Base entity with no-op update and render hooks and active/visible flags.
 */
package com.talteno;

public class GameObject
{
	public boolean active = false, visible = false;
	public void update( float dt ) {}
	public void render( GameView gv ) {}
}
