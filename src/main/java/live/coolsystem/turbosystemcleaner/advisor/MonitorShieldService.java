/*
 * Runs as a foreground service whose custom notification offers six tap targets into MainActivity
 * and four status icons driven by the app's boost, energy, CPU and clean managers. onCreate
 * creates the channel, subscribes a keyed listener on each manager that updates the shared
 * NotificationState and reposts the notification, and routes package-install broadcasts to an
 * AppScanner. onStartCommand posts the notification in the foreground and sets running, and
 * reposts requested before that are skipped. onDestroy undoes the receiver registration and the
 * four listener registrations, using the same keys.
 */
package live.coolsystem.turbosystemcleaner.advisor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.Objects;

import live.coolsystem.turbosystemcleaner.App;
import live.coolsystem.turbosystemcleaner.MainActivity;
import live.coolsystem.turbosystemcleaner.R;
import live.coolsystem.turbosystemcleaner.manager.BoostNotifier;
import live.coolsystem.turbosystemcleaner.manager.CleanManager;
import live.coolsystem.turbosystemcleaner.manager.CpuManager;
import live.coolsystem.turbosystemcleaner.manager.EnergyManager;
import live.coolsystem.turbosystemcleaner.utils.AppScanner;
import timber.log.Timber;

public class MonitorShieldService extends Service {
    PackageBroadcastReceiver br;
    /**
     * Static, so the count carries over between service instances; each added package receives the
     * current value, which is then incremented.
     */
    static int scanCount = 0;
    private BoostNotifier boostNotifier;
    private EnergyManager saveNotifier;
    private CpuManager coolNotifier;
    private CleanManager junkNotifier;
    private NotificationManager notificationManager;
    /**
     * All four flags start false, so each icon shows its off drawable until its manager's listener
     * first reports.
     */
    private NotificationState notificationState = new NotificationState();
    /**
     * Set only after startForeground in onStartCommand; refreshNotification checks it so that
     * listener callbacks arriving after onCreate cannot post before the foreground start.
     */
    private boolean running = false;

    private Notification buildNotification() {
        // The channel id must match the one created in createChannel, because on Android O and
        // later a notification on a channel that does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ForegroundServiceChannel");
        builder.setSmallIcon(R.drawable.broom);
        builder.setSound(null);
        builder.setVibrate(null);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // The whole body is the custom RemoteViews layout, rebuilt on every call so that the icons
        // reflect the current NotificationState.
        builder.setContent(buildRemoteViews());
        return builder.build();

    }

    /**
     * Every tap target uses request code 0 with FLAG_UPDATE_CURRENT, and the distinct action
     * strings keep the PendingIntents apart: the action takes part in intent matching, while
     * extras such as fromWidget do not.
     */
    private PendingIntent createActionIntent(String action) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.setAction(action);
        notificationIntent.putExtra("fromWidget", true);
        return PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static class NotificationState {
        private boolean boostOn;
        private boolean batteryOn;
        private boolean cpuOn;
        private boolean cleanOn;
    }

    /**
     * Channels exist only from Android O; on older versions the builder's null sound and vibration
     * settings apply instead.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    "ForegroundServiceChannel",
                    "Device protection",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            // Sound and vibration are silenced at channel level because on O and later the
            // channel's settings override the builder's.
            serviceChannel.setSound(null, null);
            serviceChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(serviceChannel);
        }
    }


    private RemoteViews buildRemoteViews() {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification);
        views.setOnClickPendingIntent(R.id.boostLinear, createActionIntent("boost1"));
        views.setOnClickPendingIntent(R.id.batteryLinear, createActionIntent("battery1"));
        views.setOnClickPendingIntent(R.id.cpuLinear, createActionIntent("cpu1"));
        views.setOnClickPendingIntent(R.id.cleanLinear, createActionIntent("clean1"));
        views.setOnClickPendingIntent(R.id.closeNotification, createActionIntent("close"));
        views.setOnClickPendingIntent(R.id.advisorLinear, createActionIntent("advisor1"));

        // A missing LastDateChecked key reads as 0, which shows the plain shield; any other stored
        // value shows the off variant.
        SharedPreferences p = getSharedPreferences("LastDatePrefs", Context.MODE_PRIVATE);
        int lastDateChecked = p.getInt("LastDateChecked", 0);
        views.setImageViewResource(
                R.id.advisorNotificationImage,
                (lastDateChecked == 0) ? R.drawable.ic_shield : R.drawable.ic_shield_off
        );

        views.setImageViewResource(
                R.id.boostNotificationImage,
                notificationState.boostOn ? R.drawable.ic_cpu : R.drawable.ic_cpu_off
        );
        views.setImageViewResource(
                R.id.batteryNotificationImage,
                notificationState.batteryOn ? R.drawable.ic_battery : R.drawable.ic_battery_off
        );
        views.setImageViewResource(
                R.id.cpuNotificationImage,
                notificationState.cpuOn ? R.drawable.ic_thermometer : R.drawable.ic_thermometer_off
        );
        views.setImageViewResource(
                R.id.cleanNotificationImage,
                notificationState.cleanOn ? R.drawable.ic_trash : R.drawable.ic_trash_off
        );
        return views;
    }

    /**
     * Reuses id 1532 from startForeground, so the post replaces the foreground notification
     * instead of adding a second one.
     */
    private void refreshNotification() {
        if (running)
            notificationManager.notify(1532, buildNotification());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        boostNotifier = ((App) getApplicationContext()).getBoostNotifier();
        saveNotifier = ((App) getApplicationContext()).getEnergyManager();
        coolNotifier = ((App) getApplicationContext()).getCpuManager();
        junkNotifier = ((App) getApplicationContext()).getCleanManager();
        // Each listener is registered under a fixed key that onDestroy passes to removeListener,
        // so the two sets of keys must stay in step.
        boostNotifier.addListener("boostNot", enable -> {
            notificationState.boostOn = enable;
            refreshNotification();
        });
        saveNotifier.addListener("saveNot", (batteryStatus, remainingBatteryTime) -> {
            // The remaining time divided by 60 must be under 3 to turn the battery icon on: 120
            // gives 2 and turns it on, while 180 gives 3 and turns it off.
            notificationState.batteryOn = remainingBatteryTime / 60 < 3;
            refreshNotification();
        });
        coolNotifier.addListener("coolNot", (temp, overheated) -> {
            notificationState.cpuOn = overheated;
            refreshNotification();
        });
        junkNotifier.addListener("junkNot", junk -> {
            // Any nonzero junk total turns the clean icon on; a total of zero turns it off.
            notificationState.cleanOn = junk.getTotal() != 0;
            refreshNotification();
        });
        createChannel();
        AppScanner appScanner = new AppScanner(this);
        br = new PackageBroadcastReceiver();
        // The listener is stored statically on the receiver class, so every receiver instance
        // shares it, and onDestroy must clear it.
        PackageBroadcastReceiver.setListener(new PackageListener() {
            @Override
            public void onPackageAdded(Intent intent) {
                // The package name is the scheme-specific part of the package: data URI;
                // requireNonNull throws if the broadcast carries no data.
                String packageName = Objects.requireNonNull(intent.getData()).getSchemeSpecificPart();
                appScanner.scanApp(MonitorShieldService.this, packageName, scanCount++);
                Timber.tag("Notifications").d("scan app start");
            }

            @Override
            public void onPackageRemoved(Intent intent) {
            }
        });
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so the filter matches them only when this data
        // scheme is added.
        filter.addDataScheme("package");
        registerReceiver(br, filter);
        appScanner.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters first and then clears the static listener, so no later broadcast reaches
        // this destroyed service.
        unregisterReceiver(br);
        br = null;
        PackageBroadcastReceiver.setListener(null);
        running = false;
        boostNotifier.removeListener("boostNot");
        saveNotifier.removeListener("saveNot");
        coolNotifier.removeListener("coolNot");
        junkNotifier.removeListener("junkNot");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = buildNotification();
        // Uses the same id, 1532, as refreshNotification; the service enters the foreground before
        // running is set.
        startForeground(1532, notification);
        running = true;
        if (((App) getApplicationContext()).getAnalyticsTracker() != null) {
            ((App) getApplicationContext()).getAnalyticsTracker().logEvent("widget_shown");
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and onStartCommand again.
        return START_STICKY;
    }
}
