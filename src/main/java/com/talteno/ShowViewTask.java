/*
 * Runnable that makes the activity's overlay view visible; as a view change, it belongs on the UI
 * thread.
 */
package com.talteno;

import android.view.View;

class ShowViewTask implements Runnable
{
	final GameActivity activity;
	ShowViewTask( GameActivity _activity ) { activity = _activity; }
	@Override
	public void run( )
	{
		activity.overlayView.setVisibility( View.VISIBLE );
	}
}
