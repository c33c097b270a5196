/*
 * Forwards quiz page changes from a ViewPager to QuizActivity. Only page selection has an effect:
 * it passes the new page index to updateButtons, so the buttons follow swipes as well as
 * code-driven page changes.
 */
package app.activity.responses;

import androidx.viewpager.widget.ViewPager;

import com.jaltadex.easy_earn.activity.QuizActivity;

public class QuizPageListener  implements ViewPager.OnPageChangeListener {
    public final  QuizActivity activity;

    public QuizPageListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is the zero-based index of the newly selected page.
        activity.updateButtons(position);
    }
}
