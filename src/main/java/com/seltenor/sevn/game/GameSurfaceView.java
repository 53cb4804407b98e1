/*
 * Surface view that owns the GameThread, starting or resuming it when the surface reports its size
 * and pausing it when the window loses focus. Touches go to the gesture detector, whose callbacks
 * all decline, and then to the thread, which maps them into game coordinates.
 */
package com.seltenor.sevn.game;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

/**
 * View that draws and takes touch events for the game.
 */
public class GameSurfaceView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback {
	
		// pointer to the text view to display messages
		TextView messageView;
		/**
		 * Fed every touch, but every gesture callback below returns false or does nothing, so it
		 * has no effect on the game.
		 */
		GestureDetector gestureDetector = new GestureDetector(this);

	 /** The thread that actually draws the animation */
	 private GameThread gameThread;

		/**
		 * Called when the layout is inflated; the thread is created here but only started once the
		 * surface has a size.
		 */
		public GameSurfaceView(Context context, AttributeSet attrs) {
	         super(context, attrs);

        // register our interest in hearing about changes to our surface
        SurfaceHolder holder = getHolder();
        // Registers the surface callbacks that drive resize and thread start.
        holder.addCallback(this);

        // create thread only; it's started in surfaceChanged()
        gameThread = new GameThread(holder, context, new TextMessageHandler(this));
        // Needed for the view to receive key events.
        setFocusable(true); // make sure we get key events
	
	}
		/**
	 * Standard window-focus override. Notice focus lost so we can pause on
	 * focus lost. e.g. user switches to take a call.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Pausing on focus loss also covers dialogs such as the exit prompt, and regaining focus
		// resumes the loop.
		if (!hasWindowFocus) {
			gameThread.pause();
		} else {
			gameThread.unpause();

		}
	}
	public final GameThread getGameThread() {
		return gameThread;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		 gestureDetector.onTouchEvent(event);
		// handleTouch always returns true, so the view consumes every touch event.
		return gameThread.handleTouch(event);
	}

	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.v(this.getClass().getName(), "surfaceChanged()");
		// resize has to come before start, because the first frame draws into the bitmap and scale
		// matrix that resize creates.
		gameThread.resize(width, height);
		gameThread.setRunning(true);
		// A Thread can be started only once, so later size changes of a live thread just unpause
		// it.
		if (gameThread.isAlive()) {
			Log.v(this.getClass().getName(), "unpause gameThread");
			gameThread.unpause();
			/*
			 * Don't forget to resume the game loop.
			 */
		} else {
			Log.v(this.getClass().getName(), "start gameThread");
			gameThread.start();
		}

	}

	public void surfaceCreated(SurfaceHolder holder) {
		Log.v(this.getClass().getName(), "surfaceCreated()");
	}

	/**
	 * Only logs; the loop is not stopped here and draws nothing while lockCanvas returns null.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v(this.getClass().getName(), "surfaceDestroyed");
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
}
