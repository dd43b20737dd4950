/*
 * Keeps a static table of MediaPlayer instances keyed by sound name, so any screen can start,
 * pause and resume the same sound by name. startLoadingSound creates and registers a player that
 * starts playing once prepared. stopSound and stopSounds pause rather than release, which lets
 * restartSound and restartBackGroundSounds resume from the paused position. isPlaying is a shared
 * flag that these calls update, not something read from playback events.
 */
package com.belvovo.quizbouts.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;

public class SoundManager   {
	public static final boolean logdump=false;
	public static float minVolume=0.1f,maxVolume=0.5f;
	public static float leftVolume  = minVolume;
	/**
	 * 0.5 + 0.2 gives 0.7, so new players sound louder on the right than on the left channel at
	 * 0.1.
	 */
	public static float rightVolume = maxVolume +.2f;
	/**
	 * One player per name; starting a sound under an existing name replaces the map entry and
	 * releases the older player.
	 */
	private static Hashtable<String, MediaPlayer> players=new Hashtable<String, MediaPlayer>();
	public static boolean islooping=false;
	public static boolean isSoundEnabled=true;

	public static String unusedBackground_="bg";
	/**
	 * The player stored under this name is the one that restartBackGroundSounds resumes.
	 */
	public static String background="loading";
	public static String screenchange="screenchange";
	public static String game="game";
	public static String abilities="abilities_";
	public static String roundchange="roundchange_";
	public static String gameplay="gameplay_";
	public static String rightanswer="rightanswer_";
	public static String wronganswer="wronganswer_";
	public static String timer="timer_";
	public static String timerRapid="timerR_";

	public static boolean isPlaying=false;


	/**
	 * res is a raw resource id passed to MediaPlayer.create, and islooping records only the most
	 * recent isLoop value.
	 */
	public static void startLoadingSound(Context activity,final boolean isLoop,int res,final String name){
		try {
			Log.d("quizboutssound", "startLoadingSound:"+name);
			MediaPlayer loading = MediaPlayer.create(activity,res);
			// A sound that cannot be loaded is not played.
			if(loading==null)
				return;
			loading.setVolume(leftVolume, rightVolume);
			loading.setLooping(isLoop);

			// create() already returns a prepared player; its prepared event still comes through
			// the looper after this listener is set, and starts playback.
			loading.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					Log.d("quizboutssound", "started:"+name);
				}
			});

			islooping=isLoop;
			MediaPlayer old=players.put(name, loading);
			if(old!=null)
				old.release();
		} catch(IllegalStateException e){
			Log.d("quizboutssound", "illegal error in loading Sound starting again:"+name);
			startLoadingSound(activity, isLoop, res, name);
			e.printStackTrace();
		} catch (Exception e) {
			stopSounds();
			Log.d("quizboutssound", "error in loading Sound,stopping all sounds starting again:"+name);
			startLoadingSound(activity, isLoop, res, name);
			e.printStackTrace();
		}
	}

	public static void stopSound(String name){
		Log.d("quizboutssound", "stopSound:"+name);
		try {
			if(players.get(name) != null){
				// Pausing keeps the player and its position, so restartSound can resume it. An
				// unknown name does nothing.
				players.get(name).pause();
				isPlaying=false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static boolean checkSoundPlaying(){
		try{
			// The loop runs over a copy of the values. It returns true at the first playing player
			// and sets isPlaying; when none is playing, isPlaying keeps its old value.
			ArrayList<MediaPlayer> sounds=new ArrayList<MediaPlayer>(players.values()) ;

			for(int i=0;i<sounds.size();i++){
				if(sounds.get(i)!=null) {
					Log.d("quizboutssoundchcek", "sounds.get(i):"+String.valueOf(sounds.get(i))+" :"+sounds.get(i).isPlaying());
					if(sounds.get(i).isPlaying())
					{
						isPlaying=true;
						return true;
					}
				}
			}


		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	public static void stopSounds(){
		Log.d("QuizBouts.Sound", "in stopSound()");
		try{
			ArrayList<MediaPlayer> sounds=new ArrayList<MediaPlayer>(players.values()) ;

			for(int i=0;i<sounds.size();i++){
				if(sounds.get(i)!=null) {
					sounds.get(i).pause();
					isPlaying=false;
				}
			}


		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Nothing happens when sound is disabled or when no player has been stored under background.
	 */
	public static void restartBackGroundSounds(){
		if(isSoundEnabled){
			Log.d("QuizBouts.Sound", "restartBackGroundSounds");
			if(players.get(background) !=null){
				players.get(background).start();
				isPlaying=true;

			}
		}
	}
	public static void restartSound(String sound){
		if(isSoundEnabled){
			Log.d("QuizBouts.Sound", "in restartSound(sound)"+sound);
			if(players.get(sound) != null){
				players.get(sound).start();
				isPlaying=true;
			}
		}

	}
}
