/*
 * Models the creative part of an ad. A shared base keeps the creative type as a string, the
 * landing type as an int, an ad-choice URL and a filterable flag. Nested subclasses add the fields
 * for image, SDK-network, native and web creatives. Getters turn the stored strings into enums on
 * demand, and the toString methods give short labels for logging.
 */
package com.zenvitec.core.model.object;

import com.zenvitec.core.view.BuzzWebView2;
import com.zenvitec.core.model.LandingType;
import com.zenvitec.core.util.StringUtils2;

public abstract class Creative {

	public enum CreativeType {
		IMAGE,
		BANNER,
		NATIVE,
		SDK,
		WEB,
		JS,
		HTML
	}

	public enum SizeType {
		FULLSCREEN,
		INTERSTITIAL,
		RECTANGLE,
	}

	/**
	 * Stores the name of a CreativeType constant; Image sets it in its constructor.
	 */
	protected String type;
	protected int landingType;
	/**
	 * Starts true for every creative until setFilterable changes it.
	 */
	protected boolean filterable = true;

	String adchoiceUrl;

	public String getAdchoiceUrl() {
		return adchoiceUrl;
	}

	public LandingType getLandingType() {
		return LandingType.get(landingType);
	}

	public CreativeType getType() {
		// valueOf needs the exact constant name, such as "IMAGE". Any other text throws
		// IllegalArgumentException, and a null type throws NullPointerException.
		return CreativeType.valueOf(type);
	}

	public boolean isFilterable() {
		return filterable;
	}

	public void setFilterable(boolean filterable) {
		this.filterable = filterable;
	}

	public static class Image extends Creative {

		String clickUrl;
		String imageUrl;
		String sizeType;

		int height;
		int width;
		
		String bgUrl;
		int cleanMode;

		public Image() {
			type = CreativeType.IMAGE.name();
		}

		public String getBgUrl() { return bgUrl; }

		public String getClickUrl() {
			return clickUrl;
		}

		public int getHeight() {
			return height;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public SizeType getSizeType() {
			// INTERSTITIAL is the fallback: a null or unrecognised sizeType makes valueOf throw,
			// the catch swallows it, and this default is returned. So "RECTANGLE" yields
			// RECTANGLE, while "rectangle" yields INTERSTITIAL.
			SizeType result = SizeType.INTERSTITIAL;
			try {
				result = SizeType.valueOf(sizeType);
			} catch (Exception e) {}
			return result;
		}

		public int getWidth() {
			return width;
		}

		public void setClickUrl(String clickUrl) {
			this.clickUrl = clickUrl;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setSizeType(String sizeType) {
			this.sizeType = sizeType;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		@Override
		public String toString() {
			// A 320 by 50 image prints as "Image(320x50)".
			return String.format("Image(%dx%d)", width, height);
		}

	}

	public static class Sdk extends Creative {

		String bgUrl;
		String network;
		String placementId;
		String publisherId;
		String referrerUrl;

		public String getBgUrl() {
			return bgUrl;
		}

		public String getNetwork() {
			return network;
		}

		public String getPlacementId() {
			return placementId;
		}

		public String getPublisherId() {
			return publisherId;
		}

		public String getReferrerUrl() {
			return referrerUrl;
		}

		/**
		 * Sdk is the only subclass with a setter for the inherited adchoiceUrl.
		 */
		public void setAdchoiceUrl(String adchoiceUrl) {
			this.adchoiceUrl = adchoiceUrl;
		}

		@Override
		public String toString() {
			return String.format("Sdk(%s)", network);
		}

	}

	public static class Native extends Creative {

		String bgUrl;
		String callToAction;
		String clickUrl;
		String description;
		int height;
		String iconUrl;
		String imageUrl;
		String title;
		String videoId;
		int width;

		public String getBgUrl() { return bgUrl; }

		public String getCallToAction() {

			return callToAction;
		}
		public String getClickUrl() {

			return clickUrl;
		}
		public String getDescription() {

			return description;
		}
		public int getHeight() {
			return height;
		}

		public String getIconUrl() {

			return iconUrl;
		}
		public String getImageUrl() {

			return imageUrl;
		}
		public String getTitle() {

			return title;
		}
		public String getVideoId() {

			return videoId;
		}
		public int getWidth() {
			return width;
		}

		@Override
		public String toString() {
			// The title is cut to ten characters, so "Breaking news" prints as "Native(Breaking
			// n…)", and an empty or null title gives "Native()".
			return String.format("Native(%s)", StringUtils2.truncate(title, 10));
		}

	}

	public static class Web extends Creative {

		static final String TAG = "Web";

		String bgUrl;
		String clickUrl;
		int height;
		String htmlTag;
		String sizeType;
		int width;

		/**
		 * Marked transient, and since there is no setter it can be assigned only by code in this
		 * package.
		 */
		transient BuzzWebView2 webView;

		public String getBgUrl() {
			return bgUrl;
		}

		public String getClickUrl() {
			return clickUrl;
		}

		public int getHeight() {
			return height;
		}

		public String getHtmlTag() {
			return htmlTag;
		}

		public SizeType getSizeType() {
			// Same fallback as Image: a null or unknown name resolves to INTERSTITIAL.
			SizeType result = SizeType.INTERSTITIAL;
			try {
				result = SizeType.valueOf(sizeType);
			} catch (Exception e) {}
			return result;
		}

		public BuzzWebView2 getWebView() {
			return webView;
		}

		public int getWidth() {
			return width;
		}

		public void setClickUrl(String clickUrl) {
			this.clickUrl = clickUrl;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public void setHtmlTag(String htmlTag) {
			this.htmlTag = htmlTag;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		@Override
		public String toString() {
			return String.format("Web(%s)", StringUtils2.truncate(htmlTag, 10));
		}

	}

}
