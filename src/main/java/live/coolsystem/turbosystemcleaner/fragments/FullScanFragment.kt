/*
 * Runs a timed progress display for a full system scan. A worker thread raises a percentage from 1
 * to 100, pausing 100–299 ms per tick, and on each tick restyles a row of status blocks so that
 * one shows as in progress and the one before it as done. onCreateView binds the views, adjusts
 * MainActivity's toolbar and locks the drawer and back press. It then picks a loop by isPremium:
 * premium users get the sequence ending at the advisor block, plus scan results captured through
 * the activity's scan listener, and other users get the sequence ending at the RAM block. Each
 * loop finishes by unlocking back press, writing a preference flag, scheduling TwelveAlarm and
 * revealing the result button and advisor block, whose click targets also depend on isPremium. All
 * view changes from the worker are posted to views, and onDestroyView interrupts the worker so its
 * next sleep ends the loop.
 */
package live.coolsystem.turbosystemcleaner.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import live.coolsystem.turbosystemcleaner.App
import live.coolsystem.turbosystemcleaner.MainActivity
import live.coolsystem.turbosystemcleaner.R
import live.coolsystem.turbosystemcleaner.ViewIds
import live.coolsystem.turbosystemcleaner.advisor.Problem
import live.coolsystem.turbosystemcleaner.alarms.TwelveAlarm
import live.coolsystem.turbosystemcleaner.manager.EnergyManager
import live.coolsystem.turbosystemcleaner.utils.AlarmScheduler
import live.coolsystem.turbosystemcleaner.utils.AppScanner

/**
 * Almost all state is view references filled by bindViews, plus counters shared between the main
 * thread and the worker. The posted lambdas call context!! and getString, so they expect the
 * fragment to still be attached when they run.
 */
class FullScanFragment : Fragment() {

    /**
     * Set once in onCreateView from the App instance. Only hasUsageAccess is read, on every tick,
     * to choose which step table applyEnergyStep and applyCleanStep use.
     */
    private lateinit var energyManager: EnergyManager

    /**
     * Written only by the worker, one step per tick, and read by the worker and by lambdas posted
     * to views. Those lambdas read the field when they run, so a shown value can be newer than the
     * tick that posted it. Nothing resets it, so once it reaches 100, a loop started again on this
     * instance exits before doing anything.
     */
    private var progressValue = 0
    /** The running progress loop, stopped when the view is destroyed. */
    private var progressThread: Thread? = null
    /**
     * Holds the problem set from onScanComplete and is handed to openResults. It stays null until
     * that callback fires, so an advisor click before then passes null.
     */
    private var selectedResults: Set<Problem>? = null

    /**
     * Holds the size of the same result set. The premium completion text reads it when that
     * runnable runs, so a scan that finishes later is not reflected there and the text keeps the
     * earlier value, 0 if no scan has completed.
     */
    var advisorProblemCount = 0

    // Full scan
    private var energyLayout: RelativeLayout? = null
    private var energyText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var actionProgressText: TextView? = null
    private var energyProcessText: TextView? = null
    private var cleaningLayout: RelativeLayout? = null
    private var coolCpuLayout: RelativeLayout? = null
    private var ramLayout: RelativeLayout? = null
    private var advisorLayout: RelativeLayout? = null

    // Full cleaning
    private var cleanText: TextView? = null
    private var cleanProcessText: TextView? = null
    // Cool CPU
    private var cpuText: TextView? = null
    private var cpuProcessText: TextView? = null
    // RAM
    private var ramText: TextView? = null
    private var ramProcessText: TextView? = null
    // AdvisorResult
    private var advisorText: TextView? = null
    private var advisorProcessText: TextView? = null

    // For scanButton
    private var scanButton: ImageView? = null
    private var scanButtonText: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_full_scan, container, false)

        // Находим все вьюшки
        bindViews(view)

        // Инициализация
        val app = context?.applicationContext as App
        // The application class must be App, and its energy manager must already be set, or the
        // cast and !! throw here.
        energyManager = app.energyManager!!

        // Видимость для меню
        (activity as MainActivity).toolbar?.visibility = View.VISIBLE
        (activity as MainActivity).findViewById<ImageView>(ViewIds.appLogo).visibility = View.GONE
        // Указываем имя фрагмента
        (activity as MainActivity).fragmentTitle?.visibility = View.VISIBLE
        (activity as MainActivity).fragmentTitle?.text = getString(R.string.scan_full_system)
        // Стрелка "назад" на боковом меню
        (activity as MainActivity).findViewById<ImageView>(ViewIds.appBackArrow).visibility = View.GONE

        // Блокировка кнопки выхода из приложения
        (activity as MainActivity).setBackPressEnabled(false)

        // Блокировка открытия бокового меню
        val drawerLayout = (activity as MainActivity).findViewById<DrawerLayout>(ViewIds.drawer_layout)
        // Together with setBackPressEnabled(false) above, this keeps the user on this screen while
        // a loop runs. Back press is re-enabled only in a completion step, at 100.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // Загружаем данные, если premium
        if ((activity as MainActivity).isPremium()) {
            // The listener is registered before the loop starts, so onScanComplete can fill
            // selectedResults and advisorProblemCount before the completion text reads them,
            // provided the scan ends within the 10 to 30 s the loop takes.
            loadScanResults()
            //Запуск анимации
            (activity as MainActivity).runOnUiThread {
                // onCreateView already runs on the main thread, where runOnUiThread runs the block
                // at once. So progressThread is assigned before this method returns, and
                // onDestroyView can interrupt it.
                startProcessProgress(progressBar!!, actionProgressText!!)
            }
        } else {
            // Both loops advance progressValue only when the bar argument is non-null, so passing
            // the bound bar is what lets the loop reach 100.
            startScanProgress(progressBar!!, actionProgressText!!)
        }


        //Кнопка с результатом
        scanButton?.setOnClickListener {

            // The button is made visible only in a completion step. Non-premium users go to the
            // result screen with result_mode full_scan_completed, and premium users go back to the
            // main screen.
            if (!(activity as MainActivity).isPremium()) {

                findNavController().navigate(R.id.navigation_result, bundleOf(
                    "result_mode" to "full_scan_completed"))

            } else {
                // Текущий фрагмент - главный экран
                findNavController().navigate(R.id.from_full_to_main)
            }

        }

        // Перехват кнопки выхода из приложения
        requireActivity().onBackPressedDispatcher.addCallback(this) {

            // Tied to this fragment's lifecycle through addCallback(this), the handler sends back
            // presses to the same destinations as the scan button.
            if (!(activity as MainActivity).isPremium()) {

                findNavController().navigate(R.id.navigation_result, bundleOf(
                    "result_mode" to "full_scan_completed"))

            } else {

                // Текущий фрагмент - главный экран
                findNavController().navigate(R.id.from_full_to_main)

            }

        }

        //Для full_scan
        advisorLayout?.isEnabled = false
        // The block starts disabled and is enabled only in a completion step. Non-premium clicks
        // show a WatchFragment dialog, and premium clicks open the collected results.
        advisorLayout?.setOnClickListener {

            if (!(activity as MainActivity).isPremium()) {

                // When fragmentManager is null, let skips the show and the click does nothing.
                val ftWatch = fragmentManager
                val fragmentWatch = WatchFragment()
                ftWatch?.let { fragmentWatch.show(it, "tag") }

            } else {

                // Текущий фрагмент - advisorResult
                openResults(selectedResults)

            }

        }

        return view
    }

    /**
     * The interrupt makes the worker's current or next Thread.sleep throw InterruptedException,
     * which the loop turns into a return.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        progressThread?.interrupt()
    }

    /** Стили блоков при проверке режима энергосбережения и проверки разрешения **/
    private fun applyEnergyStep(step: Int) {

        // Drives the non-premium loop. With usage access, ticks 1–99 split into four steps ending
        // at RAM. Without it, every tick marks the energy block critical with a permission
        // message, and three steps end at RAM. Ticks between ranges, such as 25 with access or 33
        // without, match no branch and leave styling as it was, and tick 100 is styled by the
        // completion code instead.
        if(energyManager.hasUsageAccess()) {

            // Процесс очистки
            // 1 шаг - 0 - 24 %
            if (step < 25) {
                // The counter is raised before this call, so the first tick arrives as 1, and this
                // branch re-posts the same styling on each of ticks 1–24.
                energyLayout?.post {
                    energyLayout?.background =
                        ContextCompat.getDrawable(context!!, R.drawable.button_shape_process)
                }
                energyText?.post {
                    energyText?.setTextColor(ContextCompat.getColor(context!!, R.color.color_process))
                }
                energyProcessText?.post {
                    energyProcessText?.text = getString(R.string.text_process)
                    energyProcessText?.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.color_process
                        )
                    )
                }
            }

            // 2 шаг - 26 - 50 %
            if (step in 26..50) {
                // The first block of each pair becomes the current one and the second becomes
                // done. For example, tick 30 shows cleaning as in progress and energy as all
                // right.
                applyStepStyle(
                    cleaningLayout!!,
                    energyLayout!!,
                    cleanText!!, energyText!!,
                    cleanProcessText!!, energyProcessText!!
                )
            }

            // 3 шаг - 51 - 75 %
            if (step in 51..75) {
                applyStepStyle(
                    coolCpuLayout!!,
                    cleaningLayout!!,
                    cpuText!!, cleanText!!,
                    cpuProcessText!!, cleanProcessText!!
                )

            }

            // 4 шаг - 76 - 99 %
            if (step in 76..99) {
                applyStepStyle(
                    ramLayout!!,
                    coolCpuLayout!!,
                    ramText!!, cpuText!!,
                    ramProcessText!!,cpuProcessText!!
                )
            }

        } else {

            // Режим не включен, проверка разрешения
            // Блок энергосбережения становится красным
            energyLayout?.post {
                energyLayout?.background = ContextCompat.getDrawable(context!!, R.drawable.button_shape_advisor)
            }
            energyText?.post {
                energyText?.setTextColor(ContextCompat.getColor(context!!, R.color.color_critical))
            }
            energyProcessText?.post {
                energyProcessText?.text = getString(R.string.need_permission)
                energyProcessText?.setTextColor(ContextCompat.getColor(context!!, R.color.color_critical))
            }

            // Процесс очистки
            // 1 шаг - 0 - 32 %
            if (step < 33) {
                // Without usage access, the cleaning block takes the first step, ticks 1–32, since
                // the energy block is already shown as critical.
                cleaningLayout?.post {
                    cleaningLayout?.background =
                        ContextCompat.getDrawable(context!!, R.drawable.button_shape_process)
                }
                cleanText?.post {
                    cleanText?.setTextColor(ContextCompat.getColor(context!!, R.color.color_process))
                }
                cleanProcessText?.post {
                    cleanProcessText?.text = getString(R.string.text_process)
                    cleanProcessText?.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.color_process
                        )
                    )
                }
            }

            // 2 шаг - 34 - 66 %
            if (step in 34..66) {
                // For example, tick 50 without access shows CPU as in progress and cleaning as
                // done.
                applyStepStyle(
                    coolCpuLayout!!,
                    cleaningLayout!!,
                    cpuText!!, cleanText!!,
                    cpuProcessText!!, cleanProcessText!!
                )
            }

            // 3 шаг - 67 - 99 %
            if (step in 67..99) {
                applyStepStyle(
                    ramLayout!!,
                    coolCpuLayout!!,
                    ramText!!, cpuText!!,
                    ramProcessText!!,cpuProcessText!!
                )

            }
        }

    }

    /**
     * Runs the non-premium loop on a new thread. It finishes by marking the RAM block all right
     * and the advisor block as not checked, in critical colours.
     */
    @SuppressLint("SetTextI18n")
    private fun startScanProgress(progressBar: ProgressBar?, progressText: TextView?) {

        // The reference is stored before also{ start() } runs, so onDestroyView can always reach
        // the running thread.
        progressThread = Thread {

            while (progressValue < 100) {

                if (progressBar != null) {
                    // The counter is incremented before use, so the step code sees 1 through 100
                    // and never 0.
                    progressValue++
                    progressBar.progress = progressValue
                }

                // Runs on the worker thread. Every view change inside it is posted rather than
                // applied directly.
                applyEnergyStep(progressValue)

                progressText?.post {
                    progressText?.text = "$progressValue %"
                }

                // Если процесс прошёл 100 %
                if (progressValue == 100) {

                    // Runs once, on the tick where the counter reaches 100. The text change and
                    // the back-press unlock are posted to the progress text instead of running on
                    // the worker.
                    progressText?.post {

                        // Задание
                        progressText?.textSize = 20F
                        progressText?.text = getString(R.string.text_completed)

                        // Скрываем надпись processExecution
                        val processText = requireView().findViewById<TextView>(ViewIds.processExecution)
                        // processExecution is looked up in the fragment's view through ViewIds,
                        // not among the fields that bindViews fills.
                        processText.visibility = View.INVISIBLE

                        //Разблокировка нажатия "назад"
                        (activity as MainActivity).setBackPressEnabled(true)

                    }

                    (activity as MainActivity).runOnUiThread {

                        // Пока просто статус
                        ramProcessText?.post {
                            // All three RAM views change inside one runnable queued on
                            // ramProcessText, so they update together.
                            ramLayout?.background =
                                ContextCompat.getDrawable(context!!, R.drawable.button_shape)
                            ramText?.setTextColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.color_all_right
                                )
                            )
                            ramProcessText?.text = getString(R.string.text_all_right)
                            ramProcessText?.setTextColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.color_all_right
                                )
                            )
                        }

                        // Sets need_checked to 0 in the need_prefs_checked preferences after each
                        // finished run. apply writes in the background and returns at once.
                        context!!.getSharedPreferences("need_prefs_checked", Context.MODE_PRIVATE)
                            .edit()
                            .putInt("need_checked", 0)
                            .apply()

                        // Passes TwelveAlarm, 45381 and TimeUnit.HOURS.toMillis(12), which is
                        // 43,200,000 ms, to AlarmScheduler.
                        AlarmScheduler.scheduleAlarm(
                            context,
                            TwelveAlarm::class.java,
                            45381,
                            TimeUnit.HOURS.toMillis(12)
                        )

                        scanButtonText?.visibility = View.VISIBLE
                        scanButton?.visibility = View.VISIBLE
                        // The advisor block gets the advisor drawable and is enabled, so from here
                        // clicks open the WatchFragment dialog for non-premium users.
                        advisorLayout?.background =
                            ContextCompat.getDrawable(context!!, R.drawable.button_shape_advisor)
                        advisorLayout?.isEnabled = true

                        //AdvisorResult
                        advisorProcessText?.post {
                            // getText keeps any styling in the string resource, while getString
                            // returns plain text.
                            advisorProcessText?.text = getText(R.string.text_no_check)
                            advisorProcessText?.setTextColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.color_critical
                                )
                            )
                            advisorText?.setTextColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.color_critical
                                )
                            )
                        }

                    }

                }

                try {

                    // The upper bound of nextLong is exclusive, so each pause is 100–299 ms, and
                    // 100 ticks take about 10 to 30 s. A pause also follows the 100th tick before
                    // the loop condition ends the run.
                    Thread.sleep(Random.nextLong(100, 300))

                } catch (e: InterruptedException) {

                    // An interrupt (the view is gone) ends the loop.
                    return@Thread

                }
            }

        }.also { it.start() }

    }

    /**
     * Each field is looked up once per created view. A null view leaves every field null, and the
     * !! uses elsewhere would then throw.
     */
    private fun bindViews(view: View?) {
        energyLayout = view?.findViewById(R.id.scanFullEnergy)
        energyText = view?.findViewById(R.id.fullScanEnergyText)
        progressBar = view?.findViewById(R.id.fullScanProgressBar)
        actionProgressText = view?.findViewById(R.id.actionProgressText)
        energyProcessText = view?.findViewById(R.id.fullScanEnergyProcess)
        cleaningLayout = view?.findViewById(R.id.scanFullCleaning)
        coolCpuLayout = view?.findViewById(R.id.scanFullCoolCpu)
        ramLayout = view?.findViewById(R.id.scanFullRam)
        advisorLayout = view?.findViewById(R.id.scanFullAdvisor)
        cleanText = view?.findViewById<TextView>(R.id.fullScanCleanText)
        cleanProcessText = view?.findViewById<TextView>(R.id.fullScanCleanProcess)
        cpuText = view?.findViewById<TextView>(R.id.fullScanCpuText)
        cpuProcessText = view?.findViewById<TextView>(R.id.fullScanCpuProcess)
        ramText = view?.findViewById<TextView>(R.id.fullScanRamText)
        ramProcessText = view?.findViewById<TextView>(R.id.fullScanRamProcess)
        advisorText = view?.findViewById<TextView>(R.id.fullScanAdvisorText)
        advisorProcessText = view?.findViewById<TextView>(R.id.fullScanAdvisorProcess)
        scanButton = view?.findViewById<ImageView>(R.id.fullScanButton)
        scanButtonText = view?.findViewById<TextView>(R.id.fullScanButtonText)
    }

    /**
     * The size check reads MainActivity's advisorResult, not the results argument. When it is
     * empty the click does nothing. When results is null, bundle_data carries null, and otherwise
     * it carries a new ArrayList copied from results.
     */
    private fun openResults(results: Collection<Problem>?) {

        val advisorResults = (activity as MainActivity).advisorResult

        if (advisorResults.size() > 0) {

            // Текущий фрагмент - сканировании системы
            findNavController().navigate(R.id.from_full_to_results, bundleOf("bundle_data" to results?.let { ArrayList(it) }))

        }

    }

    /**
     * Registers with MainActivity a listener that keeps only the final result set and its size,
     * for the completion text and openResults to use.
     */
    private fun loadScanResults() {

        (activity as MainActivity).setScanListener(object : AppScanner.ScanListener {

            // Callbacks for single items are ignored, and only onScanComplete stores anything.
            override fun onScanItem(problem: Problem?) {
            }

            override fun onScanComplete(allPackages: List<PackageInfo>?, results: Set<Problem>?) {

                // results!! throws if the scan reports a null set.
                advisorProblemCount = results!!.size

                selectedResults = results

            }

        })

    }

    /**
     * Premium counterpart of applyEnergyStep. With access, five steps of about 20 ticks end at the
     * advisor block. Without access, the energy block is critical and four steps follow. Uncovered
     * ticks, such as 20 with access or 25–35 without, keep the styling from earlier ticks; for
     * example, at tick 30 without access, cleaning still shows as in progress.
     */
    private fun applyCleanStep(step: Int) {

        if(energyManager.hasUsageAccess()) {

            // Процесс очистки
            // 1 шаг - 0 - 19 %
            if (step < 20) {
                // With access, the energy block is the current one for ticks 1–19.
                energyLayout?.post {
                    energyLayout?.background =
                        ContextCompat.getDrawable(context!!, R.drawable.button_shape_process)
                }
                energyText?.post {
                    energyText?.setTextColor(ContextCompat.getColor(context!!, R.color.color_process))
                }
                energyProcessText?.post {
                    energyProcessText?.text = getText(R.string.text_process)
                    energyProcessText?.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.color_process
                        )
                    )
                }
            }

            // 2 шаг - 21 - 40 %
            if (step in 21..40) {
                applyStepStyle(
                    cleaningLayout!!,
                    energyLayout!!,
                    cleanText!!, energyText!!,
                    cleanProcessText!!, energyProcessText!!
                )
            }

            // 3 шаг - 41 - 60 %
            if (step in 41..60) {
                applyStepStyle(
                    coolCpuLayout!!,
                    cleaningLayout!!,
                    cpuText!!, cleanText!!,
                    cpuProcessText!!, cleanProcessText!!
                )

            }

            // 4 шаг - 61 - 80 %
            if (step in 61..80) {
                applyStepStyle(
                    ramLayout!!,
                    coolCpuLayout!!,
                    ramText!!, cpuText!!,
                    ramProcessText!!,cpuProcessText!!
                )
            }

            // 5 шаг - 81 - 99 %
            if (step in 81..99) {

                // For example, tick 90 shows the advisor block as in progress and RAM as done. The
                // completion step later changes only the advisor texts, so this in-process
                // background stays.
                applyStepStyle(
                    advisorLayout!!,
                    ramLayout!!,
                    advisorText!!, ramText!!,
                    advisorProcessText!!,ramProcessText!!
                )
            }

        } else {

            // Режим не включен, проверка разрешения
            // Блок энергосбережения становится красным
            energyLayout?.post {
                energyLayout?.background = ContextCompat.getDrawable(context!!, R.drawable.button_shape_advisor)
            }
            energyText?.post {
                energyText?.setTextColor(ContextCompat.getColor(context!!, R.color.color_critical))
            }
            energyProcessText?.post {
                energyProcessText?.text = getString(R.string.need_permission)
                energyProcessText?.setTextColor(ContextCompat.getColor(context!!, R.color.color_critical))
            }

            // Процесс очистки
            // 1 шаг - 0 - 24 %
            if (step < 25) {
                // The runnable is queued through energyLayout, yet it sets cleaningLayout's
                // background.
                energyLayout?.post {
                    cleaningLayout?.background =
                        ContextCompat.getDrawable(context!!, R.drawable.button_shape_process)
                }
                cleanText?.post {
                    cleanText?.setTextColor(ContextCompat.getColor(context!!, R.color.color_process))
                }
                cleanProcessText?.post {
                    cleanProcessText?.text = getString(R.string.text_process)
                    cleanProcessText?.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.color_process
                        )
                    )
                }
            }

            // 2 шаг - 36 - 50 %
            if (step in 36..50) {
                applyStepStyle(
                    coolCpuLayout!!,
                    cleaningLayout!!,
                    cpuText!!, cleanText!!,
                    cpuProcessText!!, cleanProcessText!!
                )
            }

            // 3 шаг - 51 - 75 %
            if (step in 51..75) {
                applyStepStyle(
                    ramLayout!!,
                    coolCpuLayout!!,
                    ramText!!, cpuText!!,
                    ramProcessText!!,cpuProcessText!!
                )

            }

            // 4 шаг - 76 - 99 %
            if (step in 76..99) {
                applyStepStyle(
                    advisorLayout!!,
                    ramLayout!!,
                    advisorText!!, ramText!!,
                    advisorProcessText!!,ramProcessText!!
                )
            }
        }

    }

    /**
     * Runs the premium loop with the same timing as startScanProgress, but it steps through
     * applyCleanStep and ends by showing the problem count from loadScanResults.
     */
    @SuppressLint("SetTextI18n", "StringFormatMatches")
    private fun startProcessProgress(progressBar: ProgressBar?, progressText: TextView?) {

        progressThread = Thread {

            while (progressValue < 100) {

                if (progressBar != null) {
                    progressValue++
                    progressBar.progress = progressValue
                }

                applyCleanStep(progressValue)

                progressText?.post {
                    progressText?.text = "$progressValue %"
                }

                // Если процесс прошёл 100 %
                if (progressValue == 100) {

                    // Unlike the non-premium loop, all completion work happens in this single
                    // post, including the preference write and the alarm.
                    progressText?.post {

                        // Задание
                        progressText?.textSize = 20F
                        progressText?.text = getString(R.string.text_completed)

                        // Скрываем надпись processExecution
                        val processText = requireView().findViewById<TextView>(ViewIds.processExecution)
                        processText.visibility = View.INVISIBLE

                        //Разблокировка нажатия "назад"
                        (activity as MainActivity).setBackPressEnabled(true)

                        context!!.getSharedPreferences("need_prefs_checked", Context.MODE_PRIVATE)
                            .edit()
                            .putInt("need_checked", 0)
                            .apply()

                        AlarmScheduler.scheduleAlarm(
                            context,
                            TwelveAlarm::class.java,
                            45381,
                            TimeUnit.HOURS.toMillis(12)
                        )

                        scanButtonText?.visibility = View.VISIBLE
                        scanButton?.visibility = View.VISIBLE
                        // Enables the advisor block without changing its background, so from here
                        // clicks open the collected results.
                        advisorLayout?.isEnabled = true

                        //AdvisorResult
                        advisorProcessText?.post {
                            // Inserts advisorProblemCount into R.string.advisor_problem as the
                            // format argument, reading the count when this runnable runs. For
                            // example, 3 stored problems are shown with 3 in that string.
                            advisorProcessText?.text = getString(R.string.advisor_problem, advisorProblemCount)
                            advisorProcessText?.setTextColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.color_all_right
                                )
                            )
                            advisorText?.setTextColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.color_all_right
                                )
                            )
                        }

                    }

                }

                try {

                    Thread.sleep(Random.nextLong(100, 300))

                } catch (e: InterruptedException) {

                    // Same exit as the other loop: an interrupt during the pause ends the thread
                    // without running further ticks.
                    return@Thread

                }
            }

        }.also { it.start() }

    }

    // Стиль блоков при выполнении текущего процесса
    private fun applyStepStyle(
        currentBlock: RelativeLayout,
        previousBlock: RelativeLayout,
        currentText: TextView,
        previousText: TextView,
        currentProcessText: TextView,
        previousProcessText: TextView
    ) {

        // Each of the six changes is a separate post on its own view, which is what lets the
        // worker thread call this method. The current block gets the process drawable, colour and
        // text_process.
        currentBlock.post {
            currentBlock.background =
                ContextCompat.getDrawable(context!!, R.drawable.button_shape_process)
        }
        currentText.post {
            currentText.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.color_process
                )
            )
        }
        currentProcessText.post {
            currentProcessText.text = getText(R.string.text_process)
            currentProcessText.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.color_process
                )
            )
        }

        // The previous block gets the plain button drawable, the all-right colour and
        // text_all_right, marking its step as done.
        previousBlock.post {
            previousBlock.background = ContextCompat.getDrawable(context!!, R.drawable.button_shape)
        }
        previousText.post {
            previousText.setTextColor(ContextCompat.getColor(context!!, R.color.color_all_right))
        }
        previousProcessText.post {
            previousProcessText.text = getString(R.string.text_all_right)
            previousProcessText.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.color_all_right
                )
            )
        }
    }

}
