/*
 * Turns one Problem into a list of warning rows, each an AppInfo with icon, label and description,
 * and draws them with the warning_item layout. The constructor runs buildWarnings once, keeps the
 * result in items and also loads it into the ArrayAdapter's own storage, while getView reads rows
 * from items. For an app problem the rows come from its ads list, each process entry and its store
 * flag, with iconFor, titleFor and messageFor mapping an entry name to resources. A system problem
 * supplies its single row itself.
 */
package live.coolsystem.turbosystemcleaner.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

import live.coolsystem.turbosystemcleaner.R;
import live.coolsystem.turbosystemcleaner.advisor.AppInfo;
import live.coolsystem.turbosystemcleaner.advisor.AppProblem;
import live.coolsystem.turbosystemcleaner.advisor.Problem;
import live.coolsystem.turbosystemcleaner.advisor.SystemProblem;
import live.coolsystem.turbosystemcleaner.advisor.model.ProcessEntry;

public class WarningAdapter extends ArrayAdapter<AppInfo> {

    private final Context context;
    /**
     * getView indexes this list by position, so it must stay in step with the adapter's own rows,
     * which set getCount.
     */
    private List<AppInfo> items;

    public WarningAdapter(Context context, Problem problem) {
        super(context, R.layout.warning_item);
        this.context = context;
        // buildWarnings runs before the adapter's rows are filled and calls getContext(), which
        // super has already set to this same context.
        items = buildWarnings(problem);
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Maps an entry name to an icon by substring test, and the first match wins: a name containing
     * both READ_SMS and CAMERA gets read_sms. WRITE_SMS and SEND_SMS share one icon, as do
     * READ_PHONE_STATE, CALL_PHONE and PROCESS_OUTGOING_CALLS. Any other name yields 0.
     */
    private int iconFor(String process) {
        if (process.contains("READ_PHONE_STATE")) {
            return R.drawable.phone_icon;
        } else if (process.contains("ACCESS_FINE_LOCATION")) {
            return R.drawable.fine_location_icon;
        } else if (process.contains("READ_SMS")) {
            return R.drawable.read_sms;
        } else if (process.contains("WRITE_SMS") || process.contains("SEND_SMS")) {
            return R.drawable.send_sms;
        } else if (process.contains("READ_HISTORY_BOOKMARKS") || process.contains("WRITE_HISTORY_BOOKMARKS")) {
            return R.drawable.history_icon;
        } else if (process.contains("CALL_PHONE") || process.contains("PROCESS_OUTGOING_CALLS")) {
            return R.drawable.phone_icon;
        } else if (process.contains("RECORD_AUDIO")) {
            return R.drawable.record_audio_icon;
        } else if (process.contains("CAMERA")) {
            return R.drawable.camera_icon;
        } else {
            return 0;
        }
    }

    /**
     * Row order is fixed: the ads row if any, then one row per process entry in list order, then
     * the store row. Ads present, two entries and not installed from the store give four rows.
     * Each branch casts without checking, so getType() must match the runtime class.
     */
    private List<AppInfo> buildWarnings(Problem problem) {
        List<AppInfo> warnings = new ArrayList<>();
        if (problem.getType() == Problem.ProblemType.AppProblem) {
            AppProblem appProblem = (AppProblem) problem;
            // Any number of ads above zero adds exactly one row.
            if (appProblem.getAds().size() > 0) {
                AppInfo info = new AppInfo();
                info.icon = ContextCompat.getDrawable(context, R.drawable.adware_icon);
                info.label = getContext().getResources().getString(R.string.title_ads);
                info.description = getContext().getResources().getString(R.string.ads_message);
                warnings.add(info);
            }
            for (ProcessEntry entry : appProblem.getProcesses()) {
                AppInfo info = new AppInfo();
                // The entry name picks icon, title and message through three separate chains, so a
                // new permission needs a branch in all three to get a full row.
                info.icon =ContextCompat.getDrawable(context, iconFor(entry.getName()));
                info.label = titleFor(entry.getName());
                info.description = messageFor(entry.getName());
                warnings.add(info);
            }
            if (!appProblem.isInstalledFromStore()) {
                AppInfo info = new AppInfo();
                info.icon = ContextCompat.getDrawable(context, R.drawable.information);
                info.label = getContext().getResources().getString(R.string.title_installedGPlay);
                info.description = getContext().getResources().getString(R.string.installedGPlay_message);
                warnings.add(info);
            }
        } else {
            // A system problem always yields exactly one row, and the SystemProblem builds its
            // icon, title and message from the context.
            SystemProblem systemProblem = (SystemProblem) problem;
            Context ctx = getContext();
            AppInfo info = new AppInfo();
            info.icon = systemProblem.getActionIcon(ctx);
            info.label = systemProblem.getTitle(ctx);
            info.description = systemProblem.getMessage(ctx);
            warnings.add(info);
        }
        return warnings;
    }

    /**
     * Uses the same first-match substring order as iconFor, but WRITE_SMS, SEND_SMS, CALL_PHONE
     * and PROCESS_OUTGOING_CALLS each get their own message. An unknown name gives an empty
     * string, so that row shows no description.
     */
    private String messageFor(String process) {
        Resources res = getContext().getResources();
        if (process.contains("READ_PHONE_STATE")) {
            return res.getString(R.string.read_phone_message);
        } else if (process.contains("ACCESS_FINE_LOCATION")) {
            return res.getString(R.string.access_fine_message);
        } else if (process.contains("READ_SMS")) {
            return res.getString(R.string.read_sms_message);
        } else if (process.contains("WRITE_SMS")) {
            return res.getString(R.string.write_sms_message);
        } else if (process.contains("SEND_SMS")) {
            return res.getString(R.string.send_sms_message);
        } else if (process.contains("READ_HISTORY_BOOKMARKS")) {
            return res.getString(R.string.read_history_message);
        } else if (process.contains("WRITE_HISTORY_BOOKMARKS")) {
            return res.getString(R.string.write_history_message);
        } else if (process.contains("CALL_PHONE")) {
            return res.getString(R.string.call_phone_message);
        } else if (process.contains("PROCESS_OUTGOING_CALLS")) {
            return res.getString(R.string.outgoing_phone_message);
        } else if (process.contains("RECORD_AUDIO")) {
            return res.getString(R.string.record_audio_message);
        } else if (process.contains("CAMERA")) {
            return res.getString(R.string.camera_message);
        } else {
            return "";
        }
    }

    /**
     * Parallel to messageFor, with its checks in the same order, so the title and message of a row
     * name the same permission.
     */
    private String titleFor(String process) {
        Resources res = getContext().getResources();
        if (process.contains("READ_PHONE_STATE")) {
            return res.getString(R.string.phone_data_shared);
        } else if (process.contains("ACCESS_FINE_LOCATION")) {
            return res.getString(R.string.location_shared);
        } else if (process.contains("READ_SMS")) {
            return res.getString(R.string.read_your_sms);
        } else if (process.contains("WRITE_SMS")) {
            return res.getString(R.string.write_sms_title);
        } else if (process.contains("SEND_SMS")) {
            return res.getString(R.string.send_sms_title);
        } else if (process.contains("READ_HISTORY_BOOKMARKS")) {
            return res.getString(R.string.read_history_bookmark_title);
        } else if (process.contains("WRITE_HISTORY_BOOKMARKS")) {
            return res.getString(R.string.write_history_bookmark_title);
        } else if (process.contains("CALL_PHONE")) {
            return res.getString(R.string.can_make_call_title);
        } else if (process.contains("PROCESS_OUTGOING_CALLS")) {
            return res.getString(R.string.outgoing_calls_title);
        } else if (process.contains("RECORD_AUDIO")) {
            return res.getString(R.string.record_audio_title);
        } else if (process.contains("CAMERA")) {
            return res.getString(R.string.access_camera_title);
        } else {
            return "";
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates warning_item only when the list offers no recycled row, and attaches it to no
        // parent so the list can add it itself.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.warning_item, parent, false);
        }

        AppInfo appInfo = items.get(position);
        TextView labelTextView = view.findViewById(R.id.nameWarning);
        TextView infoTextView = view.findViewById(R.id.descriptionWarning);
        ImageView iconView = view.findViewById(R.id.iconWarning);
        iconView.setImageDrawable(appInfo.icon);
        // Every icon is tinted with color_process, whatever colors it had.
        final int color = ContextCompat.getColor(context, R.color.color_process);
        // From Lollipop the tint goes through DrawableCompat. Older versions mutate the drawable
        // first, so the SRC_IN filter stays on this drawable and does not reach others loaded from
        // the same resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(appInfo.icon,color);
        } else appInfo.icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        labelTextView.setText(appInfo.label);
        infoTextView.setText(appInfo.description);
        return view;
    }
}
