/*
 * Hosts every screen in one navigation host. onCreate connects billing, loads a rewarded ad, wires
 * the drawer and the toolbar arrow, starts the splash, handles the launching intent, starts the
 * shield service unless the user closed it, asks for ad consent once and schedules two daily
 * alarms. Fragments reach shared views and state through the public getters, and steer the arrow
 * and back key through setBackToDrawer and setBackPressEnabled. Notification buttons arrive as
 * intent actions, at launch or through onNewIntent, and either navigate or stop the shield.
 */
package live.coolsystem.turbosystemcleaner;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import live.coolsystem.turbosystemcleaner.advisor.MenaceStore;
import live.coolsystem.turbosystemcleaner.advisor.MonitorShieldService;
import live.coolsystem.turbosystemcleaner.advisor.ProblemFilters;
import live.coolsystem.turbosystemcleaner.advisor.UserWhitelist;
import live.coolsystem.turbosystemcleaner.advisor.model.AdvisorState;
import live.coolsystem.turbosystemcleaner.alarms.AdvisorAlarm;
import live.coolsystem.turbosystemcleaner.alarms.AlarmReceiver;
import live.coolsystem.turbosystemcleaner.billing.BillingManager;
import live.coolsystem.turbosystemcleaner.manager.CpuManager;
import live.coolsystem.turbosystemcleaner.utils.AlarmScheduler;
import live.coolsystem.turbosystemcleaner.utils.AppScanner;
import live.coolsystem.turbosystemcleaner.utils.ConsentManager;
import live.coolsystem.turbosystemcleaner.utils.RewardedAdManager;

/**
 * The one activity: a splash, then the toolbar, the drawer and the navigation host that holds
 * every screen. It also opens the screen a notification button asks for.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Screens the drawer opens, in the order of R.array.drawer_items.
     */
    private static final int[] DRAWER_SCREENS = {R.id.navigation_clean, R.id.navigation_ram,
            R.id.navigation_cpu, R.id.navigation_energy, R.id.navigation_privacy_advisor,
            R.id.navigation_premium};

    /**
     * Bound to the main looper, so stepSplash always runs on the UI thread where it may touch
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View toolbar;
    private TextView fragmentTitle;
    private View bannerContainer;
    private DrawerLayout drawerLayout;
    private View trustOpenView;
    private NavController navController;
    private BillingManager premiumManager;
    private RewardedAdManager adLoader;
    private UserWhitelist userWhitelist;
    /**
     * Becomes true only when the splash bar reaches 100, about one second after onCreate posts the
     * first step.
     */
    private boolean splashDone = false;
    /**
     * True: the toolbar arrow opens the drawer; false: the arrow acts as the back key.
     */
    private boolean backToDrawer = true;
    /**
     * While false, back presses are swallowed entirely, including those made through the arrow
     * when backToDrawer is false.
     */
    private boolean backPressEnabled = true;
    private int splashProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Billing is connected first: the screens ask isPremium() as soon as they are built.
        premiumManager = BillingManager.getInstance(getApplicationContext());
        premiumManager.startConnection(this);
        userWhitelist = new UserWhitelist(this);
        adLoader = new RewardedAdManager(this);
        adLoader.loadAd(false, null);

        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        fragmentTitle = findViewById(R.id.fragmentTitle);
        bannerContainer = findViewById(R.id.bannerContainer);
        drawerLayout = findViewById(R.id.drawer_layout);
        trustOpenView = findViewById(R.id.trustOpen);
        navController = ((NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getNavController();

        findViewById(R.id.appBackArrow).setOnClickListener(v -> {
            if (backToDrawer) {
                drawerLayout.openDrawer(GravityCompat.START);
            } else {
                onBackPressed();
            }
        });
        ListView drawerList = findViewById(R.id.drawerList);
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.drawer_items)));
        drawerList.setOnItemClickListener((parent, view, position, id) -> {
            drawerLayout.closeDrawers();
            // The clicked row's position indexes DRAWER_SCREENS directly, so this array and
            // R.array.drawer_items must keep the same length and order. Otherwise a click opens
            // the wrong screen or throws ArrayIndexOutOfBoundsException.
            navController.navigate(DRAWER_SCREENS[position]);
        });

        // Posted rather than called, so the first step runs after onCreate returns and the layout
        // exists; each step then reposts itself.
        handler.post(this::stepSplash);
        // Handles a notification action on a cold start; intents sent to the running activity
        // arrive through onNewIntent instead.
        openFromIntent(getIntent());
        // notify_101 is set true only by the "close" action, so the service is started again on
        // every launch until the user closes it from its notification.
        if (!getSharedPreferences("NOTIFY", MODE_PRIVATE).getBoolean("notify_101", false)) {
            ContextCompat.startForegroundService(this, new Intent(this, MonitorShieldService.class));
        }
        if (!ConsentManager.isConsentAsked(this)) {
            askConsent();
        }
        // Both alarms repeat every 24 hours, and each is given its own request code.
        AlarmScheduler.scheduleAlarm(this, AlarmReceiver.class, 101, TimeUnit.HOURS.toMillis(24));
        AlarmScheduler.scheduleAlarm(this, AdvisorAlarm.class, 951465, TimeUnit.HOURS.toMillis(24));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later getIntent() returns the newest action and not the one that first
        // launched the activity.
        setIntent(intent);
        openFromIntent(intent);
    }

    /**
     * The shield notification's buttons: each action opens its screen, "close" turns the shield
     * off until the user starts it again.
     */
    private void openFromIntent(Intent intent) {
        String action = intent.getAction();
        // A null or unknown action falls through every branch and does nothing; the constant comes
        // first in each equals, so a null action raises no exception.
        if ("close".equals(action)) {
            stopService(new Intent(this, MonitorShieldService.class));
            // The flag persists across restarts and keeps onCreate from starting the service
            // again.
            getSharedPreferences("NOTIFY", MODE_PRIVATE).edit().putBoolean("notify_101", true).apply();
        } else if ("boost1".equals(action)) {
            navController.navigate(R.id.navigation_ram);
        } else if ("battery1".equals(action)) {
            navController.navigate(R.id.navigation_energy);
        } else if ("cpu1".equals(action)) {
            navController.navigate(R.id.navigation_cpu);
        } else if ("clean1".equals(action)) {
            navController.navigate(R.id.navigation_clean);
        } else if ("advisor1".equals(action)) {
            navController.navigate(R.id.navigation_privacy_advisor);
        }
    }

    /**
     * Fills the splash bar in 20 steps of 50 ms, then shows the toolbar.
     */
    private void stepSplash() {
        // Each call adds 5, so the bar shows 5, 10 and so on up to 100: twenty calls spaced 50 ms
        // apart, about one second in all.
        splashProgress += 5;
        ((ProgressBar) findViewById(R.id.splashProgressBar)).setProgress(splashProgress);
        ((TextView) findViewById(R.id.splashProgressText)).setText(splashProgress + " %");
        // At 100 no step is reposted, which ends the loop. The group is hidden only here.
        if (splashProgress < 100) {
            handler.postDelayed(this::stepSplash, 50);
        } else {
            findViewById(R.id.splashGroup).setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            splashDone = true;
        }
    }

    /**
     * Asked once; the answer decides whether ad requests carry "npa".
     */
    private void askConsent() {
        // Not cancelable, so back and outside taps do nothing and the dialog closes only through
        // one of its two buttons, each of which records an answer.
        new AlertDialog.Builder(this)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_positive_string,
                        (dialog, which) -> ConsentManager.setConsent(this, true))
                .setNegativeButton(R.string.dialog_negative_string,
                        (dialog, which) -> ConsentManager.setConsent(this, false))
                .show();
    }

    @Override
    public void onBackPressed() {
        // When disabled, the press is dropped and the fragment stack is left as it is.
        if (backPressEnabled) {
            super.onBackPressed();
        }
    }

    public void setBackToDrawer(boolean backToDrawer) {
        this.backToDrawer = backToDrawer;
    }

    public void setBackPressEnabled(boolean backPressEnabled) {
        this.backPressEnabled = backPressEnabled;
    }

    public View getToolbar() {
        return toolbar;
    }

    public TextView getFragmentTitle() {
        return fragmentTitle;
    }

    public View getBannerContainer() {
        return bannerContainer;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public View getTrustOpenView() {
        return trustOpenView;
    }

    public boolean isSplashDone() {
        return splashDone;
    }

    public boolean isPremium() {
        // premiumManager is assigned first thing in onCreate, so this is usable by any fragment
        // created after that.
        return premiumManager.isPremium();
    }

    public BillingManager getPremiumManager() {
        return premiumManager;
    }

    public RewardedAdManager getAdLoader() {
        return adLoader;
    }

    public AdvisorState getAdvisorState() {
        // Not held in a field; each call goes through AdvisorState.getInstance with this activity.
        return AdvisorState.getInstance(this);
    }

    public MenaceStore getAdvisorResult() {
        // The same MenaceStore instance that App built in its own onCreate, shared with services
        // and receivers.
        return ((App) getApplication()).getDatabase();
    }

    /**
     * The user's whitelist of trusted problems.
     */
    public UserWhitelist getUserWhitelist() {
        return userWhitelist;
    }

    /**
     * Drops from the advisor's results what no longer applies, and saves them.
     */
    public void refreshAdvisor() {
        // Saves only when removeInapplicable returns true, so an unchanged result is not written
        // to disk again.
        if (ProblemFilters.removeInapplicable(this, getAdvisorResult())) {
            getAdvisorResult().save();
        }
    }

    /**
     * Runs an advisor scan and hands its results to the listener.
     */
    public void setScanListener(AppScanner.ScanListener listener) {
        // A new scanner on every call: despite the setter-like name, each call starts a separate
        // scan and the listener belongs only to that scan.
        AppScanner scanner = new AppScanner(this);
        scanner.setListener(listener);
        scanner.start();
    }

    public ArrayList<CpuManager.CpuItem> getFrostItems() {
        // Reads from the CpuManager held by App, not from a copy kept here.
        return ((App) getApplication()).getCpuManager().getFrostItems();
    }
}
