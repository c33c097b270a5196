/*
 * Shows one news post from Intent extras. The title appears as text, and the image loads into a
 * view whose height follows the picture. The description HTML is wrapped in a small styled page
 * and shown in a WebView. Apart from the image and the banner, nothing is fetched here.
 */
package com.jaltadex.easy_earn.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.utils.WrapContentDraweeView;

import strings.HtmlBuilder;

import ads.AdManager;

// ==================================================================
// POST DETAIL ACTIVITY
// Shows one news post: the title, image and description that
// PostAdapter puts in the Intent ("title", "image", "description1").
// ==================================================================
public class PostDetailActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("News");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        AdManager.getInstance().showBanner(PostDetailActivity.this, adsLayout);

        AppCompatTextView titleText = findViewById(R.id.txtPostTitle);
        titleText.setText(getIntent().getStringExtra("title"));

        WrapContentDraweeView photo = findViewById(R.id.imgPost);
        // The extra holds only a file name, appended to a fixed media path. If the extra is
        // missing, Java string concatenation puts the text "null" into the path.
        photo.setImageURI(Uri.parse("https://media.example/files/" + getIntent().getStringExtra("image")));

        WebView descriptionView = findViewById(R.id.wvDescription);
        // The description is inserted as raw HTML, so its own tags render; the body style sets the
        // colour, size, line height and font.
        String body = "<body style='color:#333; font-size:17px; line-height:25px; font-family:montserrat'>" + getIntent().getStringExtra("description1") + "</body>";
        // The img rule in the head scales embedded pictures down to the view width and keeps their
        // ratio.
        String html = HtmlBuilder.concatFour("<html>", "<head> <style>img{display: inline;height: auto;max-width: 100%;}</style> </head>", body, "</html>");
        // With a null base URL, relative links in the HTML do not resolve against any site.
        descriptionView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // super still receives every item, and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
