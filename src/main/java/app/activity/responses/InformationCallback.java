/*
 * Wraps the HTML body returned by the server in a small page with fixed text styling and shows it
 * in the activity's WebView. In every case it ends by calling session.dismiss().
 */
package app.activity.responses;

import com.jaltadex.easy_earn.activity.InformationActivity;
import com.google.android.material.snackbar.Snackbar;

import api.ApiCallback;
import strings.HtmlBuilder;

public class InformationCallback implements ApiCallback {

  public final InformationActivity activity;

  public InformationCallback(InformationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String error) {
    activity.session.dismiss();
    Snackbar.make(activity.rootLayout, error, Snackbar.LENGTH_LONG).show();
  }

  @Override
  public void onSuccess(String result) {
    // An empty reply leaves the WebView unchanged.
    if (!result.equals("")) {
      // The inline style keeps images inline and no wider than the view.
      String html = HtmlBuilder.concatFour("<html>",
          "<head> <style>img{display: inline;height: auto;max-width: 100%;}</style> </head>",
          HtmlBuilder.concatThree("<body style='color:#000; font-size:17px; line-height:25px;'>", result, "</body>"),
          "</html>");

      // With a null base URL, relative links and images in the content resolve against
      // about:blank.
      activity.webView.loadDataWithBaseURL(null, html, "text/html",
          "utf-8", null);
    }

    activity.session.dismiss();
  }
}
