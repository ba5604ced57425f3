/*
 * SurfaceView that owns the GameThread and ties it to its surface. Creating the surface starts the
 * thread once, and a size change passes the new size to the playground and moves it to Ready.
 * Destroying the surface waits up to half a second for the thread to end, and key presses go
 * straight to the thread.
 */
package com.cytevia.stopkc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cytevia.stopkc.logic.GameState;

public class JumpingView extends SurfaceView implements SurfaceHolder.Callback {

	private GameThread mThread;
	private static JumpingView current;
	    
	   public JumpingView(Context context, AttributeSet attrs) {
	       super(context, attrs);
	       // The static field holds the most recently built view, which getCurrent returns.
	       current = this;
	 
	       SurfaceHolder holder = getHolder();
	       holder.addCallback(this);
	       mThread = new GameThread(holder, context);
	       
	       setFocusable(true);
	   }
	   
	   public static JumpingView getCurrent(){
		   return current;
	   }
	   
	   public GameThread getThread() {
		   return mThread;
	   }
	   
	   @Override
	   public boolean verifyDrawable(Drawable who) {
		   return (who != null);
	   }
	   
	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent msg) {
		   return mThread.doKeyDown(keyCode, msg);
	   }
	   
	   @Override
	   public boolean onKeyUp(int keyCode, KeyEvent msg) {
		   return mThread.doKeyUp(keyCode, msg);
	   }
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
		// The size is set before Ready, and the loop answers Ready with Reset.
		mThread.getPlayground().initialPlaygroundSize(width, height);
		mThread.getPlayground().setState(GameState.Ready);
	    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        // A Thread can be started only once, and the isAlive check avoids a second start while it
        // runs.
        if(!mThread.isAlive())
        {
            mThread.start();
        }
    }
    
    
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        try
        {
            // Returns after 500 ms even if the thread is still running; an interrupt is ignored.
            mThread.join(500L);
        }
        catch(InterruptedException e)
        {
        }
    }
}
