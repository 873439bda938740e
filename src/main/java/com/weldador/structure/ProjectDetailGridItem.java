package com.weldador.structure;

import android.graphics.drawable.Drawable;

/** One tile of a project's detail screen: its icon, its name and the project's colour. */
public class ProjectDetailGridItem {

	private Drawable image;
	private String buttonName;
	private int buttonColor;

	public Drawable getImage() {
		return image;
	}

	public void setImage(Drawable image) {
		this.image = image;
	}

	public String getButtonName() {
		return buttonName;
	}

	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}

	public int getButtonColor() {
		return buttonColor;
	}

	public void setButtonColor(int buttonColor) {
		this.buttonColor = buttonColor;
	}
}
