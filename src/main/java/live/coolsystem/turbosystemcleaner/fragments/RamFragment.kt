/*
 * Builds the RAM-optimization screen. It inflates its layout and reconfigures the host
 * MainActivity: the logo is hidden, the title is shown, the back arrow is loaded and the drawer is
 * locked closed. It then reads used and total RAM from the app's boostNotifier and shows a
 * percentage next to both raw values. A tap on the button navigates onward in "ram_mode".
 */
package live.coolsystem.turbosystemcleaner.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import live.coolsystem.turbosystemcleaner.App
import live.coolsystem.turbosystemcleaner.MainActivity
import live.coolsystem.turbosystemcleaner.R
import live.coolsystem.turbosystemcleaner.ViewIds

class RamFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_ram, container, false)
        (activity as MainActivity).findViewById<ImageView>(ViewIds.appLogo).visibility = View.GONE
        (activity as MainActivity).getFragmentTitle()?.visibility = View.VISIBLE
        (activity as MainActivity).getFragmentTitle()
            ?.setText(getText(R.string.optimization_string))
        (activity as MainActivity).setBackToDrawer(false)
        // The `!!` throws if the fragment has no context.
        val ctx = context!!
        Glide.with(ctx)
            .load(R.drawable.back_arrow)
            .into((activity as MainActivity).findViewById<ImageView>(ViewIds.appBackArrow))
        (activity as MainActivity).findViewById<DrawerLayout>(ViewIds.drawer_layout)
            .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        val app = context?.applicationContext as App
        val boostNotifier = app.boostNotifier
        val usedRam = boostNotifier?.usedRam()
        // The multiplication comes before the division so that integer division does not truncate
        // to 0. For example, used 3000 and total 4000 gives 300000 / 4000 = 75. The `!!` throws if
        // boostNotifier or usedRam() is null.
        val ramPercent = usedRam!! * 100L / boostNotifier!!.totalRam()
        view.findViewById<TextView>(ViewIds.usedRamText).text = ramPercent.toString()
        view.findViewById<TextView>(ViewIds.totalRamText).text = boostNotifier.totalRam().toString()
        view.findViewById<TextView>(ViewIds.ramText).text = boostNotifier.usedRam().toString()
        view.findViewById<ImageView>(ViewIds.ramButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val ramButton = view.findViewById<ImageView>(ViewIds.ramButton)
                // Disabling the button stops a repeated tap from issuing the same navigation a
                // second time.
                ramButton.isEnabled = false
                // The next destination receives the mode string under the key "bundle_mode".
                val bundle = bundleOf("bundle_mode" to "ram_mode")
                findNavController().navigate(R.id.from_ram_to_action, bundle)


            }
        })
        return view
    }

}
