/*
 * Fixed pool of up to 30 objects: update and render go to the first count items in order, and next
 * hands items out round robin from cursor.
 */
package com.talteno;

public class ObjectList extends GameObject
{
	int count, cursor;
	public GameObject[] items = new GameObject[ 30 ];
	 
	public int size() { return count; }
	
	@Override
	public void update( float dt )
	{
		for ( int I = 0; I < size(); ++I ) items[ I ].update( dt );
	}
	
	@Override
	public void render( GameView gv )
	{
		for ( int I = 0; I < size(); ++I ) items[ I ].render( gv );
	}
	
	public void add( GameObject obj )
	{
		items[ count ] = obj;
		// Adding rewinds the cursor, so next starts again from the first item.
		cursor = 0;
		count++;
	}
	
	public void reset()
	{
		for ( int I = 0; I < size(); ++I ) { items[ I ].active = items[ I ].visible = false; }
	    cursor = 0;
	}
	
	public GameObject next()
	{
		GameObject obj = items[ cursor ];
	    cursor++;
	    
		if ( cursor == size() ) cursor = 0;
	    return obj;
	}
}
