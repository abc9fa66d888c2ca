/*
 * Builds the home screen. Each time the view is created, it restyles the shared activity chrome:
 * the logo is shown, the title is hidden, the back arrow is redrawn as the drawer icon, the drawer
 * is unlocked, and the banner appears only without premium. It then wires the tiles to navigation
 * actions and colours a status line from shared preferences. onResume repeats the chrome setup and
 * finishes a deferred navigation: the full scan tile sets navigatePending after starting a scan,
 * and the next onResume clears that flag and opens the full scan screen.
 */
package live.coolsystem.turbosystemcleaner.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import live.coolsystem.turbosystemcleaner.App
import live.coolsystem.turbosystemcleaner.MainActivity
import live.coolsystem.turbosystemcleaner.R
import live.coolsystem.turbosystemcleaner.ViewIds
import live.coolsystem.turbosystemcleaner.manager.EnergyManager

class MainFragment : Fragment() {

    // Set when a scan was started here; onResume then opens the full scan screen
    private var navigatePending = false

    /**
     * Assigned in onCreateView from the application object and read only by the full scan click
     * listener, so it is initialised before any click can reach it.
     */
    private lateinit var energyManager: EnergyManager

    /**
     * Runs again whenever this screen returns to the foreground. The chrome is reapplied here
     * because other screens, such as the premium screen, hide the toolbar and lock the drawer
     * closed.
     */
    override fun onResume() {
        super.onResume()
        if (navigatePending) {
            // The flag is cleared before navigating, so a later resume of this fragment does not
            // open the full scan screen a second time.
            navigatePending = false
            findNavController().navigate(MainNavDirections.Companion.toFullScan())
        }
        // The `!!` calls throw if the activity or a view id is missing, so this fragment assumes
        // it is hosted by MainActivity's layout.
        activity?.findViewById<ImageView>(ViewIds.appLogo)!!.visibility = View.VISIBLE
        (activity as MainActivity).fragmentTitle?.visibility = View.GONE
        activity?.findViewById<ImageView>(ViewIds.appBackArrow)!!.visibility = View.VISIBLE
        // The back arrow ImageView is reused here: Glide loads the drawer icon into it instead of
        // an arrow.
        Glide.with(context!!)
            .load(R.drawable.drawer_icon)
            .into(activity?.findViewById<ImageView>(ViewIds.appBackArrow)!!)
        activity?.findViewById<DrawerLayout>(ViewIds.drawer_layout)!!
            .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_main, container, false)
        // The toolbar is made visible here only after the activity reports its splash as done.
        // Otherwise its visibility is left unchanged.
        if ((activity as MainActivity).isSplashDone)
            (activity as MainActivity).toolbar?.visibility = View.VISIBLE
        activity?.findViewById<ImageView>(ViewIds.appLogo)!!.visibility = View.VISIBLE
        (activity as MainActivity).fragmentTitle?.visibility = View.GONE
        activity?.findViewById<ImageView>(ViewIds.appBackArrow)!!.visibility = View.VISIBLE
        // Throws if the application is not App or if its energyManager is still null.
        energyManager = (context?.applicationContext as App).energyManager!!
        // Without premium, the banner is shown on a solid banner colour. With premium, it is
        // hidden completely.
        if (!(activity as MainActivity).isPremium) {
            with(activity as MainActivity) {
                bannerContainer?.visibility = View.VISIBLE
                bannerContainer?.background =
                    ContextCompat.getDrawable(this@MainFragment.context!!, R.color.color_banner)
            }
        } else (activity as MainActivity).bannerContainer?.visibility = View.GONE
        (activity as MainActivity).setBackToDrawer(true)
        (activity as MainActivity).setBackPressEnabled(true)
        Glide.with(context!!)
            .load(R.drawable.drawer_icon)
            .into(activity?.findViewById<ImageView>(ViewIds.appBackArrow)!!)
        activity?.findViewById<DrawerLayout>(ViewIds.drawer_layout)!!
            .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        // When no scan is running, the scan is started and navigation is deferred to onResume.
        // When a scan is already running, this opens the full scan screen at once. The tile is
        // disabled first, so a second tap does nothing.
        root.findViewById<ImageView>(ViewIds.fullScanButton).setOnClickListener {
            root.findViewById<ImageView>(ViewIds.fullScanButton).isEnabled = false
            if (!energyManager.isScanning) {
                energyManager.startScan(activity)
                navigatePending = true
            } else findNavController().navigate(MainNavDirections.Companion.toFullScan())
        }

        // Each tile follows the same pattern: it disables itself, so a repeated tap cannot fire a
        // second navigate, and then follows its own nav action.
        root.findViewById<ConstraintLayout>(ViewIds.trashButton).setOnClickListener {
            val direction = MainNavDirections.Companion.toClean()
            root.findViewById<ConstraintLayout>(ViewIds.trashButton).isEnabled = false
            findNavController().navigate(direction)
        }

        root.findViewById<ConstraintLayout>(ViewIds.advisorButton).setOnClickListener {
            val direction = MainNavDirections.Companion.toAntivirus()
            root.findViewById<ConstraintLayout>(ViewIds.advisorButton).isEnabled = false
            findNavController().navigate(direction)
        }

        root.findViewById<ConstraintLayout>(ViewIds.batteryButton).setOnClickListener {
            val direction = MainNavDirections.Companion.toEnergy()
            root.findViewById<ConstraintLayout>(ViewIds.batteryButton).isEnabled = false
            findNavController().navigate(direction)
        }

        root.findViewById<ConstraintLayout>(ViewIds.coolButton).setOnClickListener {
            val direction = MainNavDirections.Companion.toCpu()
            root.findViewById<ConstraintLayout>(ViewIds.coolButton).isEnabled = false
            findNavController().navigate(direction)
        }

        root.findViewById<ConstraintLayout>(ViewIds.cleanButton).setOnClickListener {
            val direction = MainNavDirections.Companion.toRam()
            root.findViewById<ConstraintLayout>(ViewIds.cleanButton).isEnabled = false
            findNavController().navigate(direction)
        }

        // The key is read with a default of 2, so when nothing has been stored the line shows the
        // needs-check text in the critical colour. Values other than 0, 1 or 2 leave the layout's
        // text untouched.
        val needPrefs = context!!
            .getSharedPreferences("need_prefs_checked", Context.MODE_PRIVATE)
        val needChecked = needPrefs.getInt("need_checked", 2)
        val advisable = root.findViewById<TextView>(ViewIds.advisableText)
        when (needChecked) {
            // 0 shows the checked text in the all-right colour, and 1 shows the advisory text in
            // the check colour.
            0 -> {
                advisable.text = getString(R.string.advisable_checked)
                advisable.setTextColor(ContextCompat.getColor(context!!, R.color.color_all_right))
            }
            1 -> {
                advisable.text = getString(R.string.advisable_text)
                advisable.setTextColor(ContextCompat.getColor(context!!, R.color.color_check))
            }
            2 -> {
                advisable.text = getString(R.string.advisable_need_check)
                advisable.setTextColor(ContextCompat.getColor(context!!, R.color.color_critical))
            }
        }
        return root
    }
}
