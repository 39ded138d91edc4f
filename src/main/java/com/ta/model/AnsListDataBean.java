/*
 * Holds one answer record (question id, team id, remaining time, right answer and category id). It
 * can also act as a container whose three lists nest further records of the same type, and it
 * moves between components as a Parcelable.
 */
package com.ta.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AnsListDataBean implements IModel
{

	/**
	 * The strings start as empty strings, while the three lists start null until they are set.
	 */
	private String quesId = "";
	private String teamId = "";
	private String remTime = "";
	private String rightAns = "";
	private String quizCatId = "";

	private ArrayList<AnsListDataBean> questAnsList;
	private ArrayList<AnsListDataBean> bonusAnsList;
	private ArrayList<AnsListDataBean> spottAnsList;

	public AnsListDataBean()
	{

	}

	/**
	 * Reads must follow the exact order of writeToParcel: five strings, then the question, bonus
	 * and spot lists. Swapping any pair would shift every later field.
	 */
	public AnsListDataBean(Parcel source)
	{
		this.quesId = source.readString();
		this.teamId = source.readString();
		this.remTime = source.readString();
		this.rightAns = source.readString();
		this.quizCatId = source.readString();
		// This class's loader lets the nested list elements, which are also AnsListDataBean, be
		// rebuilt through CREATOR.
		this.questAnsList = source.readArrayList(getClass().getClassLoader());
		this.bonusAnsList = source.readArrayList(getClass().getClassLoader());
		this.spottAnsList = source.readArrayList(getClass().getClassLoader());
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public ArrayList<AnsListDataBean> getSpottAnsList() {
		return spottAnsList;
	}

	public void setSpottAnsList(ArrayList<AnsListDataBean> spottAnsList) {
		this.spottAnsList = spottAnsList;
	}

	public ArrayList<AnsListDataBean> getBonusAnsList() {
		return bonusAnsList;
	}

	public void setBonusAnsList(ArrayList<AnsListDataBean> bonusAnsList) {
		this.bonusAnsList = bonusAnsList;
	}

	public String getQuizCatId() {
		return quizCatId;
	}

	public void setQuizCatId(String quizCatId) {
		this.quizCatId = quizCatId;
	}

	public ArrayList<AnsListDataBean> getQuestAnsList() {
		return questAnsList;
	}

	public void setQuestAnsList(ArrayList<AnsListDataBean> questAnsList) {
		this.questAnsList = questAnsList;
	}

	public String getRemTime() {
		return remTime;
	}

	public void setRemTime(String remTime) {
		this.remTime = remTime;
	}

	public String getRightAns() {
		return rightAns;
	}

	public void setRightAns(String rightAns) {
		this.rightAns = rightAns;
	}

	public String getQuesId() {
		return quesId;
	}

	public void setQuesId(String quesId) {
		this.quesId = quesId;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(quesId);
		dest.writeString(teamId);
		dest.writeString(remTime);
		dest.writeString(rightAns);
		dest.writeString(quizCatId);
		// A null list is written as a marker and comes back as null from readArrayList, so unset
		// lists stay null after the round trip.
		dest.writeList(questAnsList);
		dest.writeList(bonusAnsList);
		dest.writeList(spottAnsList);
	}

	public static final Parcelable.Creator<AnsListDataBean> CREATOR = new Creator<AnsListDataBean>()
	{

		@Override
		public AnsListDataBean createFromParcel(Parcel source)
		{
			return new AnsListDataBean(source);
		}

		@Override
		public AnsListDataBean[] newArray(int size)
		{
			return new AnsListDataBean[size];
		}

	};

}
