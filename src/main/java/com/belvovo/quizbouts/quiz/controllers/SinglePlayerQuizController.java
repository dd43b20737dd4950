/*
 * Runs a single-player quiz round by round. loadRound resets abilities and sounds, shows the
 * question UI and starts a one-second ticker that counts timerVal down and moves the needle. When
 * time runs out, or the round has been marked passed, the ticker feeds a negative sentinel into
 * playerOptionSelected the same way a tap feeds a chosen option. playerOptionSelected scores the
 * pick once per round, applies the mode's penalty and sends the pick to the server. Three seconds
 * later it shows either the summary loader or a two-second round-change screen that calls
 * loadNextRound. Timer tasks run off the UI thread and post their work through runOnUiThread.
 */
package com.belvovo.quizbouts.quiz.controllers;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.server.GameSummary;
import com.belvovo.messaging.tcpclient.messages.server.QuestionData;
import com.belvovo.quizbouts.R;
import com.belvovo.quizbouts.UserPresentActivityandTopicdata;
import com.belvovo.quizbouts.quiz.QuizActivity;
import com.belvovo.quizbouts.quiz.QuizModel;
import com.belvovo.quizbouts.quiz.view.fragments.SinglePlayerQuizFragment;
import com.belvovo.quizbouts.util.SoundManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class SinglePlayerQuizController extends QuizController {

	/**
	 * Negative values passed as optionSelected when no option was tapped; isCorrectOption compares
	 * them with the question's result like any other pick.
	 */
	private static int roundPassed = -1;
	private static int notPicked = -2;

	/**
	 * Points per round for each mode, read at roundNumber - 1, so round 3 earns 20 in every table;
	 * each table has seven entries.
	 */
	int[] knockoutpoints = { 10, 15, 20, 25, 30, 35, 40 };
	int[] mandlpoints = { 10, 15, 20, 25, 30, 35, 40 };
	int[] practisepoints = { 20, 20, 20, 20, 20, 20, 20 };
	int[] rapidfirepoints = { 20, 20, 20, 20, 20, 20, 20 };

	/**
	 * Set through setRoundPass and reset by loadRound. The ticker checks it every second, and
	 * while it is true a wrong pick neither ends a Do_Or_Die game nor resets Mistake_and_Reset
	 * points.
	 */
	public boolean isRoundPassed = false;
	/**
	 * Subtracted in the ticker's needle position; it stays 0 until a rapid fire round sets it to
	 * 9000.
	 */
	private int rapidfiretimecorrection = 0;

	public SinglePlayerQuizController(SinglePlayerQuizFragment fragment,
			QuizModel model) {
		super(fragment, model);
		// Only a model that is not unfinished starts the game and loads the first round from the
		// constructor.
		if (!model.isUnfinished())
			startGame();

	}

	@Override
	protected void startGame() {
		super.startGame();
		getSinglePlayerFragment().setSinglePlayerPoints("0");
		loadRound();
	}

	/**
	 * The round advances before the timer is reset; for rapid fire, loadRound then replaces TIME
	 * with RAPIDFIRETIME.
	 */
	private void loadNextRound() {
		roundNumber++;
		timerVal = TIME;
		loadRound();
	}

	public void setRoundPass() {
		isRoundPassed = true;
	}

	public void extendTimer() {
		// The ticker reads timerVal each second, so both the shown seconds and the needle
		// position, TIME - timerVal - correction, shift back by five.
		timerVal = timerVal + 5000;
		Log.d("quizbouts", "timer value extended:" + timerVal);
	}

	// quiz type 5 is the rapid fire mode
	@Override
	public String getTimerName() {
		return model.getQuizType() == QuizActivity.Single_Player_Rapid_Fire ? SoundManager.timerRapid
				: SoundManager.timer;
	}

	@Override
	protected void loadRound() {

		setAbilitySelected(0);
		SoundManager.stopSounds();
		SoundManager.stopSound(SoundManager.background);

		Log.d("quizbouts", "timervalue:" + timerVal);

		// Rapid fire uses its own duration and a 9000 ms needle offset; other modes keep the
		// timerVal set before this call.
		if (model.getQuizType() == QuizActivity.Single_Player_Rapid_Fire) {
			timerVal = RAPIDFIRETIME;
			rapidfiretimecorrection = 9000;
			SoundManager.startLoadingSound(getFragment().getActivity(), true,
					R.raw.rapidfireroundtimer, getTimerName());
			Log.d("quizbouts", "timervalue modified to:" + timerVal);
		} else
			SoundManager.startLoadingSound(getFragment().getActivity(), true,
					R.raw.timer, getTimerName());

		showQuizElements(true, true, false);
		super.loadRound();
		getSinglePlayerFragment().setTimerValue(timerVal / 1000);
		getSinglePlayerFragment().moveNeedle(0, model.getQuizType());
		// Cleared before the ticker starts, so a pass flag left from the previous round cannot end
		// this one on its first tick.
		isRoundPassed = false;
		scheduleRoundSecondTicker();

	}

	@Override
	public void registerMessages() {
		super.registerMessages();
	}

	@Override
	public void handleRunningMessage(Message message) {
		super.handleRunningMessage(message);

		// Messages are matched by simple class name before the cast to GameSummary.
		String messageName = message._getMessageName();
		if (messageName.equals(GameSummary.class.getSimpleName())) {
			GameSummary gs = (GameSummary) message;
			model.setStat(gs.getStat());
			Log.d("quizboutssummary",
					"received game summary in single player quiz controller:"
							+ model.getStat());
			getSinglePlayerFragment().showResultScreen();
		}

	}

	public void scheduleRoundSecondTicker() {

		TimerTask roundSecondsTicker = new TimerTask() {

			@Override
			public void run() {
				try {
					getSinglePlayerFragment().getActivity().runOnUiThread(
							new Runnable() {

								@Override
								public void run() {
									try {
										// Each tick shows the seconds, moves the needle and then
										// subtracts 1000. Starting from 2000 the ticks show 2, 1
										// and 0, and the fourth tick sees -1000 and submits
										// notPicked.
										if (timerVal >= 0) {
											getSinglePlayerFragment()
													.setTimerValue(
															timerVal / 1000);
											int timevalue = (TIME - timerVal - rapidfiretimecorrection);
											getSinglePlayerFragment()
													.moveNeedle(
															timevalue / 1000,
															model.getQuizType());
											timerVal -= 1000;
											if (isRoundPassed) {
												killRoundSecondsTimeTimer();
												timeOutNoPick(roundPassed);
											}

										} else {
											killRoundSecondsTimeTimer();
											timeOutNoPick(notPicked);

										}

									} catch (Exception e) {
										e.printStackTrace();
									}

								}

							});

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};

		if (roundTimer == null)
			roundTimer = new Timer();
		// The first tick comes after one second and then one follows every second; an existing
		// roundTimer is reused.
		roundTimer.scheduleAtFixedRate(roundSecondsTicker, 1000, 1000);

	}

	@Override
	public void playerOptionSelected(int optionSelected) {
		int correctanswerpoints = 0;
		int totalpoints = 0;
		// timerVal / 1000 is integer division before Math.round, so 4500 ms gives 4 seconds.
		int timeinsec = Math.round(timerVal / 1000);

		// A pick counts only while roundNumber equals the number of round points. Each branch
		// below calls addRoundPoints once, so a tap and a timeout in the same round score only
		// once.
		if (!isPlayerPickDone()) {
			model.addPlayerOptions(optionSelected);
			boolean isCorrect = isCorrectOption(optionSelected);
			getSinglePlayerFragment().disableOptionsandabilities();
			getSinglePlayerFragment().showResult(optionSelected, isCorrect);

			if (isCorrect) {
				
				SoundManager.stopSound(getTimerName());
				SoundManager.startLoadingSound(getFragment().getActivity(),
						false, R.raw.rightanswer, SoundManager.rightanswer);
				// The 10 sent to the server does not depend on the mode; totalpoints stays 0 if
				// the quiz type matches none of the four tables.
				correctanswerpoints = 10;
				if (Math.round(timerVal / 1000) >= 10)
					;

				if (model.getQuizType() == QuizActivity.Single_Player_Do_Or_Die)
					totalpoints = knockoutpoints[roundNumber - 1];
				else if (model.getQuizType() == QuizActivity.Single_Player_Mistake_and_Reset)
					totalpoints = mandlpoints[roundNumber - 1];
				else if (model.getQuizType() == QuizActivity.Single_Player_Practice)
					totalpoints = practisepoints[roundNumber - 1];
				else if (model.getQuizType() == QuizActivity.Single_Player_Rapid_Fire)
					totalpoints = rapidfirepoints[roundNumber - 1];

				model.addRoundPoints(totalpoints);
				model.addPlayerPoints(totalpoints);

			} else {
				
				SoundManager.stopSound(getTimerName());
				SoundManager.startLoadingSound(getFragment().getActivity(),
						false, R.raw.wronganswer, SoundManager.wronganswer);

				// A wrong Mistake_and_Reset pick without a pass subtracts the whole score: with 45
				// points, the round entry is -45 and the total becomes 0. Otherwise a zero entry
				// is added. A roundPassed timeout (-1) also lands on this wrong-answer path, but
				// with isRoundPassed set no penalty applies.
				if (model.getQuizType() == QuizActivity.Single_Player_Mistake_and_Reset && !isRoundPassed) {
					int lostpoints = model.getPlayerPoints();
					model.addRoundPoints(-lostpoints);
					model.addPlayerPoints(-lostpoints);

				} else {

					model.addRoundPoints(totalpoints);
					model.addPlayerPoints(totalpoints);
				}
				onWrongPick();
			}
			 getSinglePlayerFragment().setSinglePlayerPoints(
			 "" + model.getPlayerPoints());

			// The ticker is stopped before scheduling the next step so it cannot submit a timeout
			// for a round already answered. When the game is over nothing is scheduled here.
			killRoundSecondsTimeTimer();
			highlightResult();
			if (!isGameOver)
				retainPlayerPickScheduler();
			SoundManager.stopSounds();
			SoundManager.startLoadingSound(getSinglePlayerFragment()
					.getActivity(), true, R.raw.loading,
					SoundManager.background);

			// sending message to server
			 sendPickOption(optionSelected, correctanswerpoints,
			 timeinsec,totalpoints,getAbilitySelected());

		}
	}

	private void timeOutNoPick(int optionSelected) {
		playerOptionSelected(optionSelected);

	}

	private void onWrongPick() {
		if (model.getQuizType() == QuizActivity.Single_Player_Do_Or_Die) {
			if (!isRoundPassed)
				isGameOver = true;
		} else if (model.getQuizType() == QuizActivity.Single_Player_Mistake_and_Reset) {
			if (!isRoundPassed)
				model.setPlayerPoints(0);
		}
	}

	private void highlightResult() {
		// roundNumber is 1-based here while the question list is 0-based.
		int result = model.getGameData().getQuestions()
				.get(roundNumber - 1).getResult();
		getSinglePlayerFragment().highlightResult(result);
	}

	public void retainPlayerPickScheduler() {
		// The three-second delay leaves the highlighted answer on screen before the summary loader
		// or round-change screen replaces it.
		if (bufferTimer == null)
			bufferTimer = new Timer();

		TimerTask scheduler = new TimerTask() {
			@Override
			public void run() {
				try {
					if (getSinglePlayerFragment() != null)
						getSinglePlayerFragment().getActivity().runOnUiThread(
								new Runnable() {

									@Override
									public void run() {
										try {
											// The game ends either on a Do_Or_Die miss or when
											// roundNumber reaches totalRounds.
											if (isGameOver || !hasNextRound()) {
												showSummaryLoader();
											} else {
												showRoundChangeScreen();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								});
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		};

		Log.d("quizbouts", "bufferTimer:" + bufferTimer);

		if (bufferTimer == null)
			bufferTimer = new Timer();

		bufferTimer.schedule(scheduler, 3000);
	}

	public void showSummaryLoader() {
		getSinglePlayerFragment().showLoaderForSummary();
	}

	public void showsummary() {
		// Polls once a second and shows the result screen the first time isGameOver is true, then
		// cancels itself; until then it keeps polling.
		summaryTimer = new Timer();
		TimerTask summaryTicker = new TimerTask() {
			@Override
			public void run() {
				try {
					if (getSinglePlayerFragment() != null)
						getSinglePlayerFragment().getActivity().runOnUiThread(
								new Runnable() {

									@Override
									public void run() {
										try {
											if (isGameOver) {
												getSinglePlayerFragment()
														.showResultScreen();
												if (summaryTimer != null)
													summaryTimer.cancel();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								});
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		};

		if (summaryTimer == null)
			summaryTimer = new Timer();
		summaryTimer.scheduleAtFixedRate(summaryTicker, 1000, 1000);

	}

	/**
	 * The round-change layout and options are hidden first, then shown again as the flags ask. The
	 * question and options flags have the same effect, and the round-change flag disables the
	 * abilities and stats.
	 */
	private void showQuizElements(boolean question, boolean options,
			boolean roundchange) {
		RelativeLayout rc = (RelativeLayout) getSinglePlayerFragment()
				.getActivity().findViewById(R.id.roundchange_layout);
		LinearLayout oneqbuster = (LinearLayout) getSinglePlayerFragment()
				.getActivity().findViewById(R.id.qbuster);
		LinearLayout twoqbuster = (LinearLayout) getSinglePlayerFragment()
				.getActivity().findViewById(R.id.twoqbuster);
		LinearLayout stats = (LinearLayout) getSinglePlayerFragment()
				.getActivity().findViewById(R.id.stats);
		LinearLayout coins = (LinearLayout) getSinglePlayerFragment()
				.getActivity().findViewById(R.id.coins);

		// Coins are hidden in Do_Or_Die and Mistake_and_Reset and shown in the other modes.
		if (model.getQuizType() == QuizActivity.Single_Player_Do_Or_Die
				|| model.getQuizType() == QuizActivity.Single_Player_Mistake_and_Reset)
			coins.setVisibility(View.GONE);
		else
			coins.setVisibility(View.VISIBLE);

		LinearLayout quizlayout = (LinearLayout) getSinglePlayerFragment()
				.getActivity().findViewById(R.id.options_layout);
		rc.setVisibility(View.GONE);
		quizlayout.setVisibility(View.GONE);
		if (question) {
		
			oneqbuster.setEnabled(true);
			twoqbuster.setEnabled(true);
			stats.setEnabled(true);
			quizlayout.setVisibility(View.VISIBLE);
		}

		if (options) {
			oneqbuster.setEnabled(true);
			twoqbuster.setEnabled(true);
			stats.setEnabled(true);
			quizlayout.setVisibility(View.VISIBLE);
		}

		if (roundchange) {
			rc.setVisibility(View.VISIBLE);
			oneqbuster.setEnabled(false);
			twoqbuster.setEnabled(false);
			stats.setEnabled(false);
		}

	}

	private void showRoundChangeScreen() {

		if (getSinglePlayerFragment().getActivity() != null) {
			SoundManager.stopSound(getTimerName());
			SoundManager.startLoadingSound(getSinglePlayerFragment()
					.getActivity(), false, R.raw.roundchange,
					SoundManager.roundchange);

			showQuizElements(false, false, true);
			TextView roundnumber = (TextView) getSinglePlayerFragment()
					.getActivity().findViewById(R.id.roundchangenumber);
			// The screen announces the upcoming round, and the topic shown below comes from its
			// question at index roundNumber.
			roundnumber.setText(String.valueOf(roundNumber + 1));
			String Topic = null;

			QuestionData questionData = model.getGameData()
					.getQuestions().get(roundNumber);

			// Any failure in the topic lookup leaves Topic null, and the topic view then keeps its
			// previous text.
			try {
				Topic = UserPresentActivityandTopicdata
						.getTopicNameForId(questionData.getTopic());
			} catch (Exception e) {
			}

			if (Topic != null) {
				TextView quiztopic = (TextView) getSinglePlayerFragment()
						.getActivity().findViewById(R.id.topic);
				quiztopic.setText(Topic);
			}

			TimerTask roundchanger = new TimerTask() {

				@Override
				public void run() {
					try {
						if (getSinglePlayerFragment() != null)
							getSinglePlayerFragment().getActivity().runOnUiThread(
									new Runnable() {

										@Override
										public void run() {
											try {
												loadNextRound();
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			};

			if (roundchangeTimer == null)
				roundchangeTimer = new Timer();
			// After two seconds of the round-change screen, loadNextRound advances the round and
			// restarts the ticker.
			roundchangeTimer.schedule(roundchanger, 2000);

		}
	}

	

	private boolean isCorrectOption(int optionSelected) {
		int result = model.getGameData().getQuestions()
				.get(roundNumber - 1).getResult();
		return (optionSelected == result);
	}

	private boolean isPlayerPickDone() {
		return roundNumber == model.getRoundPoints().size();
	}

	private boolean hasNextRound() {
		// Uses equality, so the round where roundNumber equals totalRounds is the last one.
		return roundNumber != totalRounds;
	}

	protected SinglePlayerQuizFragment getSinglePlayerFragment() {
		return (SinglePlayerQuizFragment) super.getFragment();
	}

	/**
	 * Returns the option percentiles of the current question and logs them alongside the options.
	 */
	private Vector<Integer> getPercentile() {
		Vector<Integer> percentile = model.getGameData().getQuestions()
				.get(roundNumber - 1).getoPercentile();
		Vector<String> resultoptions = model.getGameData().getQuestions()
				.get(roundNumber - 1).getOptions();
		Log.e("Options pesentile value==============", "" + percentile
				+ resultoptions);
		return percentile;
	}

}
