/*
 * Binds the songs of one topic, a Data object, to a RecyclerView as one card per SingData entry.
 * Each card shows the picture, title, author, play count and price. At bind time a SingData is
 * turned into a VideoInfos for display. A tap rebuilds the whole topic as a VideoInfos list,
 * stores it in LingGanData with the tapped video, and opens PreviewActivity2 with 4 under "from".
 * setParameter supplies the activity and the topic and must run before display.
 */
package live.app.angjoy.com.lingganlp.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.activity.PreviewActivity2;
import live.app.angjoy.com.lingganlp.activity.TopicListActivity;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.i.entity.SingData;
import live.app.angjoy.com.lingganlp.i.entity.special_topic.Data;
import live.app.angjoy.com.lingganlp.util.StrUtil;

public class TopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    /**
     * getItemViewType returns this for every position, so onCreateViewHolder always takes this
     * case.
     */
    private static final int TOPIC_ITEM = 1;

    private Data data;
    private TopicListActivity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TOPIC_ITEM:
                View topicItemView = layoutInflater.inflate(R.layout.live_topic_item_view, parent, false);
                return new HolderTopicItemView(topicItemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only topic-item holders get bound, and they are the only kind this adapter creates.
        if (holder instanceof HolderTopicItemView) {
            final HolderTopicItemView holderTopicItemView = (HolderTopicItemView) holder;
            // The position indexes straight into the topic's SingData list, the same list
            // getItemCount counts.
            final SingData singData = data.getSingData().get(position);
            final VideoInfos videoInfo = new VideoInfos(singData);
            ImageLoader.getInstance().displayImage(singData.getPicUrl(), holderTopicItemView.img, LiveApplication.getInstance().getDisplayImageOptions());
            holderTopicItemView.singer.setText(videoInfo.getVideoAuthor());
            //preview_num
            holderTopicItemView.pv.setText(StrUtil.getTextStr(videoInfo.getPreviewCount()));
            //price
            holderTopicItemView.price.setText(StrUtil.getPriceStr(videoInfo.getPrice(), activity));
            // A negative price marks a premium item and shows the badge, while zero or a positive
            // price hides it. Both branches set visibility on every bind, so a recycled card never
            // keeps the badge of its last item.
            if (videoInfo.getPrice() < 0) {
                holderTopicItemView.premium.setVisibility(View.VISIBLE);

            }
            else {
                holderTopicItemView.premium.setVisibility(View.INVISIBLE);
            }
            holderTopicItemView.videoName.setText(singData.getTitle());
            holderTopicItemView.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is rebuilt from the topic's SingData at tap time. The tapped video
                    // is the separate VideoInfos made when the card was bound.
                    LinkedList<VideoInfos> videoInfoses = new LinkedList<>();
                    for (SingData singData1 : data.getSingData()) {
                        videoInfoses.add(new VideoInfos(singData1));
                    }
                    LingGanData.setPreviewListData(videoInfoses, videoInfo);
                    Intent intent_preview = new Intent(activity,
                            PreviewActivity2.class);

                    intent_preview.putExtra("VideoInfo", videoInfo);
                    intent_preview.putExtra("from", 4);
                    activity.startActivity(intent_preview);

                    activity.overridePendingTransition(R.anim.live_in1,
                            R.anim.live_in2);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // No topic gives no cards; otherwise there is one card per SingData entry.
        if (data == null) return 0;
        return data.getSingData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position, the first included, uses the same card layout.
        if (position == 0) return TOPIC_ITEM;
        return TOPIC_ITEM;
    }

    public void setParameter(TopicListActivity activity, Data data) {
        this.activity = activity;
        this.data = data;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * An inner holder that finds the card's views once, when it is created.
     */
    class HolderTopicItemView extends RecyclerView.ViewHolder {
        private TextView videoName, singer, zanNum;
        private TextView pv, price;
        private ImageView img;
        private ImageView premium;

        public HolderTopicItemView(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            videoName = itemView.findViewById(R.id.video_name);
            singer = itemView.findViewById(R.id.singer);
            zanNum = itemView.findViewById(R.id.zan_num);
            pv = itemView.findViewById(R.id.preview_num);
            price = itemView.findViewById(R.id.price);
            premium = itemView.findViewById(R.id.premium);
        }
    }


}
