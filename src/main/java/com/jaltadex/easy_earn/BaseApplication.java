package com.jaltadex.easy_earn;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BuildConfig;
import com.facebook.drawee.view.SimpleDraweeView;
import com.unity3d.ads.UnityAds;

import common.AudienceInitListener;

import config.CrashReportConfig;

import drawee.DraweeConfigFactory;
import drawee.FrescoInitState;

import helper.SnackbarHelper;

import java.lang.reflect.InvocationTargetException;

import logging.ExceptionReporter;

import trace.TraceHelper;

import y5.h_2;
import y5.j_2;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        TraceHelper.trace();
        if (FrescoInitState.initialized) {
            ExceptionReporter.warn(
                    FrescoInitState.class,
                    "Fresco has already been initialized! "
                            + "`Fresco.initialize(...)` should only be called 1 single time to "
                            + "avoid memory leaks!"
            );
        } else {
            FrescoInitState.initialized = true;
        }

        CrashReportConfig.enabled = true;

        if (!SnackbarHelper.isNativeReady()) {
            TraceHelper.trace();
            try {
                // Load the native code initializer reflectively
                Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                        .getMethod("init", Context.class)
                        .invoke(null, this);
            } catch (final ClassNotFoundException ok) {
                SnackbarHelper.reportError(new ExceptionReporter());
            } catch (final IllegalAccessException ok) {
                SnackbarHelper.reportError(new ExceptionReporter());
            } catch (final InvocationTargetException ok) {
                SnackbarHelper.reportError(new ExceptionReporter());
            } catch (final NoSuchMethodException ok) {
                SnackbarHelper.reportError(new ExceptionReporter());
            } finally {
                TraceHelper.trace();
            }
        }

        final Context context = getApplicationContext();
        synchronized (j_2.class) {
            TraceHelper.trace();
            final h_2.a_2 imagePipelineConfigBuilder =
                    new h_2.a_2(context, null);
            j_2.j(
                    new h_2(imagePipelineConfigBuilder, null)
            );
            TraceHelper.trace();
        }

        TraceHelper.trace();
        SimpleDraweeView.j = new DraweeConfigFactory(context);
        TraceHelper.trace();

        TraceHelper.trace();
        if (!AudienceNetworkAds.isInitialized(this))
        {
            if (BuildConfig.DEBUG) {
                AdSettings.turnOnSDKDebugger(this);
                AdSettings.setTestMode(true);
            }
            AudienceNetworkAds
                    .buildInitSettings(this)
                    .withInitListener(new AudienceInitListener(this))
                    .initialize();
        }
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false);
    }
}
