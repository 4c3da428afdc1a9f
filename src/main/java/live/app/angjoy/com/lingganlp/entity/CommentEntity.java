/*
 * Holds a comment's author id, name and sex, along with its id, text and time, each filled through
 * a setter. Only the name, content and time can be read back.
 */
package live.app.angjoy.com.lingganlp.entity;

/**
 * One comment on a video.
 */
public class CommentEntity {

	private int user_id;
	private String user_name;
	private String comment_id;
	private int sex;
	private String content;
	private String time;

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
