package com.ta.socialplugin.facebook;

/**
 * Facebook profile fields that the login screen sends on and stores (gender and birthday).
 */
public class FBBean {
	/**
	 * Unlike the model beans, both fields start as null until set.
	 */
	private String gender;
	private String birthday;

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
