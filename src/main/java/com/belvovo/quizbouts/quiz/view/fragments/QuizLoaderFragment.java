/*
 * Shows the waiting screen while a quiz is being set up, using the single-player loader layout or
 * the general one depending on quiz type. Both layouts provide a cancel control: it asks the
 * QuizInitController to send a cancel request, then closes the hosting activity.
 */
package com.belvovo.quizbouts.quiz.view.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvovo.quizbouts.R;
import com.belvovo.quizbouts.quiz.QuizActivity;
import com.belvovo.quizbouts.quiz.QuizModel;
import com.belvovo.quizbouts.quiz.controllers.QuizInitController;

public class QuizLoaderFragment extends Fragment {

    private QuizInitController controller;
    private QuizModel quizmodel;

    private View view;

    /**
     * The controller and model must be passed in here; onCreateView reads the quiz type from the
     * model, and the cancel handler uses the controller.
     */
    public QuizLoaderFragment(QuizInitController controller,
            QuizModel quizmodel) {
        this.controller = controller;
        this.quizmodel = quizmodel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Quiz type 4 uses the single player loader layout
        if (quizmodel.getQuizType() == QuizActivity.Single_Player_Mistake_and_Reset) {
            view = inflater.inflate(
                    R.layout.single_player_quiz_loader,
                    container, false);
            setViewComponents();
        } else {
            view = inflater.inflate(R.layout.fragment_quiz_loader,
                    container, false);
            setViewComponents();
        }
        Log.d("BELVOVO", "in QuizLoaderFragment");

        return view;
    }

    /**
     * Both layouts must contain cancel_quiz, since it is looked up without a null check.
     */
    private void setViewComponents() {
        RelativeLayout cancel = (RelativeLayout) view
                .findViewById(R.id.cancel_quiz);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send cancel request to the server for the current
                // quiz
                controller.sendCancelRequest();
                // The cancel request is sent before the activity is finished, so it goes out even
                // though the screen closes at once.
                getActivity().finish();
            }
        });
    }

}
