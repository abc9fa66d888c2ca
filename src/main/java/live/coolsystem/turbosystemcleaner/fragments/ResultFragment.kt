/*
 * Shows the outcome screen after an operation, choosing one of two layouts from the "result_mode"
 * argument. The "advisor_mode" layout shows a problem count and a resolve button that forwards the
 * problem list. Every other mode gets the generic result layout, whose text views are bound to the
 * fields and then filled by updateResultView for that mode. On both paths, non-premium users get a
 * native ad, which is kept in nativeAd so onDestroyView can destroy it. Both paths also register a
 * back handler that returns to the main screen before the host toolbar is hidden.
 */
package live.coolsystem.turbosystemcleaner.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.gms.ads.formats.UnifiedNativeAd
import live.coolsystem.turbosystemcleaner.App
import live.coolsystem.turbosystemcleaner.MainActivity
import live.coolsystem.turbosystemcleaner.R
import live.coolsystem.turbosystemcleaner.ViewIds
import live.coolsystem.turbosystemcleaner.advisor.Problem
import live.coolsystem.turbosystemcleaner.utils.NativeAdManager
import timber.log.Timber

class ResultFragment : Fragment() {

    /**
     * These text views are bound only on the non-advisor path. In advisor mode they stay null, and
     * the safe calls on them do nothing.
     */
    private var infoText: TextView? = null
    private var sizeText: TextView? = null
    private var mbText: TextView? = null
    private var cpuText: TextView? = null
    /**
     * Holds the ad delivered by the ad callback; onDestroyView destroys it.
     */
    private var nativeAd: UnifiedNativeAd? = null

    /**
     * Sets each text and its visibility from the mode. A mode with no branch leaves the layout as
     * inflated. Bundle.getString returns null when "bundle_data" is missing or is not a String,
     * and the size text then shows nothing.
     */
    private fun updateResultView(mode: String) {
        when (mode) {
            "clean_mode" -> {
                sizeText?.visibility = View.VISIBLE
                mbText?.visibility = View.VISIBLE
                infoText?.text = getText(R.string.result_clean)
                sizeText?.text = arguments!!.getString("bundle_data")
                Timber.tag("CLEANDATA").d("result %s", arguments!!.getString("bundle_data"))
                mbText?.text = getText(R.string.cleaning_megabyte)
            }
            "cool_mode" -> {
                // Cool mode only shows the CPU text and leaves the size and unit views at their
                // layout state.
                infoText?.text = getString(R.string.result_cpu)
                cpuText?.visibility = View.VISIBLE
            }
            "energy_normal" -> {
                sizeText?.visibility = View.VISIBLE
                mbText?.visibility = View.VISIBLE
                infoText?.text = getText(R.string.process_increase_string)
                sizeText?.text = arguments!!.getString("bundle_data")
                mbText?.text = getText(R.string.minutes_string)
            }
            "energy_extreme" -> {
                // Unlike "energy_normal", this branch also forces the info text visible.
                // "energy_ultra" below sets exactly the same content.
                infoText?.visibility=View.VISIBLE
                sizeText?.visibility = View.VISIBLE
                mbText?.visibility = View.VISIBLE
                infoText?.text = getText(R.string.process_increase_string)
                sizeText?.text = arguments!!.getString("bundle_data")
                mbText?.text = getText(R.string.minutes_string)
            }
            "energy_ultra" -> {
                infoText?.visibility=View.VISIBLE
                sizeText?.visibility = View.VISIBLE
                mbText?.visibility = View.VISIBLE
                infoText?.text = getText(R.string.process_increase_string)
                sizeText?.text = arguments!!.getString("bundle_data")
                mbText?.text = getText(R.string.minutes_string)
            }
            "full_scan_completed" -> {
                sizeText?.visibility = View.VISIBLE
                // INVISIBLE keeps the info text's space in the layout. setTextSize(float) is
                // measured in sp.
                infoText?.visibility=View.INVISIBLE
                sizeText?.textSize = 29F
                sizeText?.text = getString(R.string.full_scan_completed)
            }
            "ram_mode" -> {
                sizeText?.visibility = View.VISIBLE
                mbText?.visibility = View.VISIBLE
                infoText?.text = getText(R.string.result_ram)
                sizeText?.text = arguments!!.getString("bundle_data")
                mbText?.text = getText(R.string.cleaning_megabyte)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ad is destroyed only for non-premium users, the same check that decided whether an
        // ad was requested.
        if (nativeAd != null && !(activity as MainActivity).isPremium()) {
            nativeAd!!.destroy()
        }
    }

    @SuppressLint("StringFormatMatches")
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Bundle.get returns an untyped value, so it is compared with the string "advisor_mode".
        // The `!!` throws when the fragment has no arguments.
        val mode = arguments!!.get("result_mode")
        val view: View?
        if ("advisor_mode" == mode) {
            view = inflater.inflate(R.layout.fragment_native_advisor, container, false)
            val advisorProblemText = view.findViewById<TextView>(R.id.advisorProblemText)
            // In advisor mode, "bundle_data" must hold an ArrayList of Problem. Any other value
            // throws here.
            val problems = arguments!!.get("bundle_data") as ArrayList<Problem>
            // With an empty list, the problem text keeps its layout default.
            if (problems.size > 0) {
                advisorProblemText.text =
                        getString(R.string.advisor_problem, problems.size)
            }
            // No ad is requested for premium users, or when the app's nativeAdManager is null.
            if (!(activity as MainActivity).isPremium()) {
                val adContainer = view.findViewById<FrameLayout>(R.id.nativeContainer)
                val app = context?.applicationContext as App
                app.nativeAdManager?.showAd(object : NativeAdManager.AdViewCallback {
                    override fun onAdViewReady(view: View?, ad: UnifiedNativeAd?) {
                        adContainer.addView(view)
                        // Kept so onDestroyView can release the ad.
                        nativeAd = ad
                    }
                }, adContainer)

            }
            // Passing this fragment as the lifecycle owner removes the callback when the fragment
            // is destroyed, so the back press is intercepted only while this screen is alive.
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                findNavController().navigate(ResultNavDirections.Companion.toMain())
            }
            val resolveButton = view.findViewById<ImageView>(R.id.resolveButton)
            // The button is disabled before navigating so a repeated tap cannot navigate twice.
            // The same problem list is passed on under "bundle_data".
            resolveButton.setOnClickListener(View.OnClickListener {
                val bundle = bundleOf("bundle_data" to problems)
                resolveButton.isEnabled = false
                findNavController()
                        .navigate(R.id.from_result_to_advisor_result, bundle)
            })
        } else {
            view = inflater.inflate(R.layout.fragment_result, container, false)
            (activity as MainActivity).getToolbar()?.background = ContextCompat.getDrawable(context!!, R.color.colorPrimary)
            if (!(activity as MainActivity).isPremium()) {
                val adContainer = view.findViewById<FrameLayout>(R.id.nativeContainer)
                val app = context?.applicationContext as App
                app.nativeAdManager?.showAd(object : NativeAdManager.AdViewCallback {
                    override fun onAdViewReady(view: View?, ad: UnifiedNativeAd?) {
                        adContainer.addView(view)
                        nativeAd = ad
                    }
                }, adContainer)

            }
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                findNavController().navigate(R.id.from_result_to_main)
            }
            // The fields must be bound before updateResultView runs, because it writes through
            // them.
            infoText = view.findViewById(R.id.resultInfoText)
            sizeText = view.findViewById(R.id.resultSizeText)
            mbText = view.findViewById(R.id.resultMbText)
            cpuText = view.findViewById(R.id.resultCpuText)
            if (arguments != null) {
                // A missing "result_mode" throws here instead of leaving the view unfilled.
                val resultMode = arguments?.get("result_mode") as String?
                        ?: throw NullPointerException()
                updateResultView(resultMode)
            }
        }
        (activity as MainActivity).findViewById<ImageView>(ViewIds.appBackArrow).visibility = View.VISIBLE
        val ctx = context!!
        Glide.with(ctx)
                .load(R.drawable.back_arrow)
                .into((activity as MainActivity).findViewById<ImageView>(ViewIds.appBackArrow))
        (activity as MainActivity).setBackToDrawer(false)
        (activity as MainActivity).setBackPressEnabled(true)
        (activity as MainActivity).getToolbar()?.visibility = View.INVISIBLE
        return view
    }
}
