/*
 * Drives the on-screen state of one quiz question for a host that must be a QuizActivity
 * implementing OnFragmentInteractionListener. A QuizController pushes data in through the public
 * setters (question, options, timer text, needle frame, player points) and gets the player's taps
 * back through playerOptionSelected and setAbilitySelected. Four boolean flags record which
 * one-shot abilities remain; enableAbilities, disableAbilities and the buster and stats listeners
 * all read or clear them. Views are found by id on the inflated view field, so that field must be
 * set before any UI method runs, and the result and summary calls reach back into the host
 * activity.
 */
package com.belvovo.quizbouts.quiz.view.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvovo.quizbouts.ImageHelper;
import com.belvovo.quizbouts.R;
import com.belvovo.quizbouts.interfaces.OnFragmentInteractionListener;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.quiz.QuizActivity;
import com.belvovo.quizbouts.quiz.QuizModel;
import com.belvovo.quizbouts.quiz.controllers.QuizController;
import com.belvovo.quizbouts.util.SoundManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Main quiz UI fragment: shows the question, options, timer, player points and abilities.
 */

@SuppressLint({ "NewApi", "ResourceAsColor" })
public class QuizFragment extends Fragment
{
	// Set in onAttach and cleared in onDetach; no other method of this class reads it.
	private OnFragmentInteractionListener mListener;

	// Root of the quiz layout. Every lookup below calls findViewById on it, so it must be non-null
	// before any UI method runs. This class never assigns view, model or controller itself.
	protected View view;
	protected QuizModel model;
	protected QuizController controller;

	private int totalpoints = 100;

	private int elementmaxheight = 240;

	// Timer dial frames indexed by moveNeedle's value. There are 16 entries, so valid indices run
	// from 0 to 15, and the first and last entries both use bgneedle0.
	int[] needlearray = { R.drawable.bgneedle0, R.drawable.bgneedle1,
			R.drawable.bgneedle2, R.drawable.bgneedle3, R.drawable.bgneedle4,
			R.drawable.bgneedle5, R.drawable.bgneedle6, R.drawable.bgneedle7,
			R.drawable.bgneedle8, R.drawable.bgneedle9, R.drawable.bgneedle10,
			R.drawable.bgneedle11, R.drawable.bgneedle12,
			R.drawable.bgneedle13, R.drawable.bgneedle14, R.drawable.bgneedle0 };

	// Seven frames for the rapid-fire dial, so moveNeedle accepts values 0 to 6 in that mode.
	int[] rapidfireneedlearray = { R.drawable.rapidfire_timer0,
			R.drawable.rapidfire_timer1, R.drawable.rapidfire_timer2,
			R.drawable.rapidfire_timer3, R.drawable.rapidfire_timer4,
			R.drawable.rapidfire_timer5, R.drawable.rapidfire_timer6 };

	// One-shot flags for the four abilities. disableAbilities clears one flag per use, and nothing
	// in this class sets them back to true, so each ability works once per fragment instance.
	private boolean oneqbusterusage = true, twoqbusterusage = true,
			statsusage = true, passusage = true;

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Cleared so a detached fragment keeps no reference to its former host.
		mListener = null;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{

			// The cast makes the host's type a hard precondition: a host that does not implement
			// the interface fails at attach time with a message naming that host.
			mListener = (OnFragmentInteractionListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}

	}

	// Forwards to the controller. A null controller makes this a no-op, and any exception is
	// printed rather than propagated to the caller.
	public void killTimers()
	{
		try
		{
			if (null != controller) controller.killTimers();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * After user selects option this method is called to update the UI with custom colors. If correct it shows green
	 * color for the selected answer, if wrong it shows red.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showResult(int result, Boolean isCorrect)
	{
		// A result of 0 or less means no option was chosen, so nothing is coloured and no sound
		// plays. Otherwise result (1 to 4) selects the option_layoutN and optionN views by name.
		if (result > 0)
		{
			RelativeLayout optionBtn = (RelativeLayout) view.findViewById(getId("option_layout" + result));
			TextView option = (TextView) view.findViewById(getId("option" + result));
			if (!isCorrect)
			{
				/* Play wrong sound. */
				SoundManager.stopSound(controller.getTimerName());//Stop timer sound if still playing.

				SoundManager.startLoadingSound(getActivity(), false, R.raw.wronganswer, SoundManager.wronganswer);
				Log.d("quizboutssound", "wrong answer loaded in QuizFragment");

				optionBtn.setBackgroundResource(R.drawable.button_background_fullred);
				option.setTextColor(getResources().getColor(R.color.red_bg));

			}
			else
			{
				/* Play right sound. */
				SoundManager.stopSound(controller.getTimerName());
				SoundManager.startLoadingSound(getActivity(), false, R.raw.rightanswer, SoundManager.rightanswer);
				Log.d("quizboutssound", "right answer loaded in QuizFragment");

				optionBtn.setBackgroundResource(R.drawable.button_background_fullgreen);
				option.setTextColor(getResources().getColor(R.color.green_bg));//change text color to green.
			}
		}
	}

	/**
	 * Highlights the given answer in green and disables options and abilities.
	 */
	public void highlightResult(int result)
	{
		// Unlike showResult, this needs no correctness flag and plays no sound. It bolds the text,
		// and setOptions resets it to normal for the next question.
		RelativeLayout optionBtn = (RelativeLayout) view.findViewById(getId("option_layout" + result));
		TextView optionBtnText = (TextView) view.findViewById(getId("option" + result));
		optionBtn.setBackgroundResource(R.drawable.button_background_fullgreen);
		optionBtnText.setTextColor(getResources().getColor(R.color.green_bg));
		optionBtnText.setTypeface(null, Typeface.BOLD);
		disableOptionsandabilities();
	}

	/**
	 * Disables options and any other ability after option is selected.
	 */
	public void disableOptionsandabilities()
	{
		// Options are numbered 1 to 4 in the layout ids, hence i + 1.
		for (int i = 0; i < 4; i++)
		{
			RelativeLayout optionBtn = (RelativeLayout) view.findViewById(getId("option_layout" + (i + 1)));
			optionBtn.setClickable(false);
		}
		// 0 matches no case in disableAbilities, so no usage flag is spent; the call only disables
		// the buster and stats layouts.
		disableAbilities(0);
	}

	/**
	 * Get id of the elements by name, -1 if not found.
	 */
	protected int getId(String value)
	{
		int i = -1;
		try
		{
			// Reads the name as a static field of the generated R.id class by reflection. Callers
			// pass the result straight to findViewById, so the name must exist, or the view
			// returned for -1 is null.
			i = R.id.class.getField(value).getInt(null);
		}
		catch (Exception e)
		{
			Log.e("BELVOVO", "Failure to get id.", e);
		}
		return i;
	}

	public void setSinglePlayerPoints(String playerPoints)
	{
		ImageView status1 = (ImageView) view.findViewById(R.id.status1);

		Log.d("belvovo", "width of status1:" + status1.getWidth() + " width height:" + status1.getMeasuredWidth());

		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.question_relative);

		// Pixels per point is the measured width divided by 100.1, so 100 points fill just under
		// the full bar. Example: a width of 400 gives 3.996 per point, and 25 points give a bar 99
		// pixels wide. Before status1 is measured its width is 0, and so is the bar.
		float totalwidth = (float) (status1.getMeasuredWidth() / 100.1);
		Log.d("belvovo", "totalwidth:" + totalwidth);

		TextView myPoints = (TextView) view.findViewById(R.id.player_points);

		myPoints.setText(playerPoints);

		ImageView leftstatus = (ImageView) view.findViewById(R.id.statusleft);

		// playerPoints must parse as an integer, or a NumberFormatException escapes this method.
		int elementwidth = (int) (Integer.parseInt(playerPoints) * totalwidth);

		Log.d("belvovo", "elementwidth:" + elementwidth);

		ViewGroup.LayoutParams lps = leftstatus.getLayoutParams();
		lps.width = elementwidth;
		leftstatus.setLayoutParams(lps);
		Log.d("belvovo", "element height set to:" + elementwidth);

	}

	/**
	 * Points which are shown on the player cup. Any other status which is to be set for the player cup can be done
	 * here.
	 */
	@SuppressWarnings("deprecation")
	public void setPlayerPoints(String playerPoints)
	{
		ImageView status1 = (ImageView) view.findViewById(R.id.status1);

		Log.d("belvovo", "height of status1:" + status1.getHeight() + " status1 height:" + status1.getMeasuredHeight());

		// Uses the same scaling as setSinglePlayerPoints, but on height. Example: a status1 300
		// pixels high gives 2.997 per point, so 50 points give 149 pixels once the int cast
		// truncates 149.85.
		float totalheight = (float) (status1.getMeasuredHeight() / 100.1);
		Log.d("belvovo", "totalheight:" + totalheight);

		TextView myPoints = (TextView) view.findViewById(R.id.player_points);

		myPoints.setText(playerPoints);

		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.question_relative);

		ImageView leftstatus = (ImageView) view.findViewById(R.id.statusleft);

		int elementheight = (int) (Integer.parseInt(playerPoints) * totalheight);

		ViewGroup.LayoutParams lps = leftstatus.getLayoutParams();
		lps.height = elementheight;
		leftstatus.setLayoutParams(lps);
		Log.d("belvovo", "element height set to:" + elementheight);

	}

	public void showPlayerData()
	{

		try
		{

			ImageView user_picture = (ImageView) view.findViewById(R.id.player_image);

			// The rounded bitmap is set only when a profile image exists; otherwise the layout's
			// default picture stays.
			if (null != PlayerModel.getInstance().getProfileImage())
				user_picture.setImageBitmap(ImageHelper.getRoundedCornerBitmap(PlayerModel.getInstance().getProfileImage(), 100));

			TextView name = (TextView) view.findViewById(R.id.player_name);

			// Tablets allow 15 visible characters of the trimmed name and phones allow 12. A
			// longer name is cut to that length and followed by three dots, e.g. a 20-character
			// name on a phone shows its first 12 characters plus "...".
			final boolean tablet = isTablet(getActivity().getApplicationContext());

			if (tablet)
			{
				if (PlayerModel.getInstance().getAccountName().trim().length() <= 15)
					name.setText(PlayerModel.getInstance().getAccountName().trim());
				else
				{
					String temp = PlayerModel.getInstance().getAccountName().trim();
					String truncatedName = temp.substring(0, Math.min(temp.length(), 15));
					name.setText(truncatedName + "...");
				}
			}
			else
			{
				if (PlayerModel.getInstance().getAccountName().trim().length() <= 12)
					name.setText(PlayerModel.getInstance().getAccountName().trim());
				else
				{
					String temp = PlayerModel.getInstance().getAccountName().trim();
					String truncatedName = temp.substring(0, Math.min(temp.length(), 12));
					name.setText(truncatedName + "...");
				}

			}

		}
		catch (Exception e)
		{
			// Any failure, such as a missing account name or a detached activity, is printed, and
			// the views keep whatever was set before the failure.
			e.printStackTrace();
		}
	}

	public void setTimerValue(int value)
	{
		// Shows the number as plain text with no range check.
		TextView timer = (TextView) view.findViewById(R.id.timer);
		timer.setText(value + "");
	}

	public void moveNeedle(int value, int quiztype)
	{
		// The frame array is chosen by quiz type. A value outside that array's range throws
		// ArrayIndexOutOfBoundsException, which is caught below, so the dial keeps its previous
		// frame.
		RelativeLayout timerneedle = (RelativeLayout) view.findViewById(R.id.timer_layout);

		Log.d("quizboutschange", "value:" + value);

		try
		{

			// Quiz type 5 uses the rapid fire timer images.
			if (quiztype == QuizActivity.Single_Player_Rapid_Fire) timerneedle.setBackgroundResource(rapidfireneedlearray[value]);
			else
				timerneedle.setBackgroundResource(needlearray[value]);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setQuestion(String questionText)
	{
		// Capitalises only the first character and keeps the rest unchanged, so questionText must
		// be non-empty or charAt(0) throws.
		String s = String.valueOf(questionText.charAt(0)).toUpperCase() + questionText.subSequence(1, questionText.length());

		TextView question = (TextView) view.findViewById(R.id.question);
		question.setText(s);
	}

	public void quizSurrendered()
	{
		try
		{
			// Surrender is forwarded only when a controller exists, and errors are printed, not
			// rethrown.
			if (null != controller) controller.sendSurrenderRequest();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Checks if the text is longer than a particular value. And so the text size has to be adjusted accordingly.
	 */
	public boolean isTextLengthExceeded(String[] options)
	{
		// Exactly four options are checked, so the array needs at least four entries. Any option
		// over 22 characters, e.g. one of 23, marks the whole set as long.
		final int optionTextLength = 22, optionCount = 4;
		boolean longText = false;
		for (int i = 0; i < optionCount; i++)
		{
			if (options[i].length() > optionTextLength)
			{
				longText = true;
				break;
			}
		}

		return longText;
	}

	@SuppressLint("NewApi")
	public void setOptions(String[] options)
	{
		// Default size for short options. Long options get 22 on tablets and 15 on phones, and all
		// options share one size.
		int textSize = 20;

		final boolean tablet = isTablet(getActivity().getApplicationContext());
		Log.e("tablet", tablet + "");

		boolean longText = isTextLengthExceeded(options);

		/* Smaller text size for long options. */
		if (longText)
		{
			// The screen size is read and logged only; it does not affect the chosen text size.
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			final int width = size.x;
			final int height = size.y;

			Log.e("width", width + "");
			Log.e("height", height + "");

			if (tablet)
			{
				textSize = 22;
			}
			else
			{
				textSize = 15;
			}
		}

		// Each pass restores the option's look: default background, full alpha, normal typeface
		// and white text. This is needed because showResult and highlightResult change these in
		// place.
		for (int i = 0; i < options.length; i++)
		{


			RelativeLayout optionBtn = (RelativeLayout) view.findViewById(getId("option_layout" + (i + 1)));
			Log.d("quizboutsoptionload", "showing option for:" + i);
			optionBtn.setBackgroundResource(R.drawable.option_bg);
			optionBtn.invalidate();
			TextView option_tv = (TextView) view.findViewById(getId("option" + (i + 1)));

			// The array element is reassigned, so the caller's array is capitalised too. An empty
			// option throws here.
			options[i] = String.valueOf(options[i].charAt(0)).toUpperCase() + options[i].subSequence(1, options[i].length());

			option_tv.setText(options[i]);
			// The tag carries the 1-based option number that the click listener hands to
			// playerOptionSelected.
			option_tv.setTag(i + 1);
			optionBtn.setVisibility(View.VISIBLE);
			optionBtn.setAlpha(1.0f);
			option_tv.setTypeface(null, Typeface.NORMAL);//Resets the type face in case of bold when all options shown again.
			option_tv.setTextSize(textSize);
			option_tv.setTextColor(getResources().getColor(R.color.white));

			option_tv.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					try
					{
						controller.playerOptionSelected((Integer) v.getTag());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}

	}

	/**
	 * Shows loader for summary.
	 */

	public void showLoaderForSummary()
	{
		/*
		 * Show loader for summary screen and start loading sound.
		 */
		SoundManager.stopSounds();
		// stopSounds runs first so only the loading clip is heard. Then the host, which must be a
		// QuizActivity, shows its summary view.
		SoundManager.startLoadingSound(getActivity(), false, R.raw.loading, SoundManager.background);
		Log.d("quizboutssummary", "showLoaderForSummary() called in QuizFragment");
		((QuizActivity) getActivity()).loadsummaryView();
	}

	/**
	 * Hides summary loader.
	 */

	public void hideLoaderForSummary()
	{
		((QuizActivity) getActivity()).hideSummaryLoader();
	}

	// Calls game summary
	public void showResultScreen()
	{
		// runOnUiThread runs the call at once when already on the UI thread and posts it
		// otherwise. If the fragment is detached, getActivity returns null and the resulting
		// exception is caught here.
		try
		{
			/* Call on main UI thread. */
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					((QuizActivity) getActivity()).showGameSummary();
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void xpBooster()
	{

	}

	// A busterposition of 1 to 4 spends the oneqbuster, twoqbuster, stats or pass flag
	// respectively; any other value, such as 0, spends nothing. In every case the three ability
	// layouts other than pass are disabled until enableAbilities runs.
	public void disableAbilities(int busterposition)
	{

		Log.d("QuizBouts", "abilities disabled");

		switch (busterposition)
		{
			case 1:
				oneqbusterusage = false;
				break;
			case 2:
				twoqbusterusage = false;
				break;

			case 3:
				statsusage = false;
				break;
			case 4:
				passusage = false;
				break;

		}

		final LinearLayout oneqbusterability = (LinearLayout) view.findViewById(R.id.qbuster);
		final LinearLayout twoqbusterability = (LinearLayout) view.findViewById(R.id.twoqbuster);
		final LinearLayout statsability = (LinearLayout) view.findViewById(R.id.stats);

		// The null checks skip any ability layout that is absent from the inflated layout.
		if (null != oneqbusterability) oneqbusterability.setEnabled(false);
		if (null != twoqbusterability) twoqbusterability.setEnabled(false);
		if (null != statsability) statsability.setEnabled(false);
	}

	public void enableAbilities()
	{
		Log.d("QuizBoutsabilities", "abilities enabled:oneqbusterusage" + oneqbusterusage + " twoqbusterusage:" + twoqbusterusage + " statsusage:" + statsusage
				+ " passusage:" + passusage);

		final LinearLayout oneqbusterability = (LinearLayout) view.findViewById(R.id.qbuster);
		final LinearLayout twoqbusterability = (LinearLayout) view.findViewById(R.id.twoqbuster);
		final LinearLayout statsability = (LinearLayout) view.findViewById(R.id.stats);
		final LinearLayout passability = (LinearLayout) view.findViewById(R.id.pass);

		// Abilities whose flag is still set become enabled and clickable again, while spent ones
		// are faded to 0.2 alpha and stay disabled. The pass layout is handled here too, though
		// disableAbilities never changes its enabled state.
		if (oneqbusterability != null && oneqbusterusage)
		{
			oneqbusterability.setEnabled(true);
			oneqbusterability.setClickable(true);
		}
		else if (oneqbusterability != null && oneqbusterusage == false)
		{
			oneqbusterability.setAlpha(0.2f);
			oneqbusterability.setEnabled(false);
			oneqbusterability.setClickable(false);
		}
		if (twoqbusterability != null && twoqbusterusage)
		{
			twoqbusterability.setEnabled(true);
			twoqbusterability.setClickable(true);
		}
		else if (twoqbusterability != null && twoqbusterusage == false)
		{
			twoqbusterability.setAlpha(0.2f);
			twoqbusterability.setEnabled(false);
			twoqbusterability.setClickable(false);
		}
		if (statsability != null && statsusage)
		{
			statsability.setEnabled(true);
			statsability.setClickable(true);
		}
		else if (statsability != null && statsusage == false)
		{
			statsability.setAlpha(0.2f);
			statsability.setEnabled(false);
			statsability.setClickable(false);
		}
		if (passability != null && passusage)
		{
			passability.setEnabled(true);
			passability.setClickable(true);
		}
		else if (passability != null && passusage == false)
		{
			passability.setAlpha(0.2f);
			passability.setEnabled(false);
			passability.setClickable(false);
		}
	}

	// result is the correct option number as a string, "1" to "4", and it is parsed only when a
	// buster is tapped. Listeners are attached only for busters whose flag is still set when this
	// method runs.
	public void showresultQBuster(String result)
	{

		final String temp = result;

		final LinearLayout oneqbuster = (LinearLayout) view.findViewById(R.id.qbuster);
		final LinearLayout twoqbuster = (LinearLayout) view.findViewById(R.id.twoqbuster);

		final LinearLayout layout = (LinearLayout) view.findViewById(R.id.stats);

		final TextView r1 = (TextView) view.findViewById(R.id.option1);
		final TextView r2 = (TextView) view.findViewById(R.id.option2);
		final TextView r3 = (TextView) view.findViewById(R.id.option3);
		final TextView r4 = (TextView) view.findViewById(R.id.option4);

		// Re-enables all four option texts, since a buster tap disables the ones it blanks.
		r1.setEnabled(true);
		r2.setEnabled(true);
		r3.setEnabled(true);
		r4.setEnabled(true);

		if (null != oneqbuster && oneqbusterusage)
		{
			oneqbuster.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					try
					{
						controller.setAbilitySelected(1);
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
					}
					SoundManager.startLoadingSound(getActivity(), false, R.raw.abilities, SoundManager.abilities);

					disableAbilities(1);

					oneqbuster.setAlpha(0.2f);

					// Remove the correct answer, then blank one random wrong option.
					List<Integer> answerlists = new ArrayList<Integer>(4);
					answerlists.add(1);
					answerlists.add(2);
					answerlists.add(3);
					answerlists.add(4);
					// Example: temp "3" removes index 2 and leaves [1, 2, 4]; if the shuffle gives
					// [4, 1, 2], option 4 is blanked and disabled.
					answerlists.remove(Integer.parseInt(temp) - 1);
					Collections.shuffle(answerlists);
					int firstremoval = answerlists.get(0);
					Log.d("quizboutsoptions", "removed:" + firstremoval + " temp:" + temp);

					if (firstremoval == 1)
					{
						r1.setEnabled(false);
						r1.setText("");
					}
					if (firstremoval == 2)
					{
						r2.setEnabled(false);
						r2.setText("");
					}
					if (firstremoval == 3)
					{
						r3.setEnabled(false);
						r3.setText("");
					}
					if (firstremoval == 4)
					{
						r4.setEnabled(false);
						r4.setText("");
					}

				}
			});
		}

		if (null != twoqbuster && twoqbusterusage)
		{
			twoqbuster.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					try
					{
						controller.setAbilitySelected(2);
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
					}
					SoundManager.startLoadingSound(getActivity(), false, R.raw.abilities, SoundManager.abilities);
					disableAbilities(2);
					twoqbuster.setAlpha(0.2f);

					List<Integer> answerlists = new ArrayList<Integer>(4);

					answerlists.add(1);
					answerlists.add(2);
					answerlists.add(3);
					answerlists.add(4);

					answerlists.remove(Integer.parseInt(temp) - 1);
					Collections.shuffle(answerlists);
					int firstremoval = answerlists.get(0);
					// Both picks come from the three wrong options, so they differ and the correct
					// answer always stays. For example, with temp "3" shuffled to [4, 1, 2],
					// options 4 and 1 are cleared.
					int secondremoval = answerlists.get(1);
					Log.d("quizboutsoptions", "removed:" + firstremoval + " :" + secondremoval + " temp:" + temp);

					if (firstremoval == 1 || secondremoval == 1)
					{
						r1.setEnabled(false);
						r1.setText("");
					}
					if (firstremoval == 2 || secondremoval == 2)
					{
						r2.setEnabled(false);
						r2.setText("");
					}
					if (firstremoval == 3 || secondremoval == 3)
					{
						r3.setEnabled(false);
						r3.setText("");
					}
					if (firstremoval == 4 || secondremoval == 4)
					{
						r4.setEnabled(false);
						r4.setText("");
					}

				}
			});
		}

	}

	/**
	 * shows Stats ability data
	 */

	public void showStats(String[] optionsStats)
	{
		Log.e("optionsvalues array", optionsStats[0] + optionsStats[1]);

		// Each entry is a vote count for options 1 to 4 and must parse as an integer; the array
		// needs four entries.
		int sum = Integer.parseInt(optionsStats[0]) + Integer.parseInt(optionsStats[1]) + Integer.parseInt(optionsStats[2]) + Integer.parseInt(optionsStats[3]);
		int one = Integer.parseInt(optionsStats[0]);
		int two = Integer.parseInt(optionsStats[1]);
		int three = Integer.parseInt(optionsStats[2]);
		int four = Integer.parseInt(optionsStats[3]);
		Integer[] integers = { one, two, three, four };
		Log.e("sumvalue", sum + "");

		final TextView s1 = (TextView) view.findViewById(R.id.option1_s);
		final TextView s2 = (TextView) view.findViewById(R.id.option2_s);
		final TextView s3 = (TextView) view.findViewById(R.id.option3_s);
		final TextView s4 = (TextView) view.findViewById(R.id.option4_s);

		final TextView r1 = (TextView) view.findViewById(R.id.option1);
		final TextView r2 = (TextView) view.findViewById(R.id.option2);
		final TextView r3 = (TextView) view.findViewById(R.id.option3);
		final TextView r4 = (TextView) view.findViewById(R.id.option4);

		// The option texts stay visible, while the percentage labels start hidden until the stats
		// ability is tapped.
		r1.setVisibility(View.VISIBLE);
		r2.setVisibility(View.VISIBLE);
		r3.setVisibility(View.VISIBLE);
		r4.setVisibility(View.VISIBLE);

		s1.setVisibility(View.GONE);
		s2.setVisibility(View.GONE);
		s3.setVisibility(View.GONE);
		s4.setVisibility(View.GONE);

		// With no votes, the raw zeros are shown, which also avoids dividing by zero below.
		if (sum == 0)
		{
			s1.setText(optionsStats[0]);

			s2.setText(optionsStats[1]);

			s3.setText(optionsStats[2]);

			s4.setText(optionsStats[3]);
		}
		else
		{
			// Integer division truncates each share, so the four can sum to less than 100.
			// Example: counts 1, 1, 1 and 3 give a sum of 6 and shares 16, 16, 16 and 50; the next
			// step adds the missing 2, so option 4 shows 52.
			int option1 = (Integer.parseInt(optionsStats[0]) * 100 / sum);
			int option2 = (Integer.parseInt(optionsStats[1]) * 100 / sum);
			int option3 = (Integer.parseInt(optionsStats[2]) * 100 / sum);
			int option4 = (Integer.parseInt(optionsStats[3]) * 100 / sum);

			// Last option takes the rounding remainder so the total is 100.
			option4 += 100 - option1 - option2 - option3 - option4;

			s1.setText(String.valueOf(option1));
			s2.setText(String.valueOf(option2));
			s3.setText(String.valueOf(option3));
			s4.setText(String.valueOf(option4));

		}

		final LinearLayout stats = (LinearLayout) view.findViewById(R.id.stats);

		final LinearLayout oneqbuster = (LinearLayout) view.findViewById(R.id.qbuster);
		final LinearLayout twoqbuster = (LinearLayout) view.findViewById(R.id.twoqbuster);
		// The tap shows the labels prepared above. The listener is set each time showStats runs,
		// replacing any earlier one.
		stats.setOnClickListener(new OnClickListener()
		{
			// Held as a field of the listener, so every tap posts the same runnable that hides the
			// four labels.
			Runnable csRunnable = new Runnable()
			{

				@Override
				public void run()
				{

					s1.setVisibility(View.GONE);
					s2.setVisibility(View.GONE);
					s3.setVisibility(View.GONE);
					s4.setVisibility(View.GONE);
				}
			};

			@Override
			public void onClick(View v)
			{
				disableAbilities(3);
				stats.setAlpha(0.2f);

				try
				{
					controller.setAbilitySelected(3);
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
				}

				SoundManager.startLoadingSound(getActivity(), false, R.raw.abilities, SoundManager.abilities);

				// Disables the busters after the stats tap without spending their flags.
				oneqbuster.setEnabled(false);
				twoqbuster.setEnabled(false);

				s1.setVisibility(View.VISIBLE);
				s2.setVisibility(View.VISIBLE);
				s3.setVisibility(View.VISIBLE);
				s4.setVisibility(View.VISIBLE);

				/** ****changing backgrounds based on percentage *********************************************************** */
				int option1 = Integer.parseInt(s1.getText().toString().trim());
				// The label text, either a percentage or a raw 0, selects a background in steps of
				// ten: 1 to 10 uses option_stats_10, 71 and above all use option_stats_80, and 0
				// leaves the current background.
				if (option1 != 0)
				{
					if (option1 > 0 && option1 <= 10)
					{
						s1.setBackgroundResource(R.drawable.option_stats_10);
					}
					else if (10 < option1 && option1 <= 20)
					{
						s1.setBackgroundResource(R.drawable.option_stats_20);
					}
					else if (20 < option1 && option1 <= 30)
					{
						s1.setBackgroundResource(R.drawable.option_stats_30);
					}
					else if (30 < option1 && option1 <= 40)
					{
						s1.setBackgroundResource(R.drawable.option_stats_40);
					}
					else if (40 < option1 && option1 <= 50)
					{
						s1.setBackgroundResource(R.drawable.option_stats_50);
					}
					else if (50 < option1 && option1 <= 60)
					{
						s1.setBackgroundResource(R.drawable.option_stats_60);
					}
					else if (60 < option1 && option1 <= 70)
					{
						s1.setBackgroundResource(R.drawable.option_stats_70);
					}
					else if (70 < option1 && option1 <= 80)
					{
						s1.setBackgroundResource(R.drawable.option_stats_80);
					}
					else if (80 < option1)
					{
						s1.setBackgroundResource(R.drawable.option_stats_80);
					}
				}

				int option2 = Integer.parseInt(s2.getText().toString().trim());
				if (option2 != 0)
				{
					if (option2 > 0 && option2 <= 10)
					{
						s2.setBackgroundResource(R.drawable.option_stats_10);
					}
					else if (10 < option2 && option2 <= 20)
					{
						s2.setBackgroundResource(R.drawable.option_stats_20);
					}
					else if (20 < option2 && option2 <= 30)
					{
						s2.setBackgroundResource(R.drawable.option_stats_30);
					}
					else if (30 < option2 && option2 <= 40)
					{
						s2.setBackgroundResource(R.drawable.option_stats_40);
					}
					else if (40 < option2 && option2 <= 50)
					{
						s2.setBackgroundResource(R.drawable.option_stats_50);
					}
					else if (50 < option2 && option2 <= 60)
					{
						s2.setBackgroundResource(R.drawable.option_stats_60);
					}
					else if (60 < option2 && option2 <= 70)
					{
						s2.setBackgroundResource(R.drawable.option_stats_70);
					}
					else if (70 < option2 && option2 <= 80)
					{
						s2.setBackgroundResource(R.drawable.option_stats_80);
					}
					else if (80 < option2)
					{
						s2.setBackgroundResource(R.drawable.option_stats_80);
					}
				}

				int option3 = Integer.parseInt(s3.getText().toString().trim());
				if (option3 != 0)
				{
					if (option3 > 0 && option3 <= 10)
					{
						s3.setBackgroundResource(R.drawable.option_stats_10);
					}
					else if (10 < option3 && option3 <= 20)
					{
						s3.setBackgroundResource(R.drawable.option_stats_20);
					}
					else if (20 < option3 && option3 <= 30)
					{
						s3.setBackgroundResource(R.drawable.option_stats_30);
					}
					else if (30 < option3 && option3 <= 40)
					{
						s3.setBackgroundResource(R.drawable.option_stats_40);
					}
					else if (40 < option3 && option3 <= 50)
					{
						s3.setBackgroundResource(R.drawable.option_stats_50);
					}
					else if (50 < option3 && option3 <= 60)
					{
						s3.setBackgroundResource(R.drawable.option_stats_60);
					}
					else if (60 < option3 && option3 <= 70)
					{
						s3.setBackgroundResource(R.drawable.option_stats_70);
					}
					else if (70 < option3 && option3 <= 80)
					{
						s3.setBackgroundResource(R.drawable.option_stats_80);
					}
					else if (80 < option3)
					{
						s3.setBackgroundResource(R.drawable.option_stats_80);
					}
				}

				int option4 = Integer.parseInt(s4.getText().toString().trim());
				if (option4 != 0)
				{
					if (option4 > 0 && option4 <= 10)
					{
						s4.setBackgroundResource(R.drawable.option_stats_10);
					}
					else if (10 < option4 && option4 <= 20)
					{
						s4.setBackgroundResource(R.drawable.option_stats_20);
					}
					else if (20 < option4 && option4 <= 30)
					{
						s4.setBackgroundResource(R.drawable.option_stats_30);
					}
					else if (30 < option4 && option4 <= 40)
					{
						s4.setBackgroundResource(R.drawable.option_stats_40);
					}
					else if (40 < option4 && option4 <= 50)
					{
						s4.setBackgroundResource(R.drawable.option_stats_50);
					}
					else if (50 < option4 && option4 <= 60)
					{
						s4.setBackgroundResource(R.drawable.option_stats_60);
					}
					else if (60 < option4 && option4 <= 70)
					{
						s4.setBackgroundResource(R.drawable.option_stats_70);
					}
					else if (70 < option4 && option4 <= 80)
					{
						s4.setBackgroundResource(R.drawable.option_stats_80);
					}
					else if (80 < option4)
					{
						s4.setBackgroundResource(R.drawable.option_stats_80);
					}
				}
				// Hide the stats again after two seconds.
				Handler handler = new Handler();
				// The Handler is created inside onClick, on the UI thread, so the hide runs there
				// two seconds later. A second tap within that time posts another hide.
				handler.postDelayed(csRunnable, 2000);
			}
		});
	}

	public void clear()
	{
		try
		{
			// Delegates to the controller's clearHandler; a null controller or any exception
			// leaves the fragment unchanged.
			if (null != controller) controller.clearHandler();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Checks if screen is for tablet or standard devices.
	 */
	public static boolean isTablet(Context context)
	{
		/* Screen size large or xlarge counts as a tablet. */
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
