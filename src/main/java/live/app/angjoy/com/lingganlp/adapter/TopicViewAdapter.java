/*
 * Shows topic cards two to a row in a RecyclerView, and a tapped card opens TopicListActivity with
 * its topic under "topic_data". Row p shows list entries 2p and 2p+1. The row count is fixed at
 * two, so at most the first four topics appear, and a shorter list leaves slots hidden.
 * setParameter supplies the context and list and must run before binding.
 */
package live.app.angjoy.com.lingganlp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.activity.TopicListActivity;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.i.entity.special_topic.Data;

public class TopicViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Empty at first, so a bind before setParameter leaves both slots hidden instead of failing.
     * setParameter replaces it with the caller's list.
     */
    private List<Data> list = new LinkedList<>();

    public void setParameter(Context context, List<Data> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches the holder's view itself.
        View view = layoutInflater.inflate(R.layout.live_topic_view_item, parent, false);
        return  new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Row 0 reads topics 0 and 1, and row 1 reads 2 and 3; with three topics, row 1 fills its
        // left card from index 2 and hides the right.
        int index = position * 2;
        // Only slots with a topic are written and shown. A slot without one is hidden, so it shows
        // nothing that the view held before.
        myViewHolder.view_left.setVisibility(index < list.size() ? View.VISIBLE : View.INVISIBLE);
        if (index < list.size()) {
            final Data data = list.get(index);
            ImageLoader.getInstance().displayImage(data.getPicUrl(), myViewHolder.img_left, LiveApplication.getInstance().getDisplayImageOptions());
            myViewHolder.tv_left.setText(data.getTitle());
            // The listener is set again on each bind, so a reused holder opens the topic it now
            // shows.
            myViewHolder.view_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TopicListActivity.class);
                    intent.putExtra("topic_data", data);
                    context.startActivity(intent);
                }
            });
        }

        // Moves on to the right-hand card of the same row.
        index += 1;
        myViewHolder.view_right.setVisibility(index < list.size() ? View.VISIBLE : View.INVISIBLE);
        if (index < list.size()) {
            final Data data = list.get(index);
            ImageLoader.getInstance().displayImage(data.getPicUrl(), myViewHolder.img_right, LiveApplication.getInstance().getDisplayImageOptions());
            myViewHolder.tv_right.setText(data.getTitle());
            myViewHolder.view_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TopicListActivity.class);
                    intent.putExtra("topic_data", data);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever the list size; the index checks in onBindViewHolder keep rows
        // past the data blank.
        return 2;
    }


    /**
     * Holds the two cards of one row, found once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        private View view_left;
        private ImageView img_left;
        private TextView tv_left;
        private View view_right;
        private ImageView img_right;
        private TextView tv_right;

        public MyViewHolder(View itemView) {
            super(itemView);
            view_left = itemView.findViewById(R.id.view_left);
            img_left = itemView.findViewById(R.id.img_left);
            tv_left = itemView.findViewById(R.id.tv_left);

            view_right = itemView.findViewById(R.id.view_right);
            img_right = itemView.findViewById(R.id.img_right);
            tv_right = itemView.findViewById(R.id.tv_right);
        }
    }
}
