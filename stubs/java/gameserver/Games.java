/*
 * Part of the plain stand-in game server (GameServer): the quiz games, which it plays itself.
 * - Challenge type 0 (random opponent): the player is paired at once with a bot that this server
 *   plays. The bot is plain: it picks the right option on odd rounds and a wrong one on even
 *   rounds, always 1 second into the round (timeInSec 14). The player gets ChallengeResponse
 *   (accepted, the bot's PlayerProfile, a fresh game id G, this server's host name),
 *   AttributeMessage {T: the player's title, OT: the bot's}, and GameData (the topic's questions,
 *   G, one round a question); each StartRound r on G gets the bot's OptionResponse for round r.
 * - Challenge types 2 to 5 (practice, do-or-die, mistake and reset, rapid fire): GameData only.
 * - A game ends when every side has picked in every round, or when a do-or-die player picks
 *   wrong (a timeout included). Each player then gets GameSummary {gameOver, GameStat} with both
 *   sides' round points, win counts, the XP earned and the result, and the XP is added to
 *   GameServer's xp (the rankings rank by it). Points follow the client's own rules: a right pick
 *   scores 10 plus the seconds left (at most 10) against an opponent; 10, 15, 20 ... by round in
 *   do-or-die and mistake and reset (where a wrong pick resets the total to 0); 20 in practice
 *   and rapid fire; a wrong pick 0. XP earned = points + 20 for a won game; a level is 500 XP.
 * - QuizAction (surrender) ends the game: no summary, no XP. JoinQuiz and Request (ready, result
 *   viewed, moving to lobby, Facebook share 4) are taken without answer. Challenge type 1 (a
 *   friend) is set up by Challenges, which starts its game here (friendGame): played as the random
 *   game, between two players.
 * Messages of a game go out with G as the frame's receiver id: the client dispatches them by it.
 * A game holds its sides, each a player's connection or the bot, so two players can share one.
 * Questions: stubs/data/questions.txt ("topic|question|4 options|right slot|4 pick counts").
 */
package gameserver;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.client.Challenge;
import com.belvovo.messaging.tcpclient.messages.client.JoinQuiz;
import com.belvovo.messaging.tcpclient.messages.client.PickOption;
import com.belvovo.messaging.tcpclient.messages.client.QuizAction;
import com.belvovo.messaging.tcpclient.messages.client.Request;
import com.belvovo.messaging.tcpclient.messages.client.StartRound;
import com.belvovo.messaging.tcpclient.messages.common.AttributeMessage;
import com.belvovo.messaging.tcpclient.messages.common.PlayerProfile;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;
import com.belvovo.messaging.tcpclient.messages.server.ChallengeResponse;
import com.belvovo.messaging.tcpclient.messages.server.GameData;
import com.belvovo.messaging.tcpclient.messages.server.GameStat;
import com.belvovo.messaging.tcpclient.messages.server.GameSummary;
import com.belvovo.messaging.tcpclient.messages.server.OptionResponse;
import com.belvovo.messaging.tcpclient.messages.server.QuestionData;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class Games {

	static final String QUESTIONS = "stubs/data/questions.txt";
	static final int FRIEND = 1, PRACTICE = 2, DO_OR_DIE = 3, MISTAKE_AND_RESET = 4, RAPID_FIRE = 5;
	static final String TITLE = "Beginner";
	static final int XP_PER_LEVEL = 500;

	/** Game ids in use in this JVM, so a client never sees one twice. */
	static final AtomicLong lastGameId = new AtomicLong();

	private final GameServer server;
	/** topic code -> its questions, in file order. */
	private final Map<String, Vector<QuestionData>> questions = new ConcurrentHashMap<String, Vector<QuestionData>>();
	/** game id -> game being played. */
	final Map<Long, Game> games = new ConcurrentHashMap<Long, Game>();

	Games(GameServer server) {
		this.server = server;
		try {
			for (String line : Files.readAllLines(Paths.get(QUESTIONS), StandardCharsets.UTF_8)) {
				if (line.length() > 0 && !line.startsWith("#")) {
					addQuestion(line.split("\\|"));
				}
			}
		} catch (IOException e) {
			System.out.println("gameserver: cannot read " + QUESTIONS + ": " + e);
		}
	}

	private void addQuestion(String[] f) {
		Vector<QuestionData> list = questions.get(f[0]);
		if (list == null) {
			list = new Vector<QuestionData>();
			questions.put(f[0], list);
		}
		QuestionData q = new QuestionData();
		q.setQuestionId(f[0] + "-" + (list.size() + 1));
		q.setTopic(f[0]);
		q.setQuestion(f[1]);
		Vector<String> options = new Vector<String>();
		for (int i = 2; i < 6; i++) {
			options.add(f[i]);
		}
		q.setOptions(options);
		q.setResult(Integer.parseInt(f[6]));
		Vector<Integer> picks = new Vector<Integer>();
		for (String n : f[7].split(",")) {
			picks.add(Integer.valueOf(n));
		}
		q.setoPercentile(picks);
		list.add(q);
	}

	/**
	 * Takes a quiz message of a client; false if it is none (or a Challenge type not played here).
	 */
	boolean take(GameServer.Client client, Message m) {
		if (m instanceof Challenge) {
			return challenge(client, (Challenge) m);
		} else if (m instanceof StartRound) {
			Game game = games.get((long) m.getReqServerPeerId());
			if (game != null) {
				game.roundStarted(client, ((StartRound) m).getRoundNumber());
			}
		} else if (m instanceof PickOption) {
			Game game = games.get((long) m.getReqServerPeerId());
			if (game != null) {
				game.picked(client, (PickOption) m);
			}
		} else if (m instanceof QuizAction) {
			Game game = games.remove(((QuizAction) m).getGameInstanceId());
			System.out.println("gameserver: game " + (game != null ? game.id + " ended by " + client.accountId : "unknown") + " " + m);
		} else if (!(m instanceof Request || m instanceof JoinQuiz)) {
			return false;
		}
		return true;
	}

	private boolean challenge(GameServer.Client client, Challenge c) {
		int type = c.getChallengeType();
		if (type != 0 && (type < PRACTICE || type > RAPID_FIRE)) {
			return false;
		}
		Vector<QuestionData> asked = questions.get(c.getTopic());
		if (asked == null) {
			System.out.println("gameserver: no questions on topic " + c.getTopic());
			return true;
		}
		Game game = new Game(lastGameId.incrementAndGet(), type, c.getTopic(), asked);
		Player player = new Player(client);
		if (type == 0) {
			Bot bot = new Bot();
			game.join(player, bot);
			ChallengeResponse res = new ChallengeResponse();
			res.setChallengeAccepted(true);
			res.setOpponentTopic(game.topic);
			res.setOpponentPlayer(bot.profile());
			res.setGameInstanceId(game.id);
			res.setServerHost(server.serverName);
			client.send(res, 0);
			Hashtable<String, String> titles = new Hashtable<String, String>();
			titles.put(AttributeMessage.Title, TITLE);
			titles.put("OT", Bot.TITLE);
			client.send(new AttributeMessage(titles), 0);
		} else {
			game.join(player);
		}
		games.put(game.id, game);
		client.send(game.data(), 0);
		return true;
	}

	/** Starts a friend's game (type 1) between two players; null if the topic has no questions. */
	Game friendGame(long id, String topic, GameServer.Client challenger, GameServer.Client friend) {
		Vector<QuestionData> asked = questions.get(topic);
		if (asked == null) {
			return null;
		}
		Game game = new Game(id, FRIEND, topic, asked);
		game.join(new Player(challenger), new Player(friend));
		games.put(id, game);
		return game;
	}

	/** One game: its sides, each answering every question of the topic, one round a question. */
	class Game {
		final long id;
		final int type;
		final String topic;
		final Vector<QuestionData> questions;
		Side[] sides;

		Game(long id, int type, String topic, Vector<QuestionData> questions) {
			this.id = id;
			this.type = type;
			this.topic = topic;
			this.questions = questions;
		}

		void join(Side... sides) {
			this.sides = sides;
			if (sides.length == 2) {
				sides[0].opponent = sides[1];
				sides[1].opponent = sides[0];
			}
		}

		GameData data() {
			GameData data = new GameData();
			data.setQuestions(questions);
			data.setGameInstanceId(id);
			data.setNumberOfRounds(questions.size());
			data.setTargetPoints(20 * questions.size());
			return data;
		}

		private Side sideOf(GameServer.Client client) {
			for (Side side : sides) {
				if (side instanceof Player && ((Player) side).client == client) {
					return side;
				}
			}
			return null;
		}

		synchronized void roundStarted(GameServer.Client client, int round) {
			Side side = sideOf(client);
			if (side != null && side.opponent != null) {
				side.opponent.roundStarted(this, round);
			}
		}

		synchronized void picked(GameServer.Client client, PickOption pick) {
			Side side = sideOf(client);
			if (side != null) {
				pick(side, pick.getRoundNumber(), pick.getOption(), pick.getTimeInSec());
			}
		}

		/**
		 * Scores a side's pick, tells its opponent, and ends the game once every side is done.
		 */
		void pick(Side side, int round, int option, int timeInSec) {
			boolean right = option == questions.get(round - 1).getResult();
			int points = right ? points(round, timeInSec) : 0;
			side.points.add(points);
			side.total = !right && type == MISTAKE_AND_RESET ? 0 : side.total + points;
			side.allRight &= right;
			side.out = !right && type == DO_OR_DIE;
			if (side.opponent != null) {
				side.opponent.opponentPicked(this, round, option, timeInSec, points, side.total);
			}
			for (Side each : sides) {
				if (!each.out && each.points.size() < questions.size()) {
					return;
				}
			}
			games.remove(id);
			for (Side each : sides) {
				each.gameOver(this);
			}
		}

		private int points(int round, int timeInSec) {
			if (type == 0 || type == FRIEND) {
				return 10 + Math.min(timeInSec, 10);
			} else if (type == DO_OR_DIE || type == MISTAKE_AND_RESET) {
				return 5 + 5 * round;
			}
			return 20;
		}

		/** The side's GameStat; its XP earned is added to GameServer's xp. */
		GameStat stat(Side side) {
			Side other = side.opponent;
			GameStat stat = new GameStat();
			stat.setQuizType(type);
			stat.setMatchpoint(side.total);
			stat.setMyScore(side.points);
			stat.setOpponentScore(other != null ? other.points : new Vector<Integer>());
			int result;
			if (other != null) {
				for (int i = 0; i < side.points.size() && i < other.points.size(); i++) {
					if (side.points.get(i) > other.points.get(i)) {
						stat.setMyWinCount(stat.getMyWinCount() + 1);
					} else if (side.points.get(i) < other.points.get(i)) {
						stat.setOppWinCount(stat.getOppWinCount() + 1);
					}
				}
				result = side.total > other.total ? 1 : side.total < other.total ? 2 : 3;
			} else {
				result = side.allRight ? 1 : 2;
			}
			stat.setGameResult(result);
			stat.setVictorypoints(other != null && result == 1 ? 20 : 0);
			long earned = stat.getMatchpoint() + stat.getVictorypoints();
			long xp = server.xp.merge(side.accountId, earned, Long::sum);
			stat.setXpEarned(earned);
			stat.setXp(xp);
			stat.setCurrentLevel(1 + xp / XP_PER_LEVEL);
			stat.setLevelChanged((xp - earned) / XP_PER_LEVEL != xp / XP_PER_LEVEL);
			stat.setXPForNextLevel(XP_PER_LEVEL - xp % XP_PER_LEVEL);
			return stat;
		}
	}

	/** The profile an opponent is shown with. */
	static PlayerProfile profile(String accountId, String name, String source, String title) {
		UserMiniProfile mini = new UserMiniProfile();
		mini.setAccountId(accountId);
		mini.setScreenName(name);
		mini.setAccountSource(source);
		PlayerProfile profile = new PlayerProfile();
		profile.setProfile(mini);
		profile.setTitle(title);
		profile.setCountry("Loopback");
		profile.setLocale("en");
		profile.setAbilities(new Hashtable<Integer, Integer>());
		return profile;
	}

	/** A side of a game: a player's connection or the bot. */
	abstract static class Side {
		final String accountId;
		final Vector<Integer> points = new Vector<Integer>();
		int total;
		boolean allRight = true;
		/** Out of the game: a wrong pick in do-or-die. */
		boolean out;
		Side opponent;

		Side(String accountId) {
			this.accountId = accountId;
		}

		/** The opponent started a round. */
		abstract void roundStarted(Game game, int round);

		/** The opponent picked in a round. */
		abstract void opponentPicked(Game game, int round, int option, int timeInSec, int points, int total);

		abstract void gameOver(Game game);
	}

	/** A signed-in player on a connection. */
	static class Player extends Side {
		final GameServer.Client client;

		Player(GameServer.Client client) {
			super(client.accountId);
			this.client = client;
		}

		@Override
		void roundStarted(Game game, int round) {
		}

		@Override
		void opponentPicked(Game game, int round, int option, int timeInSec, int points, int total) {
			OptionResponse res = new OptionResponse();
			res.setRoundNumber(round);
			res.setOption(option);
			res.setTimeInSec(timeInSec);
			res.setTotalRoundPoints(points);
			res.setTotalPoints(total);
			client.send(res, (int) game.id);
		}

		@Override
		void gameOver(Game game) {
			GameSummary summary = new GameSummary();
			summary.setGameOver(true);
			summary.setStat(game.stat(this));
			client.send(summary, (int) game.id);
		}
	}

	/** The bot: right on odd rounds, wrong on even ones, 1 s into each round. */
	static class Bot extends Side {
		static final String NAME = "QuizBot";
		static final String TITLE = "Quiz Machine";
		static final int TIME_LEFT = 14;

		Bot() {
			super("quizbot");
		}

		PlayerProfile profile() {
			return Games.profile(accountId, NAME, GameServer.QUIZBOUTS, TITLE);
		}

		@Override
		void roundStarted(Game game, int round) {
			int right = game.questions.get(round - 1).getResult();
			game.pick(this, round, round % 2 == 1 ? right : right % 4 + 1, TIME_LEFT);
		}

		@Override
		void opponentPicked(Game game, int round, int option, int timeInSec, int points, int total) {
		}

		@Override
		void gameOver(Game game) {
		}
	}
}
