/*
 * Application base class that, when started, builds the dependency graph, starts the Wistia,
 * service, Yotpo, mParticle, Kustomer and analytics SDKs, and then swaps two default typefaces for
 * app fonts. Subclasses must assign the protected error handler and live loader fields before this
 * onCreate runs, because the init methods pass them on. The tracking getters and the Crashlytics
 * user id read from the "user" SectionPreferences store. mParticle attribution callbacks arrive
 * through the AttributionListener methods and are routed either to AppsFlyer handling or to one
 * registered BranchCallback. A static list holds the BaseActivity instances that are currently
 * alive.
 */
package amaro.amaroandroid;

import amaro.amaroandroid.Areas.Live.loader.LivePageLoader;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.Utils.SectionPreferences;
import amaro.amaroandroid.Utils.analytics.AnalyticsTracker;
import amaro.amaroandroid.Utils.analytics.AppsFlyerTracker;
import amaro.amaroandroid.Utils.countries.UserSession;
import amaro.amaroandroid.analytics.AnalyticsEvent;
import amaro.amaroandroid.analytics.AnalyticsManager;
import amaro.amaroandroid.common.DeepLinkReporter;
import amaro.amaroandroid.data.di.DataModule;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.component.DataComponentImpl;
import amaro.amaroandroid.di.ApplicationContextProvider;
import amaro.amaroandroid.hybris.dependencyinjection.provider.RemoteComponentProviderKt;
import amaro.api.Error.RestErrorHandler;
import amaro.api.Helpers.AmaroServices;
import amaro.prismic.di.component.CmsComponentFactory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.example.wistiaapi.Error.WSRestErrorHandler;
import com.example.wistiaapi.HelperService.WistiaAPP;
import com.google.android.gms.analytics.Tracker;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mparticle.AttributionError;
import com.mparticle.AttributionListener;
import com.mparticle.AttributionResult;
import com.mparticle.MParticle;
import com.mparticle.MParticleOptions;
import com.pelvonix.yotposdk.Error.YRestErrorHandler;
import com.pelvonix.yotposdk.Helpers.Yotpo;

import io.branch.referral.Branch;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaseApplication extends MultiDexApplication implements AttributionListener, AnalyticsEvent
{
    /**
     * ActivityTracker adds each BaseActivity here when it is created and removes it when it is
     * destroyed.
     */
    public static List<BaseActivity> activeActivities = new ArrayList<>();
    /**
     * Left for subclasses to assign. onCreate hands these handlers to the SDK initialisers, so
     * they are null there unless a subclass sets them before super.onCreate().
     */
    protected RestErrorHandler restErrorHandler;
    protected WSRestErrorHandler wistiaErrorHandler;
    protected YRestErrorHandler yotpoErrorHandler;
    protected LivePageLoader liveComponent;

    /**
     * Built lazily by getVideoCache and kept for the life of the process.
     */
    private com.danikula.videocache.HttpProxyCacheServer videoCache;
    private ContextProvider appComponent;
    /**
     * Read and written only through isAttributionDone and setAttributionDone; nothing in this
     * class sets it.
     */
    private boolean attributionDone = false;
    private final AnalyticsManager analyticsTracker = AnalyticsManager.Companion.getInstance();
    private final SectionPreferences userPreferences = new SectionPreferences(this, "user");
    /**
     * Holds at most one receiver at a time; setBranchCallback decides when it can be replaced.
     */
    private BranchCallback branchCallback = null;
    private long timestamp = 0;

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    /**
     * These AnalyticsEvent getters return stored user fields rather than event data. The screen
     * name is amaro_id, the category is user_id (also the logged-in test in
     * needsProfileCompletion), the action is the currency ISO code and the label is the email.
     */
    @Override
    public String getScreenName()
    {
        return this.userPreferences.getString("amaro_id");
    }

    @Override
    public String getCategory()
    {
        return this.userPreferences.getString("user_id");
    }

    @Override
    public String getAction()
    {
        return this.userPreferences.getString("currency_iso");
    }

    @Override
    public String getLabel()
    {
        return this.userPreferences.getString("user_email");
    }

    /**
     * Returns the same component as getAppComponent.
     */
    public ContextProvider getVideoComponent()
    {
        return this.appComponent;
    }

    public ContextProvider getAppComponent()
    {
        return this.appComponent;
    }

    public synchronized Tracker getAnalyticsTracker()
    {
        return this.analyticsTracker.getTracker();
    }

    public LivePageLoader getLiveComponent()
    {
        return this.liveComponent;
    }

    public long getTimestamp()
    {
        return this.timestamp;
    }

    public String getUserName()
    {
        return this.userPreferences.getString("user_name");
    }

    /**
     * Builds the graph from the app, data, remote and CMS providers. onCreate calls it first, and
     * getAppComponent returns null until then.
     */
    public void initComponent()
    {
        this.appComponent = DataComponentImpl.builder()
            .appModule(new ApplicationContextProvider(this))
            .dataModule(new DataModule(this))
            .remoteComponent(RemoteComponentProviderKt.remoteComponent())
            .cmsComponent(CmsComponentFactory.buildCmsComponent())
            .build();
    }

    @Override
    public void onCreate()
    {
        // When required split APKs are missing, the app is disabled and onCreate returns before
        // super.onCreate() and before any SDK setup.
        if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits())
        {
            return;
        }
        super.onCreate();

        // The graph is built first. Wistia, services and Yotpo then receive the handler fields
        // that a subclass has already assigned.
        this.initComponent();
        this.initWistia();
        this.initAmaroServices();
        this.initPlatform();
        this.initMParticle();
        this.initYotpo();
        this.initDranebex();
        this.initAnalytics();

        this.setCrashlyticsUser();

        this.registerActivityLifecycleCallbacks(new ActivityTracker());
        // After these calls, any view using the system MONOSPACE typeface draws Open Sans regular
        // and any using SERIF draws Open Sans bold.
        this.setTypefaceField("MONOSPACE", R.font.opensans_regular);
        this.setTypefaceField("SERIF", R.font.opensans_bold);

        // This runs last, after initPlatform has loaded the account.
        this.ensureDefaultSections();
    }

    private void initMParticle()
    {
        String apiKey = this.getString(R.string.mparticle_key);
        String apiSecret = this.getString(R.string.mparticle_secret);

        // Credentials come from string resources, install type and environment are auto-detected,
        // and this object is the attribution listener that receives onResult and onError.
        MParticleOptions options = MParticleOptions.builder(this).credentials(apiKey, apiSecret).
            installType(MParticle.InstallType.AutoDetect).
            environment(MParticle.Environment.AutoDetect).
            attributionListener(this).
            logLevel(MParticle.LogLevel.VERBOSE).
            build();

        MParticle.start(options);

        // Push messaging is enabled only when MParticle.getInstance() returns an instance after
        // start.
        if (MParticle.getInstance() != null)
        {
            MParticle.getInstance().Messaging().enablePushNotifications(this.getString(R.string.MPARTICLE_MESSAGING_KEY));
        }
    }

    private void initAmaroServices()
    {
        AmaroServices.initializeServices(this, this.restErrorHandler);
    }

    private void initPlatform()
    {
        UserSession.loadAccount(this);
    }

    private void initWistia()
    {
        WistiaAPP.initializeServices(this, this.wistiaErrorHandler);
        WistiaAPP.setApiPassword(getResources().getString(R.string.wistia_api));
    }

    private void initYotpo()
    {
        Yotpo.initializeServices(this, this.yotpoErrorHandler);
        Yotpo.setApiKey(getResources().getString(R.string.yotpo_api));
    }

    /**
     * Clears the "user" and "default_section" stores asynchronously when a logged-in user lacks a
     * token or surname. This uses a SectionPreferences built without a section name.
     */
    private void ensureDefaultSections()
    {
        if (this.needsProfileCompletion())
        {
            SectionPreferences preferences = new SectionPreferences(this);
            preferences.clearAsync("user");
            preferences.clearAsync("default_section");
        }
    }

    /**
     * Returns null for a null context. Otherwise it casts the application context, which throws
     * ClassCastException if the application is not a BaseApplication.
     */
    public static BaseApplication from(Context context)
    {
        if (context == null)
        {
            return null;
        }

        return (BaseApplication) context.getApplicationContext();
    }

    public static BaseApplication get(Context context)
    {
        return from(context);
    }

    /**
     * Creates the cache on first use and stores it on the application, so later calls return the
     * same server. Unlike from, this dereferences context without a null check.
     */
    public static com.danikula.videocache.HttpProxyCacheServer getVideoCache(Context context)
    {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        com.danikula.videocache.HttpProxyCacheServer localVideoCache = app.videoCache;
        if (localVideoCache == null)
        {
            localVideoCache = app.buildVideoCache();
            app.videoCache = localVideoCache;
        }
        return localVideoCache;
    }

    /**
     * Overriding this to return false stops needsProfileCompletion from ever returning true, so
     * ensureDefaultSections never clears anything.
     */
    public boolean allowsProfilePrompt()
    {
        return true;
    }

    /**
     * Returns true only when profile prompts are allowed, user_id is stored, and either the access
     * token or the surname is empty. For example, user_id "42" with token "abc" and an empty
     * surname gives true, while a null user_id gives false whatever else is stored.
     */
    private boolean needsProfileCompletion()
    {
        boolean isLoggedIn = this.getCategory() != null;
        SectionPreferences preferences = new SectionPreferences(this, "user");
        String token = preferences.getString("ACCESS_TOKEN_KEY");
        String surname = preferences.getString("user_surname");
        return this.allowsProfilePrompt() && isLoggedIn && (TextUtils.isEmpty(token) || TextUtils.isEmpty(surname));
    }

    private com.danikula.videocache.HttpProxyCacheServer buildVideoCache()
    {
        com.danikula.videocache.HttpProxyCacheServer.Builder builder = new com.danikula.videocache.HttpProxyCacheServer.Builder(this);
        // 512 MB, so that a video of a few megabytes is kept rather than evicted at once.
        builder.maxCacheSize(512L * 1024 * 1024);
        return builder.build();
    }

    /**
     * Uses Branch's latest referring params if there are any, prefixing the message to say so, and
     * otherwise uses an empty object. In both cases a registered callback is notified, so a
     * waiting screen still gets a reply on failure.
     */
    @Override
    public void onError(AttributionError attributionError)
    {
        String errorMsg = attributionError.toString();
        JSONObject params = Branch.getInstance(this.getApplicationContext()).getLatestReferringParams();
        JSONObject finalParams;

        if (params != null)
        {
            finalParams = params;
            errorMsg = "LatestReferringParams was sent | " + errorMsg;
        }
        else
        {
            finalParams = new JSONObject();
        }

        new DeepLinkReporter(errorMsg, null, null);
        notifyBranchInitialised(finalParams);
    }

    @Override
    public void onResult(AttributionResult attributionResult)
    {
        // A result without parameters is reported and dropped, and no callback fires.
        JSONObject result = attributionResult.getParameters();
        if (result == null)
        {
            new DeepLinkReporter("No parameters found", attributionResult.getLink(), null);
            return;
        }

        // Provider id 92 goes to handleSubLink and 80 goes to handleBranchLink; any other id is
        // ignored.
        switch (attributionResult.getServiceProviderId())
        {
            case 92:
                handleSubLink(result);
                break;
            case 80:
                handleBranchLink(result);
                break;
        }
    }

    /**
     * Does nothing unless AppsFlyerTracker says the app was opened from attribution. optString
     * returns "" for a missing key, so an absent SUB value falls through to tracking the "link"
     * value from the referrer.
     */
    private void handleSubLink(JSONObject result)
    {
        if (!AppsFlyerTracker.wasOpenedFromAttribution(result))
        {
            return;
        }

        String subParam = result.optString(AppsFlyerTracker.AttributionKey.SUB.toString());
        if (!subParam.equals(""))
        {
            AppsFlyerTracker.getInstance().sendAttribution(result);
            return;
        }

        String link = result.optString("link");
        AppsFlyerTracker.getInstance().trackAttributionFromReferrer(this, link);
    }

    private void handleBranchLink(JSONObject result)
    {
        // Both flags default to false when absent, so a result that has neither flag never reaches
        // the callback.
        if (result.optBoolean("+clicked_branch_link", false) || result.optBoolean("+is_first_session", false))
        {
            notifyBranchInitialised(result);
        }
    }

    private void notifyBranchInitialised(JSONObject params)
    {
        if (this.branchCallback != null)
        {
            this.branchCallback.onBranchInitialised(params);
        }
    }

    /**
     * A callback is stored only when none is set or when the call clears it. For example, after A
     * is set, setting B is ignored; after setting null, B is accepted.
     */
    public void setBranchCallback(BranchCallback callback)
    {
        if (branchCallback == null || callback == null)
        {
            branchCallback = callback;
        }
    }

    public void setTimestamp(long newTimestamp)
    {
        this.timestamp = newTimestamp;
    }

    // Replaces one of the static default Typeface constants with an app font through reflection
    private void setTypefaceField(String field, int resource)
    {
        Typeface typeface = ResourcesCompat.getFont(this, resource);
        // Any reflection failure is printed and ignored, and that platform typeface stays
        // unchanged.
        try {
            Field staticField = Typeface.class.getDeclaredField(field);
            staticField.setAccessible(true);
            staticField.set(null, typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAnalytics()
    {
        SectionPreferences preferences = new SectionPreferences(this);
        // A stored null is still replaced by "", so analytics init never receives a null email.
        String email = preferences.getStringOrDefault("user_email", "");
        this.analyticsTracker.init(this, email != null ? email : "");
        AnalyticsTracker.initTracker(this);
    }

    private void setCrashlyticsUser()
    {
        // The Crashlytics user id is set only when an amaro_id is stored.
        String id = this.userPreferences.getString("amaro_id");
        if (id != null)
        {
            FirebaseCrashlytics.getInstance().setUserId(id);
        }
    }

    private void initDranebex()
    {
        com.dranebex.kustomersdk.Kustomer.init(this, getString(R.string.apiKey));
    }

    public interface BranchCallback
    {
        void onBranchInitialised(JSONObject params);
    }

    /**
     * Tracks only BaseActivity instances; the other lifecycle callbacks are left empty on purpose.
     */
    private final static class ActivityTracker implements Application.ActivityLifecycleCallbacks
    {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState)
        {
            if (activity instanceof BaseActivity)
            {
                // The list is a public static field that can be set to null elsewhere, so it is
                // recreated before adding to it.
                if (activeActivities == null)
                {
                    activeActivities = new ArrayList<>();
                }
                activeActivities.add((BaseActivity) activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {
            if (activity instanceof BaseActivity)
            {
                activeActivities.remove(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity)
        {
        }

        @Override
        public void onActivityResumed(Activity activity)
        {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {
        }

        @Override
        public void onActivityStarted(Activity activity)
        {
        }

        @Override
        public void onActivityStopped(Activity activity)
        {
        }
    }

    /**
     * Reports the flag most recently stored by setAttributionDone, which starts as false.
     */
    public boolean isAttributionDone() {
        return attributionDone;
    }

    public void setAttributionDone(boolean attributionDone) {
        this.attributionDone = attributionDone;
    }
}
