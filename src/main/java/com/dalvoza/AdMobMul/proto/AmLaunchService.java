/*
 * Wraps the AdMob SDK for three ad kinds chosen by a code in ShowInfos. Interstitial load results
 * go back to CoreMain as an intent or an IntAdInfos, banners are handed to a Handler.Callback as
 * Message objects, and a single rewarded video is cached for later display. getAdObj is the entry
 * point, and it sets the shared banner size before dispatching, so showAdByCallBack relies on it
 * having run first. The singleton's constructor initializes MobileAds with the manifest app id,
 * and the rewarded-video state (m_RwAd, m_callBack, m_RwshowInfo) is shared by the caching,
 * showing and listener code.
 */
package com.dalvoza.AdMobMul.proto;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalvoza.Shell.Core.CoreMain;
import com.dalvoza.Shell.Core.IntAdInfos;
import com.dalvoza.Shell.Core.ShowInfos;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AmLaunchService{
	private static AmLaunchService m_this = null;
	private static String m_appId = null;
	/**
	 * Static and written only by getAdObj, so a banner created by showAdByCallBack uses whatever
	 * size the most recent getAdObj call picked.
	 */
	private static AdSize m_adSize = null;
	/**
	 * Set by CacheRewardAdByInfo and cleared by the listener when the video opens, closes or fails
	 * to load, so null means nothing is loaded or pending.
	 */
	private RewardedVideoAd m_RwAd = null;   
    /**
     * Callback of the most recent ShowRewardAd that actually showed a video; the reward listener
     * reports every event to it, including later load failures.
     */
    private Handler.Callback m_callBack = null;
    /**
     * Kept so a failed rewarded load can bump its retry count and be passed back to
     * CoreMain.catchRwdAd.
     */
    public ShowInfos m_RwshowInfo = null;
    
    /**
     * Lazily created under the class lock; the first call runs the constructor and thus MobileAds
     * initialization.
     */
    public static synchronized AmLaunchService getInstance(){
    	if(m_this==null){
    		m_this = new AmLaunchService();
    	}
    	return m_this;
    }
    
    public static void getAdObj(ShowInfos showInfo,final Handler.Callback callBack){      
      // sizeTp 2 gives BANNER, 3 gives MEDIUM_RECTANGLE, and any other value gives full width with
      // automatic height.
      if(showInfo.m_adInfo.sizeTp==2){
        m_adSize = AdSize.BANNER;
      }else if(showInfo.m_adInfo.sizeTp==3){
        m_adSize = AdSize.MEDIUM_RECTANGLE;
      }else{
    	  m_adSize = new AdSize(AdSize.FULL_WIDTH,AdSize.AUTO_HEIGHT);
      }         
      // Ad type "3" is interstitial, "2" is banner and "4" is rewarded; any other value does
      // nothing.
      if(showInfo.m_adInfo.m_AdUTp.equals("3")){
        if(CoreMain.getAdEnable()){
          getInstance().CacheInterAdByInfo(showInfo);
        }
      }else if(showInfo.m_adInfo.m_AdUTp.equals("2")){
        if(CoreMain.getAdEnable()){
          getInstance().showAdByCallBack(showInfo,callBack);
        }
      }else if(showInfo.m_adInfo.m_AdUTp.equals("4")){
        // Unlike the other two kinds, rewarded caching is not gated by CoreMain.getAdEnable().
        getInstance().CacheRewardAdByInfo(showInfo);
      }

    }

    /**
     * Loads one interstitial; nothing is shown here, the loaded ad is passed to
     * CoreMain.onCatchIntAd to show later.
     */
    public void CacheInterAdByInfo(final ShowInfos showInfo){
		try{
			final InterstitialAd mInterAd = new InterstitialAd(CoreMain.getContext());
			String id = showInfo.m_adInfo.m_AdPara;
			mInterAd.setAdUnitId(id);
			mInterAd.setImmersiveMode(true);
			mInterAd.setAdListener(new AdListener() {
				@Override
                public void onAdClosed() {
					// On close only the position id is sent, so the receiver can tell a close from
					// a failure by the missing ertp extra.
					Intent intent = new Intent("cy5hcHBpbi5zZA==");
					intent.putExtra("id",""+showInfo.m_adInfo.m_PosId);
					CoreMain.catchIntAd(intent);
			    }
           
			   @Override
			   public void onAdFailedToLoad(int errorCode) {
				   // m_ed counts failures on this ShowInfos and is sent as "ed", e.g. a third
				   // failure sends ed=3.
				   showInfo.m_ed = showInfo.m_ed+1;
				   Intent intent = new Intent("cy5hcHBpbi5zZA==");
				   intent.putExtra("id",""+showInfo.m_adInfo.m_PosId);
				   intent.putExtra("ertp","2");
				   intent.putExtra("uitp","3");
				   intent.putExtra("ed",showInfo.m_ed);
				   // Cleared before the failure intent is delivered so CoreMain no longer treats
				   // this interstitial as in flight.
				   CoreMain.m_IsCatchIntAd = false;
				   CoreMain.catchIntAd(intent);
			   }           
			   @Override
			   public void onAdLeftApplication() {
			   }          
			   @Override
			   public void onAdOpened() {
			   }          
			    @Override
                public void onAdLoaded() {
                	IntAdInfos tmpAd = new IntAdInfos();
                	// Type 2 marks the cached interstitial as an AdMob one.
                	tmpAd.m_AdTp = 2;
                	tmpAd.m_admAd = mInterAd;
                	CoreMain.onCatchIntAd(tmpAd);
                }
			   });	

		    AdRequest adRequest;	
			// A non-empty configured test id turns the request into a test request for that
			// device.
			if(CoreMain.m_admTestId.length()>0){
			   adRequest = new AdRequest.Builder().addTestDevice(CoreMain.m_admTestId).build();
			}else{
			   adRequest = new AdRequest.Builder().build();
			}
			mInterAd.loadAd(adRequest);
		   }catch(Throwable e){
			  e.printStackTrace();
	    }
    }
    
    /**
     * Loads a banner and delivers it through callBack; every message carries arg1=2 and arg2=2,
     * with what 1 (loaded, view in obj), -1 (failed) or 3 (closed or left the app).
     */
    public void showAdByCallBack(ShowInfos showInfo,final Handler.Callback callBack){
        // An empty ad unit id is only logged, and callBack gets no message.
        if(showInfo.m_adInfo.m_AdPara.length()<=0){
        	Log.d("showNativeByCallBack:", "null");
        }else{
           try{
        	  final AdView mAdView = new AdView(CoreMain.getContext());
        	  String id = showInfo.m_adInfo.m_AdPara;
        	  mAdView.setAdUnitId(id);
        	  mAdView.setAdSize(m_adSize);
        	  mAdView.setAdListener(new AdListener() {
        		@Override
        		public void onAdClosed() {
        			if (callBack != null) {
        				try {
        					Message tmpMsg = new Message();
        					tmpMsg.what = 3;
        					tmpMsg.arg1 = 2;
        					tmpMsg.arg2 = 2;
        					callBack.handleMessage(tmpMsg);
        				} catch (Throwable e) {
        				}
        			}
        		}

        		@Override
        		public void onAdFailedToLoad(int errorCode) {
        			if (callBack != null) {
        				try {
        					Message tmpMsg = new Message();
        					tmpMsg.what = -1;
        					tmpMsg.arg1 = 2;
        					tmpMsg.arg2 = 2;
        					callBack.handleMessage(tmpMsg);
        				} catch (Throwable e) {
        				}
        			}
        		}

        		@Override
        		public void onAdLeftApplication() {
        			super.onAdLeftApplication();
        			if (callBack != null) {
        				try {
        					Message tmpMsg = new Message();
        					tmpMsg.what = 3;
        					tmpMsg.arg1 = 2;
        					tmpMsg.arg2 = 2;
        					callBack.handleMessage(tmpMsg);
        				} catch (Throwable e) {
        				}
        			}
        		}

        		@Override
        		public void onAdOpened() {
        			// Code to be executed when an ad opens an overlay that
        			// covers the screen.
        		}

			   @Override
			   public void onAdLoaded() {
				   if (callBack != null) {
					   // Once the receiver has attached the view, later onAdLoaded calls on the
					   // same view send nothing, so the view is delivered only while it is
					   // unattached.
					   if(mAdView.getParent() == null){
			    		  try{
			    			  Message tmpMsg = new Message();
			    			  tmpMsg.what = 1;
			    			  tmpMsg.arg1 = 2;
			      			  tmpMsg.arg2 = 2;
			      			  tmpMsg.obj = mAdView;
				              callBack.handleMessage(tmpMsg);
			        		}catch(Throwable e){
			        		}
					   }               
				   }
				}          
			   @Override
			   public void onAdClicked() {
			   }
			});
		    AdRequest adRequest;	
			if(CoreMain.m_admTestId.length()>0){
			   adRequest = new AdRequest.Builder().addTestDevice(CoreMain.m_admTestId).build();
			}else{
			   adRequest = new AdRequest.Builder().build();
			}
			  
			   mAdView.loadAd(adRequest);
		   }catch(Throwable e){
			  e.printStackTrace();
	       }
        }              
    }
    
    /**
     * Reads the AdMob app id from the manifest meta-data; on failure it is logged and m_appId
     * stays as it was.
     */
    public void getDefaultId(){
        try{
           ApplicationInfo appInfo = CoreMain.getContext().getPackageManager()
		      .getApplicationInfo(CoreMain.getContext().getPackageName(),PackageManager.GET_META_DATA);
		   m_appId = appInfo.metaData.getString("GM_ADMOB_APPID");
        }catch(Throwable e){
           e.printStackTrace();
        }
     }
    
	/**
	 * Returns true only when a loaded video was shown; the callback is stored only in that case,
	 * so a failed attempt leaves the previous callback in place.
	 */
	public boolean ShowRewardAd(Handler.Callback callBack){
		boolean tmpBl = false;
		if(m_RwAd != null){
			if(m_RwAd.isLoaded()){
				m_callBack = callBack;
				m_RwAd.show();
				tmpBl = true;
			}
		}
		return tmpBl;
	}

	public boolean IsReadyAd(){
		boolean tmpBl = false;
		if(m_RwAd != null){
			if(m_RwAd.isLoaded()){
				tmpBl = true;
			} 
		}else{
		   // With no ad object at all, this asks CoreMain to start caching one and still returns
		   // false; an ad that exists but is not yet loaded triggers nothing.
		   CoreMain.catchRwdAd();
		}
	    return tmpBl;
	}
	
	public void CacheRewardAdByInfo(ShowInfos showInfo){
     try{
      // A ready video is kept; otherwise a fresh load replaces any pending one and uses the shared
      // listener.
      if(m_RwAd==null || !m_RwAd.isLoaded()){      
    	 m_RwAd = MobileAds.getRewardedVideoAdInstance(CoreMain.getContext());
         m_RwAd.setRewardedVideoAdListener(m_RwAdListener);
         AdRequest adRequest;
 		 if(CoreMain.m_admTestId.length()>0){
		    adRequest = new AdRequest.Builder().addTestDevice(CoreMain.m_admTestId).build();
		 }else{
		    adRequest = new AdRequest.Builder().build();
		 }
		 String id = showInfo.m_adInfo.m_AdPara;
	     m_RwAd.loadAd(id,adRequest);
		  m_RwshowInfo = showInfo;
        }
	  }catch(Throwable e){
		 e.printStackTrace();
	  }
	}
	
    
    private AmLaunchService(){
        try{
     	  getDefaultId();
          MobileAds.initialize(CoreMain.getContext(), m_appId);
     	 }catch(Throwable e){
     	   e.printStackTrace();
     	 }
     }
    
    /**
     * One listener is shared by every load. isCompleted records whether the video completed between
     * open and close. Messages: 1 started, 2 completed, 3 closed after completion, 4 closed early,
     * -1 load failed.
     */
    private RewardedVideoAdListener m_RwAdListener = new RewardedVideoAdListener() {
		  private boolean isCompleted = false;

		@Override
		  public void onRewardedVideoAdLoaded() {
		  }

		@Override
		  public void onRewardedVideoAdOpened() {
            // Cleared at open so IsReadyAd reports false during playback and a second ShowRewardAd
            // cannot show the same video.
            m_RwAd = null;
            isCompleted = false;
		  }

		@Override
		  public void onRewardedVideoStarted() {
        	 try{ 
       		  if(m_callBack != null){
       			  Message tmpMsg = new Message();
            	  tmpMsg.what = 1;
            	  m_callBack.handleMessage(tmpMsg);	   
       		  }
       		 }catch(Throwable e){
       		 }
		  }

		@Override
		  public void onRewardedVideoAdClosed() {
        	 try{
        		if(m_callBack != null){
        			Message tmpMsg = new Message();
        			// isCompleted tells a finished video (3) from one closed early (4).
        			if(isCompleted){
        			  tmpMsg.what = 3;
        			}else{
        			  tmpMsg.what = 4;
        			}
        			m_callBack.handleMessage(tmpMsg);
        		}
        		m_RwAd = null;
        		// Asks CoreMain to cache the next video right after one is closed.
        		CoreMain.catchRwdAd();
        	 }catch(Throwable e){
        	 } 
		  }

		@Override
		  public void onRewarded(RewardItem rewardItem) {
		  }

		@Override
		  public void onRewardedVideoAdLeftApplication() {
		  }

		@Override
		  public void onRewardedVideoAdFailedToLoad(int errorCode) {
            m_RwAd = null;
           	try{
                if(m_callBack != null){
                   Message tmpMsg = new Message();
            	   tmpMsg.what = -1;
            	   m_callBack.handleMessage(tmpMsg);	   
                }
                // Runs even without a callback; the incremented m_ed and error code "2" go to
                // CoreMain.catchRwdAd, which receives the same ShowInfos.
                m_RwshowInfo.m_ed = m_RwshowInfo.m_ed+1;
        		m_RwshowInfo.m_erStr = "2";
        		CoreMain.catchRwdAd(m_RwshowInfo);
            }catch(Throwable e){
            }
		  }

		@Override
		  public void onRewardedVideoCompleted() {
            try{
               // Set before messaging so that a throwing callback cannot lose the completed state
               // used at close.
               isCompleted = true;
               if(m_callBack != null){
            	  Message tmpMsg = new Message();
            	  tmpMsg.what = 2;
               	  m_callBack.handleMessage(tmpMsg);	   
                }
            }catch(Throwable e){
            }
		  }
	};
}
