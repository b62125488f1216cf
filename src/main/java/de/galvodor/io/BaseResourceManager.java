/*
 * Serves resources from a plain directory by joining each name to a root and reading it as a file.
 */
package de.galvodor.io;

import de.galvodor.internal.ResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;

public class BaseResourceManager extends ResourceManager {
	private final String mRoot;

	public BaseResourceManager(@Nonnull String root) {
		// "/data" becomes "/data/", while "/data/" stays as it is. An empty root stays empty, so
		// names resolve against the working directory.
		if(root.length() == 0 || root.endsWith(File.separator)) {
			mRoot = root;
		}
		else {
			mRoot = root + File.separator;
		}
	}

	@Nonnull
	public String getNativePath(@Nonnull String resource) {
		return mRoot + resource;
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

	public InputStream open(@Nonnull String resource) throws FileNotFoundException {
		return new FileInputStream(getNativePath(resource));
	}
}
