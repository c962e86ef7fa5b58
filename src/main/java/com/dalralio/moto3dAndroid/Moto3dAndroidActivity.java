/*
 * Hosts the libGDX game in an Android activity and connects it to platform features: ad and
 * loading overlays, store rating, a more-games screen, keep-screen-on, analytics sessions and
 * in-app coin purchases. Game-side requests become integer message codes posted to handler, so
 * view and billing work runs on the thread that built the activity. Static flags such as
 * is_ads_show, loadingView_show, moreGame_show and window_focus_changed record overlay and focus
 * state, and render and musicResume read them to decide what to queue. For billing, onCreate sets
 * up IabHelper; a successful setup queries the inventory and consumes any owned coin pack.
 * Purchases started through the MSG_ codes return via onActivityResult, are consumed, and a
 * successful consume credits coins through Settings.
 */
package com.dalralio.moto3dAndroid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.fullscreen.FullScreen;
import com.doodlemobile.gamecenter.moregames.MoreGamesLayout;
import com.flurry.android.FlurryAgent;
import com.dalralio.frame.screen.Screen;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.assets.Settings;
import com.dalralio.moto3d.elements.CarList;
import com.dalralio.moto3d.elements.ChangjingS;
import com.dalralio.moto3dAndroid.util.IabHelper;
import com.dalralio.moto3dAndroid.util.IabResult;
import com.dalralio.moto3dAndroid.util.Inventory;
import com.dalralio.moto3dAndroid.util.Purchase;

public class Moto3dAndroidActivity extends AndroidApplication {
	 
	/**
	 * Message codes for UI actions, dispatched by handler; each value must stay distinct from the
	 * purchase codes below.
	 */
	public static final int ads_show = 0;
	public static final int ads_gone = 1;
	public static final int rate = 2;
	public static final int loadingview_gone = 3;
	public static final int loadingview_show = 4;
	public static final int moregames = 5;
	public static final int keep_screen_add = 6;
	public static final int keep_screen_clear = 7;
	public static final int close_fullscreen = 8;
	
	/**
	 * Purchase codes start at 256 so they cannot clash with the UI codes; in order they map to
	 * indexes 0 to 5 of MOTO3D_ID in handler.
	 */
	public static final int MSG_199 = 256;
	public static final int MSG_499 = 257;
	public static final int MSG_999 = 258;
	public static final int MSG_1999 = 259;
	public static final int MSG_4999 = 260;
	public static final int MSG_9999 = 261;
	
	/**
	 * Set in onCreate; handler and the billing listeners use it for the window and for toasts.
	 */
	public static Moto3dAndroidActivity current_activity = null;

	/**
	 * Set when focus returns and cleared by musicResume once music restarts, so music is restarted
	 * once per regained focus.
	 */
	public static boolean window_focus_changed = false;
	public static boolean exit_app = false;
	
	public static View ads_view = null;
	public static boolean is_ads_show = false;
	public static View loading_view = null;
	public static boolean loadingView_show = false;
	public static boolean moreGame_show = false;
	
	// google Billing parameter
	
	private final String flurryID = "YOUR_FLURRY_API_KEY";

    /**
     * Passed to launchPurchaseFlow; onActivityResult hands every result to mHelper, which checks
     * whether it belongs to the purchase.
     */
    private final int REQUESTCODE = 10001;
    
    private IabHelper mHelper;
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
 
    /**
     * MOTO3D_ID and MOTO3D_COIN are parallel arrays: product i credits MOTO3D_COIN[i] coins, for
     * example index 2, "moto3d_999", gives 10000. Keep both the same length and order, since
     * sendCallBlling and the consume listener index them together.
     */
    private final String[] MOTO3D_ID = new String[]{"moto3d_199","moto3d_499", "moto3d_999", "moto3d_1999",
    		"moto3d_4999", "moto3d_9999"};
    private final int[] MOTO3D_COIN = new int[]{2000,5000,10000,20000,50000,100000};
    
    /**
     * Becomes true only in the asynchronous setup callback, so a purchase requested before setup
     * finishes gets the "Not support." toast.
     */
    private boolean supportBilling;
   
    private final String gameName = "moto3d";
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		current_activity = this;
		
		// Billing is created first so its listeners exist before the game can request a purchase.
		initBilling();
		initialize(new Moto3d(), false);
		
		Settings.load();
		
		// init reads Settings.ADfree, so it must run after Settings.load.
		init();
	
	}
	
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         // handleActivityResult returns true when the result matched the pending purchase;
         // anything else goes to the superclass.
         if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                 super.onActivityResult(requestCode, resultCode, data);
         } else Log.d(gameName,"onActivityResult handled by IABUtil.");
	 }

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Regaining focus hides the ads view and flags musicResume to restart the music.
		if (hasFocus) {
			window_focus_changed = true ;
			adsView_gone();
		}else{
			window_focus_changed = false ;
		}
		super.onWindowFocusChanged(hasFocus);
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeydown_p(keyCode, event)) {
			return true ;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	 
	 @Override
	 public void onStart() {
	    super.onStart();
	    onStart_p();
	 }

	 @Override
	 public void onStop() {
		 onStop_p();
		 super.onStop();
	 }
	 
	 @Override
	 protected void onResume() {
		 // Each resume covers the game with the loading view and hides ads; render removes the
		 // cover once the game reports it is active.
		 loadingView_show();
		 adsView_gone();
		 super.onResume();
	 }
	 
	 @Override
	 protected void onDestroy() {
		 if (Moto3dAndroidActivity.exit_app) {
			 disposeBilling();
			 System.exit(0) ;
			 CarList.dispose();
			 ChangjingS.dispose();
			 dispose();
		 }
		 // Billing helper and listeners are released on every destroy.
		 disposeBilling();
		 super.onDestroy();
	 }
	 
	// 平台评分
	public void PlatformRate() {
		try {
			// The rated flag is saved before the store is opened, so it is stored even if opening
			// fails.
			Settings.saveIsRate() ;

			Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			super.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this,
					"Open Android Market Failed ... ", Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
	}
	
	public void showMoregames(){
		try {
			// Set before showing so musicResume does not restart music over the more-games screen;
			// cleared on failure or when the layout consumes a key.
			moreGame_show = true;
			MoreGamesLayout.showMoreGames(this);
		} catch (Exception e) {
			moreGame_show = false;
			Toast.makeText(getBaseContext(),
					"Open MoreGames Failed ... ", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
	private void CreateAdsContentView() { 
		try {
			// Fills the window, and addContentView stacks the view over the game view.
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			// Inflated with a null root; its layout parameters come from addContentView.
			ads_view = LayoutInflater.from(this).inflate(R.layout.feature_view,
					null);
			ads_view.setVisibility(View.VISIBLE);
			this.addContentView(ads_view, layout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void CreateLoadingTexture() {
		try {
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			// Added after the ads view, so the loading cover is drawn above it.
			loading_view = new ImageView(this);
			loading_view.setBackgroundResource(R.drawable.loading_view);
			this.addContentView(loading_view, layout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * These four methods touch views, so they are called from handler cases; each does nothing if
	 * its view was never created, and its flag then stays unchanged.
	 */
	public void loadingView_show() {
		if (loading_view != null) {
			loading_view.setVisibility(View.VISIBLE);
			loadingView_show = true ;
		}
	}
	
	public void loadingView_gone() {
		if (loading_view != null ) {
			loading_view.setVisibility(View.GONE);
			loadingView_show = false ;
		}
	}
	
	public void adsView_show() {
		if (ads_view != null) {
			ads_view.setVisibility(View.VISIBLE);
			is_ads_show = true ;
		}
	}
	
	public void adsView_gone() {
		if (ads_view != null) {
			ads_view.setVisibility(View.GONE);
			is_ads_show = false ;
		}
	}
	
	/**
	 * Starts a Flurry session that onStop_p ends.
	 */
	public void onStart_p(){
		// 在start的时候调用startSession，参数是Flurry的ID
		FlurryAgent.onStartSession(this, flurryID);
	}
	
	public void onStop_p(){
		DoodleMobileAnaylise.onStop(this);
		// 在stop的时候用来记录本次使用的session
		FlurryAgent.onEndSession(this);
	}
	
	public boolean onKeydown_p(int keyCode, KeyEvent event){
		 // Back first closes a showing fullscreen ad when ads are enabled; otherwise the
		 // more-games layout may consume the key. Returning true stops the activity's default key
		 // handling.
		 if (keyCode == KeyEvent.KEYCODE_BACK && FullScreen.isShowing() && !Settings.ADfree) {
			 send_closeFullScreen();
			 return true ;
		 }else
		 if (MoreGamesLayout.onMoreGamesKeyDown(keyCode, event)){
			 moreGame_show = false;
			 return true ;
		 }
		 return false;
	}
	
	public void init(){
		//正式广告
		DoodleMobileAnaylise.onCreate(this);
		loadingView_show();
		CreateAdsContentView();
		// The loading view is created after the ads view so it sits on top.
		CreateLoadingTexture();
		if (!Settings.ADfree) {
			if (FullScreen.isShowing()) {}
			FullScreen.showFullScreen(this);
		}
	}
	
	/**
	 * The cover is removed only once the game reports it is active.
	 */
	private void send_loadingview_gone(boolean actived) {
		if (actived) {
			handler.sendEmptyMessage(loadingview_gone);
		}
	}
	
	public void send_closeFullScreen(){
		handler.sendEmptyMessage(close_fullscreen);
	}
	
	public void send_moreGame(){
		handler.sendEmptyMessage(moregames);
	}
	
	public void send_Rate(){
		handler.sendEmptyMessage(rate);
	}
	
	public void send_keep_screen_add(){
		handler.sendEmptyMessage(keep_screen_add);
	}
	
	public void send_keep_screen_clear(){
		handler.sendEmptyMessage(keep_screen_clear);
	}
	
	/**
	 * Posts a message only when Screen.adsVisible differs from is_ads_show. For example,
	 * adsVisible true and is_ads_show false queues ads_show. Because is_ads_show changes only when
	 * the handler runs, several calls before then can queue the same code more than once.
	 */
	private void send_ads_show() {
		if (Screen.adsVisible) {
			if (!is_ads_show) {
				handler.sendEmptyMessage(ads_show);
			}
		}else
			if (is_ads_show) {
				handler.sendEmptyMessage(ads_gone);
			}
	}
	
	/**
	 * While the loading cover is up, render only tries to remove it; ad syncing starts after it is
	 * gone.
	 */
	public void render(boolean actived) {
		
		if (loadingView_show) {
			send_loadingview_gone(actived);
		}else {
			send_ads_show();
		}
	}
	
	/**
	 * Music restarts only when the game is active, focus has just returned and the more-games
	 * screen is closed.
	 */
	public void musicResume(boolean actived) {
		if (actived) {
			if(window_focus_changed){
				if(!moreGame_show){
					SoundListener.playMusic(Screen.musicName) ;
					window_focus_changed = false;
				}
			}
		}
	}
	
	/**
	 * A Handler built with no Looper binds to the constructing thread's looper, so every case
	 * below runs there.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case ads_show:
				// ADfree is checked again here, so a queued ads_show never shows ads once ads are
				// turned off.
				if (!Settings.ADfree) {
					adsView_show();
				}
				break;
			case ads_gone:
				adsView_gone();
				break;
				
			case rate:
				PlatformRate();
				break;
				
			case moregames:
				showMoregames();
				break;
				
			case loadingview_gone:
				loadingView_gone();
				break;
			case loadingview_show:
				loadingView_show();
				break;
				
			case keep_screen_add:
				current_activity.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			case keep_screen_clear:
				current_activity.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			case close_fullscreen:
				FullScreen.closeFullScreen();
			break;
				
			// Each purchase code selects its MOTO3D_ID index, from 0 for MSG_199 to 5 for
			// MSG_9999.
			case MSG_199:
				sendCallBlling(0);
				break;
			case MSG_499:
				sendCallBlling(1);
				break;
			case MSG_999:
				sendCallBlling(2);
				break;
			case MSG_1999:
				sendCallBlling(3);
				break;
			case MSG_4999:
				sendCallBlling(4);
				break;
			case MSG_9999:
				sendCallBlling(5);
				break;
			
			default:
				break;
			}
		}
	};
	
	//-----------------billing-----------------------
	
	private void createBilling(){
		// Stays false unless setup succeeds; exceptions during creation are logged and leave
		// billing unsupported.
		supportBilling = false;
		try {
			mHelper = new IabHelper(createPackageContext("com.dalralio.moto3dAndroid", Context.CONTEXT_INCLUDE_CODE), base64EncodedPublicKey);
	        if (mHelper != null) {
	            mHelper.enableDebugLogging(true);
	            // Setup is asynchronous; on success the callback marks billing supported and
	            // immediately queries the inventory.
	            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	                public void onIabSetupFinished(IabResult result) {

	                    if (result.isSuccess()) {
	                        supportBilling = true;
	                        Log.d(gameName,"Setup successful. Querying inventory.");
	                        checkBilling();
	                    }else{
	                    	supportBilling = false;
	                    	Log.e(gameName,"In-app Billing set up fail..., result : " + result);
	                    }
	                }
	            });
	        }
	        
		} catch (Exception e) {
			Log.d(gameName, "IabHelper create error:"+e.toString());
			e.printStackTrace();
		}
        
        // A successful purchase is consumed at once so the pack can be bought again; coins are
        // credited only in the consume callback, not here.
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener(){
        	public void onIabPurchaseFinished(IabResult result, Purchase purchase){
        		if (result.isFailure()){
        			Toast.makeText(current_activity, "Purchase interrupted. If money charged, reopen the game.",
        					Toast.LENGTH_LONG).show();
        			Log.e(gameName,"In-app Billing purchase fail..., result : " + result);
        		}else {
        			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        			try {
        				FlurryAgent.onEvent("In-App Billing Purchase Event: " + purchase.getSku());
        			} catch (Exception e) {
        				Log.e(gameName,"Flurry on Event Error: " + e.toString());
        			}
        		}
        	}
        };
        
        // Credits coins by matching the SKU to its MOTO3D_ID index, for example "moto3d_4999" is
        // index 4 and gives 50000. A null or unmatched SKU credits nothing but is still logged.
        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener(){
        	public void onConsumeFinished(Purchase purchase, IabResult result){
        		if (result.isSuccess()){
    				Toast.makeText(current_activity, "Purchase successful.",
    						Toast.LENGTH_LONG).show();
    				FlurryAgent.logEvent(gameName+"--------------------Purchase  successful");
    				String purchaseSku = purchase.getSku();
    				if (purchaseSku != null) {
						if (purchaseSku.equals(MOTO3D_ID[0])) {
							Settings.saveCoinsAmount_Buy(MOTO3D_COIN[0]) ;
						}else if (purchaseSku.equals(MOTO3D_ID[1])) {
							Settings.saveCoinsAmount_Buy(MOTO3D_COIN[1]) ;
						}else if (purchaseSku.equals(MOTO3D_ID[2])) {
							Settings.saveCoinsAmount_Buy(MOTO3D_COIN[2]) ;
						}else if (purchaseSku.equals(MOTO3D_ID[3])) {
							Settings.saveCoinsAmount_Buy(MOTO3D_COIN[3]) ;
						}else if (purchaseSku.equals(MOTO3D_ID[4])) {
							Settings.saveCoinsAmount_Buy(MOTO3D_COIN[4]) ;
						}else if (purchaseSku.equals(MOTO3D_ID[5])) {
							Settings.saveCoinsAmount_Buy(MOTO3D_COIN[5]) ;
						}
					}
    				try {
    					FlurryAgent.onEvent("In-App Billing Event: " + purchaseSku);
    				} catch (Exception e) {
    					Log.e(gameName,"Flurry on Event Error: " + e.toString());
    				}
    			} else {
    				Toast.makeText(current_activity, "Purchase interrupted. If money charged, reopen the game.",
    						Toast.LENGTH_LONG).show();
        			Log.e(gameName,"In-app Billing consume fail..., result : " + result);
    			}
        	}
        };
        
        // Consumes a coin pack already owned at startup, crediting it through
        // mConsumeFinishedListener; the else-if chain handles only the first owned SKU per query.
        mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result,
                                                 Inventory inventory) {
                if (result.isFailure()) {
        			Log.d(gameName,"In-app Billing query failed..., result : " + result.getMessage());
                }
                else {
                    if (inventory.hasPurchase(MOTO3D_ID[0])) {
                    	mHelper.consumeAsync(inventory.getPurchase(MOTO3D_ID[0]), mConsumeFinishedListener);
                    }else if (inventory.hasPurchase(MOTO3D_ID[1])) {
                    	mHelper.consumeAsync(inventory.getPurchase(MOTO3D_ID[1]), mConsumeFinishedListener);
					}else if (inventory.hasPurchase(MOTO3D_ID[2])) {
						mHelper.consumeAsync(inventory.getPurchase(MOTO3D_ID[2]), mConsumeFinishedListener);
					}else if (inventory.hasPurchase(MOTO3D_ID[3])) {
						mHelper.consumeAsync(inventory.getPurchase(MOTO3D_ID[3]), mConsumeFinishedListener);
					}else if (inventory.hasPurchase(MOTO3D_ID[4])) {
						mHelper.consumeAsync(inventory.getPurchase(MOTO3D_ID[4]), mConsumeFinishedListener);
					}else if (inventory.hasPurchase(MOTO3D_ID[5])) {
						mHelper.consumeAsync(inventory.getPurchase(MOTO3D_ID[5]), mConsumeFinishedListener);
					}
                }
            }
        };
	}
	
	public void initBilling() {
		try {
			createBilling();
		} catch (Exception e) {
			Log.e(gameName,"creatBilling error:"+e.toString());
		}
	}
	
    public void send_MSG_199(){
    	handler.sendEmptyMessage(MSG_199) ;
	}
	public void send_MSG_499(){
		handler.sendEmptyMessage(MSG_499) ;
	}
	public void send_MSG_999(){
		handler.sendEmptyMessage(MSG_999) ;
	}
	public void send_MSG_1999(){
		handler.sendEmptyMessage(MSG_1999) ;
	}
	public void send_MSG_4999(){
		handler.sendEmptyMessage(MSG_4999) ;
	}
	public void send_MSG_9999(){
		handler.sendEmptyMessage(MSG_9999) ;
	}
	
	/**
	 * index must be 0 to 5; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public void sendCallBlling(int index) {
		callBilling(MOTO3D_ID[index]);
	}
	

	/**
	 * Runs only after setup succeeded; errors are logged and not rethrown.
	 */
	private void checkBilling(){
		if (supportBilling) {
			try {
				mHelper.queryInventoryAsync(mGotInventoryListener);
			} catch (Exception e) {
				Log.e("Moto3d","checkBilling error:"+e.toString());
			}
		}
	}
	
	/**
	 * Starts the store's purchase UI; the outcome comes back through onActivityResult with
	 * REQUESTCODE and reaches mPurchaseFinishedListener. The "Support" event is logged even if
	 * launching threw.
	 */
	private void callBilling(String sku_id){
	    if (supportBilling) {
	    	try {
	    		mHelper.launchPurchaseFlow(this, sku_id, REQUESTCODE,
					mPurchaseFinishedListener, null);
	    	} catch (Exception e) {
	    		Toast.makeText(current_activity, "Purchase interrupted. If money charged, reopen the game.",
	    				Toast.LENGTH_SHORT).show();
	    		Log.e(gameName,"launchPurchaseFlow error: " + e.toString());
			}
			FlurryAgent.logEvent(gameName+"--------------------Purchase  Support");
		} else {
			FlurryAgent.logEvent(gameName+"--------------------Purchase Not Support");
			Toast.makeText(this, "Not support.", Toast.LENGTH_SHORT).show();
		}
	}
	
    /**
     * Nulling mHelper makes a second call skip the helper's dispose.
     */
    private void disposeBilling(){
        supportBilling = false;
        if (mHelper != null) { mHelper.dispose(); mHelper = null; }
        mPurchaseFinishedListener = null;
        mConsumeFinishedListener = null;
        mGotInventoryListener = null;
    }
    
	/**
	 * Drops the static view references so they no longer point into this activity's views.
	 */
	public void dispose() { 
		if (ads_view != null) {
			ads_view = null;
		} 
		if (loading_view != null) {
			loading_view = null;
		}
	}
}
