/*
 * Stops the wallet screen's pull-to-refresh spinner by setting refreshLayout to not refreshing. As
 * a view update, it has to run on the UI thread.
 */
package app.activity.responses;

import com.jaltadex.easy_earn.activity.WalletRecentTransactionActivity;

public class WalletRefreshTask implements Runnable {

  public final WalletRecentTransactionActivity activity;

  public WalletRefreshTask(WalletRecentTransactionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.refreshLayout.setRefreshing(false);
  }
}
