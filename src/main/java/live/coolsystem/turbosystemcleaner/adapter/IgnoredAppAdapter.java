/*
 * Lists ignored problems, both app and system, each row showing a name and an icon. Tapping a row
 * opens a confirmation dialog, and confirming removes the problem from the adapter and hands it to
 * the ValueListener. getView reads rows from the items field, which is the same list passed to the
 * ArrayAdapter constructor as its backing list. Because of that, clear, addAll and remove done
 * through the adapter are visible there too.
 */
package live.coolsystem.turbosystemcleaner.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import live.coolsystem.turbosystemcleaner.R;
import live.coolsystem.turbosystemcleaner.advisor.AppInfoHelper;
import live.coolsystem.turbosystemcleaner.advisor.AppProblem;
import live.coolsystem.turbosystemcleaner.advisor.Problem;
import live.coolsystem.turbosystemcleaner.advisor.SystemProblem;
import live.coolsystem.turbosystemcleaner.advisor.ValueListener;

public class IgnoredAppAdapter extends ArrayAdapter<Problem> {
    private final Context context;
    /**
     * The list ArrayAdapter uses as its backing store, so getView sees the changes made by
     * updateItems and by remove.
     */
    private List<Problem> items;
    /**
     * Called in the dialog's confirm handler without a null check, so setListener must be called
     * before any row is confirmed.
     */
    ValueListener<Problem> listener = null;

    public IgnoredAppAdapter(Context context, List<Problem> items) {
        super(context, R.layout.ignored_item, items);
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the whole contents: clear empties the backing list, then addAll refills it.
     */
    public void updateItems(List<Problem> items) {
        clear();
        addAll(items);
    }

    public void setListener(ValueListener<Problem> listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Drawable drawable;
        // Inflates only when no recycled view is supplied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.ignored_item, parent, false);
        }

        Problem problem = items.get(position);
        TextView ignoredName = convertView.findViewById(R.id.trustNameApp);
        ImageView ignoredImage = convertView.findViewById(R.id.iconTrustApp);

        ConstraintLayout layout = convertView.findViewById(R.id.itemParentTrust);
        // The handler is replaced on every getView, so it always captures this row's current
        // problem.
        layout.setOnClickListener(view -> {
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setTitle(context.getString(R.string.warning))
                    .setPositiveButton(context.getString(R.string.dialog_positive_string), (dialogInterface, i) -> {
                        // Removes the problem from the adapter before notifying the listener, so
                        // the list has already shrunk when the listener runs.
                        remove(problem);
                        listener.accept(problem);
                    })
                    .setNegativeButton(context.getString(R.string.cancel), (dialogInterface, i) -> {
                    });
            String message = "";
            // An app problem gets a fixed text followed by the app name, while a system problem
            // supplies its own removal text.
            if (problem.getType() == Problem.ProblemType.AppProblem) {
                AppProblem appProblem = (AppProblem)problem;
                String app_name = AppInfoHelper.getAppName(getContext(), appProblem.getLabel());
                message = context.getString(R.string.remove_ignored_app_message) + " " + app_name;
            }
            else {
                SystemProblem systemProblem = (SystemProblem)problem;
                message = systemProblem.getRemoveActionText(context);
            }
            alert.setMessage(message);
            alert.show();
        });

        // Uses the same type switch as the dialog; the casts rely on getType matching the
        // problem's concrete class.
        if (problem.getType() == Problem.ProblemType.AppProblem) {
            AppProblem appProblem = (AppProblem)problem;
            String app_name = AppInfoHelper.getAppName(getContext(), appProblem.getLabel());
            ignoredName.setText(app_name);
            drawable = AppInfoHelper.getAppIcon(appProblem.getLabel(), getContext());
        } else {
            SystemProblem systemProblem = (SystemProblem)problem;
            ignoredName.setText(systemProblem.getAlertTitle(getContext()));
            drawable = systemProblem.getIcon(getContext());
        }
        ignoredImage.setImageDrawable(drawable);
        return convertView;
    }
}
