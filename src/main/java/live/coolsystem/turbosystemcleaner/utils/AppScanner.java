/*
 * Runs the privacy advisor scan over installed packages. Package lists and the user whitelist are
 * read on a background thread; the work then moves to the main thread through mainHandler, where
 * the advisor's MenaceStore items are updated, saved and reported to the listener. start scans
 * every package and ends with onScanComplete; scanApp scans one package and reports onScanItem
 * only for that package's problem. Both skip this app and whitelisted packages. Both share record,
 * which feeds RULES to ProblemScanner and then adds ad activities and the installer to each app
 * problem.
 */
package live.coolsystem.turbosystemcleaner.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import live.coolsystem.turbosystemcleaner.App;
import live.coolsystem.turbosystemcleaner.advisor.AppProblem;
import live.coolsystem.turbosystemcleaner.advisor.MenaceStore;
import live.coolsystem.turbosystemcleaner.advisor.Problem;
import live.coolsystem.turbosystemcleaner.advisor.ProblemFilters;
import live.coolsystem.turbosystemcleaner.advisor.ProblemScanner;
import live.coolsystem.turbosystemcleaner.advisor.UserWhitelist;
import live.coolsystem.turbosystemcleaner.advisor.model.ProblemEntry;
import live.coolsystem.turbosystemcleaner.advisor.model.ProcessEntry;
import timber.log.Timber;

/**
 * The advisor scan. Packages and the whitelist are read on a worker thread; the advisor's store
 * is changed and saved, and the listener told, on the main thread.
 */
public class AppScanner {

    /**
     * The dangerous permissions the advisor warns about (WarningAdapter has a row for each).
     */
    private static final String[] RULES = {
            "READ_PHONE_STATE", "ACCESS_FINE_LOCATION", "READ_SMS", "WRITE_SMS", "SEND_SMS",
            "READ_HISTORY_BOOKMARKS", "WRITE_HISTORY_BOOKMARKS", "CALL_PHONE",
            "PROCESS_OUTGOING_CALLS", "RECORD_AUDIO", "CAMERA"
    };

    /**
     * Activities of known ad SDKs; an app declaring one of them shows ads.
     */
    private static final Set<String> AD_ACTIVITIES = new HashSet<>(Arrays.asList(
            "com.google.android.gms.ads.AdActivity",
            "com.facebook.ads.AudienceNetworkActivity",
            "com.facebook.ads.InterstitialAdActivity",
            "com.unity3d.ads.adunit.AdUnitActivity",
            "com.unity3d.services.ads.adunit.AdUnitActivity",
            "com.applovin.adview.AppLovinInterstitialActivity",
            "com.applovin.adview.AppLovinFullscreenActivity",
            "com.mopub.mobileads.MoPubActivity",
            "com.mopub.common.MoPubBrowser",
            "com.startapp.sdk.adsbase.activities.OverlayActivity",
            "com.inmobi.ads.rendering.InMobiAdActivity",
            "com.vungle.warren.AdActivity",
            "com.chartboost.sdk.CBImpressionActivity",
            "com.adcolony.sdk.AdColonyInterstitialActivity",
            "com.ironsource.sdk.controller.ControllerActivity",
            "com.yandex.mobile.ads.common.AdActivity",
            "com.my.target.common.MyTargetActivity"
    ));

    /**
     * Installer package name compared with getInstallerPackageName in fillAppDetails; any other
     * installer, or none, sets installedFromStore to false.
     */
    private static final String STORE_INSTALLER = "com.android.vending";

    /**
     * Permissions feed collectAppProblems and activities feed the ad check in fillAppDetails;
     * without GET_ACTIVITIES, info.activities would be null.
     */
    private static final int SCAN_FLAGS = PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES;

    public interface ScanListener {
        void onScanComplete(List<PackageInfo> applications, Set<Problem> problems);

        void onScanItem(Problem problem);
    }

    private final Context context;
    /**
     * All store changes and listener calls are posted here, so they run one at a time on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScanListener listener;

    public AppScanner(Context context) {
        // Holding the application context lets the worker threads outlive an activity without
        // keeping a reference to it.
        this.context = context.getApplicationContext();
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    /**
     * Scans every installed package except this app and the whitelisted ones.
     */
    public void start() {
        new Thread(() -> {
            final List<PackageInfo> installed = new ArrayList<>();
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(SCAN_FLAGS)) {
                // This app is removed before the whitelist filter, so it never appears in
                // installed or in the scan.
                if (!info.packageName.equals(context.getPackageName())) {
                    installed.add(info);
                }
            }
            // The whitelist is read on the worker thread and then also handed to
            // addMissingSystemProblems on the main thread.
            final UserWhitelist whitelist = new UserWhitelist(context);
            final List<PackageInfo> apps = withoutWhitelisted(installed, whitelist);
            mainHandler.post(() -> {
                // System problems are added to the store's items before the app problems, so both
                // kinds end up in the set that record saves and returns.
                ProblemScanner.addMissingSystemProblems(context, whitelist, getStore(context).getItems());
                // The new HashSet gives the listener a copy, so later store changes do not alter
                // what it received.
                Set<Problem> problems = new HashSet<>(record(apps));
                if (listener != null) {
                    for (Problem problem : problems) {
                        listener.onScanItem(problem);
                    }
                    // onScanComplete gets every installed package except this app, whitelisted
                    // ones included, while the problems come only from the filtered list.
                    listener.onScanComplete(installed, problems);
                }
            });
        }).start();
    }

    /**
     * Scans one newly installed package; the scanId only tags the log line.
     */
    public void scanApp(Context context, String packageName, int scanId) {
        // Uses the argument's application context, not the field, for the package lookup and the
        // whitelist.
        final Context appContext = context.getApplicationContext();
        Timber.tag("AppScanner").d("scan %d: %s", scanId, packageName);
        new Thread(() -> {
            // Each early return on this thread ends the scan without any callback.
            if (packageName.equals(appContext.getPackageName())) {
                return;
            }
            final PackageInfo info;
            try {
                info = appContext.getPackageManager().getPackageInfo(packageName, SCAN_FLAGS);
            } catch (PackageManager.NameNotFoundException e) {
                // The package may be gone by the time the thread runs; that case ends silently.
                return;
            }
            final UserWhitelist whitelist = new UserWhitelist(appContext);
            final List<PackageInfo> apps = withoutWhitelisted(Arrays.asList(info), whitelist);
            if (apps.isEmpty()) {
                return;
            }
            mainHandler.post(() -> {
                // record returns the whole store, so the loop below picks out only the AppProblem
                // whose label equals this package name.
                Set<Problem> items = record(apps);
                if (listener != null) {
                    for (Problem problem : items) {
                        if (problem instanceof AppProblem
                                && ((AppProblem) problem).getLabel().equals(packageName)) {
                            listener.onScanItem(problem);
                        }
                    }
                }
            });
        }).start();
    }

    /**
     * Keeps the problems of the scanned apps in the advisor's store and saves it (main thread).
     */
    private Set<Problem> record(List<PackageInfo> apps) {
        // The order matters: problems are collected, their status updated and details filled in,
        // and only then is the store saved with all of it.
        MenaceStore store = getStore(context);
        Set<Problem> items = store.getItems();
        ProblemScanner.collectAppProblems(apps, buildRules(), items);
        ProblemScanner.updateAppStatus(context, apps, items);
        fillAppDetails(apps, items);
        store.save();
        return items;
    }

    private static MenaceStore getStore(Context context) {
        return ((App) context.getApplicationContext()).getDatabase();
    }

    /**
     * Each RULES name becomes a ProcessEntry with 0 as its second argument; a new set is built on
     * every record call.
     */
    private static Set<ProcessEntry> buildRules() {
        Set<ProcessEntry> rules = new HashSet<>();
        for (String rule : RULES) {
            rules.add(new ProcessEntry(rule, 0));
        }
        return rules;
    }

    private static List<PackageInfo> withoutWhitelisted(List<PackageInfo> packages, UserWhitelist whitelist) {
        // An app is dropped when its package name matches any app entry taken from the whitelist.
        Set<ProblemEntry> trusted = ProblemFilters.getAppProblems(whitelist);
        List<PackageInfo> apps = new ArrayList<>();
        for (PackageInfo info : packages) {
            if (!ProblemScanner.matchesAnyRule(info.packageName, trusted)) {
                apps.add(info);
            }
        }
        return apps;
    }

    /**
     * Records the ad SDKs and the installer of each scanned app that has a problem.
     */
    private void fillAppDetails(List<PackageInfo> apps, Set<Problem> items) {
        // Maps label to problem. The lookup below treats an AppProblem's label as its package
        // name; with duplicate labels the later problem wins.
        Map<String, AppProblem> appProblems = new HashMap<>();
        for (Problem problem : items) {
            if (problem.getType() == Problem.ProblemType.AppProblem) {
                appProblems.put(((AppProblem) problem).getLabel(), (AppProblem) problem);
            }
        }
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : apps) {
            AppProblem problem = appProblems.get(info.packageName);
            if (problem == null) {
                continue;
            }
            // activities is null when the package declares none.
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    if (AD_ACTIVITIES.contains(activity.name)) {
                        problem.addAd(activity.name);
                    }
                }
            }
            // A null installer makes equals return false.
            problem.setInstalledFromStore(STORE_INSTALLER.equals(pm.getInstallerPackageName(info.packageName)));
        }
    }
}
