package com.torvenix.ad.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.talteno.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The update check against a server on 127.0.0.1:443, where stubs/hosts puts files.example; its
 * key and certificate are the trust store that the pom names.
 */
@RunWith( RobolectricTestRunner.class )
public class UpdaterTest
{
	/**
	 * A relative path, so the tests must run from the folder that holds stubs; it must contain
	 * updates/Message_en.txt and updates/flappy-2.apk.
	 */
	private static final File STUB = new File( "stubs/update-server" );
	/**
	 * Set only by serve, so it stays null in tests that run with no server, and stopServer skips
	 * it.
	 */
	private HttpsServer server;

	@After
	public void stopServer()
	{
		// A delay of 0 closes the server at once, releasing port 443 so the next test's serve can
		// bind it.
		if ( server != null ) server.stop( 0 );
	}

	/** Serves a folder as Python's http.server does: the URL's %2F is a folder's slash. */
	private void serve( File folder ) throws Exception
	{
		// Both javax.net.ssl properties must be set, or toCharArray or the FileInputStream throws
		// before any server starts.
		char[] password = System.getProperty( "javax.net.ssl.trustStorePassword" ).toCharArray();
		KeyStore keys = KeyStore.getInstance( "PKCS12" );
		// The store is read as PKCS12 and must hold a private key as well as the certificate,
		// because the key managers built from it present that key to clients.
		try ( FileInputStream in = new FileInputStream( System.getProperty( "javax.net.ssl.trustStore" ) ) ) { keys.load( in, password ); }
		KeyManagerFactory managers = KeyManagerFactory.getInstance( KeyManagerFactory.getDefaultAlgorithm() );
		managers.init( keys, password );
		SSLContext tls = SSLContext.getInstance( "TLS" );
		// Null trust managers and a null random take the defaults; no client certificate is
		// requested.
		tls.init( managers.getKeyManagers(), null, null );
		// A backlog of 0 lets the system choose its default queue length.
		server = HttpsServer.create( new InetSocketAddress( "127.0.0.1", 443 ), 0 );
		server.setHttpsConfigurator( new HttpsConfigurator( tls ) );
		server.createContext( "/", exchange ->
		{
			// getPath returns the decoded path, so an escaped %2F becomes a slash, and the path,
			// which starts with a slash, is joined under the folder: /updates/flappy-2.apk maps to
			// folder/updates/flappy-2.apk.
			File file = new File( folder, exchange.getRequestURI().getPath() );
			byte[] body = file.isFile() ? Files.readAllBytes( file.toPath() ) : null;
			// A missing file or a directory gets a 404; a length of -1 tells the server that no
			// body follows.
			exchange.sendResponseHeaders( body != null ? 200 : 404, body != null ? body.length : -1 );
			if ( body != null ) exchange.getResponseBody().write( body );
			exchange.close();
		} );
		server.start();
	}

	/** A server folder whose package list holds the given line. */
	private File folder( String packageLine ) throws IOException
	{
		// Each call makes a new temporary folder that holds only the package list, so any apk the
		// line names gets a 404.
		File folder = Files.createTempDirectory( "update-server" ).toFile();
		new File( folder, "updates" ).mkdir();
		Files.writeString( new File( folder, "updates/PacakgeList.txt" ).toPath(), packageLine + "\n" );
		return folder;
	}

	private static void waitFor( BooleanSupplier condition ) throws InterruptedException
	{
		// Up to 250 rounds of 20 ms, about 5 seconds. Each round runs whatever background threads
		// have posted to the main looper.
		for ( int I = 0; I < 250 && !condition.getAsBoolean(); ++I )
		{
			shadowOf( Looper.getMainLooper() ).idle();
			Thread.sleep( 20 );
		}
		// Fails the test if the condition is still false once the rounds run out.
		assertTrue( condition.getAsBoolean() );
	}

	private static SharedPreferences remembered()
	{
		// Reads the same preferences file, named by UPDATE_UNIT, that the tests expect the updater
		// to write.
		return RuntimeEnvironment.getApplication().getSharedPreferences( UpdaterConstants.UPDATE_UNIT, Context.MODE_PRIVATE );
	}

	private static Activity start()
	{
		// setup() takes the activity through create, start and resume; the caller then waits for
		// whatever that start-up set off.
		return Robolectric.buildActivity( GameActivity.class ).setup().get();
	}

	/** Starts against the stand-in's own data and waits for the update dialog. */
	private static Activity startToTheUpdateDialog( ) throws InterruptedException
	{
		Activity activity = start();
		// Tests clear Updater.dialog before calling, so a dialog left over from an earlier test
		// cannot satisfy this wait.
		waitFor( () -> Updater.dialog != null && Updater.dialog.isShowing() );
		return activity;
	}

	private static void click( AlertDialog dialog, int button )
	{
		dialog.getButton( button ).performClick();
		// Runs the work that the click posted to the main looper before the caller checks the
		// result.
		shadowOf( Looper.getMainLooper() ).idle();
	}

	@Test
	public void aNewerVersionGivesTheUpdateDialogAndIsRemembered() throws Exception
	{
		Updater.dialog = null;
		serve( STUB );
		startToTheUpdateDialog();
		assertEquals( UpdaterConstants.DEFAULT_DIALOG_TITLE, shadowOf( Updater.dialog ).getTitle() );
		assertEquals( Files.readString( new File( STUB, "updates/Message_en.txt" ).toPath() ).trim(), shadowOf( Updater.dialog ).getMessage() );
		assertEquals( UpdaterConstants.NEED_UPDATE_VALUE_Y, remembered().getString( UpdaterConstants.getNeedUpdateKey(), null ) );
	}

	@Test
	public void updateDownloadsAndStartsTheInstaller() throws Exception
	{
		Updater.dialog = null;
		serve( STUB );
		Activity activity = startToTheUpdateDialog();
		click( Updater.dialog, AlertDialog.BUTTON_POSITIVE );
		// The test treats the activity finishing as the sign that the installer intent has been
		// sent.
		waitFor( activity::isFinishing );
		assertEquals( 100, Updater.progressDialog.getProgress() );
		assertTrue( !Updater.progressDialog.isShowing() );
		Intent intent = shadowOf( activity ).getNextStartedActivity();
		assertEquals( Intent.ACTION_VIEW, intent.getAction() );
		assertEquals( "application/vnd.android.package-archive", intent.getType() );
		// The file the intent points to must match the served apk byte for byte.
		assertArrayEquals( Files.readAllBytes( new File( STUB, "updates/flappy-2.apk" ).toPath() ),
				Files.readAllBytes( new File( intent.getData().getPath() ).toPath() ) );
	}

	@Test
	public void cancelShowsTheDialogAgain() throws Exception
	{
		Updater.dialog = null;
		serve( STUB );
		startToTheUpdateDialog();
		AlertDialog first = Updater.dialog;
		click( first, AlertDialog.BUTTON_NEGATIVE );
		// Cancelling must replace the dialog with a new object rather than leave the first one in
		// place.
		assertNotSame( first, Updater.dialog );
		assertTrue( Updater.dialog.isShowing() );
	}

	@Test
	public void aFailedDownloadGivesTheWarning() throws Exception
	{
		Updater.dialog = Updater.warnDialog = null;
		// missing.apk is not in the folder, so the download gets a 404.
		serve( folder( "com.talteno.flappy 2 missing.apk" ) );
		startToTheUpdateDialog();
		click( Updater.dialog, AlertDialog.BUTTON_POSITIVE );
		waitFor( () -> Updater.warnDialog != null && Updater.warnDialog.isShowing() );
		assertTrue( !UpdaterHelper.localHasApk() );
	}

	@Test
	public void noServerAfterANewerVersionGivesTheWarning() throws Exception
	{
		Updater.warnDialog = null;
		remembered().edit().putString( "NeedUpdateKeycom.talteno.flappy", UpdaterConstants.NEED_UPDATE_VALUE_Y ).commit();
		start();
		waitFor( () -> Updater.warnDialog != null && Updater.warnDialog.isShowing() );
		assertEquals( UpdaterConstants.DEFAULT_WARN_TITLE, shadowOf( Updater.warnDialog ).getTitle() );
	}

	@Test
	public void theSameVersionGivesNoDialogAndIsRemembered() throws Exception
	{
		Updater.dialog = null;
		serve( folder( "com.talteno.flappy 1 flappy-1.apk" ) );
		start();
		// No dialog is expected here, so the test waits for the key to be written instead.
		waitFor( () -> remembered().contains( UpdaterConstants.getNeedUpdateKey() ) );
		assertEquals( UpdaterConstants.NEED_UPDATE_VALUE_N, remembered().getString( UpdaterConstants.getNeedUpdateKey(), null ) );
		assertNull( Updater.dialog );
	}
}
