/*
 * Static bridge that Unity calls to drive ad operations, backed by one lazily created
 * MaxUnityAdManager. The initializeSdk overloads and setSdkKey create that manager on first use
 * and record the SDK key. Depending on the overload, they then push a JSON info message to Unity,
 * either at once or after 1.5 seconds. Finally they ask the manager to initialize, and its
 * completion listener sets sIsSdkInitialized. Interstitial, rewarded, app-open, banner, variable
 * and event calls pass through to the manager once the plugin flag is set, and return quietly
 * otherwise. Messages back to Unity run on a small daemon thread pool that calls UnitySendMessage,
 * while many settings accessors return fixed values.
 */
package com.cyretro.unity;

import android.os.Handler;
import android.text.TextUtils;

import celb.utils.MLog;
import sdk.lib.core.common.base.utils.StringUtils2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaxUnityPlugin
{
    /**
     * Pool of three threads from SdkThreadFactory that forwardUnityEvent submits to. Delivery to
     * Unity therefore never runs on the calling thread, and two events submitted close together
     * may run on different threads and reach Unity in either order.
     */
    private static final ScheduledThreadPoolExecutor sThreadPoolExecutor = new ScheduledThreadPoolExecutor( 3, new SdkThreadFactory() );
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 0xa3);
    
    /**
     * Stays null until maybeInitializePlugin runs. That happens through an initializeSdk overload,
     * setSdkKey with a non-empty key, or showAppOpenAd, so every direct use of it must come after
     * one of those.
     */
    private static MaxUnityAdManager sAdManager;
    /**
     * Set once the manager exists and never reset; the ad and banner methods check only this flag,
     * not sIsSdkInitialized.
     */
    private static boolean sIsPluginInitialized;
    
    /**
     * Becomes true only inside the manager's completion listener, so it can lag behind the
     * initializeSdk call that requested it.
     */
    private static boolean sIsSdkInitialized;
    /**
     * Holds the last non-empty key given to setSdkKey. It stays null if none was given, and the
     * no-argument initializeSdk passes it as is.
     */
    private static String sSdkKey;
    private static String sUserIdToSet;
    
    //region Public API - General
    
    public static boolean isInitialized()
    {
        // Both flags must hold: the manager was created and the SDK completion callback has fired.
        return sIsPluginInitialized && sIsSdkInitialized;
    }
    
    public static String getSdkConfiguration()
    {
        // Builds a three-entry JSON object, the third value being the text "true". The caller
        // receives it serialized as a string, not as an object.
        final JSONObject configurationObject = new JSONObject();

        JsonUtils.putString( configurationObject, HexDecryptUtils.decrypt(new byte[]{}, 0x0f), Base64DecryptUtils.decrypt(new byte[]{}, 0xf4) );
        JsonUtils.putString( configurationObject, Base64DecryptUtils.decrypt(new byte[]{}, 0x0c), HexDecryptUtils.decrypt(new byte[]{}, 0x11) );
        JsonUtils.putString( configurationObject, HexDecryptUtils.decrypt(new byte[]{}, 0xc9), String.valueOf( true ) );

        return configurationObject.toString();
    }
    
    public static float getScreenDensity()
    {
        return 1.0f;
    }
    
    public static boolean isTablet()
    {
        return false;
    }
    
    public static String getAvailableMediatedNetworks()
    {
        // Returns a JSON array holding exactly one network object with four string fields,
        // serialized as text.
        final JSONArray networkArray = new JSONArray();
        
        final JSONObject networkObject = new JSONObject();
        JsonUtils.putString( networkObject, HexDecryptUtils.decrypt(new byte[]{}, 0x40), HexDecryptUtils.decrypt(new byte[]{}, 0x3d) );
        JsonUtils.putString( networkObject, HexDecryptUtils.decrypt(new byte[]{}, 0xef), HexDecryptUtils.decrypt(new byte[]{}, 0x68) );
        JsonUtils.putString( networkObject, Base64DecryptUtils.decrypt(new byte[]{}, 0x63), HexDecryptUtils.decrypt(new byte[]{}, 0x13) );
        JsonUtils.putString( networkObject, HexDecryptUtils.decrypt(new byte[]{}, 0x93), HexDecryptUtils.decrypt(new byte[]{}, 0x13) );
        networkArray.put( networkObject );
        
        return networkArray.toString();
    }
    //endregion
    
    //region Public API - Initialization
    
    public static void initializeSdk()
    {
        // This overload takes no key, so it initializes with whatever setSdkKey stored earlier, or
        // null if it never received a non-empty key.
        maybeInitializePlugin();
        // Both listener overloads lead to the same flag assignment, because the configuration
        // variant delegates to the no-argument one.
        sAdManager.initializeSdkWithCompletionHandler( sSdkKey, new MaxUnityAdManager.Listener()
        {
            public void onSdkInitializationComplete()
            {
                sIsSdkInitialized = true;
            }

            @Override
            public void onSdkInitializationComplete(AppLovinSdkConfiguration configuration)
            {
                onSdkInitializationComplete();
            }
        } );
    }
    
    public static void initializeSdk(final String sdkKey, final String userId)
    {
        maybeInitializePlugin();
        // An empty or null key is ignored here, so a key stored by an earlier call is still the
        // one used below.
        setSdkKey( sdkKey );
        
        sAdManager.initializeSdkWithCompletionHandler( sSdkKey, new MaxUnityAdManager.Listener()
        {
            public void onSdkInitializationComplete()
            {
                sIsSdkInitialized = true;
            }

            @Override
            public void onSdkInitializationComplete(AppLovinSdkConfiguration configuration)
            {
                onSdkInitializationComplete();
            }
        } );
    }
    
    public static void initializeSdk(final String sdkKey, final String userId, final MaxUnityAdManager.BackgroundCallback backgroundCallback)
    {
        maybeInitializePlugin();
        setSdkKey( sdkKey );
        
        // Sends an initialization event to Unity after a short delay
        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                final JSONObject infoMessageObject = new JSONObject();
                JsonUtils.putString( infoMessageObject, Base64DecryptUtils.decrypt(new byte[]{}, 0x94), Base64DecryptUtils.decrypt(new byte[]{}, 0x85) );
                JsonUtils.putString( infoMessageObject, HexDecryptUtils.decrypt(new byte[]{}, 0x92), HexDecryptUtils.decrypt(new byte[]{}, 0x10) );
                JsonUtils.putString( infoMessageObject, Base64DecryptUtils.decrypt(new byte[]{}, 0x6b), Base64DecryptUtils.decrypt(new byte[]{}, 101) );
                JsonUtils.putString( infoMessageObject, Base64DecryptUtils.decrypt(new byte[]{}, 0xdb), String.valueOf( true ) );
                
                MaxUnityAdManager.forwardUnityEvent( infoMessageObject );
            }
        }, 1500L );
        // Initialization is requested right after the delayed post is scheduled, not after it
        // runs.
        sAdManager.initializeSdkWithCompletionHandler( sSdkKey, new MaxUnityAdManager.Listener()
        {
            public void onSdkInitializationComplete()
            {
                sIsSdkInitialized = true;
            }

            @Override
            public void onSdkInitializationComplete(AppLovinSdkConfiguration configuration)
            {
                onSdkInitializationComplete();
            }
        } );
    }
    
    public static void initializeSdk(final String sdkKey)
    {
        maybeInitializePlugin();
        setSdkKey( sdkKey );
        
        // The info message is forwarded before initialization is requested, so Unity receives it
        // even if the completion callback never fires.
        final JSONObject infoMessageObject = new JSONObject();
        JsonUtils.putString( infoMessageObject, Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 8) );
        JsonUtils.putString( infoMessageObject, HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 27) );
        JsonUtils.putString( infoMessageObject, HexDecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 210) );
        JsonUtils.putString( infoMessageObject, HexDecryptUtils.decrypt(new byte[]{}, 210), String.valueOf( true ) );
        MaxUnityAdManager.forwardUnityEvent( infoMessageObject );
        
        sAdManager.initializeSdkWithCompletionHandler( sSdkKey, new MaxUnityAdManager.Listener()
        {
            public void onSdkInitializationComplete()
            {
                sIsSdkInitialized = true;
            }

            @Override
            public void onSdkInitializationComplete(AppLovinSdkConfiguration configuration)
            {
                onSdkInitializationComplete();
            }
        } );
    }
    
    public static void setSdkKey(final String sdkKey)
    {
        // TextUtils.isEmpty treats null and "" alike. Returning here also means an empty key does
        // not create the manager.
        if ( TextUtils.isEmpty( sdkKey ) ) return;
        
        maybeInitializePlugin();
        sSdkKey = sdkKey;
    }
    
    public static void setUserId(final String userId)
    {
    }
    
    public static void setVerboseLogging(final boolean value)
    {
    }
    
    public static boolean isVerboseLoggingEnabled()
    {
        return true;
    }
    
    public static void setDoNotSell(final boolean value)
    {
    }
    
    public static boolean isDoNotSell()
    {
        return true;
    }
    
    public static boolean hasUserConsent()
    {
        return false;
    }
    
    public static void setHasUserConsent(final boolean value)
    {
    }
    
    public static boolean isAgeRestrictedUser()
    {
        return true;
    }
    
    public static void setIsAgeRestrictedUser(final boolean value)
    {
    }
    
    public static int getConsentDialogState()
    {
        return 1;
    }
    
    public static void showMediationDebugger()
    {
    }
    
    public static void setMuted(final boolean value)
    {
    }
    
    public static boolean isMuted()
    {
        return false;
    }
    //endregion
    
    //region Public API - Ads
    
    public static boolean isInterstitialReady(final String adUnitId)
    {
        // Gated on the plugin flag alone, so readiness queries and loads reach the manager even
        // before SDK initialization completes.
        if ( !isPluginInitialized() ) return false;
        
        return sAdManager.isInterstitialReady( adUnitId );
    }
    
    public static void loadInterstitial(final String adUnitId)
    {
        if ( !isPluginInitialized() ) return;
        
        sAdManager.loadInterstitial( adUnitId );
    }
    
    public static void showInterstitial(final String adUnitId, final String placement, final String customData)
    {
        if ( !isPluginInitialized() ) return;
        
        // Placement and custom data are joined into one string. Java concatenation turns null into
        // text, so placement "menu" with null customData becomes "menunull".
        sAdManager.showInterstitial( adUnitId, placement + customData );
    }
    
    public static void showInterstitial(final String adUnitId, final String placement)
    {
        if ( !isPluginInitialized() ) return;
        
        sAdManager.showInterstitial( adUnitId, placement );
    }
    
    public static boolean isRewardedAdReady(final String adUnitId)
    {
        if ( !isPluginInitialized() ) return false;
        
        return sAdManager.isRewardedAdReady( adUnitId );
    }
    
    public static void loadRewardedAd(final String adUnitId)
    {
        if ( !isPluginInitialized() ) return;
        
        sAdManager.loadRewardedAd( adUnitId );
    }
    
    public static void showRewardedAd(final String adUnitId, final String placement, final String customData)
    {
        if ( !isPluginInitialized() ) return;
        
        // Empty custom data sends the placement alone. Otherwise the two are joined, e.g. "level"
        // and "5" give "level5". The ad unit id is trimmed in both branches, so a null id throws
        // NullPointerException.
        if ( StringUtils2.isEmpty( customData ) )
        {
            sAdManager.showRewardedAd( adUnitId.trim(), placement );
        }
        else
        {
            sAdManager.showRewardedAd( adUnitId.trim(), placement + customData );
        }
    }
    
    public static void showRewardedAd(final String adUnitId, final String placement)
    {
        if ( !isPluginInitialized() ) return;
        
        sAdManager.showRewardedAd( adUnitId, placement );
    }
    
    public static boolean isAppOpenAdReady(final String adUnitId)
    {
        // Answers false without consulting the manager, whatever the ad unit id.
        return false;
    }
    
    public static void loadAppOpenAd(final String adUnitId)
    {
        if ( !isPluginInitialized() ) return;
        
        // The id is trimmed before loading, so " abc " and "abc" refer to the same unit.
        sAdManager.loadAppOpenAd( adUnitId.trim() );
    }
    
    public static void showAppOpenAd(final String adUnitId, final String placement, final String customData)
    {
        // Unlike the other ad calls, this creates the manager when needed instead of returning
        // early, so it works before any initializeSdk call. Custom data is passed separately
        // rather than concatenated.
        maybeInitializePlugin();
        sAdManager.showAppOpenAd( adUnitId.trim(), placement, customData );
    }
    
    // endregion
    
    //region Public API - Banners
    
    public static void createBanner(final String adUnitId, final String bannerPosition)
    {
        if ( !isPluginInitialized() ) return;
        
        sAdManager.createBanner( adUnitId, bannerPosition );
    }
    
    public static void setBannerBackgroundColor(final String adUnitId, final String hexColorCode)
    {
        if ( !isPluginInitialized() ) return;
        
        sAdManager.setBannerBackgroundColor( adUnitId, hexColorCode );
    }
    
    public static void setBannerPlacement(final String adUnitId, final String placement)
    {
        if ( !isPluginInitialized() ) return;
        
        sAdManager.setBannerPlacement( adUnitId, placement );
    }
    
    public static void setBannerWidth(final String adUnitId, final float widthDp)
    {
        // Only logs the ad unit id, as both tag and message; the width value is not passed
        // anywhere.
        MLog.info( adUnitId, adUnitId );
    }
    
    /**
     * This overload is an instance method, so it is reachable only through an object of this
     * class, unlike the static float version.
     */
    public void setBannerWidth(final String adUnitId, final int widthDp)
    {
        MLog.info( adUnitId, adUnitId );
    }
    
    public static void setBannerExtraParameter(final String adUnitId, final String key, final String value)
    {
        if ( !isPluginInitialized() ) return;
        
        sAdManager.setBannerExtraParameter( adUnitId, key, value );
    }

    
    public static void setBannerLocalExtraParameter(final String adUnitId, final String key, final Object object)
    {
        // Logs the ad unit id and key; the object argument is not used.
        MLog.info( adUnitId, key );
    }
    
    public static void showBanner(final String adUnitId)
    {
        if ( !isPluginInitialized() ) return;
        
        sAdManager.showBanner( adUnitId );
    }
    
    public static void hideBanner(final String adUnitId)
    {
        if ( !isPluginInitialized() ) return;
        
        sAdManager.hideBanner( adUnitId );
    }
    
    public static void destroyBanner(final String adUnitId)
    {
        if ( !isPluginInitialized() ) return;
        
        sAdManager.destroyBanner( adUnitId );
    }
    
    // endregion
    
    //region Public API - Variables and Events
    
    public static void loadVariables()
    {
        if ( !isPluginInitialized() ) return;
        
        sAdManager.loadVariables();
    }
    
    public static void trackEvent(final String event, final String data)
    {
        if ( !isPluginInitialized() ) return;
        
        sAdManager.trackEvent( event, data );
    }
    
    public static void setInterstitialExtraParameter(final String adUnitIdentifier, final String key, final String value)
    {
        if ( !isPluginInitialized() ) return;
        
        sAdManager.setInterstitialExtraParameter( adUnitIdentifier, key, value );
    }
    
    public static void setRewardedAdExtraParameter(final String adUnitId, final String key, final String value)
    {
        if ( !isPluginInitialized() ) return;
        
        sAdManager.setRewardedAdExtraParameter( adUnitId, key, value );
    }
    
    /**
     * Returns an empty string for every key, ignoring the default value.
     */
    public static String getString(final String key, final String defaultValue)
    {
        return "";
    }
    
    /**
     * Returns true for every key, ignoring the default value.
     */
    public static boolean getBoolean(String s, boolean b)
    {
        return true;
    }
    
    //endregion
    
    private static boolean isPluginInitialized()
    {
        return sIsPluginInitialized;
    }
    
    /**
     * Idempotent: the first call creates the manager and raises the flag, and later calls return
     * immediately, so existing banners and ad state are kept.
     */
    private static void maybeInitializePlugin()
    {
        if ( isPluginInitialized() ) return;
        
        sAdManager = new MaxUnityAdManager();
        sIsPluginInitialized = true;
    }
    
    /**
     * The public path always passes false, so every event goes through the thread pool.
     */
    public static void forwardUnityEvent(final JSONObject eventObject)
    {
        forwardUnityEvent( eventObject, false );
    }
    
    private static void forwardUnityEvent(final JSONObject eventObject, final boolean shouldForwardOnMainThread)
    {
        // Each event is serialized with toString on a pool thread and sent through
        // UnitySendMessage to a fixed Unity object and method name.
        sThreadPoolExecutor.execute( new Runnable()
        {
            @Override
            public void run()
            {
                UnityPlayer.UnitySendMessage( Base64DecryptUtils.decrypt(new byte[]{}, 0x5d), Base64DecryptUtils.decrypt(new byte[]{}, 0xab), eventObject.toString() );
            }
        } );
    }
    
    /**
     * Supplies the executor's threads. They are daemon threads, so they never keep the process
     * alive, and they run at priority 10, Thread.MAX_PRIORITY. Their uncaught-exception handler
     * discards the throwable, so a failed send leaves no trace.
     */
    public static class SdkThreadFactory
      implements ThreadFactory
    {
        /**
         * Private, but still reachable from the enclosing class, which is the only place it is
         * created.
         */
        private SdkThreadFactory() {}
        
        @Override
        public Thread newThread(Runnable runnable)
        {
            Thread thread = new Thread( runnable, Base64DecryptUtils.decrypt(new byte[]{}, 0x32) );
            thread.setDaemon(true);
            thread.setPriority(10);
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
            {
                @Override
                public void uncaughtException(Thread failedThread, Throwable throwable) {}
            });
            return thread;
        }
    }
}
