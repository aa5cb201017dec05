/*
 * Hosts the game: it builds a MyLayout inside the main RelativeLayout and gives it to BBBAdView.
 * It forwards lifecycle, input and activity results to the game view, the native MyLib,
 * HydraStore, HydraSocial, the controller listener and the platform SDK. Three flags defer
 * resuming the game while the window is known to lack focus. Data URIs from launch or new intents
 * are kept until handleFacebookRequests reads their request ids. The options menu pauses the game,
 * and the back key goes to the game unless the SDK web view is open.
 */
package com.dradavex.singingmonsters.full;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dradavex.hydra.HydraSocial;
import com.dradavex.hydra.controllers.HydraControllerListener;
import com.dradavex.hydrastore.HydraStore;
import com.dradavex.singingmonsters.drateno.Yodo1OlgameSdkManager;
import com.dradavex.singingmonsters.drateno.Yodo1SDKHelper;
import com.dradavex.singingmonsters.drateno.utils.GameUtils;
import com.dradavex.singingmonsters.drateno.webview.Yodo1WebView;
import com.drateno.MySingingMonsters.mi.R;
import com.drateno.sdk.olgame.Yodo1AdNet;
import com.drateno.sdk.olgame.Yodo1Interface;
import com.drateno.sdk.olgame.callback.Yodo1OlGameExitListener;

@SuppressLint("NewApi")
public class MyActivity extends Activity
{

	private MyLayout mView;

    /**
     * Kinds of pending social request; nextFbRequest holds the kind that is pending while
     * authorization runs, or -1 for none.
     */
    static final int REQUEST_NURSERY = 0;
    static final int REQUEST_TORCH = 1;
    static final int REQUEST_BREEDING = 2;
    
    
    private final String APP_TAG = "libmonsters";
    
    /**
     * Tells the first onResume after creation apart from later ones.
     */
    private boolean mStarted = false;
    /**
     * Set in onPause and cleared by resumeGame; onWindowFocusChanged resumes only while it is set.
     */
    private boolean mPaused = false;
    /**
     * True while the window lacks focus; onResume reads it to decide whether to resume now or wait
     * for focus.
     */
    private boolean mLostFocus = false;
    
    private int nextFbRequest = -1;
    /**
     * Request data kept with nextFbRequest while authorization runs; clearCachedFbData resets
     * both.
     */
    private String cachedData = "";
    
    /**
     * Id being handled inside the loop of handleFacebookRequests; null after the loop.
     */
    private String requestId;
    
    static final int MENU_ID_RESUME = 0;
    static final int MENU_ID_EXIT = 1;
	
	static final int DIALOG_EXIT_PROMPT_ID = 0;
	
    /**
     * Static, so it refers to the root layout of the most recently created MyActivity.
     */
    public static RelativeLayout mMainLayout;
    
    /**
     * Data URI of the latest intent that had one, kept until handleFacebookRequests clears it.
     */
    private Uri lastIntentUri;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	Log.d(APP_TAG, "Activity (" + this + ") Created ...");
    	
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);

        // The view with id layout_main must be a RelativeLayout, or this cast throws.
        mMainLayout = (RelativeLayout)findViewById(R.id.layout_main);
        
        mView = new MyLayout(this);

        mMainLayout.addView(mView);
        // BBBAdView posts all ad work to this layout, so it must be set before any ad call.
        BBBAdView.setViewGroup(mView, this);

        mStarted = false;
        
        HydraSocial.getInstance().setActivity(this);
        if ( MyLib.getInstance().isCloudzilla() ) {
        	HydraSocial.getInstance().initCloudzilla();
        }
        HydraControllerListener.init(this);
        
        // A launch intent without data leaves lastIntentUri null.
        if ( getIntent().getData() != null ) {
        	lastIntentUri = getIntent().getData();
        }
        
        Yodo1Interface.onCreate(this);
        Yodo1AdNet.init(this);
        //游戏设置接口回调，处理游戏逻辑
        Yodo1OlgameSdkManager.getInstance().setYodo1AccountCallback(this);

		Yodo1SDKHelper.setActivity(this);
		Yodo1SDKHelper.readProperties();
		// 内散登出
		Yodo1SDKHelper.logoutInThirdSdk();
		Yodo1SDKHelper.initKTPlay(this);
		//检查网络
		Yodo1SDKHelper.networkCheckConnected(this);
    }
    
    @Override
    protected void onDestroy() {
    	Log.d(APP_TAG, "Activity (" + this + ") Destroyed ...\n");
    	// Tears down the listeners and the SDK before MyLib and the view, and runs super last.
    	HydraControllerListener.onDestroy();
    	HydraSocial.getInstance().onDestroy();
		Yodo1Interface.onDestroy(this);
        MyLib.getInstance().destroy();
    	mView.onDestroy();

    	super.onDestroy();
    }
    
    @Override
    protected void onStart()
    {
    	Log.d(APP_TAG, "Activity (" + this + ") Started ...\n");
    	Yodo1Interface.onStart(this);
        HydraSocial.getInstance().onStart();
        mView.onStart();
        
        super.onStart();
    }

    @Override
    protected void onStop()
    {
    	Log.d(APP_TAG, "Activity (" + this + ") Stopped ...\n");
		Yodo1Interface.onStop(this);
        mView.onStop();
        
        super.onStop();
    }
    
    @Override
    protected void onPause()
    {
    	Log.d(APP_TAG, "Activity (" + this + ") Paused ...\n");
        // Marks the game paused before the view pauses, so a later focus gain can resume it.
        mPaused = true;
        mView.onPause();
		
		super.onPause();
        // HydraStore.getInstance() must return a store by this point, or this throws
        // NullPointerException; the same holds in onResume.
        HydraStore.getInstance().onPause();
        HydraControllerListener.onPause();
		Yodo1Interface.onPause(this);
    }
    
    @Override
    protected void onResume()
    {
		// The first resume follows onCreate, which already called HydraControllerListener.init, so
		// only later resumes call its onResume.
		if (!mStarted)
        {
            mStarted = true;
    		Log.d(APP_TAG, "Activity's (" + this + ") Initial Resume ...\n");
        }
        else
        {
        	Log.d(APP_TAG, "Activity (" + this + ") Resumed ...\n");
        	HydraControllerListener.onResume();
        }
		
        // For example, onPause sets mPaused; if the window has lost focus (mLostFocus true) and
        // the view is focusable, this skips resumeGame. The next onWindowFocusChanged(true) then
        // finds all three conditions true and resumes. A view that is not focusable resumes here
        // whatever the focus.
        if (!mLostFocus || !mView.isFocusable())
        {
			resumeGame();
        }
        Yodo1Interface.onResume(this);
        HydraStore.getInstance().onResume();
		getResources().getString(R.string.app_id);
    	super.onResume();    	
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // resumeGame clears mPaused, so a later focus gain without another pause does not resume
        // the game twice.
        if (hasFocus && mLostFocus && mPaused)
        {
            resumeGame();
        }
        
        // Updated after the check, so the check sees the focus state from before this change.
        mLostFocus = !hasFocus;
        
    	super.onWindowFocusChanged(hasFocus);
    }
    
    
    @Override
    public void onNewIntent(Intent intent) {
    	// An intent without data keeps the earlier, possibly unhandled URI.
    	if ( intent.getData() != null ) {
    		lastIntentUri = intent.getData();
    	}
    	super.onNewIntent(intent);
    }
    
    /**
     * Clears mPaused, then resumes the native library before the view.
     */
    private void resumeGame() {
    	mPaused = false;    	
    	MyLib.getInstance().resume();    	
        mView.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(APP_TAG, "MyActivity::onActivityResult() recevied request code " + requestCode + " resultCode " + resultCode);
        
        super.onActivityResult(requestCode, resultCode, data);

        Yodo1Interface.onActivityResult(this, requestCode, resultCode, data);
    }
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		
		menu.add(0, MENU_ID_RESUME, MENU_ID_RESUME, getString(R.string.resume_text));
		menu.add(0, MENU_ID_EXIT, MENU_ID_EXIT, getString(R.string.exit_text));
		
		return true;
	}
	    
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Opening the menu pauses the game and closing it resumes it, whichever item was chosen.
		MyLib.getInstance().requestPauseGame();
		return super.onPrepareOptionsMenu(menu);
	}	
	
	@Override
	public void onOptionsMenuClosed(Menu menu)
	{
		MyLib.getInstance().requestResumeGame();
		super.onOptionsMenuClosed(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Resume needs no work here because closing the menu already resumes the game; returning
		// false lets normal menu processing go on.
		switch(item.getItemId())
	    {
	        case MENU_ID_RESUME: {	
	        	break;
	        }
	        
	        case MENU_ID_EXIT: {        	
	        	shutdown();	
	        	break;
	        }
	    }

	    return false;
	}

	@Override
	public void onBackPressed()
	{
		// super is never called, so the back key never finishes the activity here: it hides the
		// SDK web view when one is open, and otherwise the game gets a back key-up.
		if (Yodo1WebView.getInstance().hasWebView()) {
			Yodo1WebView.getInstance().hideWebView();
		}else {
			MyLib.getInstance().keyUp(KeyEvent.KEYCODE_BACK);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
	    Dialog dialog = null;
	    
	    switch(id)
	    {
	    	case DIALOG_EXIT_PROMPT_ID: 
	    	{
	    		dialog = createExitDialog();
	    		break;
	    	}
	    }
	    
	    // createExitDialog returns null on both of its paths, so this method returns null for
	    // every id.
	    return dialog;
	}
	
	public void showExitDialog()
	{
		showDialog(DIALOG_EXIT_PROMPT_ID);
	}
	
	protected Dialog createExitDialog()
	{
		// An open SDK web view is only hidden; otherwise the SDK exit flow starts, and its
		// callback decides whether to shut down.
		if (Yodo1WebView.getInstance().hasWebView()) {
			Yodo1WebView.getInstance().hideWebView();
		}else {
			//抛出退出视窗
			Yodo1Interface.exit(MyActivity.this, new Yodo1OlGameExitListener() {
	
				@Override
				public void exitCallback(Yodo1OlGameExitListener.ExitStatus exitStatus) {
					// Only shut down when the player chose to exit the game
					if (Yodo1OlGameExitListener.ExitStatus.SUCCESS == exitStatus) {
						shutdown();
						// For one channel code, the process is also ended right after finish is
						// requested.
						if (GameUtils.getInstance().getChannelCode().equals("UC"))
							System.exit(0);
					}
	    		}
	    	});
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
	    super.onPrepareDialog(id, dialog);
	}
	
	@Override
	public boolean onSearchRequested() {
		return super.onSearchRequested();
	}

	//-----------
	// SHUTDOWN
	//-----------
	
	public void shutdown()
	{
		// Asks the renderer to stop before the activity finishes.
		mView.getGameView().getRenderer().requestStop();
		
		finish();
	}
	
	//------------------
	// INPUT AND TOUCHES
	//------------------
	
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
    	// Key events go to the controller listener first, and only those it does not consume reach
    	// the default handling.
    	if (HydraControllerListener.dispatchKeyEvent(e)) {
    		return true;
    	} else {
    		return super.dispatchKeyEvent(e);
    	}
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent e) {
    	// The listener's result is ignored, so every generic motion event also reaches the default
    	// handling.
    	HydraControllerListener.dispatchGenericMotionEvent(e);
    	return super.dispatchGenericMotionEvent(e);
    }
    
    //------------
    // FACEBOOK
    //------------
    
    
    public void sendRequestDialog(String messageData) {
        Bundle params = new Bundle();
        params.putString("data", messageData);
        params.putString("message", "Request message goes here");
        
        // Without a valid session, authorization starts, and the request kind and data are kept in
        // nextFbRequest and cachedData; the message entry is not kept.
        if (!HydraSocial.getInstance().facebookIsSessionValid()) {
            HydraSocial.getInstance().facebookAuthorize();
            nextFbRequest = REQUEST_NURSERY;
            cachedData = params.getString("data");
        }
	}

    public void sendTorchRequestDialog(String messageData) {
        Bundle params = new Bundle();
        params.putString("data", messageData);
        params.putString("message", "Request message goes here");
        if (!HydraSocial.getInstance().facebookIsSessionValid()) {
            HydraSocial.getInstance().facebookAuthorize();
            // Same flow as sendRequestDialog, but records REQUEST_TORCH.
            nextFbRequest = REQUEST_TORCH;
            cachedData = params.getString("data");
        }
	}

    /**
     * Handles each comma-separated id in the stored URI's request_ids parameter, then clears the
     * URI even when it had none, so a stored URI is not handled twice. For example,
     * request_ids=12,34 calls handleFacebookRequestData with "12" and then "34", and requestId
     * ends as null.
     */
    public void handleFacebookRequests() {
    	// Get Request Id
        if ( null != lastIntentUri ) {
        	String requestIds = lastIntentUri.getQueryParameter("request_ids");
        	if ( null != requestIds ) {
            	String[] ids = requestIds.split(",");
            	for ( int i = 0; i < ids.length; ++i ) {
            		requestId = ids[i];
                    handleFacebookRequestData(requestId);
            	}
            	requestId = null;
        	}
        }
        
    	lastIntentUri = null;
	}
    
	private void handleFacebookRequestData(final String inRequestId) {
	}

	private void deleteFacebookRequest(final String inRequestId) {
	}

	/**
	 * Returns both fields to their initial no-request state.
	 */
	private void clearCachedFbData() {
		nextFbRequest = -1;
		cachedData = "";
	}
    
}
