/*
 * Shows a grid of question numbers for reviewing a quiz, built from a question list passed in the
 * fragment arguments under "questionList". While visible it hides the quiz activity's action bar
 * and shows it again on stop. Its close button removes the fragment held in the activity's content
 * container with a slide-down animation.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.activity.QuizActivity;

import java.util.ArrayList;

import app.adapters.QuestionNumberAdapter;
import models.QuizQuestion;

public class QuizReviewFragment extends Fragment {

    public RecyclerView questionsRecycler;
    public ArrayList<QuizQuestion> questions;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            // Without arguments this line is skipped and questions stays null, and that null is
            // then handed to the adapter unchanged.
            questions = (ArrayList<QuizQuestion>) getArguments().getSerializable("questionList");


        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_review_questions, container, false);

        questionsRecycler = view.findViewById(R.id.rvQuestionsNumber);
        questionsRecycler.setNestedScrollingEnabled(false);
        // Five columns per row: twelve questions, for example, fill rows of 5, 5 and 2.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(requireActivity(), 5);
        questionsRecycler.setLayoutManager(mLayoutManager);

        QuestionNumberAdapter myAdapter = new QuestionNumberAdapter(requireActivity());
        myAdapter.questions = questions;
        questionsRecycler.setAdapter(myAdapter);

        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lookup is repeated inside the transaction; this check ensures remove is
                // never given null.
                if (requireActivity().getSupportFragmentManager().findFragmentById(android.R.id.content) != null) {
                    requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down).remove(requireActivity().getSupportFragmentManager().findFragmentById(android.R.id.content)).commit();
                }
            }
        });

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Casts the host to QuizActivity here and in onStop, so attaching this fragment to any other
     * activity throws ClassCastException.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((QuizActivity) requireActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((QuizActivity) requireActivity()).getSupportActionBar().show();
    }
}
