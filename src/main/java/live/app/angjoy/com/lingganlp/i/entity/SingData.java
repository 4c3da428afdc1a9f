/*
 * Serializable holder for one server video record, filled field by field through setters. Its
 * nested type and like lists hold Type and Like objects, which are Serializable too. The whole
 * record serializes as long as the list implementations do.
 */
package live.app.angjoy.com.lingganlp.i.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One video as the server sends it (keys a..w, see ParserJson).
 */
public class SingData implements Serializable {

	/**
	 * Fixed version id. Changing it makes records serialized earlier unreadable by this class.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String singer;
	private String content;
	private String picUrl;
	/**
	 * Category and tag id lists, set-only here.
	 */
	private List<Type> type;
	private List<Like> like;
	private int sex;
	private int year;
	private String key;
	/**
	 * size is text while fileSize is a long. They are set separately, and nothing here keeps the
	 * two consistent.
	 */
	private String size;
	/**
	 * Stored as the given text and not parsed.
	 */
	private String singTime;
	/**
	 * downloadUrl has a getter, while previewUrl can only be set.
	 */
	private String downloadUrl;
	private String previewUrl;
	private int praiseNum;
	private long fileSize;
	private int previewNum;
	private int downloadNum;
	private int shareNum;
	private int commentCount;
	/**
	 * zanCount and praiseNum are separate ints with their own setters, and neither is derived from
	 * the other.
	 */
	private int zanCount;
	private int price;
	/**
	 * A second picture URL kept alongside picUrl, each with its own getter and setter.
	 */
	private String bigPicUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setType(List<Type> type) {
		this.type = type;
	}

	public void setLike(List<Like> like) {
		this.like = like;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSingTime() {
		return singTime;
	}

	public void setSingTime(String singTime) {
		this.singTime = singTime;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getPreviewNum() {
		return previewNum;
	}

	public void setPreviewNum(int previewNum) {
		this.previewNum = previewNum;
	}

	public int getDownloadNum() {
		return downloadNum;
	}

	public void setDownloadNum(int downloadNum) {
		this.downloadNum = downloadNum;
	}

	public int getShareNum() {
		return shareNum;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getZanCount() {
		return zanCount;
	}

	public void setZanCount(int zanCount) {
		this.zanCount = zanCount;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getBigPicUrl() {
		return bigPicUrl;
	}

	public void setBigPicUrl(String bigPicUrl) {
		this.bigPicUrl = bigPicUrl;
	}

}
