package de.galvodor.io;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.util.Log;

import de.galvodor.internal.ResourceManager;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;

/**
 * Resource management implementation for android projects. All resources from assets folder will be
 * extracted and served via this resource manager
 */
public class AndroidResourceManager extends ResourceManager {
	/**
	 * Log tag taken from the class name.
	 */
	private final static String TAG = AndroidResourceManager.class.getSimpleName();

	private final Context mContext;
	private String mPrefix = "";

	/**
	 * Initialise the AndroidResourceManager with a context
	 * @param context the context
	 */
	public AndroidResourceManager(@NonNull Context context) {
		mContext = context;
	}

	/**
	 * Set prefix for resource lookup
	 * @param prefix the string to add in front of resource names. Can be empty. This makes the prefix explicitly
	 * 	part of every filename. This is especially useful for the explicit use of sub folders
	 */
	public void setPrefix(@NonNull String prefix) {
		// Applied by getNativePath, read and open alike.
		mPrefix = prefix;
	}

	@Override
	@Nonnull
	public String getNativePath(@Nonnull String resource) {
		// The prefix is prepended directly, e.g. prefix "models/" with "a.bin" gives
		// "models/a.bin".
		String name = mPrefix + resource;
		String fileOut = AssetExtractor.getAsset(mContext, name);
		// A missing asset gives "" rather than null, as @Nonnull requires.
		if(fileOut == null) {
            Log.w(TAG, "could not find '" + name + "' in assets");
			return "";
		}
		return fileOut;
	}

	@Nonnull
	public byte[] read(@Nonnull String resource) {
		InputStream input = null;
		byte[] data = new byte[0];
		try {
			input = open(resource);
			data = IOUtil.toBytes(input);
		} catch (IOException ie) {
			ie.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException ignored) {
				}
			}
		}
		return data;
	}

	public InputStream open(@Nonnull String resource) throws IOException {
		AssetManager assets = mContext.getAssets();
		return assets.open(mPrefix + resource);
	}
}
