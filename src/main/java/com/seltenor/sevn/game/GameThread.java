/*
 * Game loop thread: each pass paints the game into a fixed-size offscreen bitmap, scales that
 * bitmap onto the surface, updates the game, and pads the frame to at least 50 ms. resize must run
 * first to set the logical resolution, bitmap and scale, and initGame must run before any frame or
 * touch, since game is null until then. Touch coordinates are divided by the same scale factors,
 * so input and drawing share one coordinate space. The holder's lock guards the bitmap drawing,
 * size changes, touch dispatch and pause changes against one another.
 */
package com.seltenor.sevn.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import compat.midp.lib.ui.Graphics;
import app.game.scene.AppConfig;
import app.game.scene.GameView;
import app.util.Stopwatches;

/**
 * Thread that runs the game loop and draws the game.
 */
public final class GameThread extends Thread {

    /**
     * Pause the game loop if set.
     */
    private volatile boolean paused = false;
    /**
     * Null until initGame; drawing and touch handling dereference it directly.
     */
    public GameView game = null;
    public AppConfig resources = null;
    /**
     * Set by the constructor, so it points at the most recently created thread.
     */
    public static GameThread instance = null;

    /**
     * Stops the game loop when set.
     */
    static boolean exitRequested = false;

    /**
     * Handle to the surface manager object we interact with
     */
    private SurfaceHolder holder;
    /**
     * Message handler used by thread to interact with TextView
     */
    private Handler handler;
    
    
    private Context context;
    /**
     * Whether the game loop should keep running
     */
    private volatile boolean running = false;

    /**
     * Surface pixels per logical game pixel, set once in resize and used both to draw and to map
     * touches.
     */
    static float scaleX = 1;
    static float scaleY = 1;

    /**
     * Surface size with the longer side always in width.
     */
    private int height = 1;
    private int width = 1;

    public final boolean isPaused() {
        return paused;
    }
    /**
     * Canvas over frameBitmap, which the game paints into; the surface canvas is a separate local
     * in run.
     */
    Canvas canvas;
    Bitmap frameBitmap = null;
    Graphics drawer;

    /**
     * Used to figure out elapsed time between frames
     */
    long frameTime;
    long frameEndTime;
    long lastFrameTime;
    /**
     * Scales the offscreen bitmap up to the surface size when it is drawn.
     */
    private Matrix scaleMatrix = new Matrix();

    /**
     * The constructor called from GameSurfaceView
     *
     * @param surfaceHolder handle to the surface manager object we interact
     * with
     * @param context context as usual
     * @param handler the handler from the surface, for sending messages to
     * update text view
     */
    public GameThread(SurfaceHolder surfaceHolder, Context context,
            Handler handler) {
        // get handles to some important objects
        holder = surfaceHolder;
        this.context = context;
        this.handler = handler;
        instance = this;

    }

    public static GameThread getInstance() {
        return instance;
    }

    /**
     * Called when the Activity is being restored after having been
     * previously destroyed. Does nothing.
     */
    public static void restoreState() {
    }

    /**
     * Called when the Activity is being suspended. Does nothing.
     */
    public static void saveState() {
    }

    /* Callback invoked when the surface dimensions change. */
    public final void resize(int w, int h) {
        // synchronized to make sure these all change atomically
        synchronized (holder) {
            // Forces landscape: a 480x800 surface becomes width 800, height 480.
            if (w < h) {
                width = h;
                height = w;
            } else {
                width = w;
                height = h;
            }
            // At 240 dpi the game resolution equals the surface size, so the scale stays 1.
            if (GameActivity.getInstance().screenDensityDpi==240)
            {
            	
            	GameView.screenWidth = (short) width;
            	GameView.screenHeight = (short) height;
            }else{
                // Any other density uses a fixed 800x480 logical resolution, set only before the
                // bitmap exists.
                if (frameBitmap == null) {
                    GameView.screenWidth = (short) width;
                    GameView.screenHeight = (short) height;
                    if (GameActivity.getInstance().screenDensityDpi != 240) {
                        if (GameActivity.getInstance().screenDensityDpi != 160) {
                            int dpi = GameActivity.getInstance().screenDensityDpi;
                        }
                        GameView.screenWidth = 800;
                        GameView.screenHeight = 480;
                    }
                }
            }
            // the frame buffer and its scale are set up only once
            if (frameBitmap == null) {
	                    // Example: a 1280x720 surface at 320 dpi gives 1280/800 = 1.6 and 720/480
	                    // = 1.5.
	                    scaleX = (float) (width / (float) GameView.screenWidth);
	               	  scaleY = (float) (height / (float) GameView.screenHeight);
	               	    float sx = scaleX;
                    float sy = scaleY;
                    System.out.println("mc.decWidth=" + GameView.screenWidth + " mc.decHeight"
                            + GameView.screenHeight+" sx="+sx+" sy="+sy);
                    // The bitmap is sized to the logical resolution, not the surface; it is only
                    // created when frameBitmap is null, so later resizes reuse it.
                    frameBitmap = Bitmap.createBitmap(GameView.screenWidth,
                            GameView.screenHeight, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(frameBitmap);
                    scaleMatrix.setScale(sx, sy);
            }
        }
    }

    /**
     * Sets whether the game loop keeps running.
     *
     * @param rn true to run, false to stop
     */
    public final void setRunning(boolean rn) {
        running = rn;
    }

    public final boolean handleTouch(MotionEvent mEvent) {
        synchronized (holder) {
	           	// Maps surface pixels to game pixels: with scaleX 1.6, a touch at x = 640 becomes
	           	// 400.
	           	int X = (int) (mEvent.getX()/scaleX);
	           	int Y = (int) (mEvent.getY()/scaleY);
            // Only down, move and up reach the game; other actions, such as cancel or extra
            // pointers, are ignored.
            switch (mEvent.getAction()) {
                case (MotionEvent.ACTION_DOWN):
                    game.onTouchDown(X, Y);
                    break;
                case (MotionEvent.ACTION_MOVE):
                    game.onTouchMove(X, Y);
                    break;
                case (MotionEvent.ACTION_UP):
                	// Touch-up goes to a static GameView method, unlike down and move.
                	GameView.onTouchUp(X,Y);
                    break;
            }
        }
        return true;
    }

    /**
     * Pauses the physics update and animation.
     */
    public final void pause() {
        // The lock makes pausing wait for any frame or touch already in progress to finish.
        synchronized (holder) {
        		  paused = true;
        }
    }

    /**
     * Resumes from a pause.
     */
    public final void unpause() {
        synchronized (holder) {
            paused = false;
        }
    }

    /**
     * Publishes the new GameView through AppConfig.session for the rest of the game.
     */
    public final void initGame() {
    	// set up the resource container
        resources = new AppConfig();

        game = new GameView();
        AppConfig.session = game;
    }

    @Override
    public final void run() {

        // Both timestamps start equal, so the first pass sees no gap.
        frameTime = System.currentTimeMillis();
        lastFrameTime = frameTime;
        // Ends when setRunning(false) is called or exitRequested is set, as checkInstalledGame
        // does.
        while (running && !exitRequested) {
        	frameTime = System.currentTimeMillis();

            // When paused and 10000 ms or more have passed since the previous pass, that gap is
            // added to every stopwatch through Stopwatches.accumulate.
            if (paused && Math.abs(frameTime - lastFrameTime) >= 10000)
            {//if too long,re-add time
                System.out.println("                                  Qing time"+(frameTime - lastFrameTime) );

            	for(int i=0;i<Stopwatches.count();i++)
            	{
            		Stopwatches.accumulate(i, frameTime - lastFrameTime);
            	}
            	
            }
            lastFrameTime = frameTime;
            frameEndTime=0;
            if (!paused) {
                Canvas canvas = null;
                try {
                    // lockCanvas returns null while the surface is unavailable, and this pass then
                    // only updates the game.
                    canvas = holder.lockCanvas(null);
                    synchronized (holder) {

                        if (canvas != null) {
	                        // The Graphics wrapper is built lazily around the offscreen canvas
	                        // field, which resize must already have created.
	                        if (drawer == null)
	                        {
	                            drawer = new Graphics(this.canvas);
	                        }
	
	                            game.paint(drawer);
	                            // The game draws at its logical size, and the whole frame is then
	                            // scaled onto the surface in one call.
	                            canvas.drawBitmap(frameBitmap, scaleMatrix, null);
                        }

                    }
                    // Runs outside the holder lock, and also when no canvas was available.
                    game.update();

                } finally {
                    // do this in a finally so that if an exception is thrown
                    // during the above, we don't leave the Surface in an
                    // inconsistent state

                    if (canvas != null) {
                        // Posting in finally keeps the surface unlocked even if paint or update
                        // throws.
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
                
                frameEndTime = System.currentTimeMillis();
                long deadTime;
                // keep each frame at least 50 ms long
                if (frameEndTime - frameTime < 50) {
                    deadTime = (long) (50 - (frameEndTime - frameTime));
                    try {
                        Thread.sleep(deadTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    fps = 20;
                }
                else {
                    fps = (int) (1000 / (frameEndTime - frameTime));
                }
                frameTime = System.currentTimeMillis();
                
            }

        }
        
        
    }

    /**
     * Holds 15 until the first frame has been timed.
     */
    public static int fps = 15;
}
