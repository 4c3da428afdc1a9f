/*
 * Backs a ListView whose entries are comments or native ad objects, both drawn in one row layout
 * by showing one sub-view and hiding the other. Comment rows show the user name, the content and a
 * relative time from getTimeString. Ad rows show the ad's first image and title and register the
 * row for ad interaction. Each bind and each reported click sends a count on a background thread
 * through HttpReceiver.countGDT. Closing an ad removes it and increments a counter on a
 * MainActivity or PreviewActivity2 host. addADViewToPosition inserts an ad and messages the host's
 * handler rather than notifying the list itself.
 */
package live.app.angjoy.com.lingganlp.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvorix.ad.sdk.JalvoRixNative;
import com.jalvorix.ad.sdk.JalvoRixNativeInteractionListener;

import java.util.List;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.activity.MainActivity;
import live.app.angjoy.com.lingganlp.activity.PreviewActivity2;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.entity.CommentEntity;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import live.app.angjoy.com.lingganlp.util.Tool;

import org.json.JSONException;

/**
 * List of comments with native ads mixed in. Each entry is either a CommentEntity or a
 * JalvoRixNative.
 */
public class CommentAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Activity context;
    private List<Object> list;
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private int viewWidth;
    private int viewHeight;
    private ADRefreshListener adRefreshlistener;

    /**
     * The caller's list is kept by reference, and this adapter both removes from it and inserts
     * into it, so the caller sees those changes.
     */
    public void setParameter(Activity context, List<Object> list) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // Each inflated row builds its holder once and stores it as the view tag. Because one
        // recycled view can show an ad and later a comment, each branch below sets both
        // visibilities.
        if (convertView == null) {
            holder = new HolderView();
            convertView = layoutInflater.inflate(R.layout.live_comment_item, null);
            holder.content = convertView.findViewById(R.id.content);
            holder.name = convertView.findViewById(R.id.name);
            holder.time = convertView.findViewById(R.id.time);
            holder.comment_view = convertView.findViewById(R.id.comment_view);
            holder.adImgView = convertView.findViewById(R.id.adImgView);
            holder.adTitle = convertView.findViewById(R.id.adTitle);
            holder.adImg = convertView.findViewById(R.id.adImg);
            holder.container = convertView.findViewById(R.id.express_ad_container);
            holder.adClose = convertView.findViewById(R.id.adClose);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        if (list.get(position) instanceof JalvoRixNative) {
            final JalvoRixNative zcn = (JalvoRixNative) list.get(position);
            holder.adImgView.setVisibility(View.VISIBLE);
            holder.comment_view.setVisibility(View.GONE);
            // Only the first image of the ad is used.
            ImageLoader.getInstance().displayImage(zcn.getImageList().get(0).getImageUrl(), holder.adImg,
                    LiveApplication.getInstance().getDisplayImageOptions());
            holder.adTitle.setText(zcn.getTitle());

            // Interaction is registered on the parent of the ad view; only the click callback does
            // anything, sending a click count.
            zcn.registerViewForInteraction(((ViewGroup) holder.adImgView.getParent()), new JalvoRixNativeInteractionListener() {
                @Override
                public void onAdClicked(View view, JalvoRixNative jalvoRixNative) {
                    adImpression(true);
                }

                @Override
                public void onAdShow(JalvoRixNative jalvoRixNative) {

                }

                @Override
                public void onAdCreativeClick(View view, JalvoRixNative jalvoRixNative) {

                }
            });
            holder.adClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host's close counter is raised before the entry at this bound position
                    // is removed and the list refreshed.
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).closeadnum++;
                    }
                    if (context instanceof PreviewActivity2) {
                        ((PreviewActivity2) context).closeadnum++;
                    }
                    list.remove(position);
                    notifyDataSetChanged();
                }
            });
            // An impression is sent on every bind, so scrolling an ad out of view and back sends
            // another one.
            adImpression(false);
        }
        if (list.get(position) instanceof CommentEntity) {
            holder.comment_view.setVisibility(View.VISIBLE);
            holder.adImgView.setVisibility(View.GONE);
            CommentEntity entity = (CommentEntity) list.get(position);
            holder.name.setText(entity.getUser_name());
            holder.content.setText(entity.getContent());
            holder.time.setText(getTimeString(entity.getTime()));
        }
        return convertView;
    }

    /**
     * The network call runs on a new thread each time. The two branches differ only in "click"
     * versus "impression", and a JSONException is printed, not rethrown.
     */
    public void adImpression(final boolean isclick) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isclick) {
                        HttpReceiver.getInstance().countGDT(context.getPackageName(), LingGanData.chanels, "0", "click", "" + LingGanData.userId, Tool.getImei(context), "pinglun", "zc_sdk");
                    } else {
                        HttpReceiver.getInstance().countGDT(context.getPackageName(), LingGanData.chanels, "0", "impression", "" + LingGanData.userId, Tool.getImei(context), "pinglun", "zc_sdk");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void addADViewToPosition(int position, JalvoRixNative nativeAd) {
        // A negative position or a null ad is ignored.
        if (position < 0 || nativeAd == null) {
            return;
        }
        Log.d("bobowa", "addADViewToPosition");
        list.add(position, nativeAd);
        // The message goes to the host activity's handler, which handles it on that handler's
        // thread.
        if (context instanceof MainActivity) {
            ((MainActivity) context).handler.sendEmptyMessage(MainActivity.CHANG);
        }
        if (context instanceof PreviewActivity2) {
            ((PreviewActivity2) context).handler.sendEmptyMessage(PreviewActivity2.CHANG);
        }
    }

    class HolderView {
        private TextView content;
        private TextView name;
        private TextView time;
        public View comment_view;
        public ImageView adImg;
        public View adImgView, adClose;
        private TextView adTitle;
        public ViewGroup container;
    }

    /**
     * Works on whole seconds elapsed since the given epoch-millisecond string. Up to 60 gives "刚刚"
     * (just now), up to an hour gives minutes, up to a day gives hours, up to 30 days gives days,
     * and beyond that gives 30-day months. For example, 90 s gives "1分钟前" and 7200 s gives "2小时前".
     * A time in the future gives a negative value and so "刚刚". A string that is not a number makes
     * Long.parseLong throw NumberFormatException.
     */
    public static String getTimeString(String timeMillis) {
        String time = "";
        long s = (System.currentTimeMillis() - Long.parseLong(timeMillis)) / 1000;
        Log.d("TAG", s + "");
        if (s <= 60) {
            time = "刚刚";
        } else if (s <= 60 * 60) {
            time = (s / 60) + "分钟前";
        } else if (s <= 60 * 60 * 24) {
            time = (s / 60 / 60) + "小时前";
        } else if (s <= 60 * 60 * 24 * 30) {
            time = (s / 60 / 60 / 24) + "天前";
        } else if (s > 60 * 60 * 24 * 30) {
            time = (s / 60 / 60 / 24 / 30) + "月前";
        } else {
            time = "刚刚";
        }
        return time;
    }

    /**
     * Callback that receives an ad container and a list position; setADRefreshListener stores it.
     */
    public interface ADRefreshListener {
        void adRefresh(ViewGroup adContainer, int position);
    }

    public void setADRefreshListener(ADRefreshListener listener) {
        this.adRefreshlistener = listener;
    }
}
