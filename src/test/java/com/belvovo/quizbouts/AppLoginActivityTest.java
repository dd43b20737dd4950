/*
 * Runs the app's launcher under Robolectric against the GameServer started by AppTestSupport and
 * checks what the handshake brings. That covers the login choices, the three config texts held in
 * LoginController and cached on disk, and the server name. Other tests stop or replace the server.
 * They check that the launcher stays on its loading view, keeps cached configs when fetches fail,
 * and is told of a connection failure after retries, and that a reconnect ends the previous ping
 * thread. Each test relies on the base class's @After to reset the static state it changes.
 */
package com.belvovo.quizbouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belvovo.quizbouts.connection.Connection;
import com.belvovo.quizbouts.connection.ConnectionDefiner;
import com.belvovo.quizbouts.controllers.LoginController;
import com.belvovo.quizbouts.event.Event;

import gameserver.GameServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLoginActivityTest extends AppTestSupport {

	@Test
	public void launcherShowsLoginChoicesAfterHandshake() throws Exception {
		final AppLoginActivity activity = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
		final View choices = activity.findViewById(R.id.app_login_choices);
		waitFor("the login choices", () -> choices.getVisibility() == View.VISIBLE);

		assertEquals(View.GONE, activity.findViewById(R.id.app_login_loading).getVisibility());
		assertTrue(AppLoginActivity.controller.isHandshakeReceivedEver());
		assertNotNull(LoginController.topics_);
		assertNotNull(LoginController.homeConfig_);
		assertNotNull(LoginController.messages_);
		for (String name : new String[] {"topics.json", "homeconfig.json", "messages.json"}) {
			// Each config is expected in a folder named files inside the app's files directory, so
			// the path holds files twice.
			assertTrue(name + " cached", new File(new File(activity.getFilesDir(), "files"), name).isFile());
		}
		assertNotNull(AppLoginActivity.getDeviceIdFromServer());
	}

	@Test
	public void launcherWithoutServerStaysLoading() throws Exception {
		server.stop();
		AppLoginActivity activity = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.app_login_loading).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.app_login_choices).getVisibility());
	}

	@Test
	public void launcherOfflineKeepsCachedConfig() throws Exception {
		// The handshake names a texturl that nothing serves, so every config fetch fails.
		server.stop();
		// Port arguments of 0 let the new server take free ports, so its port must be written to
		// the property again below.
		server = new GameServer(0, 0) {
			@Override
			public String getTextUrl() {
				return "http://127.0.0.1:1/";
			}
		};
		server.start();
		System.setProperty(AppLoginActivity.SERVER_PORT_PROPERTY, String.valueOf(server.getPort()));
		// Cached: an unreadable topics.json, an older homeconfig.json, a version as a JSON number.
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "files");
		// mkdirs makes topics.json a directory, so reading it as a file fails and topics_ stays
		// null.
		new File(dir, "topics.json").mkdirs();
		String home = "{\"version\": \"0\"}", messages = "{\"version\": 1}";
		Files.write(new File(dir, "homeconfig.json").toPath(), home.getBytes());
		Files.write(new File(dir, "messages.json").toPath(), messages.getBytes());
		launch();
		assertNull(LoginController.topics_);
		// Both cached texts come back exactly as written, whether the version is a JSON string or
		// a number.
		assertEquals(home, LoginController.homeConfig_);
		assertEquals(messages, LoginController.messages_);
	}

	@Test
	public void launcherWithoutServerIsToldOfTheFailureAfterRetries() throws Exception {
		server.stop();
		final boolean[] told = { false };
		ConnectionDefiner.getInstance().addEventListener(new Event("Connection_Failed"), event -> {
			told[0] = true;
			return null;
		});
		Robolectric.buildActivity(AppLoginActivity.class).setup();
		// ActivityCounter's check tries again every five seconds while no connection is up
		for (int i = 0; i < 5; i++) {
			// Each call does what one timed check would; the assert after the loop expects five
			// calls to be enough to raise Connection_Failed.
			ConnectionDefiner.getInstance().checkAndRestartConnection();
		}
		assertTrue(told[0]);
	}

	@Test
	public void reconnectingEndsTheOldPingThread() throws Exception {
		launch();
		// the launch's own ping thread, which starts just after the handshake is sent
		Object core = field(ConnectionDefiner.getInstance(), "coreHandler");
		waitFor("the ping thread", () -> field(core, "pingThread") != null);
		Thread before = (Thread) field(core, "pingThread");
		// what ActivityCounter does after three minutes in the background, and then on return
		ConnectionDefiner.getInstance().killConnection();
		ConnectionDefiner.getInstance().checkAndRestartConnection();
		// The reconnect must stop the captured thread; waitFor gives up after 15 seconds if it
		// keeps running.
		waitFor("the old ping thread to end", () -> !before.isAlive());
	}

	@Test
	public void handshakeWithoutFileVersionsStillLoadsFilesAndServerName() throws Exception {
		// Without homeconfig.json in its folder the stand-in's handshake names no file versions.
		Path www = Files.createTempDirectory("www");
		for (String name : new String[] { "topics.json", "messages.json" }) {
			Files.copy(Paths.get("stubs", "www", name), www.resolve(name));
		}
		System.setProperty(GameServer.WWW_PROPERTY, www.toString());
		try {
			stopServer();
			startServer();
		} finally {
			// Cleared in finally so that servers started by later tests do not serve this
			// temporary folder.
			System.clearProperty(GameServer.WWW_PROPERTY);
		}
		// Cleared first so the assertion below shows the launch set it, not an earlier test.
		Connection.serverName = "";
		launch();
		assertNotNull(LoginController.topics_);
		assertNotNull(LoginController.messages_);
		assertEquals("localhost", Connection.serverName);
	}
}
