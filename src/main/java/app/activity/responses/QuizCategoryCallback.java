/*
 * Rebuilds QuizCategoryActivity's category list from the reply's "category" array. It attaches the
 * adapter when at least one item was read. The progress bar is hidden after success, a parse
 * failure or an error.
 */
package app.activity.responses;

import android.view.View;

import com.jaltadex.easy_earn.activity.QuizCategoryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import models.CategoryItem;

public class QuizCategoryCallback implements ApiCallback {
    public final QuizCategoryActivity activity;

    public QuizCategoryCallback(QuizCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONArray categoryArray = new JSONObject(response).getJSONArray("category");
            // Cleared before the loop so a repeat load replaces entries rather than appending to
            // them.
            activity.categories.clear();

            for (int index = 0; index < categoryArray.length(); index++) {
                JSONObject categoryObject = categoryArray.getJSONObject(index);
                // "childs" is optional; a category without it gets a null child array.
                JSONArray childArray = categoryObject.has("childs") ? categoryObject.getJSONArray("childs") : null;

                CategoryItem categoryItem = new CategoryItem(categoryObject.getString("c_id"), categoryObject.getString("category"), categoryObject.getString("image"), categoryObject.getString("parent"), categoryObject.getString("menu"), childArray);
                activity.categories.add(categoryItem);
            }

            // An empty result leaves the adapter untouched. A JSONException mid-loop keeps the
            // items added so far but skips attaching them.
            if (activity.categories.size() > 0) {
                activity.categoryAdapter.items = activity.categories;
                activity.categoryRecyclerView.setAdapter(activity.categoryAdapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressBar.setVisibility(View.GONE);
    }
}
