/*
 * Holds one contact row's display name and phone number. Both stay null until set.
 */
package live.app.angjoy.com.lingganlp.entity;

/**
 * A contact: name and phone.
 */
public class NamePhoneSpell {

	private String name;
	private String phone;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
