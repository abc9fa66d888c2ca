/*
 * Runs the advisor scan screen. It sets a scan listener on MainActivity. When that scan reports,
 * the fragment enables and saves the advisor state, slides the button container off screen, and
 * then starts an AppScanTask over the app problems alone. When that task finishes, the callback
 * writes the scan date and a checked flag to the LastDatePrefs file, schedules a TwentyAlarm 24
 * hours ahead, stamps the advisor start date and navigates to the result screen. The fragment and
 * its listener classes share the scanTask field, so onPause and onResume can pause and resume
 * whichever task is running.
 */
package live.coolsystem.turbosystemcleaner.fragments

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import at.grabner.circleprogress.CircleProgressView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import live.coolsystem.turbosystemcleaner.MainActivity
import live.coolsystem.turbosystemcleaner.R
import live.coolsystem.turbosystemcleaner.ViewIds
import live.coolsystem.turbosystemcleaner.advisor.AppScanTask
import live.coolsystem.turbosystemcleaner.advisor.Problem
import live.coolsystem.turbosystemcleaner.advisor.ProblemFilters
import live.coolsystem.turbosystemcleaner.advisor.Refresher
import live.coolsystem.turbosystemcleaner.advisor.model.AdvisorState
import live.coolsystem.turbosystemcleaner.alarms.TwentyAlarm
import live.coolsystem.turbosystemcleaner.utils.AlarmScheduler
import live.coolsystem.turbosystemcleaner.utils.AppScanner
import org.joda.time.DateTime
import timber.log.Timber

class AdvisorActionFragment : Fragment() {

    private var progressView: CircleProgressView? = null
    private var buttonContainer: ConstraintLayout? = null
    /**
     * Non-null only from the end of the slide-out until the finish callback clears it, so the
     * lifecycle hooks act only on a running task.
     */
    private var scanTask: AppScanTask? = null

    /**
     * This is the same LastDatePrefs file that AdvisorFragment reads. The !! makes any access
     * after detaching from the activity throw.
     */
    private val lastDatePrefs: SharedPreferences
        get() = activity!!.getSharedPreferences("LastDatePrefs", Context.MODE_PRIVATE)

    /**
     * Called from the finish callback with the full result set of the first scan, not the filtered
     * app list. A null collection stores null under bundle_data. Clearing scanTask first keeps a
     * later onPause from touching a finished task.
     */
    private fun navigateToResult(problems: Collection<Problem>?) {
        scanTask = null
        // Navigation always goes to the result; an empty list shows "No problems found".
        val data = bundleOf(
            "result_mode" to "advisor_mode",
            "bundle_data" to problems?.let { ArrayList(it) }
        )
        findNavController().navigate(R.id.from_advisor_to_result, data)
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun animateSlideOut(apps: List<PackageInfo>, problems: Set<Problem>) {
        // Moves the container from 0 to minus one and a half times its width. For example, a 400
        // px wide container ends at -600 px, wholly past the left edge.
        val translate = ObjectAnimator.ofFloat(
            buttonContainer, "translationX", 0f, -(buttonContainer!!.width / 2f) - buttonContainer!!.width
        )
        translate.duration = 100
        translate.interpolator = LinearInterpolator()
        // The listener keeps the fragment, results and package list, so the follow-up scan starts
        // only once the slide ends.
        translate.addListener(AdvisorActionFragment.SlideOutListener(
            this,
            problems,
            apps
        ))
        translate.start()
    }

    private fun registerScanListener() {
        (activity as MainActivity).setScanListener(object : AppScanner.ScanListener {
            override fun onScanComplete(applications: List<PackageInfo>, problems: Set<Problem>) {
                // The !! requires MainActivity to already hold an advisor state when the scan
                // reports. The state is enabled and saved before the animation starts.
                val state = (activity as MainActivity).advisorState!!
                state.enabled = true
                state.save(activity)
                animateSlideOut(applications, problems)
            }

            override fun onScanItem(problem: Problem) {}
        })
    }

    class SlideOutListener(
        private val fragment: AdvisorActionFragment, private var problems: Set<Problem>, private var apps: List<PackageInfo>) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        /**
         * Filters the first scan's problems through ProblemFilters into a fresh list and hands
         * that list, with the scanned packages, to AppScanTask. Storing the task on the fragment
         * lets onPause and onResume control it.
         */
        override fun onAnimationEnd(animation: Animator) {
            val appProblems: MutableList<Problem> = ArrayList()
            ProblemFilters.addAppProblems(problems, appProblems)
            fragment.scanTask =
                AppScanTask(
                    fragment.activity as MainActivity, apps, appProblems
                )

            fragment.scanTask?.setListener(ScanCompleteCallback())
            fragment.scanTask?.execute()
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

        private inner class ScanCompleteCallback : Refresher {
            override fun onFinished() {
                fragment.scanTask = null
                // Saved as year, month and day joined by dots in the default locale.
                // AdvisorFragment shows this string as is.
                val currentDate = (SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())).format(Date())
                val editor: SharedPreferences.Editor = fragment.lastDatePrefs.edit()
                editor.putString("last_scan",currentDate).apply()
                val sharedPref: SharedPreferences = fragment.context!!.getSharedPreferences("LastDatePrefs", Context.MODE_PRIVATE)
                val lastDateEditor = sharedPref.edit()
                // Stays 0 until a scan completes. Once it is 1, AdvisorFragment shows the checked
                // text and colour instead of the need-check ones.
                lastDateEditor.putInt("LastDateChecked",1).apply()

                // 24 hours converts to 86,400,000 ms, passed with the fixed id given here.
                AlarmScheduler.scheduleAlarm(
                    fragment.context, TwentyAlarm::class.java, 951466, TimeUnit.HOURS
                        .toMillis(24L)
                )


                val state: AdvisorState? = (fragment.activity as MainActivity).advisorState
                // The start date is set to now and saved before leaving the screen.
                state!!.setStartDate(DateTime())
                state.save(fragment.context)

                fragment.navigateToResult(problems)
            }
        }
    }

    /**
     * While this screen is shown, back press is disabled and the activity's back arrow is hidden.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_advisor_action, container, false)
        (activity as MainActivity).fragmentTitle?.text = getString(R.string.advisor_scan)
        (activity as MainActivity).setBackToDrawer(false)
        (activity as MainActivity).setBackPressEnabled(false)
        (activity as MainActivity).findViewById<ImageView>(ViewIds.appBackArrow).visibility =
            View.GONE
        buttonContainer = root.findViewById<ConstraintLayout>(R.id.buttonContainer)
        progressView = root.findViewById(R.id.advisorProgressBar)
        Timber.tag("AdvisorFragment").d("start fragment")
        // This listener is the only path in this fragment to the slide-out and the AppScanTask.
        registerScanListener()
        return root
    }

    override fun onPause() {
        super.onPause()
        // Only a task between the end of the slide-out and its finish is paused here; onResume
        // mirrors this.
        if (scanTask != null) {
            scanTask!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (scanTask != null) {
            scanTask!!.resume()
        }
    }
}
