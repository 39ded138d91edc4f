/*
 * Plain holder for a category's name and id with its list of subcategories. Nothing is parcelled
 * and no field has a default, so all start null.
 */
package com.ta.model;

import java.util.ArrayList;

public class CategoryModel
{

	private String mCategoryName;
	private String mCategoryId;

	private ArrayList<SubCategoryModel> mSubCategoryList;

	public String getmCategoryName() {
		return mCategoryName;
	}

	public void setmCategoryName(String mCategoryName) {
		this.mCategoryName = mCategoryName;
	}

	public String getmCategoryId() {
		return mCategoryId;
	}

	public void setmCategoryId(String mCategoryId) {
		this.mCategoryId = mCategoryId;
	}

	public ArrayList<SubCategoryModel> getmSubCategoryList() {
		return mSubCategoryList;
	}

	public void setmSubCategoryList(ArrayList<SubCategoryModel> mSubCategoryList) {
		this.mSubCategoryList = mSubCategoryList;
	}

	/**
	 * Being an inner class rather than a static one, each subcategory must be created from a
	 * CategoryModel instance, as outer.new SubCategoryModel().
	 */
	public class SubCategoryModel
	{

		private String mSubCategoryName;
		private String mSubCategoryId;

		public String getmSubCategoryName() {
			return mSubCategoryName;
		}

		public void setmSubCategoryName(String mSubCategoryName) {
			this.mSubCategoryName = mSubCategoryName;
		}

		public String getmSubCategoryId() {
			return mSubCategoryId;
		}

		public void setmSubCategoryId(String mSubCategoryId) {
			this.mSubCategoryId = mSubCategoryId;
		}

	}

}
