/*
 * Shows the CPU temperature reported by the app-wide CpuManager and switches the screen between a
 * normal and an overheated layout. onCreateView sets up the activity header the same way as the
 * clean screen and binds the views. It fills the RecyclerView with the activity's frostItems
 * through CpuItemAdapter. onResume registers a "CPU" listener whose onTempUpdate writes the
 * temperature and then, based on the overheated flag, moves the list's bottom, toggles the cool
 * button and its texts, and recolours the labels. onPause removes the listener. Tapping the CPU
 * image disables it and navigates with mode "cool_mode".
 */
package live.coolsystem.turbosystemcleaner.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import live.coolsystem.turbosystemcleaner.App
import live.coolsystem.turbosystemcleaner.MainActivity
import live.coolsystem.turbosystemcleaner.R
import live.coolsystem.turbosystemcleaner.adapter.CpuItemAdapter
import live.coolsystem.turbosystemcleaner.manager.CpuManager

class CpuFragment : Fragment() {
    private lateinit var cpuManager: CpuManager
    private var tempText: TextView? = null
    private var cpuImage: ImageView? = null
    private var coolText: TextView? = null
    private var urgentText: TextView? = null
    private var heatingText: TextView? = null
    /**
     * ConstraintLayout whose constraints are cloned and rewritten on every temperature update; the
     * recycler and CPU image must be its children for the connect calls to take effect.
     */
    private var listContainer: ConstraintLayout? = null
    private var recycler: RecyclerView? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_cpu, container, false)
        (activity as MainActivity).findViewById<ImageView>(R.id.appLogo).setVisibility(
            View.GONE
        )
        (activity as MainActivity).fragmentTitle?.setVisibility(View.VISIBLE)
        (activity as MainActivity).fragmentTitle?.setText(getString(R.string.cooling_cpu_string))
        (activity as MainActivity).setBackToDrawer(false)
        tempText = view.findViewById(R.id.tempCpuText)
        cpuImage = view.findViewById(R.id.cpuButton)
        coolText = view.findViewById(R.id.cpuCoolText)
        urgentText = view.findViewById(R.id.urgentCpu)
        heatingText = view.findViewById(R.id.heatingCpu)
        listContainer = view.findViewById(R.id.cpuListContainer)
        recycler = view.findViewById(R.id.cpuRecycler)
        val backArrow =
            (activity as MainActivity).findViewById<ImageView>(R.id.appBackArrow)
        Glide.with(context!!).load(R.drawable.back_arrow).into(backArrow)
        (activity as MainActivity).findViewById<DrawerLayout>(
            R.id.drawer_layout
        ).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        val applicationContext: Context = context!!.applicationContext
        // The cast fails if the application object is not App, and the non-null assertion throws
        // if its cpuManager is still null.
        cpuManager = (applicationContext as App).cpuManager!!
        // This local shadows the recycler field; both are looked up by the same id, so they are
        // the same view.
        val recycler = view.findViewById<RecyclerView>(R.id.cpuRecycler)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = CpuItemAdapter(
            recycler.context, (activity as MainActivity).frostItems
        )
        view.findViewById<ImageView>(R.id.cpuButton).setOnClickListener {
            val bundle: Bundle = bundleOf(Pair("bundle_mode", "cool_mode"))
            // The button is disabled before navigating, so further taps on this view do nothing.
            view.findViewById<ImageView>(R.id.cpuButton).setEnabled(false)
            findNavController().navigate(R.id.from_cpu_to_action, bundle)
        }
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        cpuManager.addListener("CPU", object : CpuManager.CpuTempListener {
            // Views are changed directly here without post, so calls must arrive on the main
            // thread. requireContext() throws if the fragment is detached, which removing the
            // listener in onPause guards against while paused.
            override fun onTempUpdate(temp: Float, overheated: Boolean) {
                // For example, 47.5f is shown as "47.5°".
                tempText?.setText(temp.toString() + "\u00B0")
                if (overheated) {
                    // Cloning copies all current constraints of the container, so only the
                    // recycler's bottom link changes when applyTo writes them back.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(listContainer)
                    // The list's bottom is tied to the top of the CPU image with a 6 px margin, so
                    // the list ends above the visible button.
                    constraintSet.connect(recycler!!.id, ConstraintSet.BOTTOM, cpuImage!!.id, ConstraintSet.TOP, 6)
                    constraintSet.applyTo(listContainer)
                    // The cool button and both warning texts appear only in the overheated state.
                    cpuImage?.setVisibility(View.VISIBLE)
                    coolText?.setVisibility(View.VISIBLE)
                    urgentText?.setVisibility(View.VISIBLE)
                    heatingText?.setText(getText(R.string.overheated_temp_string))
                    heatingText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_critical))
                    tempText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_critical))
                } else {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(listContainer)
                    // In the normal state the list's bottom goes to the container's bottom with a
                    // 16 px margin, so the list runs past the hidden image.
                    constraintSet.connect(recycler!!.id, ConstraintSet.BOTTOM, listContainer!!.id, ConstraintSet.BOTTOM, 16)
                    constraintSet.applyTo(listContainer)
                    // INVISIBLE keeps the image's space in the layout, while the two GONE texts
                    // take up no space.
                    cpuImage?.setVisibility(View.INVISIBLE)
                    coolText?.setVisibility(View.GONE)
                    urgentText?.setVisibility(View.GONE)
                    heatingText?.setText(getString(R.string.normal_temp_string))
                    // The normal colour is a fixed hex value, while the critical colour comes from
                    // the colour resource.
                    heatingText?.setTextColor(Color.parseColor("#3df2f2"))
                    tempText?.setTextColor(Color.parseColor("#3df2f2"))
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Uses the same "CPU" key as addListener, so the listener is removed once the fragment
        // stops being resumed.
        cpuManager.removeListener("CPU")
    }
}
