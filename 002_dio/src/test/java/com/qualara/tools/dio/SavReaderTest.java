/*
 * Checks SavReader against the same sample file, adding missing value definitions and reading
 * multiple response sets through their iterator. Each test opens its own reader before it runs and
 * closes it after. The static helpers flatten label maps, missing values and formats into plain
 * lists, so they compare by content. SavWriterTest and SavWriterCodePageTest reuse these helpers,
 * together with assertFails.
 */
package com.qualara.tools.dio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Reads testdata/people.sav, which PSPP wrote from testdata/people.sps. */
public class SavReaderTest {

    static final String PEOPLE = "../testdata/people.sav";

    private SavReader reader;

    @Before
    public void open() throws DIOException {
        reader = new SavReader(PEOPLE);
    }

    @After
    public void close() throws DIOException {
        reader.close();
    }

    /**
     * StringValue does not override equals, so the IValue keys become their raw values before maps
     * are compared. Duplicate raw values keep the last label.
     */
    static Map<Object, String> labels(Map<IValue, String> map) {
        Map<Object, String> out = new HashMap<>();
        map.forEach((value, label) -> out.put(value.getValue(), label));
        return out;
    }

    /**
     * Null slots stay null, so the list always has four items: the format code and three values. A
     * single missing "unknown" becomes the one-value code, "unknown", null, null.
     */
    static List<Object> missing(MissingValues mv) {
        return Arrays.asList(mv.getMissingFormat(), mv.getMv1() == null ? null : mv.getMv1().getValue(),
                mv.getMv2() == null ? null : mv.getMv2().getValue(), mv.getMv3() == null ? null : mv.getMv3().getValue());
    }

    /**
     * One list makes a failure show type, width and decimals together.
     */
    static List<Integer> format(IFormat format) {
        return Arrays.asList(format.getFormat(), format.getWidth(), format.getDecimals());
    }

    @Test
    public void readsFileInformation() throws DIOException {
        assertTrue(reader.getSystemString().startsWith("@(#) SPSS DATA FILE GNU pspp 1.6.2"));
        assertEquals("People test data", reader.getIdString());
        assertArrayEquals(new String[] { "10 Dec 26", "17:03:50" }, reader.getDateTimeStamps());
        assertArrayEquals(new int[] { 1, 6, 2, -1, 1, 1, 2, 65001 }, reader.getReleaseInfo());
        // 14 fits nine one-unit numeric variables, plus two 8-byte units for the 12-wide name and
        // three for the 20-wide city.
        assertEquals(14, reader.getCaseSize());
        assertTrue(reader.getCompression());
        assertEquals("wt", reader.getCaseWeightVar());
        assertTrue(reader.queryType7(SpssioNativeInterface.SPSS_T7_MULTRESP));
        assertFalse(reader.queryType7(SpssioNativeInterface.SPSS_T7_VARSETS));
        assertEquals("satisfaction_score", reader.getVarNames()[4]);
        // 0 marks a numeric variable and a positive type is the string width.
        assertArrayEquals(new int[] { 0, 12, 20, 0, 0, 0, 0, 0, 0, 0, 0 }, reader.getVarTypes());
        assertEquals(11, reader.getNumberOfVariables());
        assertEquals(4, reader.getNumberOfCases());
    }

    @Test
    public void readsTheDictionaryWithMissingValues() throws DIOException {
        SavVariable[] vars = reader.getVariables();
        assertEquals(11, vars.length);

        SavVariable name = vars[1];
        // Bundling five properties into one assertion reports all of them when any differs.
        assertEquals(Arrays.asList("name", 12, "Name of respondent", SavVariable.Role.NONE, SavVariable.MeasurementLevel.NOMINAL),
                Arrays.asList(name.getName(), name.getType(), name.getLabel(), name.getRole(), name.getMeasurementLevel()));
        assertEquals(Arrays.asList(IFormat.SPSS_FMT_A, 12, 0), format(name.getPrintFormat()));
        assertEquals("Not given", labels(name.getValueLabelMap()).get("unknown"));
        // name declares one missing value, a string.
        assertEquals(Arrays.asList(MissingValues.SPSS_ONE_MISSVAL, "unknown", null, null), missing(name.getMissingValues()));

        SavVariable income = vars[3];
        assertEquals("Yearly income in €", income.getLabel());
        assertEquals(SavVariable.Role.BOTH, income.getRole());
        assertEquals(SavVariable.MeasurementLevel.SCALE, income.getMeasurementLevel());
        assertEquals(Arrays.asList(IFormat.SPSS_FMT_DOLLAR, 12, 2), format(income.getPrintFormat()));
        assertEquals(Arrays.asList(IFormat.SPSS_FMT_F, 10, 3), format(income.getWriteFormat()));
        // The three slots are expected back in the order -99, -1, 999999 under the range-and-value
        // code.
        assertEquals(Arrays.asList(MissingValues.SPSS_MISS_RANGEANDVAL, -99.0, -1.0, 999999.0), missing(income.getMissingValues()));

        SavVariable score = vars[4];
        assertEquals(SavVariable.Role.TARGET, score.getRole());
        assertEquals(SavVariable.MeasurementLevel.ORDINAL, score.getMeasurementLevel());
        Map<Object, String> expected = new HashMap<>();
        expected.put(1.0, "Poor");
        expected.put(2.0, "Fair");
        expected.put(3.0, "Good");
        expected.put(9.0, "No answer");
        assertEquals(expected, labels(score.getValueLabelMap()));
        // 9 is both a missing value and labelled "No answer", so one value can be labelled and
        // missing at once.
        assertEquals(Arrays.asList(MissingValues.SPSS_TWO_MISSVAL, 8.0, 9.0, null), missing(score.getMissingValues()));

        // A variable with no missing values gives null, not an empty MissingValues, so callers
        // must check for null.
        assertNull(vars[0].getMissingValues());
        assertEquals(SavVariable.Role.SPLIT, vars[2].getRole());
        assertEquals(SavVariable.Role.PARTITION, vars[10].getRole());
    }

    @Test
    public void readsCaseValues() throws DIOException {
        assertEquals(52000.5, reader.getCaseValueNumeric(0, "income"), 0);
        assertEquals("Zürich", reader.getCaseValueString(0, "city"));
        assertEquals(9, reader.getCaseValueNumeric(1, "satisfaction_score"), 0);
        // An exact match with delta 0, so the value comes back unchanged as an ordinary double.
        assertEquals(-Double.MAX_VALUE, reader.getCaseValueNumeric(3, "income"), 0);
    }

    @Test
    public void readsMultipleResponseSets() throws DIOException {
        List<String> sets = new ArrayList<>();
        // Draining the iterator into a list makes the order of the sets part of the check.
        reader.getMultRespSets().getMultRespDefIterator().forEachRemaining(sets::add);
        assertEquals(Arrays.asList("$qs=D1 1 9 Questions q1 q2 q3", "$cs=C 7 Choices c1 c2"), sets);
    }

    /**
     * A call that succeeds reaches fail(), whose AssertionError is not caught. A DIOException with
     * the wrong code fails at assertEquals.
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
     * Lets the lambdas throw the checked DIOException, which Runnable does not allow.
     */
    interface Call {
        void run() throws DIOException;
    }

    @Test
    public void filesThatCannotBeReadFail() {
        assertFails(SpssioNativeInterface.SPSS_FILE_OERROR, () -> new SavReader("../testdata/no-such-file.sav"));
        // The three-argument constructor must also reject the text script as not a data file.
        assertFails(SpssioNativeInterface.SPSS_INVALID_FILE, () -> new SavReader("../testdata/people.sps", "UTF-8", true));
    }

    @Test
    public void badValueRequestsFail() {
        assertFails(SpssioNativeInterface.SPSS_VAR_NOTFOUND, () -> reader.getCaseValueString(0, "no_such_var"));
        // city is a string variable, so a numeric request fails.
        assertFails(SpssioNativeInterface.SPSS_NUME_EXP, () -> reader.getCaseValueNumeric(0, "city"));
        // A negative case number reports a read error, just as one past the end does.
        assertFails(SpssioNativeInterface.SPSS_FILE_RERROR, () -> reader.getCaseValueNumeric(-1, "id"));
    }
}
