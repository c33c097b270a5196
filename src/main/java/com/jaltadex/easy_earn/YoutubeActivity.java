package com.jaltadex.easy_earn;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import g.h_2;

import hc.e_2;
import ic.a_2;

public class YoutubeActivity  extends h_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        Toolbar toolbar = findViewById(R.id.toolbar);
        u(toolbar);
        s().p("App Working Video");
        s().n(true);


        YouTubePlayerView ytPlayerView = findViewById(R.id.youtube_player_view);
        this.e.a(ytPlayerView);
        ytPlayerView.e(new a_2() {

            @Override
            public void b(e_2 youTubePlayer) {
                youTubePlayer.c("TUt8mm9KLRA", 0);
            }
        });

        YouTubePlayerView ytPlayerView1 = findViewById(R.id.youtube_player_view1);
        this.e.a(ytPlayerView1);
        ytPlayerView1.e(new a_2() {

            @Override
            public void b(e_2 youTubePlayer) {
                youTubePlayer.c("TUt8mm9KLRA", 0);
            }
        });

        YouTubePlayerView ytPlayerView3 = findViewById(R.id.youtube_player_view3);
        this.e.a(ytPlayerView3);
        ytPlayerView3.e(new a_2() {

            @Override
            public void b(e_2 youTubePlayer) {
                youTubePlayer.c("TUt8mm9KLRA", 0);
            }
        });
    }

}
