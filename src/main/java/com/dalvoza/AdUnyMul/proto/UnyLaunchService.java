/*
 * Wraps Unity Ads for a single full-screen ad. The singleton reads the game id from the manifest,
 * InitAd initializes the SDK with an activity, and IsReadyAd and ShowAd query and show the default
 * placement. Playback events reach the callback given to the last ShowAd as Message codes 1
 * (started), 3 (completed), 4 (skipped) and -1 (other finish states), the same codes
 * AmLaunchService's rewarded listener uses.
 */
package com.dalvoza.AdUnyMul.proto;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.dalvoza.Shell.Core.CoreMain;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnyLaunchService {
    private static UnyLaunchService m_this = null;
    private static String m_appId = null;
    private Handler.Callback m_callBack = null;

    public static synchronized UnyLaunchService getInstance(){
    	if(m_this==null){
    		m_this = new UnyLaunchService();
    	}
    	return m_this;
    }
    
    public void InitAd(){
    	// Any id of three characters or fewer counts as unset, so initialization, readiness and
    	// showing are all skipped.
    	if(m_appId!=null && m_appId.length()>3){
    		try{
    			if(CoreMain.getActivity()!=null){
    				// Debug mode is enabled only when CoreMain.getFbTest() is true, before the
    				// first initialize.
    				if(CoreMain.getFbTest()){
					   UnityAds.setDebugMode(true);
					}
    			    if(!UnityAds.isInitialized()){	
    				   UnityAds.initialize(CoreMain.getActivity(), m_appId,m_IUnityAdsListener);
    			    }
    			}
    		}catch(Throwable e){
    		}		
    	}
    }
    
    public boolean IsReadyAd(){
    	boolean tmpBl = false;
    	if(m_appId!=null && m_appId.length()>3){
        	tmpBl = UnityAds.isReady();
        }
        return tmpBl;
    }
    
    public boolean ShowAd(Handler.Callback callBack){
    	boolean tmpBl = false;
        if(m_appId!=null && m_appId.length()>3){
           // Stored before the readiness check, so it replaces the previous callback even when
           // nothing is shown.
           m_callBack = callBack;
           try {
        	 if (UnityAds.isReady()) {
           	    UnityAds.show(CoreMain.getActivity());
     	        tmpBl = true;
        	 }
           } catch (Throwable e) {
        	 e.printStackTrace();
        	 tmpBl = false;
           }
        }        
        return tmpBl;
    }
    
    public void getDefaultId(){
		   try{
		      ApplicationInfo appInfo = CoreMain.getContext().getPackageManager()
				.getApplicationInfo(CoreMain.getContext().getPackageName(),PackageManager.GET_META_DATA);
			  // A numeric manifest value is stored as an int; for a missing or string value
			  // Bundle.getInt returns 0, giving "0", whose length of 1 triggers the string
			  // fallback below. A numeric id such as 1234567 gives "1234567" and is kept.
			  m_appId = ""+appInfo.metaData.getInt("GM_UNITY_APPID");
			  if(m_appId.length()<=2){
			     m_appId = appInfo.metaData.getString("GM_UNITY_APPID");
			  } 
		   }catch(Throwable e){
		       e.printStackTrace();
		   }
		}
    
    private UnyLaunchService(){   
    	getDefaultId();
    }
    
    public IUnityAdsListener m_IUnityAdsListener = new IUnityAdsListener() {
		   @Override
		   public void onUnityAdsReady(String s) {
		   }

		   @Override
		   public void onUnityAdsStart(String s) {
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
		   public void onUnityAdsFinish(String s,UnityAds.FinishState finishState) {
			   // FinishState ERROR falls through to the -1 branch.
			   if(finishState == UnityAds.FinishState.COMPLETED){
				   try{
		        		if(m_callBack != null){
		        			Message tmpMsg = new Message();
		        			tmpMsg.what = 3;
		        			m_callBack.handleMessage(tmpMsg);
		        		}
		        	}catch(Throwable e){
		        	} 
			   }else if(finishState == UnityAds.FinishState.SKIPPED){
				   try{
		        		if(m_callBack != null){
		        			Message tmpMsg = new Message();
		        			tmpMsg.what = 4;
		        			m_callBack.handleMessage(tmpMsg);
		        		}
		        	}catch(Throwable e){
		              }
			   }else{
				   try{
		                if(m_callBack != null){
		                   Message tmpMsg = new Message();
		            	   tmpMsg.what = -1;
		            	   m_callBack.handleMessage(tmpMsg);	   
		                }
		            }catch(Throwable e){
		            }
			   }
		   }
		   @Override
		   public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
		   }
		};
}
