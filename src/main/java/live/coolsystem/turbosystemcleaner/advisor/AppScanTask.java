/*
 * Walks a list of installed packages on a background thread, one every 80 ms, and shows each
 * package's icon, name and progress in views found on MainActivity. The constructor keeps only the
 * app-type problems and sizes the progress bar to the package count. doInBackground fills one
 * shared ScanProgress and publishes it, onProgressUpdate draws it, and onPostExecute fills the bar
 * and calls the listener. pause and resume toggle a flag that the loop polls. Cancellation stops
 * the loop through isCancelled, the running flag or an interrupted sleep.
 */
package live.coolsystem.turbosystemcleaner.advisor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import live.coolsystem.turbosystemcleaner.MainActivity;
import live.coolsystem.turbosystemcleaner.R;
import live.coolsystem.turbosystemcleaner.advisor.Problem.ProblemType;
import timber.log.Timber;

public class AppScanTask extends AsyncTask<Void, AppScanTask.ScanProgress, Void> {

    private List<PackageInfo> packages;
    private Collection<AppProblem> appProblems;

    private ImageView iconView;
    private TextView titleView;
    private CircleProgressView progressView;
    private TextView percentView;
    private Context context;

    /**
     * One instance is reused for every publish, and matchCount keeps growing over the whole scan
     * without being reset.
     */
    private ScanProgress stats = new ScanProgress();
    private boolean paused = false;
    private boolean running = true;

    private Refresher listener;

    class ScanProgress {
        String packageName;
        public Drawable icon;
        int index;
        int total;
        int matchCount;
    }

    public AppScanTask(final MainActivity context, List<PackageInfo> apps, Collection<Problem> problems) {
        packages = apps;
        this.context = context;

        appProblems = new ArrayList<>();
        for (Problem problem : problems) {
            if (problem.getType() == ProblemType.AppProblem) {
                appProblems.add((AppProblem)problem);
            }
        }

        //inject views
        iconView = context.findViewById(R.id.animationProgressPanelIconImageView);
        titleView = context.findViewById(R.id.animationProgressPanelTextView);
        progressView = context.findViewById(R.id.advisorProgressBar);
        percentView = context.findViewById(R.id.advisorProgressText);
        // The package list must be set first, because its size becomes the bar's maximum; an empty
        // list gives a maximum of zero.
        progressView.setMaxValue(packages.size());
    }

    @Override
    protected void onPreExecute() {
    }

    private boolean isKnownPackage(String pkg) {
        for (AppProblem problem : appProblems) {
            // A problem matches only when its label is exactly equal to the package name; an empty
            // problem list always gives false.
            if (problem.getLabel().equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            int index = 0;
            while (running && !isCancelled() && index < packages.size()) {
                Thread.sleep(80);
                // While paused, the loop still sleeps 80 ms on each pass but leaves index
                // unchanged, so resuming continues from the same package.
                if (paused) {
                    continue;
                }
                final PackageInfo info = packages.get(index);
                stats.index = index;
                stats.packageName = info.packageName;
                stats.icon = AppInfoHelper.getAppIcon(stats.packageName, context);
                stats.total = packages.size();
                if (isKnownPackage(stats.packageName)) {
                    stats.matchCount++;
                }
                publishProgress(stats);
                index++;
            }

        } catch (InterruptedException ex) {
            // An interrupt during the sleep ends the scan and is only logged, and the task then
            // returns normally.
            Timber.tag("TurboCleanerAntivirus").w("Scanning task was interrupted");
        }
        return null;
    }

    public void pause() {
        paused = true;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The bar is filled here because progress updates only reach index total minus one; with 4
        // packages the last update sets 3 and this line sets 4.
        progressView.setValue(progressView.getMaxValue());
        if (listener != null) {
            listener.onFinished();
        }
    }

    public void setListener(Refresher listener) {
        this.listener = listener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onProgressUpdate(ScanProgress... values) {
        // Only the first value is read, since every publish passes the same shared stats object.
        ScanProgress progress = values[0];
        //show and update
        iconView.setImageDrawable(progress.icon);
        titleView.setText(progress.packageName);
        progressView.setValue(progress.index);

        //show current state in percents
        int percent = (int)(progressView.getCurrentValue() / progressView.getMaxValue() * 100);
        percentView.setText(percent + " %");
    }

    public void resume() {
        paused = false;
    }

    @Override
    protected void onCancelled() {
        // AsyncTask skips onPostExecute after cancellation, so the listener is not notified in
        // that case.
        running = false;
    }
}
