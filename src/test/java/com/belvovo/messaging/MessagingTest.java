/*
 * Round-trips messages through the messaging library the way the app uses it. A message is
 * serialized to a body, wrapped in a Frame with its class id and receiver, and turned into bytes.
 * Those bytes are then read back into a frame and dispatched to a listener. All helpers go through
 * one MessagingManager. The tests check that each field kind survives, that unset parts and text
 * escapes are preserved, and that large bodies change frame kind. They also check that server
 * frames' extra bytes are skipped and that broken input fails with the messages the code gives.
 */
package com.belvovo.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belvovo.messaging.tcpclient.client.coreio.CodedInputStream;
import com.belvovo.messaging.tcpclient.impl.MessageFactoryImpl;
import com.belvovo.messaging.tcpclient.impl.MessagingManager;
import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.client.LoginRequest;
import com.belvovo.messaging.tcpclient.messages.common.PlayerProfile;
import com.belvovo.messaging.tcpclient.messages.common.StringEx;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;
import com.belvovo.messaging.tcpclient.messages.common.UserProfileMsg;
import com.belvovo.messaging.tcpclient.messages.core.Frame;
import com.belvovo.messaging.tcpclient.messages.server.ChallengeResponse;
import com.belvovo.messaging.tcpclient.messages.server.HandshakeResponse;
import com.belvovo.messaging.tcpclient.messages.server.PlayerFavouriteData;
import com.belvovo.messaging.tcpclient.messages.server.PlayerRankingData;
import com.belvovo.messaging.tcpclient.messages.server.QuestionData;
import com.belvovo.messaging.tcpclient.messages.server.RankingData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/** Messages through the library as the app joins it: body, frame, bytes, frame, dispatch. */
public class MessagingTest {

	/**
	 * JUnit creates one MessagingTest per test method, so each test gets its own manager, shared
	 * by all of that test's helpers.
	 */
	private final MessagingManager manager = new MessagingManager(new MessageFactoryImpl(), true);

	/**
	 * Builds the bytes a connection would carry: the manager serializes the body and supplies the
	 * class id for the message's class, and receiver goes into the frame unchanged so a test can
	 * see it come back.
	 */
	private byte[] frameBytes(Message msg, int receiver) throws IOException {
		byte[] body = manager.getByteArrayForMessage(msg);
		return MsgParseUtil.generateFrameBytes(new Frame(body, manager.getClassIdforClass(msg.getClass()), receiver));
	}

	/**
	 * Reads the bytes back into a frame and dispatches it; the listener appends each delivered
	 * message, so the list's size shows how many came through, zero when dispatch drops the frame.
	 */
	private List<Message> dispatch(byte[] bytes) throws IOException {
		final List<Message> got = new ArrayList<Message>();
		manager.dispatch(MsgParseUtil.readFrame(bytes), 1, 1, got::add);
		return got;
	}

	/**
	 * Fails unless exactly one message comes back, then returns it for the caller to cast to the
	 * type it sent.
	 */
	private Message roundTrip(Message msg, int receiver) throws IOException {
		List<Message> got = dispatch(frameBytes(msg, receiver));
		assertEquals(1, got.size());
		return got.get(0);
	}

	@Test
	public void everyFieldKindComesBackEqual() throws IOException {
		HandshakeResponse hs = new HandshakeResponse();
		hs.setHandshakeStatus(0);
		hs.setStatusType(-3);
		hs.setHandshakeType(1);
		// A non-ASCII character, so the check covers more than single-byte text in the string
		// encoding.
		hs.setSessionKey("key-\u00e9");
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("texturl", "http://localhost:8080/");
		params.put("topics.v", "7");
		hs.setParams(params);
		HandshakeResponse hs2 = (HandshakeResponse) roundTrip(hs, 77);
		// The receiver 77 passed to frameBytes reappears as the decoded message's requesting peer
		// id, so this value comes from the frame, not from any field set above.
		assertEquals(77, hs2.getReqServerPeerId());
		assertEquals(-3, hs2.getStatusType());
		assertEquals(1, hs2.getHandshakeType());
		assertEquals("key-\u00e9", hs2.getSessionKey());
		assertEquals(params, hs2.getParams());

		UserProfileMsg profile = new UserProfileMsg();
		profile.setScreenName("Ann");
		profile.setAccountID("ann@example.org");
		// A null string field must decode as null, not as an empty string.
		profile.setCity(null);
		profile.setFriendList(new Vector<UserMiniProfile>(Arrays.asList(
				new UserMiniProfile("f1", "Bob", "facebook"), new UserMiniProfile("f2", "Cy", "quizbouts"))));
		profile.setAccountSource("quizbouts");
		UserProfileMsg profile2 = (UserProfileMsg) roundTrip(profile, 0);
		assertEquals("Ann", profile2.getScreenName());
		assertEquals("ann@example.org", profile2.getAccountID());
		assertNull(profile2.getCity());
		assertEquals(2, profile2.getFriendList().size());
		assertEquals("Cy", profile2.getFriendList().get(1).getScreenName());
		assertEquals("quizbouts", profile2.getAccountSource());

		ChallengeResponse cr = new ChallengeResponse();
		cr.setChallengeAccepted(true);
		// Five billion is above Integer.MAX_VALUE (2147483647), so this checks that the game id
		// travels as a full 64-bit value.
		cr.setGameInstanceId(5000000000L);
		PlayerProfile opponent = new PlayerProfile();
		opponent.setProfile(new UserMiniProfile("bot", "Bot", "quizbouts"));
		opponent.setTitle("Beginner");
		cr.setOpponentPlayer(opponent);
		ChallengeResponse cr2 = (ChallengeResponse) roundTrip(cr, 0);
		assertTrue(cr2.isChallengeAccepted());
		assertEquals(5000000000L, cr2.getGameInstanceId());
		assertEquals("Bot", cr2.getOpponentPlayer().getProfile().getScreenName());
		assertEquals("Beginner", cr2.getOpponentPlayer().getTitle());

		QuestionData q = new QuestionData();
		q.setResult(3);
		// Mixes a value above one byte (300) and a negative one (-1) to check that integers in a
		// vector keep their sign and width.
		q.setoPercentile(new Vector<Integer>(Arrays.asList(10, 20, 300, -1)));
		q.setOptions(new Vector<String>(Arrays.asList("a", "b", "c", "d")));
		q.setQuestion("Which?");
		QuestionData q2 = (QuestionData) roundTrip(q, 0);
		assertEquals(3, q2.getResult());
		assertEquals(Arrays.asList(10, 20, 300, -1), q2.getoPercentile());
		assertEquals(Arrays.asList("a", "b", "c", "d"), q2.getOptions());
		assertEquals("Which?", q2.getQuestion());
	}

	@Test
	public void unsetOrEmptyPartsComeBackAsSent() throws IOException {
		PlayerRankingData row = new PlayerRankingData();
		row.setXpPoints(5L);
		RankingData ranking = new RankingData();
		ranking.getAbsoluteData().add(row);
		// The row's player is never set and must come back null, not as an empty profile or a
		// decoding failure.
		assertNull(((RankingData) roundTrip(ranking, 0)).getAbsoluteData().get(0).getPlayer());

		PlayerFavouriteData favourites = new PlayerFavouriteData();
		// A vector of mixed objects: a string and an empty two-dimensional int array whose length
		// of 0 must survive.
		favourites.setTopics(new Vector<Object>(Arrays.asList("chemistry", new int[0][0])));
		Vector<?> topics = ((PlayerFavouriteData) roundTrip(favourites, 0)).getTopics();
		assertEquals("chemistry", topics.get(0));
		assertEquals(0, ((int[][]) topics.get(1)).length);
	}

	@Test
	public void loginTextLeavesOutPasswordAndSessionKey() {
		LoginRequest login = new LoginRequest();
		login.setAccountId("ann@example.org");
		login.setPassword("pw-ann");
		login.setSessionKey("key-ann");
		// Only the text form is checked: the account id shows, while neither the password nor the
		// session key may appear.
		String text = login.toString();
		assertTrue(text.contains("ann@example.org"));
		assertFalse(text.contains("pw-ann") || text.contains("key-ann"));
	}

	@Test
	public void plainTextKeepsATrailingBackslashOrAmpersand() {
		// The literal is C: followed by one backslash; a trailing backslash and a trailing
		// ampersand must both stay in the plain text.
		assertEquals("C:\\", new StringEx(1, new Vector<Object>(Arrays.asList("C:\\")), true).readAsPlainString());
		assertEquals("Q&", StringEx.replaceAllSlashes("Q&", true));
	}

	private QuestionData bigQuestion(int size) {
		QuestionData q = new QuestionData();
		StringBuilder sb = new StringBuilder();
		// Seeded with 1, so every run builds the same letters and the size checks below see the
		// same bytes.
		java.util.Random r = new java.util.Random(1);
		while (sb.length() < size) {
			sb.append((char) ('a' + r.nextInt(26)));
		}
		q.setQuestion(sb.toString());
		return q;
	}

	@Test
	public void largeBodiesTravelZippedAndAsBigPackets() throws IOException {
		QuestionData zipped = bigQuestion(5000);
		byte[] bytes = frameBytes(zipped, 0);
		// Bits 4 to 6 of the first byte hold the frame kind; a 5000-character body is expected as
		// kind 3 and, zipped, to take fewer than 5000 bytes in all.
		assertEquals(3, (bytes[0] >>> 4) & 0x7);
		assertTrue(bytes.length < 5000);
		assertEquals(zipped.getQuestion(), ((QuestionData) dispatch(bytes).get(0)).getQuestion());

		QuestionData big = bigQuestion(70000);
		bytes = frameBytes(big, 0);
		// At 70000 characters the expected frame kind is 4, and the text must still arrive whole.
		assertEquals(4, (bytes[0] >>> 4) & 0x7);
		assertEquals(big.getQuestion(), ((QuestionData) dispatch(bytes).get(0)).getQuestion());
	}

	@Test
	public void serverFrameSkipsItsTwoExtraBytes() throws IOException {
		QuestionData q = new QuestionData();
		q.setQuestion("from the server");
		byte[] client = frameBytes(q, 9);
		// header, length, class id (3), receiver (4): then the 2 bytes only server frames carry
		byte[] server = new byte[client.length + 2];
		// Bytes 0 to 8 keep their places and everything from byte 9 moves up by two, so bytes 9
		// and 10 stay zero; a 20-byte client frame becomes 22 bytes, with old byte 9 now at 11.
		System.arraycopy(client, 0, server, 0, 9);
		System.arraycopy(client, 9, server, 11, client.length - 9);
		// Setting the top bit of the first byte marks the frame as a server frame, which makes the
		// reader skip the two inserted bytes.
		server[0] |= 0x80;
		assertEquals("from the server", ((QuestionData) dispatch(server).get(0)).getQuestion());
	}

	@Test
	public void brokenInputFailsAsTheCodeSays() throws IOException {
		byte[] bytes = frameBytes(new UserMiniProfile("id", "name", "quizbouts"), 0);
		try {
			// Dropping the last 3 bytes leaves the frame shorter than it declares, and reading
			// must fail with EOF rather than return a partial frame.
			MsgParseUtil.readFrame(Arrays.copyOf(bytes, bytes.length - 3));
			fail("a frame cut short must not be read");
		} catch (IOException e) {
			assertEquals("EOF", e.getMessage());
		}

		// a string whose size runs past the end of the body
		try {
			// The first byte, 10, is read as the string size, but only 2 bytes follow, so
			// readString rejects it instead of reading past the array.
			CodedInputStream.newInstance(new byte[] {10, 'a', 'b'}).readString();
			fail("a string longer than the buffer must not be read");
		} catch (IOException e) {
			assertEquals("Size exceeds the buffer size", e.getMessage());
		}
		// a zipped frame whose body inflates to less than its declared size
		byte[] zipped = frameBytes(bigQuestion(5000), 0);
		// Overwrites byte 3 of the zipped frame; the complaint about the short body arrives as the
		// cause of the IOException, so the test checks getCause, not the outer message.
		zipped[3] = (byte) 0x7f;
		try {
			MsgParseUtil.readFrame(zipped);
			fail("a zipped body shorter than declared must not be read");
		} catch (IOException e) {
			assertEquals("uncompressed data shorter than declared size", e.getCause().getMessage());
		}

		byte[] body = {0, 0, 10, 'a', 'b'};
		// A body that does not decode as a message of this class id: dispatch must neither throw
		// nor call the listener.
		byte[] frame = MsgParseUtil.generateFrameBytes(new Frame(body, 28009, 0));
		assertFalse(dispatchDelivers(frame));
	}

	private boolean dispatchDelivers(byte[] frame) throws IOException {
		// A one-element array, because the lambda can change the contents of a captured array but
		// not a local variable.
		final boolean[] delivered = {false};
		manager.dispatch(MsgParseUtil.readFrame(frame), 1, 1, m -> delivered[0] = true);
		return delivered[0];
	}
}
