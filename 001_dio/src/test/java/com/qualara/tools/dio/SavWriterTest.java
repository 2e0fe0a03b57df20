/*
 * Builds a small dictionary, writes cases through SavWriter and reads the file back with SavReader
 * to check that every variable property and value survives the round trip. Variables are compared
 * after describe() flattens them into lists of plain values, reusing SavReaderTest.labels for the
 * label maps. Other tests check, via SavReaderTest.assertFails, that a bad path, duplicate or
 * invalid names, and calls to the lower-level SpssIOWriter made out of order fail with the
 * expected codes. Each file goes into a TemporaryFolder that JUnit removes after the test.
 */
package com.qualara.tools.dio;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SavWriterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A variable; labels are value and label pairs, a Double value for a numeric variable. */
    static SavVariable variable(String name, int type, String label, SavVariable.Role role,
            SavVariable.MeasurementLevel level, Format print, Format write, Object... labels) {
        SavVariable v = new SavVariable();
        v.setName(name);
        v.setType(type);
        v.setLabel(label);
        v.setRole(role);
        v.setMeasurementLevel(level);
        v.setPrintFormat(print);
        v.setWriteFormat(write);
        // Labels are read in value, label pairs. An odd count throws
        // ArrayIndexOutOfBoundsException at labels[i + 1], and a value that is neither Double nor
        // String throws ClassCastException.
        for (int i = 0; i < labels.length; i += 2) {
            IValue value = labels[i] instanceof Double ? new NumericValue((Double) labels[i]) : new StringValue((String) labels[i]);
            // Puts straight into the map that getValueLabelMap returns, so the labels reach the
            // variable only if that map is the variable's own.
            v.getValueLabelMap().put(value, (String) labels[i + 1]);
        }
        return v;
    }

    static List<SavVariable> dictionary() {
        // Builds new objects on each call, so the expected side of a comparison never shares
        // objects with what the writer was given. Type 0 variables take doubles, and types 10 and
        // 4 are string widths. id and income have write formats that differ from their print
        // formats, so a mix-up between the two would show.
        return Arrays.asList(
                variable("id", 0, "Identifier", SavVariable.Role.TARGET, SavVariable.MeasurementLevel.NOMINAL,
                        new Format(IFormat.SPSS_FMT_F, 4, 0), new Format(IFormat.SPSS_FMT_F, 6, 1), 1.0, "one", 2.0, "two"),
                variable("home_city_name", 10, "Home city", SavVariable.Role.SPLIT, SavVariable.MeasurementLevel.NOMINAL,
                        new Format(IFormat.SPSS_FMT_A, 10, 0), new Format(IFormat.SPSS_FMT_A, 10, 0), "Zürich", "Largest"),
                variable("code", 4, "", SavVariable.Role.NONE, SavVariable.MeasurementLevel.ORDINAL,
                        new Format(IFormat.SPSS_FMT_A, 4, 0), new Format(IFormat.SPSS_FMT_A, 4, 0), "ab", "Ab", "cd", "Cd"),
                variable("income", 0, "Income in €", SavVariable.Role.BOTH, SavVariable.MeasurementLevel.SCALE,
                        new Format(IFormat.SPSS_FMT_DOLLAR, 10, 2), new Format(IFormat.SPSS_FMT_F, 10, 3)));
    }

    static List<Object> describe(SavVariable v) {
        // Both formats must be non-null here, or this throws NullPointerException.
        return Arrays.asList(v.getName(), v.getType(), v.getLabel(), v.getRole(), v.getMeasurementLevel(),
                Arrays.asList(v.getPrintFormat().getFormat(), v.getPrintFormat().getWidth(), v.getPrintFormat().getDecimals()),
                Arrays.asList(v.getWriteFormat().getFormat(), v.getWriteFormat().getWidth(), v.getWriteFormat().getDecimals()),
                SavReaderTest.labels(v.getValueLabelMap()));
    }

    static List<List<Object>> describe(List<SavVariable> vars) {
        List<List<Object>> out = new ArrayList<>();
        vars.forEach(v -> out.add(describe(v)));
        return out;
    }

    @Test
    public void writtenFileReadsBackTheSame() throws DIOException {
        String path = new File(tmp.getRoot(), "out.sav").getPath();
        SavWriter writer = new SavWriter(dictionary(), path);
        // "cdef" fills the four-character code exactly, and "" is an empty string value. "x" is
        // shorter than its width, so the read-back check expects the reader to return it without
        // padding.
        Object[][] cases = { { 1.0, "Zürich", "ab", 100.5 }, { 2.0, "Oslo", "cdef", -Double.MAX_VALUE }, { 3.0, "", "x", -3.0 } };
        for (Object[] c : cases) {
            // Each call passes the value that fits the variable's kind and null for the other
            // argument.
            writer.setCaseValue("id", null, (Double) c[0]);
            writer.setCaseValue("home_city_name", (String) c[1], null);
            writer.setCaseValue("code", (String) c[2], null);
            writer.setCaseValue("income", null, (Double) c[3]);
            writer.commitCase();
        }
        writer.close();

        SavReader reader = new SavReader(path);
        // Compares against a fresh dictionary(), not the list handed to the writer.
        assertEquals(describe(dictionary()), describe(Arrays.asList(reader.getVariables())));
        assertEquals(3, reader.getNumberOfCases());
        for (int i = 0; i < cases.length; i++) {
            assertEquals(Arrays.asList(cases[i]), Arrays.asList(reader.getCaseValueNumeric(i, "id"),
                    reader.getCaseValueString(i, "home_city_name"), reader.getCaseValueString(i, "code"),
                    reader.getCaseValueNumeric(i, "income")));
        }
        reader.close();
    }

    @Test
    public void getVariablesReadsBackTheDictionaryBeingWritten() throws DIOException {
        SavWriter writer = new SavWriter(dictionary(), new File(tmp.getRoot(), "dict.sav").getPath());
        // Reads the dictionary back from the writer before any case is committed.
        assertEquals(describe(dictionary()), describe(Arrays.asList(writer.getVariables())));
        writer.close();
    }

    @Test
    public void badPathAndVariableNamesFail() {
        String path = new File(tmp.getRoot(), "bad.sav").getPath();
        SavReaderTest.assertFails(SpssioNativeInterface.SPSS_FILE_OERROR,
                () -> new SavWriter(dictionary(), new File(tmp.getRoot(), "no/such/folder.sav").getPath()));
        SavVariable id = dictionary().get(0);
        // The same object twice gives two variables named id.
        SavReaderTest.assertFails(SpssioNativeInterface.SPSS_DUP_VAR, () -> new SavWriter(Arrays.asList(id, id), path));
        // Each name must be rejected: one starting with a digit, one with a space, "BY", and an
        // empty name.
        for (String name : new String[] { "1st", "with space", "BY", "" }) {
            // Declared inside the loop, so each lambda captures its own effectively final
            // variable. The formats can be null because describe is never called on these.
            SavVariable bad = variable(name, 0, "", SavVariable.Role.INPUT, SavVariable.MeasurementLevel.SCALE, null, null);
            SavReaderTest.assertFails(SpssioNativeInterface.SPSS_INVALID_VARNAME, () -> new SavWriter(Arrays.asList(bad), path));
        }
    }

    @Test
    public void callsOutOfOrderFail() throws DIOException {
        SpssIOWriter writer = new SpssIOWriter(new File(tmp.getRoot(), "order.sav").getPath(), true);
        // Committing a header that has no variables fails.
        SavReaderTest.assertFails(SpssioNativeInterface.SPSS_NO_VARIABLES, writer::commitHeader);
        writer.setVarName("n", 0);
        // Type 3 makes s a string three characters wide.
        writer.setVarName("s", 3);
        // 40000 is rejected as a variable type.
        SavReaderTest.assertFails(SpssioNativeInterface.SPSS_INVALID_VARTYPE, () -> writer.setVarName("t", 40000));
        // Case values cannot be set before commitHeader.
        SavReaderTest.assertFails(SpssioNativeInterface.SPSS_DICT_NOTCOMMIT, () -> writer.setCaseValueNumeric(0, 1));
        writer.commitHeader();
        // After commitHeader the dictionary is closed, both to new variables and to new labels.
        SavReaderTest.assertFails(SpssioNativeInterface.SPSS_DICT_COMMIT, () -> writer.setVarName("late", 0));
        SavReaderTest.assertFails(SpssioNativeInterface.SPSS_DICT_COMMIT, () -> writer.setVarLabel("n", "late"));
        SavReaderTest.assertFails(SpssioNativeInterface.SPSS_NUME_EXP, () -> writer.setCaseValueNumeric(writer.getVarHandle("s"), 1));
        SavReaderTest.assertFails(SpssioNativeInterface.SPSS_STR_EXP, () -> writer.setCaseValueString(writer.getVarHandle("n"), "x"));
        // Six characters go into a width of three, and the reader gets back "abc" below.
        writer.setCaseValueString(writer.getVarHandle("s"), "abcdef");
        writer.commitCase();
        // A second case with nothing set. The check below expects "" and 0.0 for it, so values
        // from the first case are not carried over.
        writer.commitCase();
        writer.close();

        SavReader reader = new SavReader(new File(tmp.getRoot(), "order.sav").getPath());
        assertEquals(Arrays.asList("abc", "", 0.0), Arrays.asList(reader.getCaseValueString(0, "s"),
                reader.getCaseValueString(1, "s"), reader.getCaseValueNumeric(1, "n")));
        reader.close();
    }
}
