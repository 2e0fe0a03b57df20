/*
 * Writes a five-variable dictionary that covers each missing value form (one, two and three
 * values, a range, and a range with a value), writes two cases, then reads the file back and
 * compares the dictionary and every value. Variables are flattened through the SavReaderTest
 * helpers before comparing. A duplicate or invalid name must make the SavWriter constructor fail
 * with the matching code.
 */
package com.qualara.tools.dio;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SavWriterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Value and label pairs, a Double value for a numeric variable. */
    static Map<IValue, String> labels(Object... pairs) {
        // LinkedHashMap keeps labels in the order given. An odd number of pairs throws at pairs[i
        // + 1].
        Map<IValue, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(value(pairs[i]), (String) pairs[i + 1]);
        }
        return map;
    }

    static IValue value(Object o) {
        // null passes through, so the unused missing value slots stay null.
        return o == null ? null : o instanceof Double ? new NumericValue((Double) o) : new StringValue((String) o);
    }

    static MissingValues missing(int format, Object mv1, Object mv2, Object mv3) {
        return new MissingValues(format, value(mv1), value(mv2), value(mv3));
    }

    /**
     * New objects on each call, so the expected dictionary never shares objects with the one
     * written.
     */
    static List<SavVariable> dictionary() {
        return Arrays.asList(
                new SavVariable.Builder().setName("id").setType(0).setLabel("Identifier").setRole(SavVariable.Role.TARGET)
                        .setMeasurementLevel(SavVariable.MeasurementLevel.NOMINAL)
                        .setPrintFormat(new Format(IFormat.SPSS_FMT_F, 4, 0)).setWriteFormat(new Format(IFormat.SPSS_FMT_F, 6, 1))
                        .setValueLabelMap(labels(1.0, "one", 99.0, "unknown"))
                        .setMissingValues(missing(MissingValues.SPSS_TWO_MISSVAL, 98.0, 99.0, null)).build(),
                new SavVariable.Builder().setName("home_city_name").setType(10).setLabel("Home city").setRole(SavVariable.Role.SPLIT)
                        .setMeasurementLevel(SavVariable.MeasurementLevel.NOMINAL)
                        .setPrintFormat(new Format(IFormat.SPSS_FMT_A, 10, 0)).setWriteFormat(new Format(IFormat.SPSS_FMT_A, 10, 0))
                        .setValueLabelMap(labels("Zürich", "Largest"))
                        .setMissingValues(missing(MissingValues.SPSS_ONE_MISSVAL, "none", null, null)).build(),
                new SavVariable.Builder().setName("code").setType(4).setLabel("").setRole(SavVariable.Role.NONE)
                        .setMeasurementLevel(SavVariable.MeasurementLevel.ORDINAL)
                        .setPrintFormat(new Format(IFormat.SPSS_FMT_A, 4, 0)).setWriteFormat(new Format(IFormat.SPSS_FMT_A, 4, 0))
                        .setValueLabelMap(labels("ab", "Ab"))
                        .setMissingValues(missing(MissingValues.SPSS_THREE_MISSVAL, "x", "y", "zz")).build(),
                new SavVariable.Builder().setName("income").setType(0).setLabel("Income in €").setRole(SavVariable.Role.BOTH)
                        .setMeasurementLevel(SavVariable.MeasurementLevel.SCALE)
                        .setPrintFormat(new Format(IFormat.SPSS_FMT_DOLLAR, 10, 2)).setWriteFormat(new Format(IFormat.SPSS_FMT_F, 10, 3))
                        .setMissingValues(missing(MissingValues.SPSS_MISS_RANGEANDVAL, -9.0, -1.0, 999.0)).build(),
                new SavVariable.Builder().setName("age").setType(0).setLabel("Age").setRole(SavVariable.Role.INPUT)
                        .setMeasurementLevel(SavVariable.MeasurementLevel.SCALE)
                        .setPrintFormat(new Format(IFormat.SPSS_FMT_F, 3, 0)).setWriteFormat(new Format(IFormat.SPSS_FMT_F, 3, 0))
                        .setMissingValues(missing(MissingValues.SPSS_MISS_RANGE, 150.0, 200.0, null)).build());
    }

    static List<List<Object>> describe(List<SavVariable> vars) {
        List<List<Object>> out = new ArrayList<>();
        for (SavVariable v : vars) {
            out.add(Arrays.asList(v.getName(), v.getType(), v.getLabel(), v.getRole(), v.getMeasurementLevel(),
                    SavReaderTest.format(v.getPrintFormat()), SavReaderTest.format(v.getWriteFormat()),
                    SavReaderTest.labels(v.getValueLabelMap()),
                    v.getMissingValues() == null ? null : SavReaderTest.missing(v.getMissingValues())));
        }
        return out;
    }

    @Test
    public void writtenFileReadsBackTheSame() throws DIOException {
        String path = new File(tmp.getRoot(), "out.sav").getPath();
        SavWriter writer = new SavWriter(dictionary(), path);
        // The second case uses declared missing values: 99 for id, "none" for the city, "zz" for
        // code, and 150, the first value of age's range. The check below expects them back
        // unchanged, so declaring a value missing does not alter what is written or read.
        Object[][] cases = { { 1.0, "Zürich", "ab", 100.5, 30.0 }, { 99.0, "none", "zz", -Double.MAX_VALUE, 150.0 } };
        for (Object[] c : cases) {
            writer.setCaseValue("id", null, (Double) c[0]);
            writer.setCaseValue("home_city_name", (String) c[1], null);
            writer.setCaseValue("code", (String) c[2], null);
            writer.setCaseValue("income", null, (Double) c[3]);
            writer.setCaseValue("age", null, (Double) c[4]);
            writer.commitCase();
        }
        writer.close();

        SavReader reader = new SavReader(path);
        // Compares with a fresh dictionary(), not the one handed to the writer.
        assertEquals(describe(dictionary()), describe(Arrays.asList(reader.getVariables())));
        assertEquals(2, reader.getNumberOfCases());
        for (int i = 0; i < cases.length; i++) {
            assertEquals(Arrays.asList(cases[i]), Arrays.asList(reader.getCaseValueNumeric(i, "id"),
                    reader.getCaseValueString(i, "home_city_name"), reader.getCaseValueString(i, "code"),
                    reader.getCaseValueNumeric(i, "income"), reader.getCaseValueNumeric(i, "age")));
        }
        reader.close();
    }

    @Test
    public void badVariableNamesFail() {
        String path = new File(tmp.getRoot(), "bad.sav").getPath();
        SavVariable id = dictionary().get(0);
        // The clone is a separate object with the same name, and it still counts as a duplicate.
        SavReaderTest.assertFails(SpssioNativeInterface.SPSS_DUP_VAR, () -> new SavWriter(Arrays.asList(id, id.clone()), path));
        // Only name and type are set. The hyphen makes the name invalid.
        SavVariable bad = new SavVariable.Builder().setName("a-b").setType(0).build();
        SavReaderTest.assertFails(SpssioNativeInterface.SPSS_INVALID_VARNAME, () -> new SavWriter(Arrays.asList(bad), path));
    }
}
