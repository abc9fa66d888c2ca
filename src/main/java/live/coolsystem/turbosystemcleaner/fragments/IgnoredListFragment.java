/*
 * Lists the problems the user has chosen to ignore and lets each one be moved back into the
 * advisor results. The whitelist comes from the arguments under "ignored_data". An
 * IgnoredAppAdapter shows a copy of its items. The adapter's listener edits both stores and saves
 * each one. onResume reloads the adapter and the counter from the whitelist after asking the
 * activity to refresh the advisor.
 */
package live.coolsystem.turbosystemcleaner.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import live.coolsystem.turbosystemcleaner.MainActivity;
import live.coolsystem.turbosystemcleaner.R;
import live.coolsystem.turbosystemcleaner.adapter.IgnoredAppAdapter;
import live.coolsystem.turbosystemcleaner.advisor.ProblemFilters;
import live.coolsystem.turbosystemcleaner.advisor.ProblemStore;
import live.coolsystem.turbosystemcleaner.advisor.UserWhitelist;

public class IgnoredListFragment extends Fragment {

    /**
     * Built in onCreateView and refilled on each onResume.
     */
    IgnoredAppAdapter ignoredAdapter = null;

    /**
     * The whitelist received in the arguments; the restore listener edits this object and saves
     * it.
     */
    UserWhitelist ignoredProblems = null;

    private TextView counterText;

    private ListView advisorList;

    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onResume()
    {
        super.onResume();
        getMainActivity().refreshAdvisor();
        // The adapter gets a fresh copy of the whitelist items each time, not the whitelist's own
        // list.
        ignoredAdapter.updateItems(new ArrayList<>(ignoredProblems.getItems()));
        counterText.setText(getString(R.string.ignored_counter, ignoredProblems.size()));
        // Runs after the counter has been set, on the whitelist as it stands at that moment.
        ProblemFilters.checkProblemTypes(ignoredProblems);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_advisor_scanning, container, false);

        // Cast without a null check; onCreateView dereferences it right away on the next use.
        ignoredProblems = (UserWhitelist) getArguments().getSerializable("ignored_data");

        advisorList = view.findViewById(R.id.advisorRecycler);
        ignoredAdapter = new IgnoredAppAdapter(getMainActivity(), new ArrayList<>(ignoredProblems.getItems()));

        counterText = view.findViewById(R.id.advisorProblemFound);

        ((MainActivity) getActivity()).getTrustOpenView().setVisibility(View.GONE);

        // Moves an item from the ignored list back into the advisor results
        ignoredAdapter.setListener(value -> {
            // The whitelist is edited and saved first, then the advisor store. The problem
            // therefore leaves the ignored list before it is added back to the results.
            final ProblemStore problems = getMainActivity().getAdvisorResult();
            ignoredProblems.remove(value);
            ignoredProblems.save();
            problems.add(value);
            problems.save();
            // Both branches give the same text. When the last item is restored, size() is 0 and
            // the counter reads 0.
            if (ignoredProblems.size() == 0) {
                counterText.setText(getString(R.string.ignored_counter, 0));
            } else {
                counterText.setText(getString(R.string.ignored_counter, ignoredProblems.size()));
            }
        });

        advisorList.setAdapter(ignoredAdapter);

        return view;
    }
}
