/*
 * Plain holder for version information filled by ParserVersion: an update flag and a software
 * version as strings, a time as a long, and a download URL.
 */
package live.app.angjoy.com.lingganlp.i.entity.version;

public class Data {

	/**更新标识*/
	private String typeVersion;
	
	private String softVersion;

	/** 时间 */
	private long time;

	/** url */
	private String download_url;

	public String getTypeVersion() {
		return typeVersion;
	}

	public void setTypeVersion(String typeVersion) {
		this.typeVersion = typeVersion;
	}

	public String getSoftVersion() {
		return softVersion;
	}

	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}
	
}
