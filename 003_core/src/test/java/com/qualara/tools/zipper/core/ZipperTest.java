/*
 * Runs Zipper's command-line entry point on files in a temporary folder. It checks both what the
 * program prints and which entries the resulting ZIP holds, read back as a sorted map from names
 * to text. The tests cover a nested folder, a folder that cannot be listed, a single file, the
 * help switches, an archive path inside a missing folder, and an unknown switch.
 */
package com.qualara.tools.zipper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs Zipper.main and returns what it printed, standard output first, then standard error. */
    private String[] run(String... args) {
        // Saved so that finally can restore them even if main throws. Otherwise later tests would
        // print into this test's buffers.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
        // Autoflush makes sure the text main prints is in the byte buffer before toString reads
        // it.
        System.setOut(new PrintStream(o, true));
        System.setErr(new PrintStream(e, true));
        try {
            Zipper.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // Decoded with the platform's default charset.
        return new String[] { o.toString(), e.toString() };
    }

    /** Entry name to its bytes; folders map to null. */
    private Map<String, String> entries(File archive) throws IOException {
        // TreeMap sorts the names, so the comparison does not depend on the order of entries in
        // the archive.
        Map<String, String> map = new TreeMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(archive))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
                // ZipInputStream stops at the end of the current entry, so readAllBytes returns
                // just that entry's data.
                map.put(entry.getName(), entry.isDirectory() ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private File write(File file, String text) throws IOException {
        // Creates missing parent folders such as sub/deeper first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void zipsFolderWithItsSubfolders() throws IOException {
        File folder = tmp.newFolder("data");
        write(new File(folder, "a.txt"), "alpha");
        write(new File(folder, "sub/b.txt"), "beta");
        write(new File(folder, "sub/deeper/c.txt"), "gamma");
        File archive = new File(tmp.getRoot(), "out.zip");

        run("-f", archive.getPath(), folder.getPath());

        // Entries are named under the folder's own name. Each subfolder gets an entry ending in
        // "/", but "data/" itself has none.
        Map<String, String> expected = new TreeMap<>();
        expected.put("data/a.txt", "alpha");
        expected.put("data/sub/", null);
        expected.put("data/sub/b.txt", "beta");
        expected.put("data/sub/deeper/", null);
        expected.put("data/sub/deeper/c.txt", "gamma");
        assertEquals(expected, entries(archive));
    }

    @Test
    public void folderThatCannotBeListedIsReportedAndTheRestArchived() throws IOException {
        File folder = tmp.newFolder("data");
        write(new File(folder, "a.txt"), "alpha");
        File locked = new File(folder, "locked");
        write(new File(locked, "b.txt"), "beta");
        locked.setReadable(false);
        // If the folder is still readable after setReadable(false), no error would occur, so the
        // test is skipped.
        assumeFalse("root lists any folder", locked.canRead());
        File archive = new File(tmp.getRoot(), "out.zip");

        String[] printed = run("-f", archive.getPath(), folder.getPath());
        // Restored before the asserts, so a failing assertion does not leave a folder that the
        // TemporaryFolder cleanup cannot read.
        locked.setReadable(true);

        assertEquals("ERROR: Failed to list folder \"" + locked.getPath() + "\"!", printed[1].trim());
        Map<String, String> expected = new TreeMap<>();
        expected.put("data/a.txt", "alpha");
        // The unreadable folder still gets its own entry, but none of its files do.
        expected.put("data/locked/", null);
        assertEquals(expected, entries(archive));
    }

    @Test
    public void zipsSingleFileAsOneEntry() throws IOException {
        File file = write(new File(tmp.getRoot(), "in/report.csv"), "x,y\n1,2\n");
        File archive = new File(tmp.getRoot(), "one.zip");

        // The long form -file acts like -f. The single entry is the bare file name, without the
        // in/ parent.
        run("-file", archive.getPath(), file.getPath());

        Map<String, String> expected = new TreeMap<>();
        expected.put("report.csv", "x,y\n1,2\n");
        assertEquals(expected, entries(archive));
    }

    @Test
    public void helpPrintsUsage() {
        String[] printed = run("-help");
        assertTrue(printed[0].startsWith("Zipper: Creates a ZIP archive"));
        assertTrue(printed[0].contains("-f[ile]"));
        // -h must print exactly the same usage text as -help.
        assertEquals(printed[0], run("-h")[0]);
    }

    @Test
    public void archiveThatCannotBeOpenedIsReported() throws IOException {
        File file = write(new File(tmp.getRoot(), "a.txt"), "alpha");
        // The parent folder does not exist, so the archive cannot be created.
        File archive = new File(tmp.getRoot(), "missing/out.zip");

        String[] printed = run("-f", archive.getPath(), file.getPath());

        assertEquals("ERROR: Failed to open file \"" + archive.getPath() + "\" for writing!", printed[1].trim());
        // Nothing is left behind when opening fails.
        assertFalse(archive.exists());
    }

    @Test
    public void badSwitchIsReported() throws IOException {
        File file = write(new File(tmp.getRoot(), "a.txt"), "alpha");
        File archive = new File(tmp.getRoot(), "out.zip");

        // -x is unknown, and the error is expected even though valid switches follow it.
        String[] printed = run("-x", "-f", archive.getPath(), file.getPath());

        assertTrue(printed[1].startsWith("ERROR: Bad command-line switch found!"));
    }
}
