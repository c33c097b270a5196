/*
 * Displays the activity_popup_model layout and has no logic of its own beyond standard creation.
 */
package com.jaltadex.easy_earn;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PopupModelActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_model);
    }
}
