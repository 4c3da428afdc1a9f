/*
 * Result carrying an integer nickname-check flag, exposed both as a public field and through its
 * getter and setter.
 */
package live.app.angjoy.com.lingganlp.i.entity.checknickname;

import live.app.angjoy.com.lingganlp.i.entity.Result;

public class CheckNicknameResult extends Result {

	/**
	 * 昵称检测标识
	 */
	public int checked;

	public int getChecked() {
		return checked;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

}
