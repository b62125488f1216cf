/*
 * Copies APK assets into the app's internal files directory so they can be opened by an ordinary
 * filesystem path. getAsset uses the asset listing to choose a handler. A non-empty listing goes
 * to getAssetFolder, which recreates the directory and recurses over its entries. Anything else
 * goes to getAssetFile, which streams one asset to disk through copyFile. Each method returns the
 * absolute path when the target exists afterwards, and null otherwise.
 */
package de.galvodor.io;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetExtractor {
    /**
     * Existing files are reused, so an asset is copied only on the first request.
     */
    private static final boolean SKIP_EXISTING_FILES = true;
    /**
     * Folders are always re-created, but their files still go through the file skip above.
     */
    private static final boolean SKIP_EXISTING_FOLDERS = false;

    private static final String TAG = AssetExtractor.class.getSimpleName();

    @Nullable
    public static String getAssetFile(Context context, @NonNull String asset) {
        AssetManager assets = context.getAssets();
        InputStream in = null;
        OutputStream out = null;
        File outFile = null;
        try {
            outFile = new File(context.getFilesDir(), asset);
            // A path that exists as a directory falls to the else branch. File.delete removes only
            // an empty directory.
            if(outFile.exists() && outFile.isFile()) {
                if(SKIP_EXISTING_FILES) {
                    Log.d(TAG, "skipping:   " + outFile + ". File exists");
                    return outFile.exists() ? outFile.getAbsolutePath() : null;
                }
                outFile.delete();
            }
            else if(outFile.exists()) {
                outFile.delete();
            }
            // Creates nested directories for paths such as "a/b/c.bin". The parent is never null
            // because outFile is built with the files directory as its parent.
            outFile.getParentFile().mkdirs();

            in = assets.open(asset);

            Log.d(TAG, "extracting: " + asset +" to " + outFile);
            out = new FileOutputStream(outFile);
            copyFile(in, out);
        } catch(IOException e) {
            Log.e(TAG, "Failed to copy asset file: " + asset + " -> " + e.toString());
            // A partial copy is removed, so it is neither returned nor skipped as existing later.
            outFile.delete();
        }
        finally {
            if( in != null ) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if( out != null ) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Also covers a failed copy, because the catch block deleted the file, which gives null.
        return outFile.exists() ? outFile.getAbsolutePath(): null;
    }

    @Nullable
    public static String getAsset(Context context, @NonNull String asset) {
        String fileOut;
        try {
            AssetManager assets = context.getAssets();
            // A plain file asset lists as empty. An empty asset folder is therefore handled as a
            // file too.
            String[] files = assets.list(asset);
            if(files == null || files.length == 0) {
                fileOut = getAssetFile(context, asset);
            }
            else {
                fileOut = getAssetFolder(context, asset);
            }
        } catch(IOException e) {
            Log.e(TAG, "Failed to extract asset: " + asset + " -> " + e.toString());
            // A listing failure yields null, just as an extraction failure does.
            fileOut = null;
        }
        return fileOut;
    }

    @Nullable
    public static String getAssetFolder(Context context, @NonNull String asset) {
        AssetManager assets = context.getAssets();

        File outFile = null;
        try {
            outFile = new File(context.getFilesDir(), asset);
            if(outFile.exists()) {
                if(SKIP_EXISTING_FOLDERS) {
                    Log.d(TAG, "skipping: " + outFile + ". Folder exists");
                    return outFile.exists() ? outFile.getAbsolutePath(): null;
                }
                // File.delete cannot remove a non-empty directory, so previously extracted files
                // usually stay and are then skipped by getAssetFile.
                outFile.delete();

            }
            outFile.mkdirs();

            String[] files = assets.list(asset);
            Log.d(TAG, "traversing: " + asset +" with " + (files != null ? files.length : 0) + " files:");
            if(files == null) files = new String[0];
            for(String file : files) {
                // Asset paths always use "/", whatever the platform separator is.
                file = asset + "/" + file;
                String[] subfiles = assets.list(file);
                if(subfiles == null || subfiles.length == 0) {
                    // Return values of children are ignored, so the folder path is returned even
                    // if some entries failed to copy.
                    getAssetFile(context, file);
                }
                else {
                    getAssetFolder(context, file);
                }
            }
        } catch(IOException e) {
            Log.e(TAG, "Failed to copy asset folder: " + asset + " -> " + e.toString());
        }
        return outFile.exists() ? outFile.getAbsolutePath(): null;
    }

    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // Only the count actually read is written, because the last chunk is usually partial. For
        // example, 2500 bytes are written as 1024, 1024 and 452.
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }
}
