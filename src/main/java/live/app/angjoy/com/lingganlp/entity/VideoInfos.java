/*
 * Describes one video item and is built either empty or from a SingData record through initDate.
 * initDate copies each field through the setters, so size, name and author are normalised as they
 * are stored. Items of type 0 are identified by id and items of type 1 by diyVideoPath, and both
 * equals and hashCode follow that split. compareTo orders items by their local files, found
 * through CommonFunctions.getLocalPath: newest first when both files exist, otherwise an item that
 * has a file comes first.
 */
package live.app.angjoy.com.lingganlp.entity;

import android.util.Log;

import java.io.File;
import java.io.Serializable;

import live.app.angjoy.com.lingganlp.i.entity.SingData;
import live.app.angjoy.com.lingganlp.util.CommonFunctions;

/**
 * 视频信息类
 */
public class VideoInfos implements Serializable, Comparable<VideoInfos> {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -3155669725236331270L;
	private int id;
	private boolean isTop;

	private String videoTime;
	private String videoSize;
	private String videoName;
	private String videoAuthor;
	private String picurl;
	private String picurlbig;
	/**
	 * 描述信息
	 */
	private String content;
	private int shareNum;
	private int downloadNum;
	private int praiseNum;
	private String netUrl;
	private long filesize;
	/**
	 * Chooses the identity rule: 0, which initDate sets, compares by id; 1 compares by
	 * diyVideoPath.
	 */
	private int type;
	private boolean isPassed;
	private int zanCount;
	private int commentCount;
	private int previewCount;
	/**
	 * Serves as identity for type 1 items in equals and hashCode.
	 */
	private String diyVideoPath;
	private String diyPicPath;
	private int price;

	public String getDiyVideoPath() {
		return diyVideoPath;
	}

	public void setDiyVideoPath(String diyVideoPath) {
		// Logs every path assignment under the getPlayUrl tag.
		Log.v("getPlayUrl", "setDiyVideoPath:" + diyVideoPath);
		this.diyVideoPath = diyVideoPath;
	}

	public String getDiyPicPath() {
		return diyPicPath;
	}

	public void setDiyPicPath(String diyPicPath) {
		this.diyPicPath = diyPicPath;
	}

	public boolean isTop() {
		return isTop;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	public int getPreviewCount() {
		return previewCount;
	}

	public void setPreviewCount(int previewCount) {
		this.previewCount = previewCount;
	}

	public int getZanCount() {
		return zanCount;
	}

	public void setZanCount(int zanCount) {
		this.zanCount = zanCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getType() {
		return type;
	}

	public boolean isPassed() {
		return isPassed;
	}

	public void setPassed(boolean isPassed) {
		this.isPassed = isPassed;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPicurlbig() {
		return picurlbig;
	}

	public void setPicurlbig(String picurlbig) {
		this.picurlbig = picurlbig;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getVideoTime() {
		return videoTime;
	}

	public String getVideoSize() {
		return videoSize;
	}

	public String getVideoName() {
		return videoName;
	}

	public String getVideoAuthor() {
		return videoAuthor;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	@Override
	public String toString() {
		return "VideoInfos [id=" + id + ", isTop=" + isTop + ", videoTime="
				+ videoTime + ", videoSize=" + videoSize + ", videoName="
				+ videoName + ", videoAuthor=" + videoAuthor + ", picurl="
				+ picurl + ", picurlbig=" + picurlbig + ", content=" + content
				+ ", shareNum=" + shareNum + ", downloadNum=" + downloadNum
				+ ", praiseNum=" + praiseNum + ", netUrl=" + netUrl
				+ ", filesize=" + filesize + ", type=" + type + ", isPassed="
				+ isPassed + ", zanCount=" + zanCount + ", commentCount="
				+ commentCount + ", previewCount=" + previewCount
                + ", diyVideoPath:" + diyVideoPath + "]";
	}

	public int getShareNum() {
		return shareNum;
	}

	public int getDownloadNum() {
		return downloadNum;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public String getNetUrl() {
		return netUrl;
	}

	public long getFilesize() {
		return filesize;
	}

	public VideoInfos() {

	}

	public VideoInfos(SingData ringInfo) {
		initDate(ringInfo);
	}

	public void initDate(SingData ringInfo) {

		// Set first so an item built from SingData is always identified by id.
		setType(0);

		setId(ringInfo.getId());
		setVideoTime(ringInfo.getSingTime());
		setVideoSize(ringInfo.getSize());
		setVideoName(ringInfo.getTitle());
		setVideoAuthor(ringInfo.getSinger());
		setPicurl(ringInfo.getPicUrl());
		setContent(ringInfo.getContent());
		setShareNum(ringInfo.getShareNum());
		setDownloadNum(ringInfo.getDownloadNum());
		setPraiseNum(ringInfo.getPraiseNum());
		setNetUrl(ringInfo.getDownloadUrl());
		setFilesize(ringInfo.getFileSize());
		setPreviewCount(ringInfo.getPreviewNum());
		setZanCount(ringInfo.getZanCount());
		setCommentCount(ringInfo.getCommentCount());
		setPicurlbig(ringInfo.getBigPicUrl());
		setPrice(ringInfo.getPrice());

	}

	public void setVideoTime(String videoTime) {
		this.videoTime = videoTime;
	}

	/**
	 * Appends missing unit letters and a leading zero. For example ".5" becomes ".5M", then
	 * ".5MB", then "0.5MB", while "12MB" is unchanged. Only a dot in first position gets the zero,
	 * and a null value throws NullPointerException at the first indexOf.
	 */
	public void setVideoSize(String videoSize) {
		this.videoSize = videoSize;
		if (this.videoSize.indexOf("m") < 0
				&& this.videoSize.indexOf("M") < 0) {
			this.videoSize = this.videoSize + "M";
		}
		if (this.videoSize.indexOf("b") < 0
				&& this.videoSize.indexOf("B") < 0) {
			this.videoSize = this.videoSize + "B";
		}
		if (this.videoSize.indexOf(".") == 0) {
			this.videoSize = "0" + this.videoSize;
		}
	}

	/**
	 * Two specific names are swapped for fixed display strings, and a null name throws
	 * NullPointerException at equals.
	 */
	public void setVideoName(String videoName) {
		this.videoName = videoName;

		if (this.videoName.equals("defaultring.mp4")) {
			this.videoName = "\u94c3\u611f\u6765\u7535\u9ed8\u8ba4\u89c6\u9891";
		}

		if (this.videoName.equals("\u65e0")) {
			this.videoName = "\u4f5a\u540d";
		}
	}

	/**
	 * A value starting with "<" is first cleared to empty, so "<x>" becomes "" and then the
	 * placeholder. Null, empty and one specific value all end up as the same placeholder string
	 * that setVideoName uses.
	 */
	public void setVideoAuthor(String videoAuthor) {
		this.videoAuthor = videoAuthor;
		if (this.videoAuthor != null && this.videoAuthor.startsWith("<")) {
			this.videoAuthor = "";
		}
		if (this.videoAuthor == null || this.videoAuthor.length() == 0) {
			this.videoAuthor = "\u4f5a\u540d";
		} else {
			if (this.videoAuthor.equals("\u65e0")) {
				this.videoAuthor = "\u4f5a\u540d";
			}
		}
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setDownloadNum(int downloadNum) {
		this.downloadNum = downloadNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public void setNetUrl(String netUrl) {
		this.netUrl = netUrl;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	@Override
	public boolean equals(Object o) {
		VideoInfos vi = (VideoInfos) o;
		// The receiver's type picks the rule, and any type other than 0 or 1 compares unequal.
		if (type == 0 && id == vi.getId()) {
			return true;
		} else if (type == 1 && java.util.Objects.equals(diyVideoPath, vi.getDiyVideoPath())) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Uses the same field as equals for each type, so equal items share a hash.
		return type == 1 ? java.util.Objects.hashCode(diyVideoPath) : id;
	}

	@Override
	public int compareTo(VideoInfos another) {
		// Both paths are resolved on every comparison, which touches the file system each time.
		File local1 = new File(CommonFunctions.getLocalPath(this));
		File local2 = new File(CommonFunctions.getLocalPath(another));
		if (local2.exists() && local1.exists()) {
			// The arguments are reversed to give newest first: a file modified at 200 sorts before
			// one modified at 100.
			return Long.compare(local2.lastModified(), local1.lastModified());
		} else {
			// An existing local file sorts before a missing one.
			return Boolean.compare(local2.exists(), local1.exists());
		}
	}
}
