/*
 * Shows a transparent, untitled dialog that offers either a rewarded video or the premium screen.
 * The host must be MainActivity, whose rewarded ad manager is read once when the view is created.
 * Tapping the video button starts an ad if one was ready then or is ready now; otherwise it shows
 * a no-internet toast. Only a dismissal with a reward opens the advisor screen and closes the
 * dialog.
 */
package live.coolsystem.turbosystemcleaner.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import live.coolsystem.turbosystemcleaner.MainActivity
import live.coolsystem.turbosystemcleaner.R
import live.coolsystem.turbosystemcleaner.ViewIds
import live.coolsystem.turbosystemcleaner.utils.RewardedAdManager
import kotlin.properties.Delegates

class WatchFragment: DialogFragment() {


    /**
     * Readiness captured in onCreateView; the notNull delegate throws if it is read before that
     * assignment.
     */
    private var isLoad by Delegates.notNull<Boolean>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root: View = inflater.inflate(R.layout.dialog_watch_video, container, false)

        // The dialog is null when the fragment is embedded rather than shown as a dialog;
        // requestFeature must run before the window gets content.
        if (dialog != null) {
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        // Throws if the host is not MainActivity or if getAdLoader returns null.
        val adLoader: RewardedAdManager = (activity as MainActivity).getAdLoader()!!
        isLoad = adLoader.isReady()


        root.findViewById<ImageView>(ViewIds.watchClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        root.findViewById<ImageView>(ViewIds.getVideoButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The ad counts as ready if it was ready when the view was created or is ready at
                // the moment of the tap.
                if (isLoad || adLoader.isReady()) {
                    // Fetched again; if it is null here, the ?. call skips loading and nothing
                    // visible happens.
                    var adLoader: RewardedAdManager? = (activity as MainActivity).getAdLoader()
                    adLoader?.loadAd(true, object : RewardedAdManager.RewardListener {
                        // A failure is ignored, so the dialog stays open with no message.
                        override fun onFailure() { }

                        override fun onDismissed(rewarded: Boolean) {
                            if (rewarded) {
                                val mode = "advisor_mode"
                                val args = bundleOf("bundle_mode" to mode)

                                findNavController().navigate(R.id.navigation_advisor, args)
                                dismiss()
                            }
                        }
                    })

                } else
                    Toast.makeText(context, getString(R.string.toast_no_inet), Toast.LENGTH_SHORT).show()

            }
        })

        // The premium button navigates without checking the ad state.
        root.findViewById<ImageView>(ViewIds.getPremiumButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findNavController().navigate(R.id.navigation_premium)
                dismiss()
            }
        })

        return root

    }

}
