package com.drateno.sdk.olgame.share;

/**
 * What to share through the SNS plugin: its share type, text and image file path.
 */
public class Yodo1ShareForSNS {
	private int shareType;
	private String text;
	private String imgPath;

	public Yodo1ShareForSNS(int shareType, String text, String imgPath) {
		this.shareType = shareType;
		this.text = text;
		this.imgPath = imgPath;
	}

	public int getShareType() {
		return shareType;
	}

	public String getText() {
		return text;
	}

	public String getImgPath() {
		return imgPath;
	}
}
