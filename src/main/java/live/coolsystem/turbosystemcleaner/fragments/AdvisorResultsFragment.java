/*
 * Shows the advisor's list of found problems and routes the user onward from it. The problem list
 * arrives in the arguments under "bundle_data" and feeds an AdvisorResultAdapter. Tapping an item
 * opens the info screen for that Problem. The activity's shared trust view opens the ignored list,
 * and Back returns to the main screen. On every resume the list and the counter are rebuilt from
 * the activity's advisor result store, so changes made on the info or ignored screens show up on
 * return.
 */
package live.coolsystem.turbosystemcleaner.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import java.util.ArrayList;
import java.util.List;

import live.coolsystem.turbosystemcleaner.MainActivity;
import live.coolsystem.turbosystemcleaner.R;
import live.coolsystem.turbosystemcleaner.adapter.AdvisorResultAdapter;
import live.coolsystem.turbosystemcleaner.advisor.Problem;
import live.coolsystem.turbosystemcleaner.advisor.ProblemStore;
import live.coolsystem.turbosystemcleaner.advisor.UserWhitelist;

public class AdvisorResultsFragment extends Fragment {

    private TextView problemFoundText = null;

    private AdvisorResultAdapter advisorAdapter = null;

    /**
     * Must run after advisorAdapter is created, since it only attaches the existing adapter to the
     * layout's list.
     */
    private void bindList(final View view) {
        ListView listView = view.findViewById(R.id.advisorRecycler);
        listView.setAdapter(advisorAdapter);
    }

    /**
     * The key "bundle_data" must match the one InfoAppFragment reads its Problem from.
     */
    private void openInfoScreen(final View view, final Problem problem) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_data", problem);
        Navigation.findNavController(view).navigate(R.id.from_result_advisor_to_info, bundle);
    }

    /**
     * The activity's whitelist travels under "ignored_data", the key IgnoredListFragment reads.
     */
    private void openIgnoredScreen(final View view) {
        final UserWhitelist ignoredProblems = getMainActivity().getUserWhitelist();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("ignored_data", ignoredProblems);
        Navigation.findNavController(view).navigate(R.id.from_result_advisor_to_trust, bundle);
    }

    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onResume()
    {
        super.onResume();
        // The store reference is taken before refreshAdvisor(), but its items are only read
        // afterwards. The adapter therefore gets whatever the store holds after the refresh.
        final ProblemStore problems = getMainActivity().getAdvisorResult();
        getMainActivity().refreshAdvisor();
        // A new ArrayList is handed over, so the adapter does not share the store's own list
        // object.
        advisorAdapter.updateItems(new ArrayList<>(problems.getItems()));
        // The count comes from the adapter after the update rather than from the creation-time
        // list. For example, if one problem was trusted elsewhere and 5 became 4, the text shows
        // 4.
        problemFoundText.setText(getString(R.string.andvisor_problem_found, advisorAdapter.getCount()));
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_advisor_scanning, container, false);
        // Unchecked cast of the argument. When it is missing, problems is null and the counter is
        // left for onResume to fill.
        final List<Problem> problems = (List<Problem>) getArguments().get("bundle_data");
        advisorAdapter = new AdvisorResultAdapter(getContext(), problems);

        // The trust view belongs to the activity and outlives this fragment. It is shown here and
        // hidden again by the Back handler.
        getMainActivity().getTrustOpenView().setVisibility(View.VISIBLE);
        if (!getMainActivity().isPremium()) {
            getMainActivity().getBannerContainer().setVisibility(View.VISIBLE);
        }
        advisorAdapter.setListener(problem -> openInfoScreen(view, problem));

        problemFoundText = view.findViewById(R.id.advisorProblemFound);
        if (problems != null)
            problemFoundText.setText(getString(R.string.andvisor_problem_found, problems.size()));

        bindList(view);

        // Registered with this fragment as lifecycle owner, so it only intercepts Back while the
        // fragment is started and is removed when it is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Navigation.findNavController(view).navigate(R.id.from_result_advisor_to_main);
                getMainActivity().getTrustOpenView().setVisibility(View.GONE);
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

        // The activity's trust view keeps one click listener. Each screen that uses it overwrites
        // it, so this one applies until another fragment replaces it.
        getMainActivity().getTrustOpenView().setOnClickListener(v -> openIgnoredScreen(view));

        return view;
    }
}
