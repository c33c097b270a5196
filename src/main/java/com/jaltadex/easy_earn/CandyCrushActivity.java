/*
 * Runs an 8 by 8 match-three board in which each tile's tag holds its candy drawable id, so
 * matching compares tags, not images. onCreate fills the board at random, starts looping music,
 * posts the starting score and starts gameLoop. Every delay milliseconds, gameLoop clears
 * horizontal then vertical runs of three and lets candies fall. Each cleared run adds 3 to
 * matchCount, refreshes the score and points labels, plays a sound and posts the new count; the
 * reply updates the limit label. swapTiles exchanges the tiles at selectedIndex and targetIndex,
 * and a separate timer loads an interstitial every minute.
 */
package com.jaltadex.easy_earn;

import ads.AdManager;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import api.ApiCallback;
import util.HttpPostTask;
import a4.SessionManager;

import app.activity.responses.SwipeTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CandyCrushActivity extends AppCompatActivity {

    /**
     * Candy drawable ids. A tile's tag is one of these or emptyDrawable, and random picks use
     * index 0 to 4.
     */
    public int[] candyDrawables = {
            R.drawable.greencandy,
            R.drawable.redcandy,
            R.drawable.orangecandy,
            R.drawable.yellowcandy,
            R.drawable.purplecandy
    };
    public TextView pointsText;

    /**
     * The clearing and dropping code hard-codes indices for this size: 62, 48, 55, the excluded
     * columns and the first row of 0 to 7.
     */
    public int boardSize = 8;
    public ArrayList<ImageView> tiles = new ArrayList<>();
    public int emptyDrawable = R.drawable.transparent;
    public int cellSize;
    public int screenWidth;
    public int delay = 100;
    public MediaPlayer player;
    public Handler handler;
    /**
     * Counts tiles cleared on this screen, 3 per run. totalPoints from the launching intent is
     * added to it only for display.
     */
    public int matchCount = 0;
    public int totalPoints = 0;

    public TextView limitText;

    public SessionManager session;

    /**
     * Board positions 0 to 63 that swapTiles reads.
     */
    public int selectedIndex,targetIndex;

    public TextView scoreText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candy_crush);


        // Loads an interstitial 60 seconds after start and every 60 seconds after that. The
        // isDestroyed check stops the rescheduling once the activity is gone.
        final Handler instsHandler = new Handler();

        instsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isDestroyed()) {
                    return;
                }
                AdManager.getInstance().loadInterstitial(CandyCrushActivity.this);
                instsHandler.postDelayed(this, 60000);

            }
        }, 60000);
        //loading the music
        player = MediaPlayer.create(this, R.raw.candy_crush_theme);
        player.start();
        player.setLooping(true);
        //this is the menu bar setup
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Candy Crush");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdManager.getInstance().showBanner(this,findViewById(R.id.adsLayout));
        //total points passed from the previous activity
        Intent intent = getIntent();
        // Points the user already holds, passed by the caller under the key totalPoint; 0 if the
        // extra is absent.
        totalPoints = intent.getIntExtra("totalPoint", 0);

        //init all the components we need
        pointsText = findViewById(R.id.score);
        scoreText = findViewById(R.id.scores);
        limitText = findViewById(R.id.candylimits);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // Cells are square. On a 1080-pixel-wide screen each is 1080 / 8 = 135 pixels, and the
        // board is 1080 by 1080.
        cellSize = screenWidth / boardSize;

        // The board game
        GridLayout board = findViewById(R.id.board);
        board.setRowCount(boardSize);
        board.setColumnCount(boardSize);
        board.getLayoutParams().width = screenWidth;
        board.getLayoutParams().height = screenWidth;

        //generate the candy
        for (int i = 0; i < (boardSize * boardSize); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setId(i);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(cellSize, cellSize));
            imageView.setMaxHeight(cellSize);
            imageView.setMaxWidth(cellSize);
            // Math.random() * 5 is below 5, so its floor is 0 to 4, a valid candyDrawables index.
            int rand = (int) Math.floor((Math.random() * candyDrawables.length));
            imageView.setImageResource(candyDrawables[rand]);
            // The tag mirrors the image so later code can read which candy a tile holds.
            imageView.setTag(candyDrawables[rand]);
            tiles.add(imageView);
            board.addView(imageView);
        }

        //API to update the limits
        submitScore(String.valueOf(matchCount), "5");

        for (ImageView imageView : tiles) {
            imageView.setOnTouchListener(new SwipeTouchListener(CandyCrushActivity.this, imageView));
        }

        // handler must exist before gameLoop.run, because its finally block posts through it.
        handler = new Handler();
        gameLoop.run();
    }

    /**
     * Each pass posts the next one delay milliseconds later, so passes repeat until onDestroy
     * removes the callback.
     */
    public Runnable gameLoop = new Runnable() {
        @Override
        public void run() {
            try {

                clearHorizontalMatches(CandyCrushActivity.this);
                clearVerticalMatches(CandyCrushActivity.this);
                dropTiles();
            } finally{
                handler.postDelayed(gameLoop, delay);
            }
        }

    };
    //this code is responsible to swap the tiles
    public static void swapTiles(final CandyCrushActivity candyCrushActivity) {
        int selected = candyCrushActivity.selectedIndex, target = candyCrushActivity.targetIndex, size = candyCrushActivity.boardSize;
        // Returns unless target is on the board and shares a row or a column with selected.
        // Example with size 8: selected 7 and target 8 are in rows 0 and 1 and in columns 7 and 0,
        // so nothing changes.
        if (target < 0 || target >= candyCrushActivity.tiles.size() || (selected / size != target / size && selected % size != target % size)) {
            return; // the neighbour is off the board, or past the row's edge
        }
        // Each tile takes the other's tag and image. Here selectedDrawable holds the target's
        // candy and targetDrawable holds the selected tile's.
        Object selectedDrawable = candyCrushActivity.tiles.get(candyCrushActivity.targetIndex).getTag();
        Object targetDrawable = candyCrushActivity.tiles.get(candyCrushActivity.selectedIndex).getTag();
        candyCrushActivity.tiles.get(candyCrushActivity.selectedIndex).setImageResource((Integer) selectedDrawable);
        candyCrushActivity.tiles.get(candyCrushActivity.targetIndex).setImageResource((Integer) (targetDrawable));
        candyCrushActivity.tiles.get(candyCrushActivity.selectedIndex).setTag((Integer)selectedDrawable);
        candyCrushActivity.tiles.get(candyCrushActivity.targetIndex).setTag((Integer)(targetDrawable));
    }

    /**
     * Scans each start position of a possible horizontal run of three, clears every run it finds,
     * then drops tiles.
     */
    public static void clearHorizontalMatches(final CandyCrushActivity candyCrushActivity) {

        // Stopping at 62 keeps i + 2 within the 64 tiles.
        for (int i = 0; i < 62; i++) {

            int color1 = (Integer) candyCrushActivity.tiles.get(i).getTag();
            boolean isEmpty = ((Integer) (candyCrushActivity.tiles.get(i)).getTag()) == candyCrushActivity.emptyDrawable;
            // These positions are columns 6 and 7 in rows 0 to 6, where i + 2 would spill into the
            // next row; for example, i = 6 would test 6, 7 and 8. Row 7 needs no entry because the
            // loop already stops at 62.
            Integer[] exclude = {
                    6, 7, 14, 15, 22, 23, 30, 31, 38, 39, 46, 47, 54, 55,
            };

            if (!Arrays.asList(exclude).contains((Integer) i)) {

                // color1 was read from tile i itself, so this comparison holds for any tile and
                // only the emptiness check filters. Casting to Integer and comparing with an int
                // unboxes, so values are compared.
                if (((Integer) (candyCrushActivity.tiles.get(i)).getTag()) == color1 && !isEmpty) {
                    if (((Integer) (candyCrushActivity.tiles.get(i+1)).getTag()) == color1) {
                        if (((Integer) (candyCrushActivity.tiles.get(i+2)).getTag()) == color1) {
                            // Each run found adds exactly 3 whatever its length. Only these three
                            // tiles are cleared, and any fourth tile is left in place.
                            candyCrushActivity.matchCount=candyCrushActivity.matchCount+3;
                            candyCrushActivity.scoreText.setText(String.valueOf(candyCrushActivity.matchCount));

                            candyCrushActivity.pointsText.setText(String.valueOf(candyCrushActivity.totalPoints+candyCrushActivity.matchCount));
                            // Every match sends its own request with the running total.
                            candyCrushActivity.submitScore(String.valueOf(candyCrushActivity.matchCount), "5");


                            // Each match gets a new player, which releases itself when the sound
                            // ends.
                            MediaPlayer mediaPlayer = MediaPlayer.create(candyCrushActivity, R.raw.psio_ps_crush);
                            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                            mediaPlayer.start();

                            candyCrushActivity.tiles.get(i+2).setImageResource(candyCrushActivity.emptyDrawable);
                            candyCrushActivity.tiles.get(i+2).setTag(candyCrushActivity.emptyDrawable);

                            candyCrushActivity.tiles.get(i+1).setImageResource(candyCrushActivity.emptyDrawable);
                            candyCrushActivity.tiles.get(i+1).setTag(candyCrushActivity.emptyDrawable);

                            candyCrushActivity.tiles.get(i).setImageResource(candyCrushActivity.emptyDrawable);
                            candyCrushActivity.tiles.get(i).setTag(candyCrushActivity.emptyDrawable);



                        }
                    }
                }
            }
        }
        candyCrushActivity.dropTiles();
    }

    /**
     * Same scan for vertical runs of three, comparing tile i with i + 8 and i + 16.
     */
    public static void clearVerticalMatches(final CandyCrushActivity candyCrushActivity) {
        // Keeping i below 48 holds i + 16 at 63 or less, the last tile.
        for (int i = 0; i < 48; i++) {
            int color1 = (Integer) candyCrushActivity.tiles.get(i).getTag();
            boolean isEmpty = (Integer) candyCrushActivity.tiles.get(i).getTag() == candyCrushActivity.emptyDrawable;

            if ((Integer) candyCrushActivity.tiles.get(i).getTag() == color1 && !isEmpty) {
                if ((Integer) candyCrushActivity.tiles.get(i + candyCrushActivity.boardSize).getTag() == color1) {


                    if ((Integer) candyCrushActivity.tiles.get(i + (candyCrushActivity.boardSize * 2)).getTag() == color1) {
                        // 3 or greater in a column match
                        candyCrushActivity.matchCount=candyCrushActivity.matchCount+3;
                        candyCrushActivity.scoreText.setText(String.valueOf(candyCrushActivity.matchCount));
                        candyCrushActivity.pointsText.setText(String.valueOf(candyCrushActivity.totalPoints+candyCrushActivity.matchCount));
                        candyCrushActivity.submitScore(String.valueOf(candyCrushActivity.matchCount), "5");

                        MediaPlayer mediaPlayer = MediaPlayer.create(candyCrushActivity, R.raw.psio_ps_crush);
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                        mediaPlayer.start();

                        candyCrushActivity.tiles.get(i).setImageResource(candyCrushActivity.emptyDrawable);
                        candyCrushActivity.tiles.get(i).setTag(candyCrushActivity.emptyDrawable);


                        candyCrushActivity.tiles.get(i + candyCrushActivity.boardSize).setImageResource(candyCrushActivity.emptyDrawable);
                        candyCrushActivity.tiles.get(i + candyCrushActivity.boardSize).setTag(candyCrushActivity.emptyDrawable);


                        candyCrushActivity.tiles.get(i + (candyCrushActivity.boardSize * 2)).setImageResource(candyCrushActivity.emptyDrawable);
                        candyCrushActivity.tiles.get(i + (candyCrushActivity.boardSize * 2)).setTag(candyCrushActivity.emptyDrawable);
                    }
                }
            }
        }

        candyCrushActivity.dropTiles();
    }

    @Override
    public void onPause(){
        super.onPause();
        // The player is released on pause and set to null so onResume knows to create a new one.
        player.release();
        player = null;
    }

    @Override
    public void onResume(){
        super.onResume();
        // On the first start the player from onCreate is still set, so the music is not started
        // twice.
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.candy_crush_theme);
            player.start();
            player.setLooping(true);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Stops gameLoop. The interstitial timer stops itself through its isDestroyed check.
        handler.removeCallbacks(gameLoop);
    }

    public final void dropTiles() {
        List<Integer> firstRow = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7);

        // Walks bottom-up from 55, the last tile that has a tile below, and moves a candy down
        // into an empty cell beneath it. A moved candy lands on an index already visited, so each
        // call lets it fall at most one row; the repeating loop continues the fall.
        for (int i = 55; i >= 0; i--) {
            if ((Integer) tiles.get(i + boardSize).getTag() == emptyDrawable) {
                tiles.get(i + boardSize).setImageResource((Integer) tiles.get(i).getTag());
                tiles.get(i + boardSize).setTag(tiles.get(i).getTag());

                tiles.get(i).setImageResource(emptyDrawable);
                tiles.get(i).setTag(emptyDrawable);

                // Tile i was just emptied, so a first-row tile is refilled at once with a random
                // candy.
                if (firstRow.contains(i) && (Integer) tiles.get(i).getTag() == emptyDrawable) {
                    int rand = (int) Math.floor((Math.random() * candyDrawables.length));
                    tiles.get(i).setImageResource(candyDrawables[rand]);
                    tiles.get(i).setTag(candyDrawables[rand]);
                }
            }
        }

        // Refills any top-row tile that is still empty, such as one whose cell below was already
        // filled.
        for (int i = 0; i < 8; i++) {
            if ((Integer) tiles.get(i).getTag() == emptyDrawable) {
                int rand = (int) Math.floor((Math.random() * candyDrawables.length));
                tiles.get(i).setImageResource(candyDrawables[rand]);
                tiles.get(i).setTag(candyDrawables[rand]);
            }
        }
    }

    /**
     * Posts the match count and type for the session's user. A result of 1 shows the returned
     * limit; any other result shows End.
     */
    public final void submitScore(String point, String type){
        session = new SessionManager(this);
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("userid", session.getUserDetails().get("userid"));
        postData.put("point", point);
        postData.put("types", type);

        HttpPostTask task = new HttpPostTask(
                CandyCrushActivity.this,
                "https://www.server.example/easy-earn/mobileapp/insertCandyCrushHistoryNew",
                postData,
                new ApiCallback(){

                    @Override
                    public void onSuccess(String jsonString) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);

                            String result = jsonObject.getString("result");

                            if (result.equals("1")) {

                                String score = jsonObject.getString("limit");

                                limitText.setText(score);
                            } else {

                                limitText.setText(" End");
                            }

                        } catch (JSONException e) {
                            // A malformed reply only logs the stack trace and leaves limitText
                            // unchanged.
                            e.printStackTrace();
                        }
                    }

                    // Network errors are ignored, so limitText keeps its last value.
                    @Override
                    public void onError(String error) {
                    }

                }
        );

        task.execute();


    }
}
