/*
 * Part of the plain stand-in game server (GameServer): answers a RankingRequest with RankingData
 * on peer 0. It ranks players by the XP they earned in the games this server played
 * (GameServer.xp; 0 for a player with none), highest first, ties by account id; ranks run 1, 2, 3...
 * The players it ranks, by the request's community:
 * - GLOBAL, COUNTRY and LOCAL: every player the server knows (its QuizBouts accounts and the
 *   profiles sent by ExternalLogin), the asking player among them.
 * - FRIENDS: the asking player and the friends named in its ExternalLogin profile (a QuizBouts
 *   account has none).
 * The topic and the duration are not used (XP is not kept per topic or per week); the community
 * and duration are sent back as asked. absoluteData and relativeData hold the same list. Level is 0
 * and the country is the one of the ExternalLogin profile, if any.
 */
package gameserver;

import com.belvovo.messaging.tcpclient.messages.client.RankingRequest;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;
import com.belvovo.messaging.tcpclient.messages.common.UserProfileMsg;
import com.belvovo.messaging.tcpclient.messages.server.PlayerRankingData;
import com.belvovo.messaging.tcpclient.messages.server.RankingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

class Rankings {

	static final int COMMUNITY_FRIENDS = 3;

	static void answer(GameServer server, GameServer.Client client, RankingRequest req) {
		Map<String, UserMiniProfile> known = new LinkedHashMap<String, UserMiniProfile>();
		for (Map.Entry<String, String> account : server.accountNames().entrySet()) {
			known.put(account.getKey(), new UserMiniProfile(account.getKey(), account.getValue(), GameServer.QUIZBOUTS));
		}
		for (UserProfileMsg p : server.profiles.values()) {
			known.put(p.getAccountID(), new UserMiniProfile(p.getAccountID(), p.getScreenName(), p.getAccountSource()));
		}

		List<UserMiniProfile> ranked = new ArrayList<UserMiniProfile>();
		UserMiniProfile self = client.accountId != null ? known.get(client.accountId) : null;
		if (req.getCommunity() == COMMUNITY_FRIENDS) {
			if (self != null) {
				ranked.add(self);
				UserProfileMsg profile = server.profiles.get(self.getAccountId());
				if (profile != null && profile.getFriendList() != null) {
					ranked.addAll(profile.getFriendList());
				}
			}
		} else {
			ranked.addAll(known.values());
		}

		final Map<String, Long> xp = server.xp;
		Collections.sort(ranked, new Comparator<UserMiniProfile>() {

			@Override
			public int compare(UserMiniProfile a, UserMiniProfile b) {
				int byXp = Long.compare(xpOf(xp, b), xpOf(xp, a));
				return byXp != 0 ? byXp : a.getAccountId().compareTo(b.getAccountId());
			}
		});

		Vector<PlayerRankingData> list = new Vector<PlayerRankingData>();
		for (UserMiniProfile player : ranked) {
			PlayerRankingData row = new PlayerRankingData();
			row.setPlayer(player);
			row.setXpPoints(xpOf(xp, player));
			row.setRank(list.size() + 1);
			UserProfileMsg profile = server.profiles.get(player.getAccountId());
			row.setCountry(profile != null ? profile.getCountry() : null);
			list.add(row);
		}
		RankingData res = new RankingData();
		res.setAbsoluteData(list);
		res.setRelativeData(list);
		res.setCommunity(req.getCommunity());
		res.setDuration(req.getDuration());
		client.send(res, 0);
	}

	private static long xpOf(Map<String, Long> xp, UserMiniProfile player) {
		Long earned = xp.get(player.getAccountId());
		return earned != null ? earned : 0L;
	}
}
