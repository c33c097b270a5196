package app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.activity.QuizActivity;

import java.util.ArrayList;

import app.adapters.QuestionNumberAdapter;
import app.models.QuizQuestion;

/**
 * Shows the quiz's questions as a numbered grid, with a close button that removes the fragment in
 * the content container.
 */
public class QuizReviewFragment extends m_2 {

    public RecyclerView questionsRecycler;
    public ArrayList<QuizQuestion> questions;


    @Override
    public void J(Context context) {
        super.J(context);
    }

    @Override
    public void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);

        // Without arguments, questions stays null and the adapter below receives null.
        if (h != null) {

            h.getInt("question_count");
            // Unchecked cast: the "questionList" argument must hold an ArrayList of QuizQuestion,
            // or a ClassCastException is thrown here.
            questions = (ArrayList<QuizQuestion>) h.getSerializable("questionList");


        }
    }


    @Override
    public View L(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_review_questions, container, false);

        questionsRecycler = view.findViewById(R.ViewIds.rvQuestionsNumber);
        // The grid does not pass scroll deltas on to an enclosing scrolling parent.
        questionsRecycler.setNestedScrollingEnabled(false);
        // Five columns, so 12 questions lay out as rows of 5, 5 and 2.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(k(), 5);
        questionsRecycler.setLayoutManager(mLayoutManager);

        QuestionNumberAdapter myAdapter = new QuestionNumberAdapter(k());
        myAdapter.questions = questions;
        questionsRecycler.setAdapter(myAdapter);

        view.findViewById(R.ViewIds.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the content container currently holds a fragment. Otherwise the
                // tap does nothing.
                if (k().o().G(android.R.id.content) != null) {
                    a0_2 manager = k().o();
                    a_2 trans = new a_2(manager);
                    trans.d(R.anim.slide_in_up, R.anim.slide_out_down);
                    trans.o(k().o().G(android.R.id.content));
                    trans.c();
                }
            }
        });

        return view;
    }


    @Override
    public void O() {
        super.O();
    }

    @Override
    public void S() {
        super.S();
        ((QuizActivity) k()).s().f();
    }

    @Override
    public void V() {
        super.V();
        ((QuizActivity) k()).s().r();
    }
}
