/*
 * Runs one action picked by the "bundle_mode" argument (trash cleaning, RAM boost, one of three
 * energy modes or CPU cooling) while a background thread fills a progress bar, then opens the
 * result screen with the mode and a data string. onCreateView gets the energy manager and reads
 * the mode, then on the UI thread calls startProgress, which applies the mode and starts
 * ProgressRunner. The energy listener added in onResume fills resultData, which energy modes send
 * on. Other modes send actionData instead. onDestroyView interrupts the thread so the run ends
 * with the view.
 */
package live.coolsystem.turbosystemcleaner.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import live.coolsystem.turbosystemcleaner.App
import live.coolsystem.turbosystemcleaner.MainActivity
import live.coolsystem.turbosystemcleaner.R
import live.coolsystem.turbosystemcleaner.ViewIds
import live.coolsystem.turbosystemcleaner.manager.BoostNotifier
import live.coolsystem.turbosystemcleaner.manager.CleanManager
import live.coolsystem.turbosystemcleaner.manager.CpuManager
import live.coolsystem.turbosystemcleaner.manager.EnergyManager
import timber.log.Timber

class ActionFragment : Fragment() {
    private lateinit var cleanManager: CleanManager
    private lateinit var ramManager: BoostNotifier
    private lateinit var energyManager: EnergyManager
    private lateinit var cpuManager: CpuManager
    private var processText: TextView? = null
    private var processNameText: TextView? = null
    private var mode: String? = null
    private var actionData: String? = null
    private var resultData: String? = null
    /**
     * Written by the progress thread and read inside posted UI runnables; it goes from 0 to 100
     * and nothing in this class lowers it.
     */
    private var progress = 0
    /**
     * Milliseconds slept per step, so a full run lasts about 100 times this while resumed: 200 ms
     * for cleaning gives about 20 seconds.
     */
    private var sleepInterval: Long = 0
    private var progressThread: Thread? = null

    @SuppressLint("SetTextI18n")
    private fun startProgress(progressBar: ProgressBar?, progressText: TextView?) {
        // The mode is applied before the thread starts so sleepInterval is set first; with no mode
        // it stays 0 and the loop steps with no delay.
        mode?.let { applyMode(it) }
        // Both views must be found in the layout, or the non-null assertions throw here.
        val runnable = ProgressRunner(progressBar!!, progressText!!)
        progressThread = Thread(runnable).also { it.start() }
    }

    /**
     * A name matching no branch changes nothing, so the earlier sleepInterval stays and no manager
     * is called.
     */
    private fun applyMode(named: String) {
        when (named) {
            "clean_mode" -> {
                cleanManager = (context?.applicationContext as App).getCleanManager()!!
                sleepInterval = 200
                // This string is passed on unchanged as bundle_data for the clean mode.
                actionData = arguments!!.getString("action_data")
                Timber.tag("CLEANDATA").d("action %s", actionData)
                processText?.text = getString(R.string.process_trash)
                // Only the per-process callback affects the screen; the name is posted to the view
                // so it is set on the UI thread whichever thread calls back.
                cleanManager.startCleaning(object : CleanManager.ProgressListener {
                    override fun onCleaningFinished() {
                    }

                    override fun onProcessCleaned(i: Int, nameProcess: String) {
                        processNameText?.post { processNameText?.text = nameProcess }
                    }
                })
            }
            "ram_mode" -> {
                ramManager = (context?.applicationContext as App).getBoostNotifier()!!
                sleepInterval = 150
                processText?.text = getString(R.string.process_clean)
                // The boost result is turned into text at once and becomes this mode's
                // bundle_data.
                actionData = ramManager.boost().toString()
            }
            "energy_normal" -> {
                sleepInterval = 50
                // energyManager was already set in onCreateView, so the energy modes need no
                // lookup.
                energyManager.setNormalMode()
                processText?.text = getString(R.string.process_battery)
            }
            "energy_ultra" -> {
                sleepInterval = 100
                energyManager.setUltraMode()
                processText?.text = getString(R.string.process_battery)
            }
            "energy_extreme" -> {
                sleepInterval = 150
                energyManager.setExtremeMode()
                processText?.text = getString(R.string.process_battery)
            }
            "cool_mode" -> {
                cpuManager = (context?.applicationContext as App).getCpuManager()!!
                sleepInterval = 230
                cpuManager.coolDown()
                processText?.text = getString(R.string.process_battery)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        var timeLeft = 0
        val listener = object : EnergyManager.EnergyListener {
            @SuppressLint("TimberArgCount")
            override fun onLifetimeChanged(lifetime: EnergyManager.EnergyLifetime, minutes: Int) {
                // The listener is added in every mode, and it needs arguments to exist, as the
                // assertion throws otherwise.
                val valueNow = arguments!!.getInt("energy_data")
                Timber.tag("energy").d(valueNow.toString())
                // Minutes left come from minutes minus the value passed in; below zero is
                // reported as "0". E.g. minutes 120 and energy_data 90 give "30"; 80 and 90
                // give "0".
                timeLeft = minutes - valueNow
                Timber.tag("energy").d("current time%s", timeLeft)
                resultData = if (timeLeft > 0) {
                    timeLeft.toString()
                } else {
                    "0"
                }
            }
        }
        // The same key is removed in onPause, so the listener is active only while the fragment is
        // resumed.
        energyManager.addListener("energyAction", listener)
    }

    override fun onPause() {
        super.onPause()
        energyManager.removeListener("energyAction")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_action, container, false)
        (activity as MainActivity).setBackToDrawer(false)
        (activity as MainActivity).setBackPressEnabled(false)
        val arrowBack = (activity as MainActivity).findViewById<ImageView>(ViewIds.appBackArrow)
        arrowBack.visibility = View.GONE
        val bannerBackground = (activity as MainActivity).bannerContainer
        bannerBackground?.background = ContextCompat.getDrawable(context!!, R.color.colorPrimary)
        energyManager = (context?.applicationContext as App).getEnergyManager()!!
        processNameText = view.findViewById(R.id.processNameText)
        processText = view.findViewById(R.id.processText)
        if (arguments != null) {
            mode = arguments!!.getString("bundle_mode")
            // The inflated view is used directly because it is not yet attached when this runs.
            activity!!.runOnUiThread(object : Runnable {
                override fun run() {
                    // An error inside startProgress surfaces when this runnable runs.
                    val progressBar = view.findViewById<ProgressBar>(ViewIds.actionProgressBar)
                    val progressText = view.findViewById<TextView>(ViewIds.actionProgressText)
                    startProgress(progressBar, progressText)
                }
            })
        }
        Timber.tag("ActionFragment").d(mode)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The interrupt wakes the thread from its sleep so it stops touching views that are gone.
        progressThread?.interrupt()
    }

    // Advances the progress bar and opens the result screen once it reaches 100.
    private inner class ProgressRunner(private val bar: ProgressBar
                                       , private val view: TextView
    ) : Runnable {
        override fun run() {
            // Each pass adds at most one step, then sleeps. E.g. from 99 one pass reaches 100,
            // posts the finish work, sleeps once and leaves the loop.
            while (progress < 100) {
                // The bar waits while the screen is not resumed, as navigation is dropped then.
                if (isResumed) progress++
                bar.progress = progress
                // Text changes are posted to the view. The bar's progress is set straight from
                // this thread.
                view.post { view.text = progress.toString() + " %" }
                if (progress == 100) {
                    view.post {
                        view.textSize = 20f
                        view.text = getString(R.string.text_completed)
                        // Any mode containing one of the three energy names sends resultData.
                        // Every other mode sends actionData.
                        val bundle: Bundle = if (!mode!!.contains("energy_extreme") && !mode!!.contains("energy_normal") && !mode!!.contains("energy_ultra")) {
                            bundleOf("result_mode" to mode, "bundle_data" to actionData)
                        } else {
                            bundleOf("result_mode" to mode, "bundle_data" to resultData)
                        }
                        // Navigation runs in the posted block, on the UI thread. It is reached
                        // only once, because progress hits 100 a single time.
                        findNavController().navigate(R.id.from_action_to_result, bundle)
                    }
                }
                try {
                    Thread.sleep(sleepInterval)
                } catch (e: InterruptedException) {
                    // The view is gone: the run ends here.
                    return
                }
            }
        }

    }

}
