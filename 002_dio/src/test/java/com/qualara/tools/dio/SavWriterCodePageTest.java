/*
 * Writes a one-variable file whose name, label, value label and case value contain characters
 * outside ASCII, with windows-1252 as the file encoding. It then checks both the raw bytes and
 * what SavReader reads back when given the same encoding.
 */
package com.qualara.tools.dio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Code page mode: the interface encoding is set once per process, so this class runs in a JVM
 * of its own (surefire's reuseForks is false) and its first call chooses code page mode.
 */
public class SavWriterCodePageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileWrittenInAnEncodingReadsBackTheSameText() throws DIOException, IOException {
        String path = new File(tmp.getRoot(), "cp1252.sav").getPath();
        SavVariable city = new SavVariable.Builder().setName("städte").setType(12).setLabel("Größe €")
                .setValueLabelMap(SavWriterTest.labels("Zürich", "Größte")).build();
        SavWriter writer = new SavWriter(Arrays.asList(city), path, "windows-1252", false);
        writer.setCaseValue("städte", "Zürich €", null);
        writer.commitCase();
        writer.close();

        // Decoding the whole file as windows-1252 finds these texts only if they were stored as
        // single windows-1252 bytes, since UTF-8 bytes would decode to other characters. The
        // encoding name must also appear in the file.
        String bytes = new String(Files.readAllBytes(new File(path).toPath()), Charset.forName("windows-1252"));
        assertTrue(bytes.contains("Größe €") && bytes.contains("Zürich €") && bytes.contains("windows-1252"));

        SavReader reader = new SavReader(path, "windows-1252", false);
        assertArrayEquals(new String[] { "städte" }, reader.getVarNames());
        SavVariable read = reader.getVariables()[0];
        assertEquals("Größe €", read.getLabel());
        // With a single entry the map's toString is fixed, so comparing a string is exact.
        assertEquals("{Zürich=Größte}", SavReaderTest.labels(read.getValueLabelMap()).toString());
        assertEquals("Zürich €", reader.getCaseValueString(0, "städte"));
        reader.close();
    }
}
