/*
 * Builds the app-wide managers and stores once in onCreate and keeps them in fields, so every
 * screen, service and receiver that casts its application to App shares the same instances.
 * Metrica is activated before any of them is built. The referrer tracker is given the analytics
 * tracker built just before it, and the native ad manager starts preloading at once. The getters
 * only return these fields, so they give null until onCreate has run. The billing manager is the
 * exception: it is fetched from its own getInstance on every call.
 */
package live.coolsystem.turbosystemcleaner;

import android.app.Application;
import android.content.SharedPreferences;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import live.coolsystem.turbosystemcleaner.advisor.MenaceStore;
import live.coolsystem.turbosystemcleaner.billing.BillingManager;
import live.coolsystem.turbosystemcleaner.manager.BoostNotifier;
import live.coolsystem.turbosystemcleaner.manager.CleanManager;
import live.coolsystem.turbosystemcleaner.manager.CpuManager;
import live.coolsystem.turbosystemcleaner.manager.EnergyManager;
import live.coolsystem.turbosystemcleaner.utils.AnalyticsTracker;
import live.coolsystem.turbosystemcleaner.utils.InstallReferrerTracker;
import live.coolsystem.turbosystemcleaner.utils.NativeAdManager;
import live.coolsystem.turbosystemcleaner.utils.RemoteConfigManager;
import timber.log.Timber;

/**
 * Creates the app-wide parts once, at start, and hands them out to the screens, services and
 * receivers.
 */
public class App extends Application {
    private AnalyticsTracker analyticsTracker;
    private BoostNotifier boostNotifier;
    private CleanManager cleanManager;
    private CpuManager cpuManager;
    private EnergyManager energyManager;
    private NativeAdManager nativeAdManager;
    private InstallReferrerTracker referrerTracker;
    private RemoteConfigManager remoteConfigManager;
    private MenaceStore database;
    private SharedPreferences settings;

    @Override
    public void onCreate() {
        super.onCreate();
        // The debug tree is planted with no build check, so Timber output reaches logcat in every
        // build.
        Timber.plant(new Timber.DebugTree());
        // AnalyticsTracker reports to Metrica, which throws until it is activated.
        YandexMetrica.activate(this,
                YandexMetricaConfig.newConfigBuilder(getString(R.string.metrica_api_key)).build());
        analyticsTracker = new AnalyticsTracker(this);
        boostNotifier = new BoostNotifier(this);
        cleanManager = new CleanManager(this);
        cpuManager = new CpuManager(this);
        energyManager = new EnergyManager(this);
        nativeAdManager = new NativeAdManager(this);
        nativeAdManager.preloadAd();
        // Takes the analyticsTracker built above, so this line must stay after it or the tracker
        // passed in is null.
        referrerTracker = new InstallReferrerTracker(this, analyticsTracker);
        remoteConfigManager = new RemoteConfigManager();
        database = new MenaceStore(this);
        // Private to this app; any other getSharedPreferences("settings", ...) call in the app
        // opens this same file.
        settings = getSharedPreferences("settings", MODE_PRIVATE);
    }

    public AnalyticsTracker getAnalyticsTracker() {
        return analyticsTracker;
    }

    public BoostNotifier getBoostNotifier() {
        return boostNotifier;
    }

    public CleanManager getCleanManager() {
        return cleanManager;
    }

    public CpuManager getCpuManager() {
        return cpuManager;
    }

    public EnergyManager getEnergyManager() {
        return energyManager;
    }

    public NativeAdManager getNativeAdManager() {
        return nativeAdManager;
    }

    /**
     * The advisor's problems, kept in menacescache.json.
     */
    public MenaceStore getDatabase() {
        return database;
    }

    public SharedPreferences getSettings() {
        return settings;
    }

    /**
     * Not cached in a field: each call goes through BillingManager.getInstance with this
     * application, the same accessor MainActivity uses for its premiumManager.
     */
    public BillingManager getPremiumManager() {
        return BillingManager.getInstance(this);
    }
}
