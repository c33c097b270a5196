/*
 * Handles the home points response by parsing the JSON body and writing links, flags and points
 * into the HomeFragment's fields and views. It collects slider entries, starts the slider when
 * there is at least one, and then fills the notice WebView. Any JSONException, such as one from a
 * missing key, goes to onError, and the progress dialog is dismissed at the end in both paths.
 */
package app.home;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import models.Slider;
import api.ApiCallback;

public class HomeResponseListener implements ApiCallback {

    public final HomeFragment home;

    public HomeResponseListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject rootObj = new JSONObject(response);
            home.youtubeLink = rootObj.getString("youtube");
            String status = rootObj.getString("candy_crush");

            // The candy crush tile becomes visible only for the exact string 1; other values leave
            // its visibility unchanged.
            if (status.equals("1")) {
                home.candyCrushLayout.setVisibility(View.VISIBLE);
            }

            home.totalPoints = Integer.parseInt(rootObj.getString("total_points"));
            home.otherAllowed = Integer.parseInt(rootObj.getString("other_allow"));
            home.otherLink = rootObj.getString("other_link");

            home.totalPointText.setText(home.totalPoints + " Point");
            Integer.parseInt(rootObj.getString("candy_crush"));

            // Each withdraw entry's fields are read but not stored, so a missing key still throws
            // and ends in onError.
            JSONArray jsonArray = rootObj.getJSONArray("withdraw_list");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                jsonObject.getString("mobile_no");
                jsonObject.getString("withdraw_points");
            }

            jsonArray = rootObj.getJSONArray("slider");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Slider sliderItem = new Slider(jsonObject.getString("id"), jsonObject.getString("image"),
                        jsonObject.getString("url"));

                home.sliderItems.add(sliderItem);
            }

            // setupSlider highlights dot 0, so it is called only for a non-empty list.
            if (home.sliderItems.size() > 0) {
                HomeFragment.setupSlider(home);
            }

            home.progressBar.setVisibility(View.GONE);
            String noticeText = rootObj.getString("notice_text");
            // Emptiness is tested before wrapping, because the HTML wrapper always makes the
            // string non-empty.
            boolean noticeEmpty = noticeText.equals("");
            noticeText = "<html><head>"
                    + "<style type=\"text/css\">img{display: inline;height: auto !important;width: 100%;max-width: 100%;}"
                    + "body{color: #000000; text-align: justify; line-height:20px; font-size:15px;}</style></head>"
                    + "<body>"
                    + noticeText
                    + "</body></html>";

            if (noticeEmpty) {
                home.noticeLayout.setVisibility(View.GONE);
            } else {
                home.noticeLayout.setVisibility(View.VISIBLE);
            }

            home.noticeWebView.loadDataWithBaseURL(null, noticeText, "text/html", "utf-8", null);
        } catch (JSONException e) {
            e.printStackTrace();
            onError("Something went wrong");
        }

        home.progressDialog.dismiss();
    }

    @Override
    public void onError(String error) {
        home.progressDialog.dismiss();
        home.snackbarHelper.showMessage(home.coordinatorRoot, error);
    }
}
