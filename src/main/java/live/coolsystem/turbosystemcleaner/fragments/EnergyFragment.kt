/*
 * Shows three energy-saving mode cards with estimated hours for each, plus the current remaining
 * time, and opens an action screen for the card the user taps. onCreateView sets up the host
 * activity's toolbar, fetches the EnergyManager and wires each card to store its mode and call
 * navigateForMode. Between onStart and onStop a listener keyed "energyClean" receives lifetime
 * updates, posts them to the views and records the latest minutes. If permission is missing,
 * navigateForMode requests it, and onResume finishes the pending navigation once access is
 * granted.
 */
package live.coolsystem.turbosystemcleaner.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import live.coolsystem.turbosystemcleaner.App
import live.coolsystem.turbosystemcleaner.MainActivity
import live.coolsystem.turbosystemcleaner.R
import live.coolsystem.turbosystemcleaner.ViewIds
import live.coolsystem.turbosystemcleaner.manager.EnergyManager
import timber.log.Timber

class EnergyFragment : Fragment() {

    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onStart and onResume, so
     * the lateinit field is set before either reads it.
     */
    private lateinit var energyManager: EnergyManager
    /**
     * Raw minutes from the latest lifetime update, not hours; stays null until the first callback,
     * so a tap before any update sends null as energy_data.
     */
    private var selectedEnergy: Int? = null
    /**
     * Mode of the card waiting to navigate.
     */
    private var mode: String = ""

    @SuppressLint("SetTextI18n")
    private fun setNumberText(
        value: Int,
        textView: TextView
    ) {
        // values above 100 are not shown
        if (value <= 20) {
            textView.text = "$value"
        } else if (value in 21..100) {
            textView.text = "$value"
        }
    }

    private fun navigateForMode(mode: String) {
        // The mode is left set on this branch so onResume can retry after the permission screen
        // returns.
        if (!energyManager.isPermissionGranted()) {
            this.energyManager.requestPermission(this.activity)
        } else {
            // With no activity attached this returns early and keeps the mode pending.
            this.activity ?: return

            Timber.tag("energy2").d(selectedEnergy.toString())
            // Cleared once used, so coming back to this screen does not navigate again.
            this.mode = ""
            // The action screen receives the mode string under bundle_mode and the minutes
            // (possibly null) under energy_data.
            val bundle = bundleOf("bundle_mode" to mode, "energy_data" to selectedEnergy)
            findNavController().navigate(R.id.from_energy_to_action, bundle)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the permission request lands here: if a card was tapped and access is
        // now granted, navigation resumes without a second tap. An empty mode means no card is
        // waiting for access.
        if(energyManager.isPermissionGranted() && mode != ""){
            navigateForMode(mode)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered under the same key that onStop removes, so each start/stop pair adds and
        // drops exactly one listener.
        this.energyManager.addListener("energyClean", object : EnergyManager.EnergyListener {
            override fun onLifetimeChanged(
                lifetime: EnergyManager.EnergyLifetime,
                minutes: Int
            ) {
                // View.post queues the update on the view's message queue, so the text views are
                // changed on the main thread whatever thread delivers the callback.
                requireView().findViewById<TextView>(ViewIds.hoursText)
                    .post { // getActivity() should not be null and should be added to the Activity
                        if (activity != null && isAdded) {
                            // Each mode's estimate goes through setNumberText, so a value above
                            // 100 leaves that field's previous text in place.
                            setNumberText(
                                Math.round(
                                    (lifetime.normalMinutes() / 60).toDouble()
                                ).toInt(), requireView().findViewById(ViewIds.normalTime)
                            )
                            setNumberText(
                                Math.round(
                                    (lifetime.ultraMinutes() / 60).toDouble()
                                ).toInt(), requireView().findViewById(ViewIds.ultraTime)
                            )
                            setNumberText(
                                Math.round(
                                    (lifetime.extremeMinutes() / 60).toDouble()
                                ).toInt(), requireView().findViewById(ViewIds.extremeTime)
                            )
                            // Rounds minutes / 60 to the nearest whole number, e.g. 90 gives 1.5,
                            // which rounds to 2.
                            setNumberText(
                                Math.round(
                                    minutes.toFloat() / 60
                                ), requireView().findViewById(ViewIds.hoursText)
                            )
                            // Stored only after the views update, so navigation uses the same
                            // minutes the screen last showed, e.g. 90 rather than the displayed 2.
                            selectedEnergy = minutes
                            Timber.tag("energy1").d(selectedEnergy.toString())
                        }
                    }
            }

        })
    }

    override fun onStop() {
        super.onStop()
        // Same key as in onStart; no updates reach the views while the fragment is stopped.
        this.energyManager.removeListener("energyClean")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_energy, container, false)
        (activity as MainActivity).findViewById<ImageView>(ViewIds.appLogo).visibility = View.GONE
        (activity as MainActivity).getFragmentTitle()?.visibility = View.VISIBLE
        (activity as MainActivity).getFragmentTitle()
            ?.setText(R.string.energy_saving_string)
        (activity as MainActivity).setBackToDrawer(false)
        // Together with the lines above, this turns the shared MainActivity toolbar into a titled
        // screen with a back arrow and keeps the drawer locked closed while this fragment is
        // shown.
        Glide.with(context!!)
            .load(R.drawable.back_arrow)
            .into((activity as MainActivity).findViewById(ViewIds.appBackArrow))
        (activity as MainActivity).findViewById<DrawerLayout>(ViewIds.drawer_layout)
            .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        val mApplicationContext = context!!.applicationContext
        // Requires the application class to be App and a non-null manager; otherwise the cast or
        // the !! throws during view creation.
        this.energyManager = (mApplicationContext as App).getEnergyManager()!!

        view.findViewById<ConstraintLayout>(ViewIds.normalEnergy)

            .setOnClickListener(object  : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Each card stores its own mode string before navigating, so a tap that
                    // triggers a permission request is remembered for onResume.
                    mode = "energy_normal"
                    navigateForMode(mode)
                }
            }
            )
        view.findViewById<ConstraintLayout>(ViewIds.ultraEnergy)
            .setOnClickListener(object  : View.OnClickListener {
                override fun onClick(v: View?) {
                    mode = "energy_ultra"
                    navigateForMode(mode)
                }
            })

        view.findViewById<ConstraintLayout>(ViewIds.extremeEnergy).setOnClickListener(object  : View.OnClickListener {
            override fun onClick(v: View?) {
                mode = "energy_extreme"
                navigateForMode(mode)
            }
        })
        return view
    }
}
