/*
 * Lays out a list of videos three to a row in an AdapterView, hiding the slots of a row that have
 * no video. Row p reads list entries 3p, 3p+1 and 3p+2. setParameter must run before the adapter
 * is shown, because getView needs the inflater and list it stores. Tapping a picture passes the
 * whole list and the tapped video to LingGanData, then opens PreviewActivity2 with that video and
 * 3 under "from".
 */
package live.app.angjoy.com.lingganlp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.activity.PreviewActivity2;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.util.CommonFunctions;
import live.app.angjoy.com.lingganlp.util.StrUtil;

public class RecordAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater layoutInflater;
    /**
     * The caller's list itself, not a copy; getCount and getView read it on every call, and a tap
     * passes it on whole.
     */
    private List<VideoInfos> list;

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked to bind one.
        if (list == null) {
            return 0;
        }
        // Rows are the size divided by three, rounded up: 7 videos give 2 full rows plus a partial
        // one, so 3 rows.
        if (list.size() % 3 == 0) {
            return list.size() / 3;
        } else {
            return list.size() / 3 + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // A row holds up to three videos, so no single item stands for it.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches one row's twelve child views, each slot with its container, picture, title and play
     * count, so a recycled row skips findViewById.
     */
    static class HolderView {
        View c1;
        ImageView img1;
        TextView txt1;
        TextView playNum1;

        View c2;
        ImageView img2;
        TextView txt2;
        TextView playNum2;

        View c3;
        ImageView img3;
        TextView txt3;
        TextView playNum3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // A new row is inflated once and keeps its holder in the view tag, and a recycled row
        // reads the holder back from that tag.
        if (convertView == null) {
            holder = new HolderView();
            convertView = layoutInflater.inflate(R.layout.live_record_list_item, null);
            holder.c1 = convertView.findViewById(R.id.cv_1);
            holder.img1 = convertView.findViewById(R.id.right_img);
            holder.txt1 = convertView.findViewById(R.id.right_text);
            holder.playNum1 = convertView.findViewById(R.id.right_pv);
            holder.c2 = convertView.findViewById(R.id.cv_2);
            holder.img2 = convertView.findViewById(R.id.mid_img);
            holder.txt2 = convertView.findViewById(R.id.mid_text);
            holder.playNum2 = convertView.findViewById(R.id.mid_pv);
            holder.c3 = convertView.findViewById(R.id.cv_3);
            holder.img3 = convertView.findViewById(R.id.left_img);
            holder.txt3 = convertView.findViewById(R.id.left_text);
            holder.playNum3 = convertView.findViewById(R.id.left_pv);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // For row 2 of 7 videos, index starts at 6: that slot is filled, while 7 and 8 are past
        // the end, so slots two and three are hidden.
        int index = position * 3;
        if (index < list.size()) {
            final VideoInfos infos = list.get(index);
            ImageLoader.getInstance().displayImage(CommonFunctions.getVideoInfoPicUrl(infos, true),
                    holder.img1, LiveApplication.getInstance().getDisplayImageOptions());
            holder.c1.setVisibility(View.VISIBLE);
            holder.txt1.setText(infos.getVideoName());
            holder.playNum1.setText(StrUtil.getTextStr(infos.getPreviewCount()));
            // A new listener is set on each bind and replaces the one a recycled row held, so a
            // tap opens the video shown now.
            holder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goAppPreview(infos);
                }
            });
        } else {
            // INVISIBLE keeps the slot's space, so a partial last row lines up with the full rows
            // above.
            holder.c1.setVisibility(View.INVISIBLE);
        }

        index++;
        if (index < list.size()) {
            final VideoInfos infos = list.get(index);
            ImageLoader.getInstance().displayImage(CommonFunctions.getVideoInfoPicUrl(infos, true),
                    holder.img2, LiveApplication.getInstance().getDisplayImageOptions());
            holder.c2.setVisibility(View.VISIBLE);
            holder.txt2.setText(infos.getVideoName());
            holder.playNum2.setText(StrUtil.getTextStr(infos.getPreviewCount()));
            holder.img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goAppPreview(infos);
                }
            });
        } else {
            holder.c2.setVisibility(View.INVISIBLE);
        }

        index++;
        if (index < list.size()) {
            final VideoInfos infos = list.get(index);
            ImageLoader.getInstance().displayImage(CommonFunctions.getVideoInfoPicUrl(infos, true),
                    holder.img3, LiveApplication.getInstance().getDisplayImageOptions());
            holder.c3.setVisibility(View.VISIBLE);
            holder.txt3.setText(infos.getVideoName());
            holder.playNum3.setText(StrUtil.getTextStr(infos.getPreviewCount()));
            holder.img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goAppPreview(infos);
                }
            });
        } else {
            holder.c3.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * LingGanData takes a LinkedList. If the list is another List type, the cast throws and a
     * LinkedList copy in the same order is passed instead. The tapped video goes into the intent
     * under "VideoInfo", and the slide animation is applied after the activity starts.
     */
    private void goAppPreview(final VideoInfos infos) {
        try {
            LingGanData.setPreviewListData(
                    (LinkedList<VideoInfos>) list, infos);
        } catch (Exception e) {
            LinkedList<VideoInfos> listCopy = new LinkedList<VideoInfos>();
            for (VideoInfos videoInfos : list) {
                listCopy.add(videoInfos);
            }
            LingGanData.setPreviewListData(listCopy, infos);
        }
        Intent intent_preview = new Intent(activity, PreviewActivity2.class);
        intent_preview.putExtra("VideoInfo", infos);
        intent_preview.putExtra("from", 3);
        activity.startActivity(intent_preview);
        activity.overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
    }

    /**
     * Supplies the activity used for inflating and for starting the preview, and the list that
     * every other method reads.
     */
    public void setParameter(Activity activity, List<VideoInfos> list) {
        this.activity = activity;
        this.list = list;
        layoutInflater = LayoutInflater.from(activity);
    }

}
