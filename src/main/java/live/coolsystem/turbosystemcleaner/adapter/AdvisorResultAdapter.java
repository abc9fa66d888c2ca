/*
 * Shows a list of Problem objects with app problems first and system problems after them.
 * updateItems splits the input through ProblemFilters into those two groups and wraps each problem
 * in a ProblemHolder. It records in secondSectionPos the index where the system problems start,
 * and bindView uses that index to read each holder as either an AppProblem or a SystemProblem.
 * Taps on a row or its icon go to the ProblemListener given to setListener, if one is set.
 * getItemViewType reports three types, but every row is inflated from the same layout.
 */
package live.coolsystem.turbosystemcleaner.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import live.coolsystem.turbosystemcleaner.R;
import live.coolsystem.turbosystemcleaner.advisor.AppInfoHelper;
import live.coolsystem.turbosystemcleaner.advisor.AppProblem;
import live.coolsystem.turbosystemcleaner.advisor.Problem;
import live.coolsystem.turbosystemcleaner.advisor.ProblemFilters;
import live.coolsystem.turbosystemcleaner.advisor.ProblemHolder;
import live.coolsystem.turbosystemcleaner.advisor.ProblemListener;
import live.coolsystem.turbosystemcleaner.advisor.SystemProblem;

public class AdvisorResultAdapter extends ArrayAdapter<Object> {
    private Context context;
    /**
     * Assigned only -1 in this class.
     */
    private int firstProblemPos = -1;
    /**
     * Index of the first system problem in the item list, or -1 when there are none; bindView and
     * getItemViewType both branch on it.
     */
    private int secondSectionPos = -1;
    /**
     * Receives the problem when a row or its icon is tapped; it stays null until setListener is
     * called, and each click handler checks for null.
     */
    private ProblemListener listener = null;

    public AdvisorResultAdapter(Context context, List<Problem> original_items) {
        // Starts from an empty backing list; updateItems then fills it through clear and add.
        super(context, R.layout.advisor_result_item, new ArrayList<>());
        this.context = context;
        updateItems(original_items);
    }

    /**
     * Inflates a fresh row with attachToRoot false, because the ListView attaches the returned row
     * itself.
     */
    private View createView(int nextProblemPos, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.advisor_result_item, parent, false);
        return v;
    }

    /**
     * Positions before secondSectionPos, or every position when it is -1, are read as app problems
     * and the rest as system problems. Example: with 2 app problems and 3 system problems,
     * secondSectionPos is 2, so positions 0 and 1 use getAppProblem and positions 2 to 4 use
     * getSystemProblem.
     */
    private void bindView(int position, View view) {
        TextView risk;
        TextView name;
        ImageView icon;
        Drawable drawable;

        if ((secondSectionPos == -1) || (position < secondSectionPos)) {
            ProblemHolder holder = (ProblemHolder) getItem(position);
            // Returns without touching the row, so a recycled view keeps whatever it showed
            // before.
            if (holder == null) return;
            AppProblem problem = holder.getAppProblem();

            name = view.findViewById(R.id.antivirusNameApp);
            risk = view.findViewById(R.id.antivirusRiskText);
            icon = view.findViewById(R.id.iconAntivirusApp);

            // Dismissable problems get the critical color with the high-risk text; all others get
            // the check color with the medium-risk text.
            if (problem.isDismissable()) {
                risk.setTextColor(ContextCompat.getColor(getContext(), R.color.color_critical));
                risk.setText(R.string.high_risk);
            }
            else {
                risk.setTextColor(ContextCompat.getColor(getContext(), R.color.color_check));
                risk.setText(R.string.medium_risk);
            }

            ConstraintLayout layout = view.findViewById(R.id.itemParent);
            // The handlers are replaced on every bind, so a recycled view always reports the
            // problem it currently shows.
            layout.setOnClickListener(v -> {
                if (listener != null) listener.onProblemChanged(problem);
            });

            icon.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onProblemChanged(problem);
                }
            });

            // The problem's label serves as the key for both the app name and the app icon.
            name.setText(AppInfoHelper.getAppName(getContext(), problem.getLabel()));
            drawable = AppInfoHelper.getAppIcon(problem.getLabel(), getContext());
        } else {
            ProblemHolder holder = (ProblemHolder)getItem(position);
            if (holder == null) return;
            SystemProblem problem = holder.getSystemProblem();

            name = view.findViewById(R.id.antivirusNameApp);
            risk = view.findViewById(R.id.antivirusRiskText);
            icon = view.findViewById(R.id.iconAntivirusApp);

            if (problem.isDismissable()) {
                risk.setTextColor(ContextCompat.getColor(getContext(), R.color.color_critical));
                risk.setText(R.string.high_risk);
            }
            else {
                risk.setTextColor(ContextCompat.getColor(getContext(), R.color.color_check));
                risk.setText(R.string.medium_risk);
            }

            ConstraintLayout layout = view.findViewById(R.id.itemParent);
            layout.setOnClickListener(v -> {
                if (listener != null) listener.onProblemChanged(problem);
            });

            icon.setOnClickListener(v -> {
                if (listener != null) listener.onProblemChanged(problem);
            });

            name.setText(problem.getAlertTitle(getContext()));
            drawable = problem.getIcon(getContext());
        }

        // Both branches reach this point only after assigning drawable, because each branch either
        // sets it or returns early.
        icon.setImageDrawable(drawable);
    }

    /**
     * Adds one ProblemHolder per problem in iteration order, after whatever is already in the
     * list.
     */
    private void addItems( Collection<Problem> items) {
        for (Problem item : items) {
            add(new ProblemHolder(item));
        }
    }

    /**
     * Clearing first and then adding app problems before system problems keeps the app section at
     * index 0.
     */
    public void updateItems(List<Problem> original_items) {
        clear();

        Collection<Problem> app_collection = new ArrayList<>();
        ProblemFilters.addAppProblems(original_items, app_collection);
        // firstProblemPos is reset only when there are app problems.
        if (app_collection.size() > 0) {
            firstProblemPos = -1;
            addItems(app_collection);
        }

        Collection<Problem> system_collection = new ArrayList<>();
        ProblemFilters.addSystemProblems(original_items, system_collection);
        if (system_collection.size() > 0) {
            // At this point getCount equals the number of app problems just added; with 2 of them,
            // the system section starts at index 2.
            secondSectionPos = getCount();
            addItems(system_collection);
        }
        else {
            // A value of -1 tells bindView and getItemViewType that there is no system section.
            secondSectionPos = -1;
        }
    }

    public void setListener(ProblemListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 at secondSectionPos, 1 before it and 2 after it. Example: with secondSectionPos 2,
     * positions 0 and 1 give 1, position 2 gives 0, and positions 3 and 4 give 2. When
     * secondSectionPos is -1, no position is less than it, so every row gets type 2.
     */
    public int getItemViewType(int position) {
        if ((position == firstProblemPos) || (position == secondSectionPos)) return 0;
        if (position < secondSectionPos) return 1;
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView offers no recycled view; bindView rewrites every field
        // either way.
        if (convertView == null) {
            convertView = createView(position, parent);
        }
        bindView(position, convertView);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
