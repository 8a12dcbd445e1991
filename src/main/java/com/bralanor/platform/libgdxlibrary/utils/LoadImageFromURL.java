package com.bralanor.platform.libgdxlibrary.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Downloads an image over HTTP and hands it over as a TextureRegion on the render thread. Loaded
 * textures are cached by URL until clearImages. With a local folder the image is also saved to
 * external storage (a saved copy is used instead of downloading again)
 */
public class LoadImageFromURL {

	/**
	 * Textures by URL; used on the render thread only
	 */
	private static final ObjectMap<String, Texture> images = new ObjectMap<String, Texture>();

	private static MarshMallowStaticCallback marshMallowCallback = null;

	private volatile ImageLoadedInterface callback = null;
	private Net.HttpRequest request = null;

	public LoadImageFromURL() {
	}

	public void loadImage(String url, ImageLoadedInterface callback) {
		loadImage(url, null, callback);
	}

	/**
	 * Loads the image; localFolder (e.g. "/adhoc/") is the external storage folder it is saved in,
	 * null for none
	 */
	public void loadImage(final String url, final String localFolder, ImageLoadedInterface callback) {
		this.callback = callback;
		final FileHandle localFile = (localFolder == null) ? null : Gdx.files.external(localFolder + getFileName(url));
		Texture texture = images.get(url);
		if (texture == null && localFile != null && localFile.exists()) {
			try {
				texture = new Texture(localFile);
				images.put(url, texture);
			} catch (Exception e) {
				LibraryUtils.showLog(LibraryData.TAG, "LoadImageFromURL : local copy unreadable : " + e.getMessage());
			}
		}
		if (texture != null) {
			imageLoaded(texture, localFile);
			return;
		}
		request = new HttpRequestBuilder().newRequest().method(Net.HttpMethods.GET).url(url).build();
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				if (httpResponse.getStatus().getStatusCode() != HttpStatus.SC_OK) {
					LibraryUtils.showLog(LibraryData.TAG, "LoadImageFromURL : " + url + " : status " + httpResponse.getStatus().getStatusCode());
					return;
				}
				final byte[] bytes = httpResponse.getResult();
				// Textures can only be made on the render thread
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						imageDownloaded(url, bytes, localFile);
					}
				});
			}

			@Override
			public void failed(Throwable t) {
				LibraryUtils.showLog(LibraryData.TAG, "LoadImageFromURL : " + url + " : failed : " + t.getMessage());
			}

			@Override
			public void cancelled() {
			}
		});
	}

	private void imageDownloaded(String url, byte[] bytes, FileHandle localFile) {
		Texture texture = images.get(url);
		if (texture == null) {
			try {
				Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
				texture = new Texture(pixmap);
				pixmap.dispose();
			} catch (Exception e) {
				LibraryUtils.showLog(LibraryData.TAG, "LoadImageFromURL : " + url + " : not an image : " + e.getMessage());
				return;
			}
			images.put(url, texture);
		}
		if (localFile != null) {
			try {
				localFile.writeBytes(bytes, false);
			} catch (Exception e) {
				// Saving fails without the storage permission (Android 6 and later)
				localFile = null;
				if (marshMallowCallback != null)
					marshMallowCallback.marshMallowCallBack();
			}
		}
		imageLoaded(texture, localFile);
	}

	private void imageLoaded(Texture texture, FileHandle localFile) {
		ImageLoadedInterface listener = callback;
		if (listener != null)
			listener.imageLoaded(new TextureRegion(texture), (localFile != null && localFile.exists()) ? localFile.file().getAbsolutePath() : "");
	}

	/**
	 * Stops the download; a late image is not delivered
	 */
	public void cancelImageLoad() {
		callback = null;
		if (request != null)
			Gdx.net.cancelHttpRequest(request);
	}

	/**
	 * Disposes every cached texture
	 */
	public static void clearImages() {
		for (Texture texture : images.values())
			texture.dispose();
		images.clear();
	}

	public static void setMarshmallowCallback(MarshMallowStaticCallback callback) {
		marshMallowCallback = callback;
	}

	/**
	 * Last part of the URL path, used as the local file name
	 */
	private static String getFileName(String url) {
		String path = url.split("\\?")[0];
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * Receives the loaded image and the path of its saved copy ("" when not saved)
	 */
	public interface ImageLoadedInterface {
		public void imageLoaded(TextureRegion region, String localStoragePath);
	}

	/**
	 * Told when an image could not be saved, so the game can ask for the storage permission
	 */
	public interface MarshMallowStaticCallback {
		public void marshMallowCallBack();
	}
}
