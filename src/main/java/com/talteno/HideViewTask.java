/*
 * Runnable that makes the activity's overlay view invisible; as a view change, it belongs on the
 * UI thread.
 */
package com.talteno;

import android.view.View;

class HideViewTask implements Runnable
{
	final GameActivity activity;
	HideViewTask( GameActivity _activity ) { activity = _activity; }
	@Override
	public void run( )
	{
		activity.overlayView.setVisibility( View.INVISIBLE );
	}
}
