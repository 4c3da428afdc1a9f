package live.app.angjoy.com.lingganlp.i.entity;

/**
 * Reply envelope of every server call: r (1 = OK) and e.
 */
public class Result {

	private int result;
	private String errorCode;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

}
