/*
 * Holds the permission name string C2D_MESSAGE as a single constant.
 */
package com.ta.kringlukviss;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.ta.kringlukviss.main.permission.C2D_MESSAGE";
	};
}
