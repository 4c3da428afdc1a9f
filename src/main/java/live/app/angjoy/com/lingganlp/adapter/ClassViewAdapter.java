/*
 * Shows a flat list of TableGroup categories as rows of three tiles in a RecyclerView. Row r binds
 * items 3r, 3r+1 and 3r+2 and hides the slots past the end of the list. Tile backgrounds cycle
 * through six drawables by item index. Tapping a tile logs an analytics event with the category
 * id, puts the category name in Mode.tempSearchKey and opens SearchResultActivity. setParameter
 * must run before the first row is created, because it provides the context and the inflater.
 */
package live.app.angjoy.com.lingganlp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.activity.SearchResultActivity;
import live.app.angjoy.com.lingganlp.constant.Mode;
import live.app.angjoy.com.lingganlp.entity.TableGroup;
import live.app.angjoy.com.lingganlp.global.LiveApplication;

public class ClassViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Six tile backgrounds; setColor picks one from the item index modulo 6.
     */
    private int[] colors = {R.drawable.live_class_bg1, R.drawable.live_class_bg2, R.drawable.live_class_bg3, R.drawable.live_class_bg4
            , R.drawable.live_class_bg5, R.drawable.live_class_bg6};

    class MyViewHolder extends RecyclerView.ViewHolder {
        private View view1;
        private View view2;
        private View view3;
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;
        public MyViewHolder(View itemView) {
            super(itemView);
            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);
            view3 = itemView.findViewById(R.id.view3);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
        }
    }
    /**
     * Starts empty so getItemCount returns 0 before setParameter supplies data.
     */
    private List<TableGroup> list = new LinkedList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.live_class_view_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        MyViewHolder holder = (MyViewHolder) holders;
        // Converts the row number to its first item, e.g. row 2 covers items 6, 7 and 8.
        int index = position * 3;
        if (index < list.size()) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.tv1.setText(list.get(index).getName());
            // A final copy of the index for the click listener, so each slot opens its own item
            // even though index keeps changing.
            final int pos = index;
            holder.view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goActivity(list.get(pos), pos);
                }
            });
            setColor(holder.view1, index);
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the last row's tiles
            // keep their width and position.
            holder.view1.setVisibility(View.INVISIBLE);
        }
        if (index + 1 < list.size()) {
            holder.view2.setVisibility(View.VISIBLE);
            holder.tv2.setText(list.get(index + 1).getName());
            final int pos = index + 1;
            holder.view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goActivity(list.get(pos), pos);
                }
            });
            setColor(holder.view2, index + 1);
        } else {
            holder.view2.setVisibility(View.INVISIBLE);
        }
        if (index + 2 < list.size()) {
            holder.view3.setVisibility(View.VISIBLE);
            holder.tv3.setText(list.get(index + 2).getName());
            final int pos = index + 2;
            holder.view3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goActivity(list.get(pos), pos);
                }
            });
            setColor(holder.view3, index + 2);
        } else {
            holder.view3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The event carries the category id, but the "class_id" extra carries the list position; the
     * search key goes through the static Mode.tempSearchKey, not the Intent.
     */
    private void goActivity(TableGroup group, int position) {
        HashMap map = new HashMap();
        map.put("分类编号", group.getId() + "");
        LiveApplication.onEvent("17", map);
        Mode.tempSearchKey = group.getName();
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("class_id", position);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Rows are rounded up, e.g. 7 items give 7 / 3 = 2 with a remainder, so 3 rows; 6 items
        // give exactly 2.
        if (list.size() > 0)
            return list.size() % 3 == 0 ? list.size() / 3 : list.size() / 3 + 1;
        else
            return 0;
    }

    /**
     * The caller's list itself is kept, not a copy.
     */
    public void setParameter(Context context, LinkedList<TableGroup> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setColor(View view, int position) {
        // Remainders 1 to 5 map to colors[0] to colors[4] and remainder 0 maps to colors[5], so
        // item 0 gets bg6, item 1 bg1 and item 6 bg6 again.
        int index = position % 6;
        if (index == 1)
            view.setBackgroundResource(colors[0]);
        if (index == 2)
            view.setBackgroundResource(colors[1]);
        if (index == 3)
            view.setBackgroundResource(colors[2]);
        if (index == 4)
            view.setBackgroundResource(colors[3]);
        if (index == 5)
            view.setBackgroundResource(colors[4]);
        if (index == 0)
            view.setBackgroundResource(colors[5]);
    }
}
