/*
 * Holds one quiz category's data as strings, including expiry, day, minute and hour values, status
 * and publishing fields. It also keeps a list of further categories and a list of booleans for
 * callers to fill. writeToParcel writes all sixteen string fields in a fixed order, and whatever
 * reads them back must follow that same order.
 */
package com.ta.model;

import android.os.Parcel;

import java.util.ArrayList;

public class QuizCategoryModel implements IModel {
    /**
     * Most string fields start empty, so their getters return an empty string until set. webUrl
     * has no start value and stays null until setWebUrl is called.
     */
    private String logoEnable="";
    private String quizCatIcon="";
    private String quizCatName="";
    private String quizCatId="";
    private String quizExpDate="";
    private String mBannerImg="";
    private String webUrl;
    private String days="";
    private String mins="";
    private String status = "";
    private String startPubId = "";
    private String endPubId = "";
    private String startPubActiveStatus = "";
    private String endPubActiveStatus = "";
    private String expireDate = "";

    public String getLogoEnable() {
        return logoEnable;
    }

    public void setLogoEnable(String logoEnable) {
        this.logoEnable = logoEnable;
    }

    /**
     * Declared among the methods but a normal field like the others; it starts empty and is
     * written right after mins in writeToParcel.
     */
    private String hours="";
    /**
     * Nested categories of the same type; null until setQuizCatArrayList is called.
     */
    private ArrayList<QuizCategoryModel> quizCatArrayList;
    /**
     * Null until set; the getter returns the stored list itself, so changes made by callers show
     * here.
     */
    private ArrayList<Boolean> mArrayMulQuiz;

    public String getStartPubId() {
        return startPubId;
    }

    public void setStartPubId(String startPubId) {
        this.startPubId = startPubId;
    }

    public String getEndPubId() {
        return endPubId;
    }

    public void setEndPubId(String endPubId) {
        this.endPubId = endPubId;
    }

    public String getStartPubActiveStatus() {
        return startPubActiveStatus;
    }

    public void setStartPubActiveStatus(String startPubActiveStatus) {
        this.startPubActiveStatus = startPubActiveStatus;
    }

    public String getEndPubActiveStatus() {
        return endPubActiveStatus;
    }

    public void setEndPubActiveStatus(String endPubActiveStatus) {
        this.endPubActiveStatus = endPubActiveStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<Boolean> getmArrayMulQuiz() {
        return mArrayMulQuiz;
    }

    public void setmArrayMulQuiz(ArrayList<Boolean> mArrayMulQuiz) {
        this.mArrayMulQuiz = mArrayMulQuiz;
    }


    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getMins() {
        return mins;
    }

    public void setMins(String mins) {
        this.mins = mins;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getQuizExpDate() {
        return quizExpDate;
    }

    public String getmBannerImg()
    {
        return mBannerImg;
    }

    public void setmBannerImg(String mBannerImg)
    {
        this.mBannerImg = mBannerImg;
    }

    public void setQuizExpDate(String quizExpDate) {
        this.quizExpDate = quizExpDate;
    }

    public ArrayList<QuizCategoryModel> getQuizCatArrayList() {
        return quizCatArrayList;
    }

    public void setQuizCatArrayList(ArrayList<QuizCategoryModel> quizCatArrayList) {
        this.quizCatArrayList = quizCatArrayList;
    }

    /**
     * Zero means the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getQuizCatIcon() {
        return quizCatIcon;
    }

    public void setQuizCatIcon(String quizCatIcon) {
        this.quizCatIcon = quizCatIcon;
    }

    public String getQuizCatName() {
        return quizCatName;
    }

    public void setQuizCatName(String quizCatName) {
        this.quizCatName = quizCatName;
    }

    public String getQuizCatId() {
        return quizCatId;
    }

    public void setQuizCatId(String quizCatId) {
        this.quizCatId = quizCatId;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Writes logoEnable first, then the category id, icon and name, the expiry date, the day,
     * minute and hour strings, status, the four publishing fields, expireDate, webUrl and finally
     * mBannerImg. This order differs from the field declaration order, so any reader must follow
     * this method rather than the fields. A null webUrl is written as a null string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.logoEnable);
        dest.writeString(this.quizCatId);
        dest.writeString(this.quizCatIcon);
        dest.writeString(this.quizCatName);
        dest.writeString(this.quizExpDate);
        dest.writeString(this.days);
        dest.writeString(this.mins);
        dest.writeString(this.hours);
        dest.writeString(this.status);
        dest.writeString(this.startPubId);
        dest.writeString(this.endPubId);
        dest.writeString(this.startPubActiveStatus);
        dest.writeString(this.endPubActiveStatus);
        dest.writeString(this.expireDate);
        dest.writeString(this.webUrl);
        dest.writeString(this.mBannerImg);
    }
}
