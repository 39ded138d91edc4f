/*
 * Holds one quiz question's data as strings, plus a list of further beans of the same type, and
 * flattens itself to and from an Android Parcel. The Parcel constructor and writeToParcel form a
 * pair. writeToParcel writes twenty-seven strings and then two lists, and the constructor reads
 * them back in exactly that order, so the two must always change together. CREATOR hands an
 * incoming Parcel to that constructor, which is also how the elements of the nested question list
 * are rebuilt.
 */
package com.ta.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QuesListDataBean implements IModel {
    /**
     * Every string field here except color starts empty, so a bean made with the no-argument
     * constructor returns an empty string rather than null from those getters until a setter
     * changes it.
     */
    private String quesCount = "";
    private String quesId = "";
    private String quesType = "";
    private String imageUrl = "";
    private String quesName = "";
    private String quesTime = "";
    private String qAns = "";
    private String qJumble = "";
    private String quesOpt = "";
    private String videoUrl = "";
    private String audioUrl = "";
    private String wordString = "";
    private String group1 = "";
    private String objectUrl = "";
    private String group2 = "";
    private String adName="";
    private String group3 = "";
    private String group4 = "";
    private String totalQuest = "";
    private String mHdrQuizName = "";
    private String quizCatId = "";
    private String multiObjectImageUrl = "";
    /**
     * Unlike the other strings, color has no start value, so getColor returns null on a bean made
     * with the no-argument constructor until setColor is called.
     */
    private String color;
    private String mAdImage = "";
    private String mAdRedirectLink = "";
    private String imageLeft = "";
    private String imageRight = "";
    /**
     * Public as well as reachable through its getter and setter, so callers may replace or change
     * it directly; it is null until set or read from a Parcel.
     */
    public ArrayList<String> centerPoints;
    /**
     * Null until setQuesArrayList is called or the bean is read from a Parcel.
     */
    private ArrayList<QuesListDataBean> quesArrayList;

    /**
     * Leaves every field at its declared start value; callers fill the bean in through the
     * setters.
     */
    public QuesListDataBean() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them: quizCatId and quesCount first, then the
     * ad fields, then the question, group and image fields and color, and last the two lists.
     * Reading out of order would not throw but would put each value into the wrong field. A string
     * written as null comes back as null, replacing the empty start value.
     */
    public QuesListDataBean(Parcel in) {
        this.quizCatId = in.readString();
        this.quesCount = in.readString();
        this.adName=in.readString();
        this.mAdImage=in.readString();
        this.mAdRedirectLink=in.readString();
        this.quesId = in.readString();
        this.quesType = in.readString();
        this.imageUrl = in.readString();
        this.quesName = in.readString();
        this.quesTime = in.readString();
        this.multiObjectImageUrl = in.readString();
        this.qAns = in.readString();
        this.qJumble = in.readString();
        this.quesOpt = in.readString();
        this.videoUrl = in.readString();
        this.audioUrl = in.readString();
        this.wordString = in.readString();
        this.totalQuest = in.readString();
        this.mHdrQuizName = in.readString();
        this.group1 = in.readString();
        this.group2 = in.readString();
        this.group3 = in.readString();
        this.group4 = in.readString();
        this.objectUrl = in.readString();
        this.imageLeft = in.readString();
        this.imageRight = in.readString();
        this.color = in.readString();
        // The String class loader is enough here because the list holds only plain strings.
        this.centerPoints = in.readArrayList(String.class.getClassLoader());
        // The class loader of this bean is passed so the list's elements, written as beans of this
        // class, can be resolved when read back; the cast is unchecked, so the element type rests
        // on what writeToParcel put into the Parcel.
        quesArrayList = (ArrayList<QuesListDataBean>) in.readArrayList(getClass().getClassLoader());
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImageLeft() {
        return imageLeft;
    }

    public void setImageLeft(String imageLeft) {
        this.imageLeft = imageLeft;
    }

    public String getImageRight() {
        return imageRight;
    }

    public void setImageRight(String imageRight) {
        this.imageRight = imageRight;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this bean
     * and in any later parcel.
     */
    public ArrayList<String> getCenterPoints() {
        return centerPoints;
    }

    public void setCenterPoints(ArrayList<String> centerPoints) {
        this.centerPoints = centerPoints;
    }

    public String getmAdImage()
    {
        return mAdImage;
    }

    public void setmAdImage(String mAdImage)
    {
        this.mAdImage = mAdImage;
    }

    public String getAdName()
    {
        return adName;
    }

    public void setAdName(String adName)
    {
        this.adName = adName;
    }
    /**
     * Exposes mAdRedirectLink under a shorter name.
     */
    public String getmAdRed() {
        return mAdRedirectLink;
    }

    public void setmAdRed(String mAdRedirectLink) {
        this.mAdRedirectLink = mAdRedirectLink;
    }
    public String getMultiObjectImageUrl() {
        return multiObjectImageUrl;
    }

    public void setMultiObjectImageUrl(String multiObjectImageUrl) {
        this.multiObjectImageUrl = multiObjectImageUrl;
    }

    public String getQuizCatId() {
        return quizCatId;
    }

    public void setQuizCatId(String quizCatId) {
        this.quizCatId = quizCatId;
    }

    public String getObjectUrl() {
        return objectUrl;
    }

    public void setObjectUrl(String objectUrl) {
        this.objectUrl = objectUrl;
    }

    public String getmHdrQuizName() {
        return mHdrQuizName;
    }

    public void setmHdrQuizName(String mHdrQuizName) {
        this.mHdrQuizName = mHdrQuizName;
    }

    public String getTotalQuest() {
        return totalQuest;
    }

    public void setTotalQuest(String totalQuest) {
        this.totalQuest = totalQuest;
    }

    public String getQuesCount() {
        return quesCount;
    }

    public void setQuesCount(String quesCount) {
        this.quesCount = quesCount;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getQuesName() {
        return quesName;
    }

    public void setQuesName(String quesName) {
        this.quesName = quesName;
    }

    public String getQuesTime() {
        return quesTime;
    }

    public void setQuesTime(String quesTime) {
        this.quesTime = quesTime;
    }

    public String getqAns() {
        return qAns;
    }

    public void setqAns(String qAns) {
        this.qAns = qAns;
    }

    public String getqJumble() {
        return qJumble;
    }

    public void setqJumble(String qJumble) {
        this.qJumble = qJumble;
    }

    public String getQuesOpt() {
        return quesOpt;
    }

    public void setQuesOpt(String quesOpt) {
        this.quesOpt = quesOpt;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getWordString() {
        return wordString;
    }

    public void setWordString(String wordString) {
        this.wordString = wordString;
    }

    public String getGroup1() {
        return group1;
    }

    public void setGroup1(String group1) {
        this.group1 = group1;
    }

    public String getGroup2() {
        return group2;
    }

    public void setGroup2(String group2) {
        this.group2 = group2;
    }

    public String getGroup3() {
        return group3;
    }

    public void setGroup3(String group3) {
        this.group3 = group3;
    }

    public String getGroup4() {
        return group4;
    }

    public void setGroup4(String group4) {
        this.group4 = group4;
    }

    /**
     * Returns the stored list itself; callers that change it change this bean.
     */
    public ArrayList<QuesListDataBean> getQuesArrayList() {
        return quesArrayList;
    }

    public void setQuesArrayList(ArrayList<QuesListDataBean> quesArrayList) {
        this.quesArrayList = quesArrayList;
    }

    /**
     * Zero means the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel layout. A new field must be written and read at the same position
     * in both methods, or every later value shifts by one. writeList on a null list writes a
     * marker that readArrayList turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.quizCatId);
        dest.writeString(this.quesCount);
        dest.writeString(this.adName);
        dest.writeString(this.mAdImage);
        dest.writeString(this.mAdRedirectLink);
        dest.writeString(this.quesId);
        dest.writeString(this.quesType);
        dest.writeString(this.imageUrl);
        dest.writeString(this.quesName);
        dest.writeString(this.quesTime);
        dest.writeString(this.multiObjectImageUrl);
        dest.writeString(this.qAns);
        dest.writeString(this.qJumble);
        dest.writeString(this.quesOpt);
        dest.writeString(this.videoUrl);
        dest.writeString(this.audioUrl);
        dest.writeString(this.wordString);
        dest.writeString(this.totalQuest);
        dest.writeString(this.mHdrQuizName);
        dest.writeString(this.group1);
        dest.writeString(this.group2);
        dest.writeString(this.group3);
        dest.writeString(this.group4);
        dest.writeString(this.objectUrl);
        dest.writeString(this.imageLeft);
        dest.writeString(this.imageRight);
        dest.writeString(this.color);
        dest.writeList(this.centerPoints);
        dest.writeList(this.quesArrayList);
    }

    /**
     * Used by Android to rebuild beans from a Parcel; newArray only allocates an array of nulls of
     * the given size.
     */
    public static final Parcelable.Creator<QuesListDataBean> CREATOR = new Parcelable.Creator<QuesListDataBean>() {
        @Override
        public QuesListDataBean createFromParcel(Parcel source) {
            return new QuesListDataBean(source);
        }

        @Override
        public QuesListDataBean[] newArray(int size) {
            return new QuesListDataBean[size];
        }
    };
}
