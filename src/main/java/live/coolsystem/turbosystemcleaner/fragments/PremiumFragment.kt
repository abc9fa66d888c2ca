/*
 * Shows the subscription offer. It hides the toolbar and banner, locks the drawer closed, and
 * fills the two plan labels from the SKU details held by the activity's premiumManager. A local
 * period variable, shared by the click listeners and starting at year, records which plan layout
 * was last tapped. The buy button passes the matching product id to purchase. Both the close icon
 * and the system back button return to the main screen through the same navigation action.
 */
package live.coolsystem.turbosystemcleaner.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import live.coolsystem.turbosystemcleaner.MainActivity
import live.coolsystem.turbosystemcleaner.R
import live.coolsystem.turbosystemcleaner.ViewIds
import live.coolsystem.turbosystemcleaner.billing.BillingManager

class PremiumFragment : Fragment() {

    /**
     * Only used as the selected plan inside onCreateView.
     */
    enum class PlanPeriod {
        year,
        month
    }

    /**
     * Taken from the activity on each view creation. While it is null, the safe calls skip
     * purchases without any feedback.
     */
    private var billingManager: BillingManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.activity_premium, container, false)
        (activity as MainActivity).toolbar?.visibility = View.GONE
        (activity as MainActivity).setBackToDrawer(false)
        (activity as MainActivity).bannerContainer?.visibility = View.GONE
        (activity as MainActivity).drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        billingManager = (activity as MainActivity).premiumManager
        val skuList = billingManager?.skus
        // The month label uses the first entry and the year label uses the second. When the list
        // is null or empty, the layout's default texts stay.
        if ((skuList != null) && (skuList.isNotEmpty())) {
            root.findViewById<TextView>(ViewIds.monthTextOne).text = getString(R.string.month_description_one, skuList[0])
            root.findViewById<TextView>(ViewIds.yearTextTwo).text = getString(R.string.year_description_two, skuList[1])
        }
        root.findViewById<ImageView>(ViewIds.premiumClose).setOnClickListener {
            root.findViewById<ImageView>(ViewIds.premiumClose).isEnabled = false
            findNavController().navigate(R.id.from_premium_to_main)
        }

        // Passing the fragment as lifecycle owner means this callback only intercepts back while
        // the fragment is started, and it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            findNavController().navigate(R.id.from_premium_to_main)
        }

        // Captured by the three listeners below. It resets to year each time the view is
        // recreated, whatever was chosen before.
        var period = PlanPeriod.year
        // Tapping a plan gives it the highlighted shape and gives the other plan the plain shape,
        // so only one looks selected.
        root.findViewById<ConstraintLayout>(ViewIds.monthLayout).setOnClickListener {
            root.findViewById<ConstraintLayout>(ViewIds.monthLayout).background =
                ContextCompat.getDrawable(context!!, R.drawable.button_shape_process)
            root.findViewById<ConstraintLayout>(ViewIds.yearLayout).background =
                ContextCompat.getDrawable(context!!, R.drawable.button_shape)
            period = PlanPeriod.month
        }

        root.findViewById<ConstraintLayout>(ViewIds.yearLayout).setOnClickListener {
            root.findViewById<ConstraintLayout>(ViewIds.yearLayout).background =
                ContextCompat.getDrawable(context!!, R.drawable.button_shape_process)
            root.findViewById<ConstraintLayout>(ViewIds.monthLayout).background =
                ContextCompat.getDrawable(context!!, R.drawable.button_shape)
            period = PlanPeriod.year
        }

        // Only the period's current value matters here. The labels and highlight are not consulted
        // when the purchase call is made.
        root.findViewById<ImageView>(ViewIds.premiumButton).setOnClickListener {
            when (period) {
                PlanPeriod.month -> billingManager?.purchase("sku_test_month")
                PlanPeriod.year -> billingManager?.purchase("sku_test_year")
            }
        }
        return root
    }
}
