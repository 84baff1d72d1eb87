// The device's stand-in: runs GameActivity under Robolectric and takes lines from standard input
// (tap, tap X Y, wait N, press ok, press cancel, quit). After each line it writes the screen to
// target/screen.png and prints the score, the best and the title of the dialog showing. See stubs/phone.

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.talteno.GameActivity;
import com.talteno.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;

@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class Phone
{
	private GameActivity activity;

	@Test
	public void run() throws Exception
	{
		activity = Robolectric.buildActivity( GameActivity.class ).setup().get();
		BufferedReader in = new BufferedReader( new InputStreamReader( System.in ) );
		for ( String line; ( line = in.readLine() ) != null && !line.trim().equals( "quit" ); )
		{
			String[] words = line.trim().split( "\\s+" );
			if ( words[ 0 ].equals( "tap" ) )
			{
				float x = words.length == 3 ? Float.parseFloat( words[ 1 ] ) : 144, y = words.length == 3 ? Float.parseFloat( words[ 2 ] ) : 256;
				touch( MotionEvent.ACTION_DOWN, x, y );
				frames( 1 );
				touch( MotionEvent.ACTION_UP, x, y );
			}
			else if ( words[ 0 ].equals( "wait" ) && words.length == 2 ) frames( Integer.parseInt( words[ 1 ] ) );
			else if ( words[ 0 ].equals( "press" ) && words.length == 2 )
			{
				View button = showing() instanceof AlertDialog ? ( (AlertDialog)showing() ).getButton( words[ 1 ].equals( "ok" ) ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE ) : null;
				if ( button != null ) button.performClick();
			}
			else if ( !words[ 0 ].isEmpty() ) System.out.println( "? tap | tap X Y | wait N | press ok | press cancel | quit" );
			frames( 1 );
			screen();
			Dialog dialog = showing();
			System.out.println( "score " + GameView.instance.score + "  best " + GameView.instance.highScore
					+ ( dialog != null ? "  dialog: " + shadowOf( dialog ).getTitle() : "" ) );
		}
	}

	private void frames( int count )
	{
		for ( int I = 0; I < count; ++I )
		{
			shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 15 ) );
			// Lets the update check's and the download's threads reach the main thread.
			try { Thread.sleep( 2 ); } catch ( InterruptedException e ) { return; }
		}
	}

	private void touch( int action, float x, float y )
	{
		View view = activity.getWindow().getDecorView();
		activity.dispatchTouchEvent( MotionEvent.obtain( 0, 0, action, x * view.getWidth() / 288, y * view.getHeight() / 512, 0 ) );
	}

	private static Dialog showing()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private void screen() throws Exception
	{
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap( view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888 );
		view.draw( new Canvas( bitmap ) );
		try ( FileOutputStream out = new FileOutputStream( "target/screen.png" ) )
		{
			bitmap.compress( Bitmap.CompressFormat.PNG, 100, out );
		}
	}
}
