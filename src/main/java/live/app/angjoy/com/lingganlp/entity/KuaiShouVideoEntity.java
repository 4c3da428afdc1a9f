/*
 * Plain holder of one video's fields, all strings, set one by one. The id, title, thumbnail and
 * content URL have getters. The tag, hash tag, publish time, sharing link and the user's name, sex
 * and avatar can only be set.
 */
package live.app.angjoy.com.lingganlp.entity;

/**
 * One Kuaishou video.
 */
public class KuaiShouVideoEntity {

	private String id;
	private String title;
	private String thumbnail;
	private String tag;
	private String hashTag;
	/**
	 * The publish time is kept as the given text and never parsed here.
	 */
	private String publishTime;
	private String contentUrl;
	private String sharingLink;
	private String userName;
	/**
	 * Sex is a string here, unlike the int sex fields of the other entities.
	 */
	private String userSex;
	private String userAvatar;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setHashTag(String hashTag) {
		this.hashTag = hashTag;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public void setSharingLink(String sharingLink) {
		this.sharingLink = sharingLink;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

}
