/*
 * Shows a read-only review of a finished quiz, one question at a time, from the list of
 * QuizQuestion objects passed in the launching intent. onCreate binds the views, reads the list
 * and shows index 0. The next and previous buttons move currentIndex by one and call showQuestion,
 * and they adjust their own visibility so that neither can step past either end. showQuestion
 * refills every view from the question at that index and calls showCorrectOption to mark answers:
 * a tick for a correct pick, a cross plus the right option for a wrong pick, and only the right
 * option when nothing was chosen. A toggle shows or hides each question's instruction text.
 */
package com.jaltadex.easy_earn.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.utils.WrapContentDraweeView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import ads.AdManager;

import models.QuizQuestion;

public class QuizSolutionActivity extends AppCompatActivity {

  public ArrayList<QuizQuestion> questionList;
  public QuizQuestion currentQuestion;

  public int questionCount;
  /**
   * Position in questionList of the question on screen; only the two button handlers change it,
   * and each changes it by one step.
   */
  public int currentIndex = 0;

  public AppCompatTextView questionText, option1Text, option2Text, option3Text, option4Text, explanationText;
  public AppCompatTextView instructionToggle, instructionText;
  public AppCompatButton nextButton, previousButton;

  public WrapContentDraweeView questionImage;
  /**
   * When true, the instruction text is hidden and the toggle reads "Show Instruction";
   * showQuestion sets it back to true for every question.
   */
  public boolean instructionVisible = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_quiz_solution);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle("Quiz Solution");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
    questionText = (AppCompatTextView) findViewById(R.id.txtQuestion);
    questionImage = (WrapContentDraweeView) findViewById(R.id.imgQuestion);
    option1Text = (AppCompatTextView) findViewById(R.id.rbOption1);
    option2Text = (AppCompatTextView) findViewById(R.id.rbOption2);
    option3Text = (AppCompatTextView) findViewById(R.id.rbOption3);
    option4Text = (AppCompatTextView) findViewById(R.id.rbOption4);
    previousButton = (AppCompatButton) findViewById(R.id.btnPrevious);
    nextButton = (AppCompatButton) findViewById(R.id.btnNext);
    explanationText = (AppCompatTextView) findViewById(R.id.wvExplanation);
    instructionToggle = (AppCompatTextView) findViewById(R.id.txtShowInstruction);
    instructionText = (AppCompatTextView) findViewById(R.id.txtInstruction);
    LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);

    // The extra must hold a non-empty list, because showQuestion(0) below reads element 0 and
    // questionCount sets the limits for both buttons.
    questionList = (ArrayList<QuizQuestion>) getIntent().getSerializableExtra("questionList");
    questionCount = questionList.size();
    showQuestion(currentIndex);
    // With a single question there is nowhere to go forward, so next is hidden from the start.
    if (questionCount == 1) {
      nextButton.setVisibility(View.GONE);
    }

    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The check uses the index before the increment. With 3 questions at index 1, 1 + 1 equals
        // 2, the last index, so next is hidden as the move lands on the final question.
        if (currentIndex + 1 == questionCount - 1) {
          nextButton.setVisibility(View.GONE);
          previousButton.setVisibility(View.VISIBLE);
        } else {
          nextButton.setVisibility(View.VISIBLE);
          previousButton.setVisibility(View.VISIBLE);
        }
        currentIndex++;
        showQuestion(currentIndex);
      }
    });

    AdManager.getInstance().showBanner(this, adsLayout);

    previousButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Mirrors the next handler. From index 1, 1 - 1 is 0, so previous is hidden as the
            // move reaches the first question, and next is shown because a step back always leaves
            // a later question.
            if (currentIndex - 1 == 0) {
              previousButton.setVisibility(View.GONE);
              nextButton.setVisibility(View.VISIBLE);
            } else {
              previousButton.setVisibility(View.VISIBLE);
              nextButton.setVisibility(View.VISIBLE);
            }
            currentIndex--;
            showQuestion(currentIndex);
          }
        });

    instructionToggle.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A true value here means the text is hidden, so a tap reveals it and changes the
            // label to offer hiding it.
            if (instructionVisible) {
              instructionVisible = false;
              instructionToggle.setText("Hide Instruction");
              instructionText.setVisibility(View.VISIBLE);
            } else {
              instructionVisible = true;
              instructionToggle.setText("Show Instruction");
              instructionText.setVisibility(View.GONE);
            }
          }
        });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      // The toolbar up arrow behaves like the back key.
      case android.R.id.home:
        onBackPressed();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Puts the ic_right drawable at the end of the option whose number matches. "1", "2" and "3"
   * select their own options, and any other string, including an unexpected one, marks option 4.
   */
  public final void showCorrectOption(String correctOption) {
    if (correctOption.equals("1")) {
      option1Text.setCompoundDrawablesWithIntrinsicBounds(
          0, 0, R.drawable.ic_right, 0);
    } else if (correctOption.equals("2")) {
      option2Text.setCompoundDrawablesWithIntrinsicBounds(
          0, 0, R.drawable.ic_right, 0);
    } else if (correctOption.equals("3")) {
      option3Text.setCompoundDrawablesWithIntrinsicBounds(
          0, 0, R.drawable.ic_right, 0);
    } else {
      option4Text.setCompoundDrawablesWithIntrinsicBounds(
          0, 0, R.drawable.ic_right, 0);
    }
  }

  public final void showQuestion(int index) {
    // Clears the end drawables of all four options first, so marks from the previously shown
    // question do not carry over.
    option1Text.setCompoundDrawablesWithIntrinsicBounds(
        0, 0, 0, 0);
    option2Text.setCompoundDrawablesWithIntrinsicBounds(
        0, 0, 0, 0);
    option3Text.setCompoundDrawablesWithIntrinsicBounds(
        0, 0, 0, 0);
    option4Text.setCompoundDrawablesWithIntrinsicBounds(
        0, 0, 0, 0);
    currentQuestion = questionList.get(index);

    questionText.setText(currentQuestion.question);
    instructionText.setText(currentQuestion.instruction);
    // Every question starts with its instruction hidden, whatever state the toggle was in on the
    // last one.
    instructionVisible = true;
    instructionToggle.setText("Show Instruction");
    instructionText.setVisibility(View.GONE);

    // A non-empty image name is appended to a fixed base address and loaded. Otherwise the view is
    // hidden, so no picture from an earlier question stays on screen.
    if (!currentQuestion.image.equals("")) {
      String url = "https://www.earnapp.example/easy-earn/" + currentQuestion.image;
      Uri imageUri = Uri.parse(url);
      questionImage.setImageURI(imageUri);
      questionImage.setVisibility(View.VISIBLE);
    } else {
      questionImage.setVisibility(View.GONE);
    }

    option1Text.setText(currentQuestion.option1);
    option2Text.setText(currentQuestion.option2);
    option3Text.setText(currentQuestion.option3);
    option4Text.setText(currentQuestion.option4);
    explanationText.setText(currentQuestion.explanation);

    // selectedOption is turned into a string so it can be compared with answer. A value other than
    // "0" to "4" matches no branch below and leaves every option unmarked.
    String selected = String.valueOf(currentQuestion.selectedOption);
    String correct = currentQuestion.answer;

    // "0" means the question was left unanswered: only mark the right option
    if (selected.equals("0")) {
      showCorrectOption(correct);
    } else {

      // For example, selected "2" with answer "3" gives option 2 the wrong mark and, through
      // showCorrectOption, gives option 3 the right mark. Selected "2" with answer "2" gives
      // option 2 only the correct mark.
      if (selected.equals("1")) {
        if (selected.equals(correct)) {
          option1Text.setCompoundDrawablesWithIntrinsicBounds(
              0, 0, R.drawable.ic_correct, 0);
        } else {
          option1Text.setCompoundDrawablesWithIntrinsicBounds(
              0, 0, R.drawable.ic_wrong, 0);
          showCorrectOption(correct);
        }
      }

      if (selected.equals("2")) {
        if (selected.equals(correct)) {
          option2Text.setCompoundDrawablesWithIntrinsicBounds(
              0, 0, R.drawable.ic_correct, 0);
        } else {
          option2Text.setCompoundDrawablesWithIntrinsicBounds(
              0, 0, R.drawable.ic_wrong, 0);
          showCorrectOption(correct);
        }
      }

      if (selected.equals("3")) {
        if (selected.equals(correct)) {
          option3Text.setCompoundDrawablesWithIntrinsicBounds(
              0, 0, R.drawable.ic_correct, 0);
        } else {
          option3Text.setCompoundDrawablesWithIntrinsicBounds(
              0, 0, R.drawable.ic_wrong, 0);
          showCorrectOption(correct);
        }
      }

      if (selected.equals("4")) {
        if (selected.equals(correct)) {
          option4Text.setCompoundDrawablesWithIntrinsicBounds(
              0, 0, R.drawable.ic_correct, 0);
        } else {
          option4Text.setCompoundDrawablesWithIntrinsicBounds(
              0, 0, R.drawable.ic_wrong, 0);
          showCorrectOption(correct);
        }
      }
    }
  }
}
