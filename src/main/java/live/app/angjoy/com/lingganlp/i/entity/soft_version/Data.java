/*
 * Describes the newest app version a reply offers: its name, change text, a time value, the
 * download URL and an int version code. Every field except time can be read back.
 */
package live.app.angjoy.com.lingganlp.i.entity.soft_version;

/**
 * The newest version of the app.
 */
public class Data {

	private String version;
	private String content;
	private long time;
	private String downloadUrl;
	private int versioncode;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

}
