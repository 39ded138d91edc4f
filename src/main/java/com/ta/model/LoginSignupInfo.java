/*
 * A plain holder, filled through its setters and read back through its getters, chiefly by
 * Utility.saveUserData, which copies every field into the preferences file. Every string field
 * starts as "" and is_team starts as false. So a field the reply leaves out is saved as empty text
 * or false, never as null.
 */
package com.ta.model;

import android.os.Parcel;

/**
 * The user as a login or sign-up reply gives it; Utility.saveUserData stores it.
 */
public class LoginSignupInfo implements IModel {

	/**
	 * saveUserData stores this under USER_ID, and CachingService reads that key back as the userId
	 * of its question requests.
	 */
	private String userID = "";
	private String userImgUrl = "";
	private String userFname = "";
	private String userLname = "";
	/**
	 * Gender and dob are saved under USER_GENDER and USERDOB, which setFlurryAnalytics later sends
	 * as "Gender" and "DOB".
	 */
	private String gender = "";
	private String dob = "";
	private String userEmail = "";
	private String latitude = "";
	private String longitude = "";
	private String location = "";
	/**
	 * The only boolean field; saveUserData stores it under IS_TEAM as a boolean, while every other
	 * field becomes a string.
	 */
	private boolean is_team;
	private String teamId = "";
	private String teamRank = "";
	/**
	 * Ranks and scores are held as text, so a caller must parse them before doing any arithmetic.
	 */
	private String teamScore = "";
	private String iceRank = "";
	private String iceScore = "";
	private String teamImageUrl = "";
	private String fluryId = "";

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserImgUrl() {
		return userImgUrl;
	}

	public void setUserImgUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}

	public String getUserFname() {
		return userFname;
	}

	public void setUserFname(String userFname) {
		this.userFname = userFname;
	}

	public String getUserLname() {
		return userLname;
	}

	public void setUserLname(String userLname) {
		this.userLname = userLname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public boolean isIs_team() {
		return is_team;
	}

	public void setIs_team(boolean is_team) {
		this.is_team = is_team;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getTeamRank() {
		return teamRank;
	}

	public void setTeamRank(String teamRank) {
		this.teamRank = teamRank;
	}

	public String getTeamScore() {
		return teamScore;
	}

	public void setTeamScore(String teamScore) {
		this.teamScore = teamScore;
	}

	public String getIceRank() {
		return iceRank;
	}

	public void setIceRank(String iceRank) {
		this.iceRank = iceRank;
	}

	public String getIceScore() {
		return iceScore;
	}

	public void setIceScore(String iceScore) {
		this.iceScore = iceScore;
	}

	public String getTeamImageUrl() {
		return teamImageUrl;
	}

	public void setTeamImageUrl(String teamImageUrl) {
		this.teamImageUrl = teamImageUrl;
	}

	public String getFluryId() {
		return fluryId;
	}

	public void setFluryId(String fluryId) {
		this.fluryId = fluryId;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
