/*
 * Shows a looping animation decoded once from the given stream in the constructor. Each draw
 * paints a black background, picks the frame for the time elapsed since the first draw, draws it
 * at offset 20,50, then requests another draw.
 */
package com.belvovo.quizbouts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.util.Log;
import android.view.View;

import java.io.InputStream;

public class PreloaderView extends View {
	private long mMovieStart;
	private InputStream mStream;
	private Movie mMovie;

	public PreloaderView(Context context, InputStream is) {
		super(context);
		Log.d("BELVOVO", "in PreloaderView with context:"+context);
		mStream = is;
		mMovie = Movie.decodeStream(mStream);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.d("BELVOVO", "onDraw()");
		canvas.drawColor(Color.BLACK);
		super.onDraw(canvas);
		long now = android.os.SystemClock.uptimeMillis();

		if (mMovieStart == 0) {
			mMovieStart = now;
		}

		// Elapsed time wraps at the animation's length, so it loops: with a duration of 1000 ms
		// and 2500 ms elapsed, the frame time is 500.
		int relTime = (int) ((now - mMovieStart) % mMovie.duration());
		mMovie.setTime(relTime);
		mMovie.draw(canvas, 20, 50);
		// keep redrawing so the animation advances
		this.invalidate();
	}
}
