/*
 * Part of the plain stand-in game server (GameServer): friends and the challenges between them.
 * - OnlineFriendsRequest {friend ids} -> OnlineFriendsResponse with those of them signed in now.
 * - Challenge type 1 {friend, topic}: a friend signed in gets ChallengeProposal {the challenger's
 *   PlayerProfile, topic, opponent waiting, a fresh game id G, quiz type 1, this server's host
 *   name}, and the challenge waits for the answer; a challenge to a friend not signed in is logged
 *   and dropped.
 * - ChallengeAcceptance from the friend: the waiting challenge is found by the game id it names,
 *   or, when it names none (0), by the challenger it names. A refusal goes back to the challenger
 *   as ChallengeResponse {not accepted, the friend's profile, the game id the refusal named}. An
 *   acceptance starts game G on the proposed topic (the challenge's when it proposes none): the
 *   challenger gets ChallengeResponse {accepted, the friend's profile, G, this server's host name},
 *   both get AttributeMessage {T, OT} and GameData, and Games plays it like the random game, each
 *   player's pick going to the other as OptionResponse and each getting its GameSummary.
 * An answer matching no waiting challenge is logged and dropped.
 */
package gameserver;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.client.Challenge;
import com.belvovo.messaging.tcpclient.messages.client.ChallengeAcceptance;
import com.belvovo.messaging.tcpclient.messages.client.OnlineFriendsRequest;
import com.belvovo.messaging.tcpclient.messages.client.OnlineFriendsResponse;
import com.belvovo.messaging.tcpclient.messages.common.AttributeMessage;
import com.belvovo.messaging.tcpclient.messages.common.PlayerProfile;
import com.belvovo.messaging.tcpclient.messages.common.UserProfileMsg;
import com.belvovo.messaging.tcpclient.messages.server.ChallengeProposal;
import com.belvovo.messaging.tcpclient.messages.server.ChallengeResponse;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

class Challenges {

	private final GameServer server;
	/** game id -> challenge waiting for the friend's answer. */
	private final Map<Long, Waiting> waiting = new ConcurrentHashMap<Long, Waiting>();

	private static class Waiting {
		final long id;
		final GameServer.Client challenger;
		final String challengerId;
		final String friendId;
		final String topic;

		Waiting(long id, GameServer.Client challenger, String friendId, String topic) {
			this.id = id;
			this.challenger = challenger;
			this.challengerId = challenger.accountId;
			this.friendId = friendId;
			this.topic = topic;
		}
	}

	Challenges(GameServer server) {
		this.server = server;
	}

	/** Takes a friends or challenge message of a client; false if it is none. */
	boolean take(GameServer.Client client, Message m) {
		if (m instanceof OnlineFriendsRequest) {
			Vector<String> online = new Vector<String>();
			for (String id : ((OnlineFriendsRequest) m).getFriends()) {
				if (server.players.containsKey(id)) {
					online.add(id);
				}
			}
			OnlineFriendsResponse res = new OnlineFriendsResponse();
			res.setFriendsOnlineStatus(online);
			client.send(res, 0);
		} else if (m instanceof Challenge && ((Challenge) m).getChallengeType() == Games.FRIEND) {
			propose(client, (Challenge) m);
		} else if (m instanceof ChallengeAcceptance) {
			answer(client, (ChallengeAcceptance) m);
		} else {
			return false;
		}
		return true;
	}

	private void propose(GameServer.Client client, Challenge c) {
		String friendId = c.getOpponentData() != null ? c.getOpponentData().getAccountId() : null;
		GameServer.Client friend = friendId != null ? server.players.get(friendId) : null;
		if (friend == null) {
			System.out.println("gameserver: challenge to " + friendId + ", who is not signed in");
			return;
		}
		Waiting w = new Waiting(Games.lastGameId.incrementAndGet(), client, friendId, c.getTopic());
		waiting.put(w.id, w);
		ChallengeProposal proposal = new ChallengeProposal();
		proposal.setOpponentData(profile(client.accountId));
		proposal.setTopic(w.topic);
		proposal.setOpponentWaiting(true);
		proposal.setGameInstanceId(w.id);
		proposal.setQuizType(Games.FRIEND);
		proposal.setHostName(server.serverName);
		friend.send(proposal, 0);
	}

	private void answer(GameServer.Client client, ChallengeAcceptance a) {
		Waiting w = waiting.get(a.getGameInstanceId());
		if (a.getGameInstanceId() == 0 && a.getChallengerPlayer() != null) {
			for (Waiting each : waiting.values()) {
				if (each.friendId.equals(client.accountId) && each.challengerId.equals(a.getChallengerPlayer().getAccountId())) {
					w = each;
				}
			}
		}
		if (w == null) {
			System.out.println("gameserver: no challenge waiting for " + a);
			return;
		}
		waiting.remove(w.id);
		ChallengeResponse res = new ChallengeResponse();
		res.setOpponentPlayer(profile(client.accountId));
		res.setServerHost(server.serverName);
		if (!a.getIsChallengeAccepted()) {
			res.setGameInstanceId(a.getGameInstanceId());
			w.challenger.send(res, 0);
			return;
		}
		String topic = a.getProposedTopic() != null ? a.getProposedTopic() : w.topic;
		Games.Game game = server.games.friendGame(w.id, topic, w.challenger, client);
		if (game == null) {
			System.out.println("gameserver: no questions on topic " + topic);
			return;
		}
		res.setChallengeAccepted(true);
		res.setOpponentTopic(topic);
		res.setGameInstanceId(w.id);
		w.challenger.send(res, 0);
		Hashtable<String, String> titles = new Hashtable<String, String>();
		titles.put(AttributeMessage.Title, Games.TITLE);
		titles.put("OT", Games.TITLE);
		for (GameServer.Client player : new GameServer.Client[] { w.challenger, client }) {
			player.send(new AttributeMessage(titles), 0);
			player.send(game.data(), 0);
		}
	}

	/** A signed-in player's profile: the one its ExternalLogin sent, else its account id alone. */
	private PlayerProfile profile(String accountId) {
		UserProfileMsg signedIn = server.profiles.get(accountId);
		return Games.profile(accountId, signedIn != null ? signedIn.getScreenName() : accountId,
				signedIn != null ? signedIn.getAccountSource() : GameServer.QUIZBOUTS, Games.TITLE);
	}
}
