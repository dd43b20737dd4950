package com.belvovo.quizbouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belvovo.quizbouts.controllers.LoginController;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLoginActivityTest extends AppTestSupport {

	@Test
	public void launcherShowsLoginChoicesAfterHandshake() throws Exception {
		final AppLoginActivity activity = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
		final View choices = activity.findViewById(R.id.app_login_choices);
		waitFor("the login choices", () -> choices.getVisibility() == View.VISIBLE);

		assertEquals(View.GONE, activity.findViewById(R.id.app_login_loading).getVisibility());
		assertTrue(AppLoginActivity.controller.isHandshakeRecievedEver());
		assertNotNull(LoginController.topics_);
		assertNotNull(LoginController.homeConfig_);
		assertNotNull(LoginController.messages_);
		for (String name : new String[] {"topics.json", "homeconfig.json", "messages.json"}) {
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
}
