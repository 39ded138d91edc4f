/*
 * Describes one post carrying a video or photo, with its author, time, text and like and comment
 * counts. It can also act as a container for three lists of such posts. It is passed between
 * components as a Parcelable. Only the fourteen string fields go through the parcel, in a fixed
 * order shared by the Parcel constructor and writeToParcel, and the three lists are left out.
 */
package com.ta.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HottestPhotoAndVideoDataBean implements IModel
{

	/**
	 * Every string defaults to empty, so a field that was never set reads as "" rather than null.
	 * The like and comment counts are kept as text and are not parsed here.
	 */
	private String mVideoUrl = "";
	private String mPostUserName = "";
	private String mPostTime = "";
	private String mUserProfileImageUrl = "";
	private String mPostDescription = "";
	private String mPostLikesCount = "";
	private String mPostCommentsCount = "";

	private String mPostId = "";
	private String mPostTitle = "";
	private String mUserLike = "";
	private String mMessageType = "";
	private String mVideoThumb = "";
	private String mPostImage = "";
	 /**
	  * Unlike the other fields this one has package access, so other classes in com.ta.model can
	  * read or change it directly without the setter.
	  */
	 String mUserIDPostedBy = "";

	/**
	 * The three lists start null and are never written to the parcel, so a bean rebuilt from a
	 * Parcel always has them null, even if they were set before writing.
	 */
	private ArrayList<HottestPhotoAndVideoDataBean> mHottestVideoAndPhotoArray;

	private ArrayList<HottestPhotoAndVideoDataBean> mHottestVideoArray;

	private ArrayList<HottestPhotoAndVideoDataBean> mHottestPhotoArray;
	
	
	

	public HottestPhotoAndVideoDataBean()
	{

	}

	/**
	 * Each read must sit at the same position as its field in writeToParcel; for example, mPostId
	 * is the eighth string in both methods. A new field has to be added at the same index in both
	 * places.
	 */
	public HottestPhotoAndVideoDataBean(Parcel source)
	{
		mVideoUrl = source.readString();
		mPostUserName = source.readString();
		mPostTime = source.readString();
		mUserProfileImageUrl = source.readString();
		mPostDescription = source.readString();
		mPostLikesCount = source.readString();
		mPostCommentsCount = source.readString();
		mPostId = source.readString();
		mPostTitle = source.readString();
		mUserLike = source.readString();
		mMessageType = source.readString();
		mVideoThumb = source.readString();
		mPostImage = source.readString();
		mUserIDPostedBy = source.readString();
	}
	
	
	
	
	public String getmUserIDPostedBy() {
		return mUserIDPostedBy;
	}

	public void setmUserIDPostedBy(String mUserIDPostedBy) {
		this.mUserIDPostedBy = mUserIDPostedBy;
	}

	public ArrayList<HottestPhotoAndVideoDataBean> getmHottestVideoArray() {
		return mHottestVideoArray;
	}

	/**
	 * The setter stores the caller's list itself, so later changes the caller makes to that list
	 * show through the getter.
	 */
	public void setmHottestVideoArray(
			ArrayList<HottestPhotoAndVideoDataBean> mHottestVideoArray) {
		this.mHottestVideoArray = mHottestVideoArray;
	}

	public ArrayList<HottestPhotoAndVideoDataBean> getmHottestPhotoArray() {
		return mHottestPhotoArray;
	}

	public void setmHottestPhotoArray(ArrayList<HottestPhotoAndVideoDataBean> mHottestPhotoArray) {
		this.mHottestPhotoArray = mHottestPhotoArray;
	}

	public String getmPostImage() {
		return mPostImage;
	}

	public void setmPostImage(String mPostImage) {
		this.mPostImage = mPostImage;
	}

	public String getmPostId() {
		return mPostId;
	}

	public String getmPostTitle() {
		return mPostTitle;
	}

	public void setmPostTitle(String mPostTitle) {
		this.mPostTitle = mPostTitle;
	}

	public String getmUserLike() {
		return mUserLike;
	}

	public void setmUserLike(String mUserLike) {
		this.mUserLike = mUserLike;
	}

	public String getmMessageType() {
		return mMessageType;
	}

	public void setmMessageType(String mMessageType) {
		this.mMessageType = mMessageType;
	}

	public String getmVideoThumb() {
		return mVideoThumb;
	}

	public void setmVideoThumb(String mVideoThumb) {
		this.mVideoThumb = mVideoThumb;
	}

	public void setmPostId(String mPostId) {
		this.mPostId = mPostId;
	}

	public ArrayList<HottestPhotoAndVideoDataBean> getmHottestVideoAndPhotoArray()
	{
		return mHottestVideoAndPhotoArray;
	}

	public void setmHottestVideoAndPhotoArray(ArrayList<HottestPhotoAndVideoDataBean> mHottestVideoAndPhotoArray)
	{
		this.mHottestVideoAndPhotoArray = mHottestVideoAndPhotoArray;
	}

	public String getmVideoUrl()
	{
		return mVideoUrl;
	}

	public void setmVideoUrl(String mVideoUrl)
	{
		this.mVideoUrl = mVideoUrl;
	}

	public String getmPostUserName()
	{
		return mPostUserName;
	}

	public void setmPostUserName(String mPostUserName)
	{
		this.mPostUserName = mPostUserName;
	}

	public String getmPostTime()
	{
		return mPostTime;
	}

	public void setmPostTime(String mPostTime)
	{
		this.mPostTime = mPostTime;
	}

	public String getmUserProfileImageUrl()
	{
		return mUserProfileImageUrl;
	}

	public void setmUserProfileImageUrl(String mUserProfileImageUrl)
	{
		this.mUserProfileImageUrl = mUserProfileImageUrl;
	}

	public String getmPostDescription()
	{
		return mPostDescription;
	}

	public void setmPostDescription(String mPostDescription)
	{
		this.mPostDescription = mPostDescription;
	}

	public String getmPostLikesCount()
	{
		return mPostLikesCount;
	}

	public void setmPostLikesCount(String mPostLikesCount)
	{
		this.mPostLikesCount = mPostLikesCount;
	}

	public String getmPostCommentsCount()
	{
		return mPostCommentsCount;
	}

	public void setmPostCommentsCount(String mPostCommentsCount)
	{
		this.mPostCommentsCount = mPostCommentsCount;
	}

	@Override
	public int describeContents()
	{
		// 0 means the bean carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This write order is what the Parcel constructor relies on. Reordering or inserting a
		// field here without the same change there would load each later value into the wrong
		// field.
		dest.writeString(mVideoUrl);
		dest.writeString(mPostUserName);
		dest.writeString(mPostTime);
		dest.writeString(mUserProfileImageUrl);
		dest.writeString(mPostDescription);
		dest.writeString(mPostLikesCount);
		dest.writeString(mPostCommentsCount);
		dest.writeString(mPostId);
		dest.writeString(mPostTitle);
		dest.writeString(mUserLike);
		dest.writeString(mMessageType);
		dest.writeString(mVideoThumb);
		dest.writeString(mPostImage);
		dest.writeString(mUserIDPostedBy);
	}

	/**
	 * CREATOR is the static field the Parcel framework looks up to rebuild beans. newArray only
	 * allocates the slots, and every slot starts null.
	 */
	public static final Parcelable.Creator<HottestPhotoAndVideoDataBean> CREATOR = new Creator<HottestPhotoAndVideoDataBean>()
	{

		@Override
		public HottestPhotoAndVideoDataBean createFromParcel(Parcel source)
		{
			return new HottestPhotoAndVideoDataBean(source);
		}

		@Override
		public HottestPhotoAndVideoDataBean[] newArray(int size)
		{
			return new HottestPhotoAndVideoDataBean[size];
		}

	};

}
