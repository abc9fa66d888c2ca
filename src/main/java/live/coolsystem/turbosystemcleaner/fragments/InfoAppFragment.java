/*
 * Shows the details of one Problem and offers actions on it. For an app problem these are
 * uninstalling the package or trusting it, and the trust view opens the ignored list. bindDetails
 * fills the risk label, icon, name and warning list from the Problem read from "bundle_data". The
 * uninstall button sets uninstallPending before starting the system uninstall screen. When the
 * user comes back, onResume uses that flag to decide whether to check for the removed package.
 * Both paths in onResume drop a problem from the advisor store, and save it, once it no longer
 * applies.
 */
package live.coolsystem.turbosystemcleaner.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import androidx.core.content.ContextCompat;

import java.util.Objects;

import live.coolsystem.turbosystemcleaner.MainActivity;
import live.coolsystem.turbosystemcleaner.R;
import live.coolsystem.turbosystemcleaner.adapter.WarningAdapter;
import live.coolsystem.turbosystemcleaner.advisor.AppInfoHelper;
import live.coolsystem.turbosystemcleaner.advisor.AppProblem;
import live.coolsystem.turbosystemcleaner.advisor.Problem;
import live.coolsystem.turbosystemcleaner.advisor.ProblemFilters;
import live.coolsystem.turbosystemcleaner.advisor.ProblemStore;
import live.coolsystem.turbosystemcleaner.advisor.SystemProblem;
import live.coolsystem.turbosystemcleaner.advisor.UserWhitelist;

public class InfoAppFragment extends Fragment {

    /**
     * Read from the arguments in onCreateView and used by both bindDetails and onResume.
     */
    private Problem problem = null;

    /**
     * Set when the uninstall dialog is launched, so that on return onResume() checks whether the package
     * is actually gone.
     */
    private boolean uninstallPending = false;

    /**
     * Only assigned for app problems. It stays null for system problems, so onResume skips
     * re-enabling it.
     */
    private TextView uninstallButton = null;

    private void bindDetails(final View view) {
        final TextView infoAppName = view.findViewById(R.id.infoAppName);
        final TextView infoAppCheck = view.findViewById(R.id.infoAppCheck);
        final ImageView infoIcon = view.findViewById(R.id.infoAppIcon);
        final ListView infoList = view.findViewById(R.id.infoAppRecycler);

        // Dismissable problems are shown as high risk in the critical colour; all others as medium
        // risk.
        if (problem.isDismissable()) {
            infoAppCheck.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.color_critical));
            infoAppCheck.setText(R.string.high_risk);
        } else {
            infoAppCheck.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.color_check));
            infoAppCheck.setText(R.string.medium_risk);
        }

        // Any problem that is not an AppProblem is cast to SystemProblem in the else branch.
        if (problem.getType() == Problem.ProblemType.AppProblem) {
            final AppProblem appProblem = (AppProblem) problem;
            // The problem's label is used as the package name, here and in the uninstall URI.
            final Drawable icon = AppInfoHelper.getAppIcon(appProblem.getLabel(), getContext());

            uninstallButton = view.findViewById(R.id.infoAppUninstall);
            final TextView trustButton = view.findViewById(R.id.infoAppTrust);
            uninstallButton.setEnabled(true);
            uninstallButton.setOnClickListener(view1 -> {
                uninstallPending = true;
                // For example, the label "com.example.app" gives the URI
                // "package:com.example.app", which ACTION_DELETE asks the system to uninstall.
                final Uri packageUri = Uri.fromParts("package", appProblem.getLabel(), null);
                final Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
                uninstallIntent.setData(packageUri);
                uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(uninstallIntent);
                // Disabled so the uninstall can't be launched twice. onResume() enables it again.
                uninstallButton.setEnabled(false);
            });
            trustButton.setOnClickListener(view1 -> {
                // Disabled while the dialog is open, which keeps a second dialog from stacking.
                // Each dialog button enables it again.
                trustButton.setEnabled(false);
                new AlertDialog.Builder(getContext())
                        .setTitle(getString(R.string.warning))
                        .setMessage(getString(R.string.dialog_trust_app))
                        .setPositiveButton(getString(R.string.dialog_positive_string), (dialog, which) -> {
                            // Trusting adds the app to the user whitelist and removes it from the
                            // advisor results. Each store is saved.
                            final ProblemStore whitelist = getMainActivity().getUserWhitelist();
                            // Mirrors the restore step on the ignored list: the problem is added
                            // to the whitelist and saved, then removed from the advisor results
                            // and saved.
                            whitelist.add(appProblem);
                            whitelist.save();
                            final ProblemStore problemsAdvisor = getMainActivity().getAdvisorResult();
                            problemsAdvisor.remove(appProblem);
                            problemsAdvisor.save();
                            trustButton.setEnabled(true);
                        })
                        .setNegativeButton(getString(R.string.dialog_negative_string), (dialog, which) -> trustButton.setEnabled(true)).show();
            });

            infoAppName.setText(AppInfoHelper.getAppName(Objects.requireNonNull(getContext()), appProblem.getLabel()));
            infoIcon.setImageDrawable(icon);
        } else {
            final SystemProblem systemProblem = (SystemProblem) problem;
            final Drawable icon = systemProblem.getIcon(getContext());
            infoIcon.setImageDrawable(icon);
            infoAppName.setText(systemProblem.getTitle(getContext()));
        }

        // The warning list is built for every problem type from the same Problem object.
        infoList.setAdapter(new WarningAdapter(getMainActivity(), problem));
    }

    /**
     * Sends the activity's whitelist under "ignored_data", the key IgnoredListFragment expects.
     */
    private void openTrustScreen(final View view) {
        final UserWhitelist ignoredProblems = getMainActivity().getUserWhitelist();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("ignored_data", ignoredProblems);
        Navigation.findNavController(view).navigate(R.id.from_info_app_to_trust, bundle);
    }

    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Drop the problem from the advisor results once it no longer applies
        if (uninstallPending) {
            if (problem != null) {
                // The cast holds because uninstallPending is only set by the uninstall button,
                // which is wired up for app problems only.
                final AppProblem problemApp = (AppProblem) problem;
                // The problem is removed only if the package is really gone; a cancelled uninstall
                // leaves it in place.
                if (!AppInfoHelper.isPackageInstalled(getMainActivity(), problemApp.getLabel())) {
                    final ProblemStore problems = getMainActivity().getAdvisorResult();
                    problems.remove(problemApp);
                    problems.save();
                }
            }
            // Cleared so that a later onResume() takes the regular check path.
            uninstallPending = false;
        }
        else {
            // The regular path, for example when returning from another screen. An app problem is
            // removed only if it is still in the store and its package is no longer installed.
            if (problem.getType() == Problem.ProblemType.AppProblem) {
                final ProblemStore problems = getMainActivity().getAdvisorResult();
                final AppProblem appProblem = (AppProblem) problem;
                if (ProblemFilters.containsAppProblem(appProblem.getLabel(), problems.getItems())) {
                    if (!AppInfoHelper.isPackageInstalled(getMainActivity(), appProblem.getLabel())) {
                        final ProblemStore problemsView = getMainActivity().getAdvisorResult();
                        problemsView.remove(appProblem);
                        problemsView.save();
                    }
                }
            }
            else if (problem.getType() == Problem.ProblemType.SystemProblem) {
                final SystemProblem systemProblem = (SystemProblem) problem;
                // A system problem that is no longer active is dropped from the results.
                if (!systemProblem.isActive(getContext())) {
                    final ProblemStore problemsView = getMainActivity().getAdvisorResult();
                    problemsView.remove(systemProblem);
                    problemsView.save();
                }
            }
        }

        // Undoes the disable done when uninstall was launched, on any resume.
        if (uninstallButton != null)
            uninstallButton.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_advisor_info_app, container, false);

        // Read with get() and cast to Problem; bindDetails relies on it being present.
        problem = (Problem) getArguments().get("bundle_data");

        bindDetails(view);

        // Points the activity's shared trust view at the ignored list from this screen, replacing
        // the listener the results screen set.
        Objects.requireNonNull(((MainActivity) Objects.requireNonNull(getActivity())).getTrustOpenView()).setOnClickListener(view1 -> openTrustScreen(view));

        return view;
    }
}
