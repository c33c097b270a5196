/*
 * Restarts the wallet fragment's auto-slide cycle when the user begins dragging the pager; the
 * other page callbacks do nothing.
 */
package app.home;

import androidx.viewpager.widget.ViewPager;

public class WalletPageListener implements ViewPager.OnPageChangeListener {
    public final WalletFragment wallet;

    public WalletPageListener(WalletFragment walletFragment) {
        wallet = walletFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The user started dragging: stop the pending auto-slide and restart the slideshow
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Both the queued runnable and the timer are cancelled before startSlideshow begins a
            // new cycle.
            wallet.slideHandler.removeCallbacks(wallet.slideRunnable);
            wallet.slideTimer.cancel();
            wallet.startSlideshow();
        }
    }
}
