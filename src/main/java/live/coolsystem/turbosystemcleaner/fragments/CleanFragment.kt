/*
 * Shows the junk sizes reported by the app-wide CleanManager and passes the latest total to the
 * next screen. onCreateView inflates the layout and gets the manager from the App object. It binds
 * the five text views, hides the activity logo, shows the title and back arrow, and locks the
 * drawer closed. onResume registers a listener under the key "clean" that copies each JunkInfo
 * into the views and keeps the total as text, and onPause removes it under the same key. The clean
 * button sends that text with mode "clean_mode".
 */
package live.coolsystem.turbosystemcleaner.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import live.coolsystem.turbosystemcleaner.App
import live.coolsystem.turbosystemcleaner.MainActivity
import live.coolsystem.turbosystemcleaner.R
import live.coolsystem.turbosystemcleaner.manager.CleanManager
import timber.log.Timber

class CleanFragment : Fragment() {
    private lateinit var cleanManager: CleanManager
    private var memoryText: TextView? = null
    private var cacheMb: TextView? = null
    private var residualMb: TextView? = null
    private var tempMb: TextView? = null
    private var garbageMb: TextView? = null
    /**
     * Last reported total as text; it stays null until the first JunkInfo is applied, so a tap
     * before then sends null as action_data.
     */
    private var cleanData: String? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_cleaning, container, false)
        val applicationContext: Context = context!!.applicationContext
        // The cast fails if the application object is not App, and the non-null assertion throws
        // if its cleanManager is still null.
        cleanManager = (applicationContext as App).cleanManager!!
        bindViews(view)
        (activity as MainActivity).findViewById<ImageView>(R.id.appLogo).setVisibility(
            View.GONE
        )
        (activity as MainActivity).fragmentTitle?.setVisibility(View.VISIBLE)
        (activity as MainActivity).fragmentTitle?.setText(getString(R.string.system_clean_string))
        (activity as MainActivity).setBackToDrawer(false)
        val backArrow = (activity as MainActivity).findViewById<ImageView>(
            R.id.appBackArrow)
        Glide.with(context!!).load(R.drawable.back_arrow).into(backArrow)
        (activity as MainActivity).findViewById<DrawerLayout>(
            R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        view.findViewById<ImageView>(R.id.cleanButton).setOnClickListener {
            val bundle: Bundle = bundleOf(
                Pair("bundle_mode", "clean_mode"),
                Pair("action_data", cleanData)
            )
            Timber.tag("CLEANDATA").d(cleanData)
            findNavController().navigate(R.id.from_clean_to_action, bundle)
            // Disabling the button after the first tap stops later taps on this view from running
            // the navigation again.
            view.findViewById<ImageView>(R.id.cleanButton).setEnabled(false)
        }
        return view
    }

    private fun bindViews(view: View) {
        cacheMb = view.findViewById(R.id.cacheMbCleaning)
        residualMb = view.findViewById(R.id.residualMbCleaning)
        tempMb = view.findViewById(R.id.tempMbCleaning)
        garbageMb = view.findViewById(R.id.garbageMbCleaning)
        memoryText = view.findViewById(R.id.memoryCleaningText)
    }

    override fun onResume() {
        super.onResume()
        // Added in onResume and removed in onPause under the same "clean" key, so updates reach
        // the views only while the fragment is resumed.
        cleanManager.addListener("clean", object : CleanManager.JunkListener {
            override fun onJunkInfo(junkInfo: CleanManager.JunkInfo) {
                // post queues the block on the main thread through the view, so the view writes
                // and the cleanData update run there whatever thread calls onJunkInfo; that is
                // also the thread the click listener reads cleanData on.
                memoryText?.post {
                    cacheMb?.setText(junkInfo.cache.toString())
                    residualMb?.setText(junkInfo.residual.toString())
                    tempMb?.setText(junkInfo.temp.toString())
                    garbageMb?.setText(junkInfo.garbage.toString())
                    memoryText?.setText(junkInfo.total.toString())
                    cleanData = junkInfo.total.toString()
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // The key must match the one used in addListener, or this listener stays registered.
        cleanManager.removeListener("clean")
    }
}
