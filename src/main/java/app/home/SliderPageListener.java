/*
 * Keeps the slider's indicator dots in step with the pager and restarts auto-advance when the user
 * starts a drag, working on the HomeFragment's shared slider fields.
 */
package app.home;

import androidx.viewpager.widget.ViewPager;

import com.jaltadex.easy_earn.R;

public class SliderPageListener implements ViewPager.OnPageChangeListener {

    public final HomeFragment home;

    public SliderPageListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 1 is ViewPager.SCROLL_STATE_DRAGGING. Cancelling first prevents a second Timer from
        // running beside the new one.
        if (state == 1) {
            // stop slider when user drags
            home.sliderHandler.removeCallbacks(home.sliderRunnable);
            home.sliderTimer.cancel();

            // restart slider
            home.startSlider();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Resets every dot, then highlights position, which must be below sliderCount.
        for (int i = 0; i < home.sliderCount; i++) {
            home.sliderDots[i].setImageDrawable(home.context.getResources().getDrawable(R.drawable.custom_nonselected_dot));
        }

        home.sliderDots[position].setImageDrawable(home.context.getResources().getDrawable(R.drawable.custom_selected_dot));
    }
}
