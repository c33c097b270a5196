/*
 * Loads the questions for the quiz instruction screen and shows the quiz name, question count and
 * total duration. A "result" of "1" is a fresh attempt, timed as the per-question time multiplied
 * by the question count. A "result" of "2" is a reattempt that reads its name and total time from
 * a "detail" object. Both paths append to the activity's question list and reveal the start
 * controls when the list is non-empty; otherwise they show the no-question view.
 */
package app.activity.responses;

import android.view.View;

import com.jaltadex.easy_earn.activity.QuizInstructionActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import models.QuizQuestion;

public class QuizInstructionCallback implements ApiCallback {
    public final QuizInstructionActivity activity;

    public QuizInstructionCallback(QuizInstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        // Hides the wait dialog and shows the error text in the error view.
        activity.progressDialog.dismiss();
        activity.errorTextView.setText(errorMessage);
        activity.errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.getString("result").equals("1")) {
                // source records which path filled the list: "direct" here, "reattempt" in the
                // second branch.
                activity.source = "direct";
                JSONArray questionArray = responseObject.getJSONArray("quiz_question");
                for (int i = 0; i < questionArray.length(); i++) {
                    JSONObject questionObject = questionArray.getJSONObject(i);
                    // The last three constructor arguments are the same fixed starting values on
                    // both paths.
                    QuizQuestion quizQuestion = new QuizQuestion(questionObject.getString("id"), questionObject.getString("question"), questionObject.getString("image"), questionObject.getString("option1"), questionObject.getString("option2"), questionObject.getString("option3"), questionObject.getString("option4"), questionObject.getString("answer"), questionObject.getString("instruction"), questionObject.getString("explanation"), 0, -1, 0);
                    activity.questions.add(quizQuestion);
                }
                // The size counts the whole list, including any questions it already held.
                if (activity.questions.size() > 0) {
                    activity.quizNameTextView.setText(activity.getIntent().getStringExtra("category_name"));
                    activity.totalQuestionsTextView.setText(String.valueOf(activity.questions.size()));
                    int time;
                    // The inner catch takes any exception, including an absent or non-numeric
                    // "ques_time", and falls back to 60 s per question. For example, 10 questions
                    // at "30" give 10 × 30 × 1000 = 300000 ms.
                    try {
                        time = Integer.parseInt(responseObject.getString("ques_time"));
                        activity.quizTime = (long) (activity.questions.size() * time * 1000);
                    } catch (Exception e) {
                        // 未提供有效的每题时间时按每题 60 秒计算
                        activity.quizTime = (long) (activity.questions.size() * 60 * 1000);
                    }
                    activity.totalDurationTextView.setText(QuizInstructionActivity.formatDuration(activity, activity.quizTime));
                    activity.instructionLayout.setVisibility(View.VISIBLE);
                    activity.startButton.setVisibility(View.VISIBLE);

                } else {
                    activity.noQuestionTextView.setVisibility(View.VISIBLE);
                }

            } else if (responseObject.getString("result").equals("2")) {
                activity.source = "reattempt";
                JSONObject detailObject = responseObject.getJSONObject("detail");
                JSONArray questionArray = responseObject.getJSONArray("questions");
                for (int i = 0; i < questionArray.length(); i++) {
                    JSONObject questionObject = questionArray.getJSONObject(i);
                    QuizQuestion reattemptQuestion = new QuizQuestion(questionObject.getString("id"), questionObject.getString("question"), questionObject.getString("image"), questionObject.getString("option1"), questionObject.getString("option2"), questionObject.getString("option3"), questionObject.getString("option4"), questionObject.getString("answer"), questionObject.getString("instruction"), questionObject.getString("explanation"), 0, -1, 0);
                    activity.questions.add(reattemptQuestion);
                }
                if (activity.questions.size() > 0) {
                    activity.quizNameTextView.setText(detailObject.getString("quiz_name"));
                    activity.totalQuestionsTextView.setText(String.valueOf(activity.questions.size()));
                    // "total_time" is the whole quiz in seconds, so "600" becomes 600000 ms. A
                    // non-numeric value throws NumberFormatException, caught below, and the start
                    // controls stay hidden.
                    activity.quizTime = Long.parseLong(detailObject.getString("total_time")) * 1000;
                    activity.totalDurationTextView.setText(QuizInstructionActivity.formatDuration(activity, activity.quizTime));
                    activity.instructionLayout.setVisibility(View.VISIBLE);
                    activity.startButton.setVisibility(View.VISIBLE);

                } else {
                    activity.noQuestionTextView.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
    }
}
