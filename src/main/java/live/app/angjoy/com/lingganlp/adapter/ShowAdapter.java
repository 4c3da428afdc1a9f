/*
 * Shows a list of videos two to a row in an AdapterView and opens the preview screen when a
 * picture is tapped. Row p reads list entries 2p and 2p+1 and hides a card that has no entry.
 * setParameter supplies the activity and list and must run before the adapter is displayed.
 * getDataList returns that same list object. Each new adapter calls UmengShare.init in its
 * constructor.
 */
package live.app.angjoy.com.lingganlp.adapter;

import android.annotation.SuppressLint;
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

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.activity.PreviewActivity2;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.constant.UmengShare;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.util.CommonFunctions;
import live.app.angjoy.com.lingganlp.util.StrUtil;

public class ShowAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Kept as the caller's LinkedList, so it goes to LingGanData with no conversion.
     */
    private LinkedList<VideoInfos> list;
    private Activity context;

    public LinkedList<VideoInfos> getDataList() {
        return list;
    }

    public void setParameter(Activity context, LinkedList<VideoInfos> list) {
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        // Rows are the size halved and rounded up: 5 videos give 2 full rows plus 1, so 3 rows.
        if (list.size() % 2 == 0) {
            return list.size() / 2;
        } else {
            return list.size() / 2 + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Each row holds two videos, so no single item stands for it.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches both halves of one row, the card, picture, title, play count and badge views, so a
     * recycled row skips findViewById.
     */
    static class HolderView {
        View showlist_cv_left;
        ImageView leftImg;
        TextView leftText;
        TextView leftPV;
        ImageView leftPremium;
        View leftTop;
        View showlist_cv_right;
        ImageView rightImg;
        TextView rightText;
        TextView rightPV;
        View rightTop;
        ImageView rightPremium;

    }

    public ShowAdapter() {
        UmengShare.init();
    }

    @SuppressLint("InflateParams") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // The row is inflated with no parent, and the lint warning for that is suppressed on this
        // method.
        if (convertView == null) {
            holder = new HolderView();
            convertView = layoutInflater.inflate(
                    R.layout.live_show_list_item, null);
            holder.leftImg = convertView
                    .findViewById(R.id.left_img);
            holder.leftText = convertView
                    .findViewById(R.id.left_text);
            holder.rightImg = convertView
                    .findViewById(R.id.right_img);
            holder.rightText = convertView
                    .findViewById(R.id.right_text);
            holder.rightTop = convertView.findViewById(R.id.right_top);
            holder.leftTop = convertView.findViewById(R.id.left_top);
            holder.showlist_cv_right = convertView.findViewById(R.id.showlist_cv_right);
            holder.showlist_cv_left = convertView.findViewById(R.id.showlist_cv_left);
            holder.leftPV = convertView.findViewById(R.id.left_preview_num);
            holder.rightPV = convertView.findViewById(R.id.right_preview_num);
            holder.leftPremium = convertView.findViewById(R.id.left_premium);
            holder.rightPremium = convertView.findViewById(R.id.right_premium);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // For row 1 of 5 videos, the left index is 2 and the right is 3; for row 2, index 4 fills
        // the left card and 5 is past the end, so the right card is hidden.
        int index = position * 2;
        if (index < list.size()) {
            final VideoInfos infos = list.get(index);
            ImageLoader.getInstance().displayImage(CommonFunctions.getVideoInfoPicUrl(infos, true), holder.leftImg,
                    LiveApplication.getInstance().getDisplayImageOptions());
            holder.showlist_cv_left.setVisibility(View.VISIBLE);
            holder.leftText.setText(infos.getVideoName());
            holder.leftPV.setText(StrUtil.getTextStr(infos.getPreviewCount()));
            // A new listener is set on each bind, so a recycled row opens the video it now shows.
            holder.leftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goAppPreview(infos);
                }
            });
        } else {
            // INVISIBLE keeps the card's space, so a lone left card in the last row keeps its
            // width and position.
            holder.showlist_cv_left.setVisibility(View.INVISIBLE);
        }

        index++;
        if (index < list.size()) {
            final VideoInfos infos = list.get(index);
            ImageLoader.getInstance().displayImage(CommonFunctions.getVideoInfoPicUrl(infos, true), holder.rightImg,
                    LiveApplication.getInstance().getDisplayImageOptions());
            holder.showlist_cv_right.setVisibility(View.VISIBLE);
            holder.rightText.setText(infos.getVideoName());
            holder.rightPV.setText(StrUtil.getTextStr(infos.getPreviewCount()));
            holder.rightImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goAppPreview(infos);

                }
            });
        } else {
            holder.showlist_cv_right.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Stores the full list and the tapped video in LingGanData, then starts PreviewActivity2 and
     * applies the slide animation pair. The method is protected, so subclasses can override it.
     */
    protected void goAppPreview(VideoInfos infos) {
        LingGanData.setPreviewListData(
                list, infos);
        Intent intent = new Intent(context,
                PreviewActivity2.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
    }

}
