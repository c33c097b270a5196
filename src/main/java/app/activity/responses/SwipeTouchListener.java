/*
 * Turns fling gestures on one board tile into tile swaps. The tile's view id is used as its board
 * index, the fling direction picks the target index, and CandyCrushActivity.swapTiles swaps the
 * two using selectedIndex and targetIndex. Each listener is bound to the single tile passed in.
 */
package app.activity.responses;
import android.content.Context;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jaltadex.easy_earn.CandyCrushActivity;

public class SwipeTouchListener implements View.OnTouchListener {
  
  public GestureDetector detector;
  public final CandyCrushActivity activity;
  public final View tile;
  
  public SwipeTouchListener(CandyCrushActivity activity, View tile) {
    this.activity = activity;
    this.tile = tile;
    // The detector reports gestures on this tile back through the inner listener.
    detector = new GestureDetector(activity, new SwipeGestureListener());
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return detector.onTouchEvent(event);
  }
  
  public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onDown(MotionEvent e) {
      // Returning true from onDown is required, or GestureDetector never delivers the later fling
      // for this touch.
      return true;
    }
    
    // Each swipe marks the touched tile and its neighbour in the swipe direction, then swaps them
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      boolean result = false;
      
      float diffY = e2.getY() - e1.getY();
      float diffX = e2.getX() - e1.getX();
      
      // The larger of the two distances decides the axis. A fling moving 150 px right and 80 px
      // down counts as horizontal.
      if (Math.abs(diffX) > Math.abs(diffY) ) {
        // Both the distance and the speed must exceed 100, in pixels and pixels per second.
        // Otherwise the fling is ignored and false is returned.
        if(Math.abs(diffX) > 100 && Math.abs(velocityX) > 100){
          if (diffX > 0) {
            activity.selectedIndex = tile.getId();
            // A rightward fling targets the next index, and a leftward one the previous index.
            activity.targetIndex = activity.selectedIndex + 1;
            CandyCrushActivity.swapTiles(activity);
            
            result = true;
          } else {
            activity.selectedIndex = tile.getId();
            activity.targetIndex = activity.selectedIndex - 1;
            CandyCrushActivity.swapTiles(activity);
            
            result = true;
          }
        }
      } else {
        if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
          if (diffY > 0) {
            activity.selectedIndex = tile.getId();
            // Vertical neighbours are boardSize indexes apart. With boardSize 8, tile 10 flung
            // down targets 18 and flung up targets 2.
            activity.targetIndex = activity.selectedIndex + activity.boardSize;
            CandyCrushActivity.swapTiles(activity);
            
            result = true;
          } else {
            activity.selectedIndex = tile.getId();
            activity.targetIndex = activity.selectedIndex - activity.boardSize;
            CandyCrushActivity.swapTiles(activity);
            
            result = true;
          }
        }
      }
      
      return result;
    }
  }
}
