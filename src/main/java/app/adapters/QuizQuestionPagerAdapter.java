/*
 * Pages through quiz questions in a ViewPager, building one custom_quiz_questions view per page.
 * Each page has the question, an optional image, four options and an instruction that can be shown
 * or hidden. Choosing an option writes the answer state back into that page's QuizQuestion. That
 * same state restores the checked option when the page is built again, so answers survive pages
 * being destroyed. The view fields are overwritten on each instantiateItem, so they refer to the
 * most recently built page.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.utils.WrapContentDraweeView;

import java.util.ArrayList;

import androidx.viewpager.widget.PagerAdapter;
import strings.TextUtils2;
import models.QuizQuestion;

public class QuizQuestionPagerAdapter extends PagerAdapter {
	public ArrayList<QuizQuestion> items = new ArrayList<>();
	public Context context;
	public QuizQuestion currentItem;
	public WrapContentDraweeView photo;
	public RadioGroup optionGroup;
	public AppCompatTextView questionText, showInstructionButton, instructionText;
	public AppCompatRadioButton option1Radio, option2Radio, option3Radio, option4Radio;
	/**
	 * Set to false while a page's instruction is shown and true while it is hidden. It tracks
	 * whichever page was last toggled or built.
	 */
	public boolean instructionVisible = true;

	public QuizQuestionPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View v = LayoutInflater.from(context).inflate(R.layout.custom_quiz_questions, container, false);
		questionText = v.findViewById(R.id.txtQuestion);
		photo = v.findViewById(R.id.imgQuestion);
		optionGroup = v.findViewById(R.id.rgOptions);
		option1Radio = v.findViewById(R.id.rbOption1);
		option2Radio = v.findViewById(R.id.rbOption2);
		option3Radio = v.findViewById(R.id.rbOption3);
		option4Radio = v.findViewById(R.id.rbOption4);
		showInstructionButton = v.findViewById(R.id.txtShowInstruction);
		instructionText = v.findViewById(R.id.txtInstruction);

		// Records the chosen option and whether it is correct (1) or wrong (2)
		optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int option = 0;
				// -1 is RadioGroup's value for no selection, as after clearCheck. It resets the
				// question to unanswered, with status 0 and option 0.
				if(checkedId==-1){
					currentItem = items.get(position);
					currentItem.answerStatus = 0;
					currentItem.checkedId = -1;
					currentItem.selectedOption = 0;
					return;
				}
				currentItem = items.get(position);
				if(checkedId == R.id.rbOption1) {
					option = 1;
				}
				else if(checkedId == R.id.rbOption2) {
					option = 2;
				}
				else if(checkedId == R.id.rbOption3) {
					option = 3;
				}
				else if(checkedId == R.id.rbOption4) {
					option = 4;
				}
				// The answer string holds the 1-based number of the correct option. With answer
				// "3", checking rbOption3 gives option 3 and status 1, while rbOption1 gives
				// status 2. An unrecognised id leaves option at 0, which counts as wrong unless
				// the answer is 0.
				if(option == Integer.parseInt(currentItem.answer)) {
					currentItem.answerStatus = 1;
					currentItem.checkedId = checkedId;
					currentItem.selectedOption = option;
				}
				else {
					currentItem.answerStatus = 2;
					currentItem.checkedId = checkedId;
					currentItem.selectedOption = option;
				}
			}
		});

		// Final copies of this page's views, because the shared fields will point at another page
		// by the time the button is tapped.
		final AppCompatTextView pageButton = showInstructionButton;
		final AppCompatTextView pageInstruction = instructionText;
		showInstructionButton.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													if (pageInstruction.getVisibility() != View.VISIBLE) {
														instructionVisible = false;
														pageButton.setText("Hide Instruction");
														pageInstruction.setVisibility(View.VISIBLE);
													} else {
														instructionVisible = true;
														pageButton.setText("Show Instruction");
														pageInstruction.setVisibility(View.GONE);
													}
												}
											});

		currentItem = items.get(position);

		questionText.setText(currentItem.question);
		instructionText.setText(currentItem.instruction);
		instructionText.setVisibility(View.GONE);
		instructionVisible = true;
		showInstructionButton.setText("Show Instruction");

		if(!currentItem.image.equals("")) {
            photo.setImageURI(Uri.parse(TextUtils2.newBuilder("https://media.example/files/").append(currentItem.image).toString()));
			photo.setVisibility(View.VISIBLE);
		} else {
			photo.setVisibility(View.GONE);
		}

		option1Radio.setText(currentItem.option1);
		option2Radio.setText(currentItem.option2);
		option3Radio.setText(currentItem.option3);
		option4Radio.setText(currentItem.option4);

		// This runs after the change listener is attached, so check() fires the listener and it
		// records the saved choice again with the same values.
		if(currentItem.checkedId == -1) {
			optionGroup.clearCheck();
		}
		else {
			optionGroup.check(currentItem.checkedId);
		}

		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {}
}
