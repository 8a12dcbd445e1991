/*
 * Builds the URLs of remote images: a Facebook Graph picture URL from a user id and a size, and
 * plain-HTTP .png URLs in one of four folders under LibraryData.IMAGE_LOAD_URL/images/.
 */
package com.bralanor.platform.libgdxlibrary.utils;

/**
 * Builds the URLs of the remote images
 */
public class ImageURLGenerator {

	/**
	 * Facebook profile picture of the given square size in pixels
	 */
	public static String getFbProfilePicUrl(long fbUid, int size) {
		// The same size goes into both width and height, so size 100 gives "width=100&height=100".
		return "https://graph.facebook.com/" + fbUid + "/picture?width=" + size + "&height=" + size;
	}

	public static String getBotURL(String imageName) {
		return getImageURL("bots/", imageName);
	}

	public static String getPromotionalImageURL(String imageName) {
		return getImageURL("promotions/", imageName);
	}

	public static String getInviteFriendImageURL(String imageName) {
		return getImageURL("invitefriends/", imageName);
	}

	public static String getAdhocImageURL(String imageName) {
		return getImageURL("adhoc/", imageName);
	}

	/**
	 * http://IMAGE_LOAD_URL/images/folder/name.png
	 */
	private static String getImageURL(String folder, String imageName) {
		// ".png" is appended here, so callers pass the bare name. The host is read on each call,
		// so the value set at start-up is used.
		return "http://" + LibraryData.IMAGE_LOAD_URL + "/images/" + folder + imageName + ".png";
	}
}
