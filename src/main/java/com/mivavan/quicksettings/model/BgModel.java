/*
 * Pairs a background resource name with the package that supplies it.
 */
package com.mivavan.quicksettings.model;

public class BgModel {

	public BgModel(String pkg, String name) {
		this.BgName = name;
		this.pkgName = pkg;
	}

	public String pkgName;
	public String BgName;

}
