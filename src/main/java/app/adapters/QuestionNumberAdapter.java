/*
 * Draws a numbered label for each quiz question, styled by whether the question's answerStatus is
 * zero. A tap only works while some fragment occupies the activity's content container. It then
 * checks the QuizActivity's time label, moves the activity's viewPager to the tapped question and
 * removes that fragment with a slide animation. The context must be a QuizActivity, because both
 * the style lookups and the click handler rely on it.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.activity.QuizActivity;

import java.util.ArrayList;

import models.QuizQuestion;

public class QuestionNumberAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<QuizQuestion> questions = new ArrayList<>();
    public LayoutInflater inflater;

    public QuestionNumberAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        QuestionNumberHolder holder = (QuestionNumberHolder) viewHolder;
        QuizQuestion Item = questions.get(position);
        holder.label.setText(String.valueOf(position + 1));

        // An answerStatus of 0 gets the not-attempted shape with the normal text colour. Every
        // other value, such as 1, gets the attempted shape with white text.
        if (Item.answerStatus == 0) {
            holder.label.setBackgroundResource(R.drawable.shape_not_attempt);
            holder.label.setTextColor(context.getResources().getColor(R.color.text_color));
        } else {
            holder.label.setBackgroundResource(R.drawable.shape_attempt);
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
        }

        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when nothing occupies android.R.id.content, so the labels only
                // act while that fragment is shown.
                if(((QuizActivity) context).getSupportFragmentManager().findFragmentById(android.R.id.content) != null){
                    QuizActivity activity = (QuizActivity) context;
                    // The position is read at tap time rather than taken from the bound position,
                    // so the index stays right if rows shift after binding.
                    final int position = holder.getAdapterPosition();
                    // The dialog appears only when the timer text is exactly "00:00:00", and the
                    // jump and removal below still run afterwards.
                    if (activity.leftTimeView.getText().equals("00:00:00")) {
                        activity.showTimeOverDialog();
                    }
                    activity.viewPager.setCurrentItem(position);

                    activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down).remove(activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).commit();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_question_number, parent, false);
        QuestionNumberHolder holder = new QuestionNumberHolder(view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class QuestionNumberHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView label;

        public QuestionNumberHolder(View itemView) {
            super(itemView);
            label = (AppCompatTextView) itemView.findViewById(R.id.txtQuestionNumber);
        }
    }

}
