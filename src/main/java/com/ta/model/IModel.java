package com.ta.model;

import android.os.Parcelable;

/**
 * 
 * Common Parcelable type for the model beans.
 * 
 */

public interface IModel extends Parcelable
{

}
