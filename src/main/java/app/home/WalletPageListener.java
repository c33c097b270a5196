package app.home;

import androidx.viewpager.widget.ViewPager;

/**
 * Restarts the wallet slideshow whenever the user drags the pager by hand.
 */
public class WalletPageListener implements ViewPager.h_2 {
    public final WalletFragment wallet;

    public WalletPageListener(WalletFragment walletFragment) {
        wallet = walletFragment;
    }

    @Override
    public void a(int i, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void c(int i) {
    }

    @Override
    public void b(int state) {
        // The user started dragging: stop the pending auto-slide and restart the slideshow
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // The queued runnable and the timer are both stopped first, so the restart does not
            // run alongside the old schedule.
            wallet.slideHandler.removeCallbacks(wallet.slideRunnable);
            wallet.slideTimer.cancel();
            wallet.startSlideshow();
        }
    }
}
