/*
 * Displays CpuManager.CpuItem entries in a RecyclerView, one cpu_item row per entry. The adapter
 * keeps the list it was given and reads it directly for both the count and the binding. Each
 * CpuViewHolder finds its views once. bind then shows the icon in grayscale, the name, and the
 * size divided by 1,000,000.
 */
package live.coolsystem.turbosystemcleaner.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import live.coolsystem.turbosystemcleaner.R;
import live.coolsystem.turbosystemcleaner.manager.CpuManager;

public final class CpuItemAdapter extends
        RecyclerView.Adapter<CpuItemAdapter.CpuViewHolder> {
    /**
     * Same list object passed to the constructor; getItemCount and onBindViewHolder both read it.
     */
    private final ArrayList<CpuManager.CpuItem> items;
    private final Context context;

    public CpuItemAdapter(Context context, ArrayList<CpuManager.CpuItem> frostItems) {
        this.context = context;
        this.items = frostItems;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(CpuViewHolder holder, int position) {
        CpuManager.CpuItem cpuItem = this.items.get(position);
        holder.bind(cpuItem);
    }

    @Override
    public CpuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but does not attach, because RecyclerView
        // adds the view itself.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view =
                inflater.inflate(R.layout.cpu_item, parent, false);
        return new CpuViewHolder(view);
    }

    public static final class CpuViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView icon;
        private TextView sizeView;

        /**
         * Views are looked up once per holder, so later binds do not search the view tree again.
         */
        public CpuViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iconApp);
            nameView = itemView.findViewById(R.id.nameApp);
            sizeView = itemView.findViewById(R.id.megabyteApp);
        }

        public final void bind(CpuManager.CpuItem info) {
            if (icon != null) {
                icon.setImageDrawable(info.getIcon());
            }
            // A saturation of 0 draws the icon in gray; a new filter is built on each bind.
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            if (icon != null) {
                icon.setColorFilter(filter);
            }
            if (nameView != null) {
                nameView.setText(info.getName());
            }
            if (sizeView != null) {
                // Uses integer division by 1,000,000, so 25,600,000 shows as "25" and anything
                // under 1,000,000 shows as "0".
                sizeView.setText(String.valueOf(info.getSize() / 1000000));
            }
        }
    }
}
