/*
 * Tests AndroidResourceManager against the Robolectric app's assets, AssetExtractor against a
 * mocked AssetManager whose first read fails, and BaseResourceManager against a temporary folder.
 */
package de.galvodor.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Reads a whole extracted file as UTF-8 text.
     */
    private static String content(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void assetsAreExtractedAsFileOrFolderAndServedByPathAndBytes() throws Exception {
        AndroidResourceManager resources = new AndroidResourceManager(RuntimeEnvironment.getApplication());
        // A folder is extracted whole, as PublisherService does with its models.
        String data = resources.getNativePath("data");
        // The returned path is a directory on disk, so a nested file can be opened under it.
        assertEquals("beta", content(data + "/sub/b.txt"));

        // The prefix is put before later names, so b.txt resolves to data/sub/b.txt.
        resources.setPrefix("data/sub/");
        assertEquals("beta", content(resources.getNativePath("b.txt")));
        // An asset that doesn't exist gives an empty path rather than an exception.
        assertEquals("", resources.getNativePath("missing.txt"));
        assertArrayEquals("beta".getBytes(StandardCharsets.UTF_8), resources.read("b.txt"));
    }

    @Test
    public void aCopyThatFailsPartwayLeavesNoFileAndTheNextOneExtractsItWhole() throws Exception {
        final AssetManager assets = mock(AssetManager.class);
        // An empty listing makes model.bin count as a single file rather than a folder.
        when(assets.list("model.bin")).thenReturn(new String[0]);
        // Mockito returns these two streams on successive opens: the first fails partway, the
        // second holds three bytes.
        when(assets.open("model.bin")).thenReturn(new InputStream() {
            private int left = 2;

            @Override
            public int read() throws IOException {
                // Returns 1 twice, then throws on the third read.
                if (left-- <= 0)
                    throw new IOException("read failed");
                return 1;
            }
        }, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        // Keeps the real application for everything else but hands out the mocked assets.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        // The failed copy gives null; the retry must return a path whose file holds exactly the
        // three bytes of the second stream.
        assertNull(AssetExtractor.getAsset(context, "model.bin"));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(AssetExtractor.getAsset(context, "model.bin")).toPath()));
    }

    @Test
    public void aFolderServesItsFilesByPathAndBytes() throws Exception {
        Files.write(folder.newFile("model.bin").toPath(), new byte[] {1, 2, 3});
        BaseResourceManager resources = new BaseResourceManager(folder.getRoot().getPath());
        // The native path is just the folder joined with the name.
        assertEquals(new File(folder.getRoot(), "model.bin").getPath(), resources.getNativePath("model.bin"));
        assertArrayEquals(new byte[] {1, 2, 3}, resources.read("model.bin"));
        // A missing file reads as an empty array, not an exception.
        assertArrayEquals(new byte[0], resources.read("missing.bin"));
    }
}
