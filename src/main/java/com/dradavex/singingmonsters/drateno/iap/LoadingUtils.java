/*
 * Shows one transparent loading dialog without a title, holding a spinning image and a percentage
 * text. A background timer advances the percentage over an expected time given by the caller, and
 * hideLoadingDialog closes the dialog again. The dialog and timer are kept in static fields, so
 * each show is paired with a hideLoadingDialog call, which dismisses the dialog and stops the
 * timer. The layout and view ids are looked up by resource name at run time. createAnimation
 * supplies the spin and several other view animations, chosen by the ANIM_ constants.
 */
package com.dradavex.singingmonsters.drateno.iap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.leicurl.share.android.utils.RR;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Loading的工具类，可以使用该类进行加载的显示和隐藏
 * 
 */
public class LoadingUtils 
{
	
	/**
	 * These are the values switched on in createAnimation; any other value makes it return null.
	 */
	public static final int ANIM_SPIN = 0;
	public static final int ANIM_FADEIN = 1;
	public static final int ANIM_FADEOUT = 2;
	public static final int ANIM_SLIDE_FROM_BOTTOM = 3;
	public static final int ANIM_SLIDE_TO_TOP = 4;
	public static final int ANIM_SLIDE_FROM_LEFT = 5;
	public static final int ANIM_ZOOM_IN = 6;
	public static final int ANIM_ZOOM_OUT = 7;
	
	/**
	 * Resolved by name through getResId and getResLayout, so they must match resource names in the
	 * app's own package.
	 */
	private static final String ID_LOADING_TEXT   = "drateno_4_olgame_loading_hint";
	private static final String ID_LOADING_ANIM   = "drateno_4_olgame_loading_anim_common";
	private static final String LAYOUT_LOADING = "drateno_4_olgame_loading_common";
	
	/**
	 * Only one dialog exists at a time. A new show returns early while it is visible.
	 */
	static Dialog sLoadingWindow = null;
	
	/**
	 * 显示加载对话框
	 * @param context Context对象
	 */
	public static final void showLoadingDialog(Activity context, final long time) 
	{
		// Gives a dialog that cannot be cancelled and has no cancel listener.
		showLoadingDialog( context, null, false, time);
	}
	
	/**
	 * 显示加载对话框
	 * @param context Context对象
	 */
	public static final void showLoadingDialog(final Activity context, DialogInterface.OnCancelListener cancelListener, boolean cancelable, final long time) 
	{
		// Returns early so no dialog is attached to an activity that is already finishing.
		if (context.isFinishing())
			return;
		if (sLoadingWindow != null && sLoadingWindow.isShowing()) {
			//如果当前该对话框已经显示，则不能再进行显示
			return;
		}
		View v = LayoutInflater.from(context).inflate(getResLayout(context, LAYOUT_LOADING), null);
    	sLoadingWindow = new Dialog(context);
    	
    	sLoadingWindow.setCancelable(cancelable);
    	sLoadingWindow.setOnCancelListener(cancelListener);
        Window w = sLoadingWindow.getWindow();
        //隐藏标题栏
        w.requestFeature(Window.FEATURE_NO_TITLE);
        //对话框外面几乎不变暗
        WindowManager.LayoutParams wl = w.getAttributes();
        wl.dimAmount = 0.0001f;
        w.setAttributes(wl);
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置View
        sLoadingWindow.setContentView(v);
        
        final TextView tv = (TextView) v.findViewById(getResId(context, ID_LOADING_TEXT));
        ImageView iv = (ImageView)v.findViewById(getResId(context, ID_LOADING_ANIM));
        
        //开启动画
        Animation anim = createAnimation(LoadingUtils.ANIM_SPIN);
        iv.startAnimation(anim);
        sLoadingWindow.show();
        
        // A daemon timer, so it does not keep the process alive. It keeps ticking until
        // hideLoadingDialog cancels it, even after the progress has stopped changing.
        timer = new  Timer(true); 
        final long startTime = System.currentTimeMillis();
		// Aims for about 100 ticks over the expected time, but never more often than every 50 ms.
		// For example, 10000 ms gives 100 ms steps, while 3000 ms gives 30, which is raised to 50.
		int delay = (int) (time/100);
		if (delay < 50) delay = 50;
        TimerTask  task  =  new  TimerTask()  {  
              public   void  run()  
              {
            	  // Runs on the timer thread, so the elapsed time is taken here and the text is
            	  // set through runOnUiThread, because views may be changed only on the UI thread.
            	  // Once the elapsed time reaches the expected time no more updates are posted, so
            	  // the text stays below 100%; with a time of 0, no update is ever posted.
            	  final long pass = System.currentTimeMillis()-startTime;
            	  if (sLoadingWindow != null && sLoadingWindow.isShowing() && pass < time) 
            		  context.runOnUiThread(new  Runnable()  
                      {
                          public   void  run() 
                          {
                        	  int progress = 0;
                        	  // Gives the whole-number percentage of elapsed over expected time;
                        	  // for example, 2500 of 10000 ms gives 25.
                        	  if (pass > 0) progress = (int)((double) pass/time*100);
                        	  tv.setText(context.getString(RR.string(context, "drateno_string_dialog_tips_wait")) + " " + progress + "%  ");
                          }
                      });
              }
        };
        timer.schedule(task, 0, delay);
	}
	
	/**
	 * Created by showLoadingDialog and cancelled and cleared by hideLoadingDialog.
	 */
	static Timer timer = null;
	
	
	
	/**
	 * 隐藏进度对话框
	 */
	public static final void hideLoadingDialog() {
		// If the dialog was closed another way, the field keeps its value, but the next show still
		// builds a new dialog because it checks isShowing.
		if (sLoadingWindow != null && sLoadingWindow.isShowing()) {
			sLoadingWindow.dismiss();
			sLoadingWindow = null;
		}
		// Stopped whatever the dialog's state, so a call with nothing showing still ends the
		// progress updates.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
    
	/**
	 * 创建动画
	 * 
	 */
    public static final Animation createAnimation(int type) {
		Animation anim = null;
        switch (type) {
		case ANIM_SPIN:
			// Makes ten full turns around the view's centre every 20000 ms at a constant rate,
			// which is one turn per 2 s, repeated without end.
			anim = new RotateAnimation(0, 10*360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(20000);
			break;
			
		case ANIM_FADEIN:
			anim = new AlphaAnimation(0, 1);
			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(1200);
			break;
			
		case ANIM_FADEOUT:
			anim = new AlphaAnimation(1, 0);
			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(1200);
			break;
			
		case ANIM_SLIDE_FROM_BOTTOM:
			anim = new AnimationSet(true);
			anim.setInterpolator(new LinearInterpolator());
			
			// Moves from one view height below its place (Y 1) up to it. The fade starts at 350
			// ms and ends at 700 ms.
			Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
	        // The later setDuration call replaces this one, so the slide lasts 500 ms.
	        animation.setDuration(300);
	        animation.setDuration(500);
	        ((AnimationSet) anim).addAnimation(animation);
	        
	        animation = new AlphaAnimation(0,1);
	        animation.setDuration(350);
	        animation.setStartOffset(350);
	        ((AnimationSet) anim).addAnimation(animation);
	        break;
			
		case ANIM_SLIDE_TO_TOP:
			// Moves the view up by its own height over 500 ms, the second setDuration value.
			anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
	        anim.setDuration(300);
	        anim.setDuration(500);
	        break;
			
		case ANIM_SLIDE_FROM_LEFT:
			// Starts 70% of the view's own width to the left and reaches its place in 500 ms.
			anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.7f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
	        anim.setDuration(150);
	        anim.setDuration(500);
	        break;
			
		case ANIM_ZOOM_IN:
			// Grows from zero to full size. The pivot values of 0 put the pivot at the view's
			// top-left corner, so the view grows toward the bottom right.
			anim = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(300);
			break;
			
		case ANIM_ZOOM_OUT:
			anim = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(300);
			break;
        }
        return anim;
	}
	
	/**  
	 * 通过资源名称获取id
	 * 
	 * @param context Context对象
	 * @param name
	 * @return
	 */  
	public static final int getResId(Context context, String name) {  
		// The fully qualified package:id/name form lets getIdentifier ignore its type and package
		// arguments. It returns 0 when no resource of that name exists.
		return context.getResources().getIdentifier(context.getPackageName()+":id/"+name, null, null);
	}  
	  
	/**  
	 * 通过layout名获取资源标识符
	 * 
	 * @param context Context对象
	 * @param name
	 * @return
	 */  
	public static final int getResLayout(Context context, String name) {  
	    // Performs the same lookup as getResId, for layout resources.
	    return context.getResources().getIdentifier(context.getPackageName()+":layout/"+name, null, null);
	}  
}
