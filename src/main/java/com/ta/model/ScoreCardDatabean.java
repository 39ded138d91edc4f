/*
 * The same class serves both levels of a leaderboard reply. A header bean carries the rows in
 * userList, and each row bean fills the name, location, points, image, rank and team fields. The
 * string fields start as "", but userList starts as null, so a caller must check it before
 * iterating.
 */
package com.ta.model;

import android.os.Parcel;

import java.util.ArrayList;

/**
 * One leaderboard row; the header bean of a reply holds the rows in its user list.
 */
public class ScoreCardDatabean implements IModel {

	private String userId = "";
	private String quizCatId = "";
	private String teamId = "";
	private String userName = "";
	private String userLocation = "";
	/**
	 * Points and rank are text, so comparing them as strings would put "10" before "9"; parse them
	 * before sorting or comparing.
	 */
	private String userPoints = "";
	private String userImage = "";
	private String userRank = "";
	private String teamName = "";
	private String teamImage = "";
	/**
	 * Null until setUserList is called; its elements are the row beans.
	 */
	private ArrayList<ScoreCardDatabean> userList;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setQuizCatId(String quizCatId) {
		this.quizCatId = quizCatId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserLocation() {
		return userLocation;
	}

	public void setUserLocation(String userLocation) {
		this.userLocation = userLocation;
	}

	public String getUserPoints() {
		return userPoints;
	}

	public void setUserPoints(String userPoints) {
		this.userPoints = userPoints;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getUserRank() {
		return userRank;
	}

	public void setUserRank(String userRank) {
		this.userRank = userRank;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamImage() {
		return teamImage;
	}

	public void setTeamImage(String teamImage) {
		this.teamImage = teamImage;
	}

	public ArrayList<ScoreCardDatabean> getUserList() {
		return userList;
	}

	public void setUserList(ArrayList<ScoreCardDatabean> userList) {
		this.userList = userList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
