/*
 * Checks FileUtility.copyFile's byte copy and its false result for a missing source. Also checks
 * FileSizeUtil's recursive size, in a unit chosen by an int, using files in a per-test temporary
 * folder.
 */
package com.cytetro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytetro.util.img.FileUtility;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Picked photos: copied into the app's path, then sized to choose the upload quality. */
public class FileHelpersTest {
    /**
     * TemporaryFolder deletes its folder after each test, so files from one test never reach
     * another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copyFileCopiesTheBytesAndFailsForAMissingSource() throws Exception {
        File from = tmp.newFile("a.jpg");
        Files.write(from.toPath(), new byte[] {1, 2, 3});
        File to = new File(tmp.getRoot(), "b.jpg");
        assertTrue(FileUtility.copyFile(from.getPath(), to.getPath()));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(to.toPath()));
        // A missing source gives false rather than an exception.
        assertFalse(FileUtility.copyFile(new File(tmp.getRoot(), "none").getPath(), to.getPath()));
    }

    @Test
    public void sizesCountSubfoldersInTheUnitAsked() throws Exception {
        File dir = tmp.newFolder("cache");
        Files.write(new File(dir, "x").toPath(), new byte[1024 * 1024]);
        File sub = new File(dir, "sub");
        sub.mkdir();
        Files.write(new File(sub, "y").toPath(), new byte[512 * 1024]);
        // 1 MiB plus 512 KiB in a subfolder is 1,572,864 bytes: unit 3 gives 1,572,864 / 1024 /
        // 1024 = 1.5 and unit 2 gives 1,572,864 / 1024 = 1536, which only works if the subfolder
        // is counted.
        assertEquals(1.5, FileSizeUtil.getFileOrFilesSize(dir.getPath(), 3), 1e-9);
        assertEquals(1536.0, FileSizeUtil.getFileOrFilesSize(dir.getPath(), 2), 1e-9);
        // Unit 1 is plain bytes; a path that does not exist gives 0 instead of failing.
        assertEquals(1024 * 1024.0, FileSizeUtil.getFileOrFilesSize(new File(dir, "x").getPath(), 1), 1e-9);
        assertEquals(0.0, FileSizeUtil.getFileOrFilesSize(new File(dir, "none").getPath(), 3), 0);
    }
}
