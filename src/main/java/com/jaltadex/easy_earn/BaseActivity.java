package com.jaltadex.easy_earn;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import base.AppBaseActivity;

public class BaseActivity extends AppBaseActivity
{
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
