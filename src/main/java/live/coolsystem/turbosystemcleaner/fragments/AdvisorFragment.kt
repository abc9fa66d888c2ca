/*
 * Sets up the advisor entry screen. It adjusts MainActivity's logo, title, toolbar and drawer,
 * shows the last scan date and a need-check or checked status, and routes the start button. Both
 * values come from the LastDatePrefs file, which AdvisorActionFragment writes after a finished
 * scan. The button opens the advisor scan for premium users and otherwise shows a WatchFragment
 * dialog.
 */
package live.coolsystem.turbosystemcleaner.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import live.coolsystem.turbosystemcleaner.MainActivity
import live.coolsystem.turbosystemcleaner.R
import live.coolsystem.turbosystemcleaner.ViewIds

class AdvisorFragment : Fragment() {
    /**
     * Yields null rather than throwing when the fragment has no activity.
     */
    private val lastDatePrefs: SharedPreferences?
        get() = activity?.getSharedPreferences("LastDatePrefs", Context.MODE_PRIVATE)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_advisor, container, false)
        (activity as MainActivity).findViewById<ImageView>(ViewIds.appLogo).visibility =
            View.GONE
        (activity as MainActivity).fragmentTitle?.visibility = View.VISIBLE
        (activity as MainActivity).fragmentTitle?.text = getString(R.string.advisor_text)
        (activity as MainActivity).setBackToDrawer(false)

        // The toolbar is made visible only once the activity reports its splash done; otherwise
        // its visibility is left unchanged.
        if((activity as MainActivity).isSplashDone){
            (activity as MainActivity).toolbar?.visibility = View.VISIBLE
        }


        // Puts the advisor_check drawable into the activity's back-arrow view, which
        // AdvisorActionFragment hides.
        Glide.with(context!!).load(R.drawable.advisor_check).into( (activity as MainActivity).findViewById<ImageView>(ViewIds.appBackArrow))


        // Holds the empty default until a scan has finished, so before the first scan the
        // last-date text is formatted with an empty value.
        val lastDate = lastDatePrefs?.getString("last_scan","")

        root.findViewById<TextView>(ViewIds.lastDateText).text = getString(R.string.last_date,lastDate)

        val sharedPref: SharedPreferences = context!!.getSharedPreferences("LastDatePrefs", Context.MODE_PRIVATE)

        val lastDateChecked = sharedPref.getInt("LastDateChecked",0)

        // Only 0, the default before any scan finishes, gives the critical colour and need-check
        // text. Any other value, and AdvisorActionFragment writes 1, gives the all-right state.
        when(lastDateChecked){
            0 -> {
                root.findViewById<TextView>(ViewIds.advisorNeedCheck).setTextColor(ContextCompat.getColor(context!!,R.color.color_critical))
                root.findViewById<TextView>(ViewIds.advisorNeedCheck).text = getString(R.string.advisable_need_check)

            }
            else -> {
                root.findViewById<TextView>(ViewIds.advisorNeedCheck).setTextColor(ContextCompat.getColor(context!!,R.color.color_all_right))
                root.findViewById<TextView>(ViewIds.advisorNeedCheck).text = getString(R.string.advisable_checked)
            }
        }



        (activity as MainActivity).findViewById<DrawerLayout>(ViewIds.drawer_layout).setDrawerLockMode(
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED)


            // Premium users go to the scan screen with bundle_mode set to advisor_mode. Others get
            // WatchFragment as a dialog, shown only when a fragment manager is attached.
            root.findViewById<ImageView>(ViewIds.advisorButton).setOnClickListener {

                if (((activity as MainActivity).isPremium)) {
                    val dataToAdvisor = bundleOf("bundle_mode" to "advisor_mode")
                    findNavController().navigate(R.id.from_privacy_advisor_to_advisor,dataToAdvisor)
                 } else {
                      val dialog = WatchFragment()
                      fragmentManager?.let { dialog.show(it, "tag") }
                 }
            }
               return root
    }
}
