/*
 * Checks that SavReader reports the header facts, the dictionary, case values and multiple
 * response sets of a fixed sample file, and that bad paths and bad value requests raise a
 * DIOException with the expected error code. Each test gets its own reader, opened before it and
 * closed after it, so a failing test leaves no open file for the next one. The helpers turn
 * dictionary objects into plain values before comparing. The assertFails helper pairs each error
 * case with the code it must carry.
 */
package com.qualara.tools.dio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Reads testdata/people.sav, which PSPP wrote from testdata/people.sps. */
public class SavReaderTest {

    /**
     * The path is relative to the working directory, so the tests expect to run from the module
     * folder with testdata beside it.
     */
    static final String PEOPLE = "../testdata/people.sav";

    private SavReader reader;

    @Before
    public void open() throws DIOException {
        reader = new SavReader(PEOPLE);
    }

    @After
    public void close() throws DIOException {
        // @After runs even when the test fails, so the file is always closed.
        reader.close();
    }

    /**
     * StringValue does not override equals, so a map keyed by IValue objects cannot be compared
     * with an expected map directly. Keying by getValue() compares the raw strings and doubles
     * instead. Two keys with the same raw value would keep only the last label.
     */
    static Map<Object, String> labels(Map<IValue, String> map) {
        Map<Object, String> out = new HashMap<>();
        map.forEach((value, label) -> out.put(value.getValue(), label));
        return out;
    }

    /**
     * Comparing one list of three numbers makes a failure show the whole format at once, not just
     * the first field that differs.
     */
    static void assertFormat(int type, int width, int decimals, IFormat format) {
        assertEquals(Arrays.asList(type, width, decimals),
                Arrays.asList(format.getFormat(), format.getWidth(), format.getDecimals()));
    }

    @Test
    public void readsFileInformation() throws DIOException {
        assertTrue(reader.getSystemString().startsWith("@(#) SPSS DATA FILE GNU pspp 1.6.2"));
        assertEquals("People test data", reader.getIdString());
        assertArrayEquals(new String[] { "10 Dec 26", "17:03:50" }, reader.getDateTimeStamps());
        assertArrayEquals(new int[] { 1, 6, 2, -1, 1, 1, 2, 65001 }, reader.getReleaseInfo());
        // 14 matches nine numeric variables of one 8-byte unit each, plus two units for the
        // 12-wide name and three for the 20-wide city.
        assertEquals(14, reader.getCaseSize());
        assertTrue(reader.getCompression());
        assertEquals("wt", reader.getCaseWeightVar());
        assertTrue(reader.queryType7(SpssioNativeInterface.SPSS_T7_MULTRESP));
        assertTrue(reader.queryType7(SpssioNativeInterface.SPSS_T7_VAR_ATTR));
        assertFalse(reader.queryType7(SpssioNativeInterface.SPSS_T7_VARSETS));
        assertArrayEquals(new String[] { "id", "name", "city", "income", "satisfaction_score", "q1", "q2", "q3",
                "c1", "c2", "wt" }, reader.getVarNames());
        // Type 0 marks a numeric variable and a positive type is the string width, as name's A
        // format of width 12 below shows.
        assertArrayEquals(new int[] { 0, 12, 20, 0, 0, 0, 0, 0, 0, 0, 0 }, reader.getVarTypes());
        assertEquals(11, reader.getNumberOfVariables());
        assertEquals(4, reader.getNumberOfCases());
    }

    @Test
    public void readsTheDictionary() throws DIOException {
        SavVariable[] vars = reader.getVariables();
        assertEquals(11, vars.length);

        SavVariable name = vars[1];
        assertEquals("name", name.getName());
        assertEquals(12, name.getType());
        assertEquals("Name of respondent", name.getLabel());
        assertEquals(SavVariable.Role.NONE, name.getRole());
        assertEquals(SavVariable.MeasurementLevel.NOMINAL, name.getMeasurementLevel());
        assertFormat(IFormat.SPSS_FMT_A, 12, 0, name.getPrintFormat());
        Map<Object, String> expected = new HashMap<>();
        expected.put("Ann", "First respondent");
        expected.put("unknown", "Not given");
        // Building the expected map by hand makes missing or extra labels fail the test, not just
        // wrong ones.
        assertEquals(expected, labels(name.getValueLabelMap()));

        SavVariable income = vars[3];
        assertEquals("Yearly income in €", income.getLabel());
        assertEquals(SavVariable.Role.BOTH, income.getRole());
        assertEquals(SavVariable.MeasurementLevel.SCALE, income.getMeasurementLevel());
        assertFormat(IFormat.SPSS_FMT_DOLLAR, 12, 2, income.getPrintFormat());
        assertFormat(IFormat.SPSS_FMT_F, 10, 3, income.getWriteFormat());
        // A variable without labels gives an empty map rather than null.
        assertTrue(income.getValueLabelMap().isEmpty());

        SavVariable score = vars[4];
        assertEquals("satisfaction_score", score.getName());
        assertEquals(SavVariable.Role.TARGET, score.getRole());
        assertEquals(SavVariable.MeasurementLevel.ORDINAL, score.getMeasurementLevel());
        expected.clear();
        expected.put(1.0, "Poor");
        expected.put(2.0, "Fair");
        expected.put(3.0, "Good");
        expected.put(9.0, "No answer");
        assertEquals(expected, labels(score.getValueLabelMap()));

        assertEquals(SavVariable.Role.SPLIT, vars[2].getRole());
        assertEquals("Zürich", labels(vars[2].getValueLabelMap()).keySet().iterator().next());
        assertEquals(SavVariable.Role.PARTITION, vars[10].getRole());
        assertEquals(SavVariable.Role.INPUT, vars[0].getRole());
    }

    @Test
    public void readsCaseValues() throws DIOException {
        // A delta of 0 demands exact doubles.
        assertEquals(52000.5, reader.getCaseValueNumeric(0, "income"), 0);
        assertEquals("Zürich", reader.getCaseValueString(0, "city"));
        assertEquals("New York", reader.getCaseValueString(1, "city"));
        assertEquals(9, reader.getCaseValueNumeric(1, "satisfaction_score"), 0);
        assertEquals("unknown", reader.getCaseValueString(2, "name"));
        // The fourth case's income is expected to be exactly -Double.MAX_VALUE, so the reader
        // hands it back as an ordinary double.
        assertEquals(-Double.MAX_VALUE, reader.getCaseValueNumeric(3, "income"), 0);
        // The variable is stored as "wt", so this expects name lookup to ignore case.
        assertEquals(0.5, reader.getCaseValueNumeric(3, "WT"), 0);
    }

    @Test
    public void readsMultipleResponseSets() throws DIOException {
        assertEquals(Arrays.asList("$qs=D1 1 9 Questions q1 q2 q3", "$cs=C 7 Choices c1 c2"),
                reader.getMultRespSets().mrSets);
    }

    /**
     * fail() throws an AssertionError, which the DIOException catch does not take, so a call that
     * succeeds still fails the test. A DIOException with another code fails at the assertEquals.
     */
    static void assertFails(int code, Call call) {
        try {
            call.run();
            fail("no DIOException");
        } catch (DIOException e) {
            assertEquals(code, e.getErrorCode());
        }
    }

    /**
     * Runnable cannot throw the checked DIOException, hence this small interface for the lambdas.
     */
    interface Call {
        void run() throws DIOException;
    }

    @Test
    public void filesThatCannotBeReadFail() {
        // A missing file fails to open. A file that exists but is the text script, not a data
        // file, fails as invalid.
        assertFails(SpssioNativeInterface.SPSS_FILE_OERROR, () -> new SavReader("../testdata/no-such-file.sav"));
        assertFails(SpssioNativeInterface.SPSS_INVALID_FILE, () -> new SavReader("../testdata/people.sps"));
    }

    @Test
    public void badValueRequestsFail() {
        assertFails(SpssioNativeInterface.SPSS_VAR_NOTFOUND, () -> reader.getCaseValueNumeric(0, "no_such_var"));
        // Asking for a number from a string variable, and below a string from a numeric one, fails
        // with different codes.
        assertFails(SpssioNativeInterface.SPSS_NUME_EXP, () -> reader.getCaseValueNumeric(0, "name"));
        assertFails(SpssioNativeInterface.SPSS_STR_EXP, () -> reader.getCaseValueString(0, "id"));
        // The file holds cases 0 to 3, so case 4 is one past the end and reports a read error.
        assertFails(SpssioNativeInterface.SPSS_FILE_RERROR, () -> reader.getCaseValueNumeric(4, "id"));
    }
}
