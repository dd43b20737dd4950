/*
 * Builds the one-player quiz screen: it inflates the layout, places a banner ad at the position
 * held in AbsActivity, creates a SinglePlayerQuizController bound to this fragment and the
 * QuizModel, and shows the player's title and picture. The picture comes from a bitmap cache kept
 * in RankingAdapter, and a stock picture is used when none is cached.
 */
package com.belvovo.quizbouts.quiz.view.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvovo.quizbouts.AbsActivity;
import com.belvovo.quizbouts.AppLoginActivity;
import com.belvovo.quizbouts.R;
import com.belvovo.quizbouts.adapters.RankingAdapter;
import com.belvovo.quizbouts.model.PlayerModel;
import com.belvovo.quizbouts.quiz.QuizModel;
import com.belvovo.quizbouts.quiz.controllers.SinglePlayerQuizController;
import com.facebook.widget.ProfilePictureView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressLint("NewApi")
public class SinglePlayerQuizFragment extends QuizFragment {
    /**
     * Set only by the one-argument constructor; the no-argument form leaves it null, and the setup
     * in onViewCreated then fails and is printed.
     */
    private QuizModel model;
    protected String addPosition = AbsActivity.addPosition;

    // CONSTRUCTORS
    public SinglePlayerQuizFragment() {
        super();

    }

    public SinglePlayerQuizFragment(QuizModel model) {
        this.model = model;
    }

    public void setRoundView(int roundno) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The controller is created after super.onViewCreated, and only then is the profile
        // filled; any exception is caught and printed.
        try {
            super.onViewCreated(view, savedInstanceState);
            this.controller = new SinglePlayerQuizController(this, this.model);
            setPlayerProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_singlequiz, container,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after inflation because the ad views are found inside the inflated layout;
        // positions other than "top" or "bottom" show no ad.
        loadAddForQuiz();
        return view;
    }

    public void loadAddForQuiz() {
        try {
            AdView adView = null;
            if (addPosition.equalsIgnoreCase("top")) {
                adView = (AdView) view.findViewById(R.id.adView);
            } else if (addPosition.equalsIgnoreCase("bottom")) {
                adView = (AdView) view.findViewById(R.id.bottomAdView);
            }
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
                // The emulator is registered as a test device, so ads requested from it are test
                // ads.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .addTestDevice("").build();
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ProfilePictureView is always hidden, and the plain ImageView always shown, so the
     * picture comes only from the bitmap chosen below. The title is set only when the model has
     * one; otherwise the layout's text stays.
     */
    public void setPlayerProfile() {
        PlayerModel player = PlayerModel.getInstance();
        // set player Status
        TextView playerstatus = (TextView) view
                .findViewById(R.id.player_status);
        ProfilePictureView mImage = (ProfilePictureView) view
                .findViewById(R.id.fbprofilepic);
        mImage.setVisibility(View.GONE);
        ImageView profile1pic = (ImageView) view
                .findViewById(R.id.player_image);
        profile1pic.setVisibility(View.VISIBLE);
        if (this.model.getPlayerTitle() != null) {
            playerstatus.setText(this.model.getPlayerTitle());

        }
        // Set profile pic according to login source
        Bitmap bmap = RankingAdapter.playerroundpics
                .get(PlayerModel.getInstance().getAccountId());
        // Only a Facebook account with a bitmap already cached under its account id gets that
        // bitmap; all other cases get the stock green picture as the background.
        if (player.getAccountSource().equalsIgnoreCase(AppLoginActivity.FACEBOOK)
                && bmap != null) {
            profile1pic.setImageBitmap(bmap);
        } else
            profile1pic.setBackgroundResource(R.drawable.userpic_green);
    }
}
