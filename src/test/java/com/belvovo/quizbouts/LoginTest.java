package com.belvovo.quizbouts;

import static org.junit.Assert.assertEquals;

import com.belvovo.quizbouts.model.PlayerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

	@Test
	public void quizBoutsLoginOpensHome() throws Exception {
		server.addAccount("ann@example.org", "secret1", "Ann");
		loginToHome("ann@example.org", "secret1");
		assertEquals("Ann", PlayerModel.getInstance().getAccountName());
	}
}
