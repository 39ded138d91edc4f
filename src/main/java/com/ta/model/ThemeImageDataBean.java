/*
 * Holds fifteen theme strings, named for header, background, button, logo and login and home
 * backgrounds, and flattens itself to and from an Android Parcel. The Parcel constructor and
 * writeToParcel must list the fields in the same order, which is not the order in which they are
 * declared. CREATOR passes an incoming Parcel to that constructor.
 */
package com.ta.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeImageDataBean implements IModel {
    /**
     * Every field starts empty, so a bean made with the no-argument constructor returns an empty
     * string from each getter until a setter is called.
     */
    private String headerImg = "";
    private String backgroundImg = "";
    private String rightAnsBtn = "";
    private String wrongAnsBtn = "";
    private String normalBtn = "";
    private String quitContinueBtn = "";
    private String logoEnable = "";
    private String logoImg = "";
    private String loginSignUpBack = "";
    private String homeBackground="";
    private String wordConnectNormalBtn = "";
    private String groupOneBtn = "";
    private String groupTwoBtn = "";
    private String groupThreeBtn = "";
    private String groupFourBtn = "";

    /**
     * Leaves all fields empty; callers fill them in through the setters.
     */
    public ThemeImageDataBean() {
    }

    /**
     * Reads logoEnable and logoImg first and homeBackground last, mirroring writeToParcel. Putting
     * a field at a different position in one method than in the other would not throw, but it
     * would shift each later value into the wrong field. A string written as null comes back as
     * null, replacing the empty start value.
     */
    public ThemeImageDataBean(Parcel in) {
        this.logoEnable = in.readString();
        this.logoImg = in.readString();
        this.headerImg = in.readString();
        this.backgroundImg = in.readString();
        this.rightAnsBtn = in.readString();
        this.wrongAnsBtn = in.readString();
        this.normalBtn = in.readString();
        this.quitContinueBtn = in.readString();
        this.wordConnectNormalBtn = in.readString();
        this.groupOneBtn = in.readString();
        this.groupTwoBtn = in.readString();
        this.groupThreeBtn = in.readString();
        this.groupFourBtn = in.readString();
        // loginSignUpBack and homeBackground come after the group buttons here even though they
        // are declared earlier, so a new field belongs at the end of both this constructor and
        // writeToParcel.
        this.loginSignUpBack = in.readString();
        this.homeBackground=in.readString();
    }

    public String getHomeBackground() {
        return homeBackground;
    }

    public void setHomeBackground(String homeBackground) {
        this.homeBackground = homeBackground;
    }

    public String getLogoEnable() {
        return logoEnable;
    }

    public void setLogoEnable(String logoEnable) {
        this.logoEnable = logoEnable;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getLoginSignUpBack() {
        return this.loginSignUpBack;
    }

    public void setLoginSignUpBack(String loginSignUpBack) {
        this.loginSignUpBack = loginSignUpBack;
    }

    public String getWordConnectNormalBtn() {
        return wordConnectNormalBtn;
    }

    public void setWordConnectNormalBtn(String wordConnectNormalBtn) {
        this.wordConnectNormalBtn = wordConnectNormalBtn;
    }

    public String getGroupOneBtn() {
        return groupOneBtn;
    }

    public void setGroupOneBtn(String groupOneBtn) {
        this.groupOneBtn = groupOneBtn;
    }

    public String getGroupTwoBtn() {
        return groupTwoBtn;
    }

    public void setGroupTwoBtn(String groupTwoBtn) {
        this.groupTwoBtn = groupTwoBtn;
    }

    public String getGroupThreeBtn() {
        return groupThreeBtn;
    }

    public void setGroupThreeBtn(String groupThreeBtn) {
        this.groupThreeBtn = groupThreeBtn;
    }

    public String getGroupFourBtn() {
        return groupFourBtn;
    }

    public void setGroupFourBtn(String groupFourBtn) {
        this.groupFourBtn = groupFourBtn;
    }

    public String getQuitContinueBtn() {
        return quitContinueBtn;
    }

    public void setQuitContinueBtn(String quitContinueBtn) {
        this.quitContinueBtn = quitContinueBtn;
    }

    public String getRightAnsBtn() {
        return rightAnsBtn;
    }

    public void setRightAnsBtn(String rightAnsBtn) {
        this.rightAnsBtn = rightAnsBtn;
    }

    public String getWrongAnsBtn() {
        return wrongAnsBtn;
    }

    public void setWrongAnsBtn(String wrongAnsBtn) {
        this.wrongAnsBtn = wrongAnsBtn;
    }

    public String getNormalBtn() {
        return normalBtn;
    }

    public void setNormalBtn(String normalBtn) {
        this.normalBtn = normalBtn;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    /**
     * Zero means the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcelled layout: fifteen strings, one per field, in the order the constructor
     * reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.logoEnable);
        dest.writeString(this.logoImg);
        dest.writeString(this.headerImg);
        dest.writeString(this.backgroundImg);
        dest.writeString(this.rightAnsBtn);
        dest.writeString(this.wrongAnsBtn);
        dest.writeString(this.normalBtn);
        dest.writeString(this.quitContinueBtn);
        dest.writeString(this.wordConnectNormalBtn);
        dest.writeString(this.groupOneBtn);
        dest.writeString(this.groupTwoBtn);
        dest.writeString(this.groupThreeBtn);
        dest.writeString(this.groupFourBtn);
        dest.writeString(this.loginSignUpBack);
        dest.writeString(this.homeBackground);
    }

    /**
     * Used by Android to rebuild a bean from a Parcel; newArray only allocates an array of nulls
     * of the given size.
     */
    public static final Parcelable.Creator<ThemeImageDataBean> CREATOR = new Parcelable.Creator<ThemeImageDataBean>() {
        @Override
        public ThemeImageDataBean createFromParcel(Parcel source) {
            return new ThemeImageDataBean(source);
        }

        @Override
        public ThemeImageDataBean[] newArray(int size) {
            return new ThemeImageDataBean[size];
        }
    };
}
