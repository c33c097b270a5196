/*
 * Embeds three YouTube player views on one screen and starts the same video in each of them. Every
 * view is added as an observer of the activity's lifecycle so the player library can follow the
 * screen's lifecycle events. Each view gets its own listener whose onReady callback loads the
 * video from its start. The three blocks are identical apart from the view id they look up.
 */
package com.jaltadex.easy_earn;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public class YoutubeActivity  extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("App Working Video");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        YouTubePlayerView ytPlayerView = findViewById(R.id.youtube_player_view);
        // Registering the view with the lifecycle lets the library tie the player to the
        // activity's lifecycle events; the other two views are registered the same way.
        getLifecycle().addObserver(ytPlayerView);
        ytPlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {

            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // onReady is the first point where a YouTubePlayer instance exists, so the video
                // is loaded here rather than in onCreate. loadVideo loads and plays the video, and
                // 0f is the start offset in seconds.
                youTubePlayer.loadVideo("TUt8mm9KLRA", 0f);
            }
        });

        YouTubePlayerView ytPlayerView1 = findViewById(R.id.youtube_player_view1);
        getLifecycle().addObserver(ytPlayerView1);
        ytPlayerView1.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {

            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                youTubePlayer.loadVideo("TUt8mm9KLRA", 0f);
            }
        });

        YouTubePlayerView ytPlayerView3 = findViewById(R.id.youtube_player_view3);
        getLifecycle().addObserver(ytPlayerView3);
        ytPlayerView3.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {

            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                youTubePlayer.loadVideo("TUt8mm9KLRA", 0f);
            }
        });
    }

}
