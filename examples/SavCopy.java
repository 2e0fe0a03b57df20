/*
 * Reads the .sav file named by the first argument, prints its file label, case count and each
 * variable's dictionary entry with its value labels, then copies every case into the file named by
 * the second argument. The writer is built from the reader's variable array. For each case, every
 * variable gets one setCaseValue call, then commitCase, and finally both files are closed.
 */
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.qualara.tools.dio.IFormat;
import com.qualara.tools.dio.IValue;
import com.qualara.tools.dio.SavReader;
import com.qualara.tools.dio.SavVariable;
import com.qualara.tools.dio.SavWriter;

/**
 * The .sav library's example: prints the dictionary and the cases of one .sav file and copies
 * them to another. Runs against either part, 001_dio or 002_dio (see README.md).
 *
 * Usage: SavCopy in.sav out.sav
 */
public class SavCopy {

    public static void main(String[] args) throws Exception {
        // Both arguments are required; with fewer than two, args indexing throws before any output
        // is written.
        SavReader reader = new SavReader(args[0]);
        long cases = reader.getNumberOfCases();
        System.out.println("File label: " + reader.getIdString());
        System.out.println("Cases: " + cases);

        SavVariable[] variables = reader.getVariables();
        for (SavVariable v : variables) {
            IFormat f = v.getPrintFormat();
            System.out.println("Variable " + v.getName() + ": type " + v.getType() + ", label \"" + v.getLabel()
                    + "\", role " + v.getRole() + ", measurement level " + v.getMeasurementLevel()
                    + ", print format " + f.getFormat() + " " + f.getWidth() + "." + f.getDecimals());
            for (Map.Entry<IValue, String> label : v.getValueLabelMap().entrySet()) {
                System.out.println("    " + label.getKey().getValue() + " = " + label.getValue());
            }
        }

        List<SavVariable> list = Arrays.asList(variables);
        SavWriter writer = new SavWriter(list, args[1]);
        for (long c = 0; c < cases; c++) {
            StringBuilder line = new StringBuilder("Case " + (c + 1) + ":");
            for (SavVariable v : variables) {
                // Type 0 is read as numeric and any other type as string, so each setCaseValue
                // call fills exactly one of its two value slots and passes null for the other.
                if (v.getType() == 0) {
                    double value = reader.getCaseValueNumeric(c, v.getName());
                    // The -Double.MAX_VALUE value is only printed as a dot, while the writer still
                    // gets the unchanged number.
                    line.append(' ').append(value == -Double.MAX_VALUE ? "." : String.valueOf(value));
                    writer.setCaseValue(v.getName(), null, value);
                } else {
                    String value = reader.getCaseValueString(c, v.getName());
                    line.append(" \"").append(value).append('"');
                    writer.setCaseValue(v.getName(), value, null);
                }
            }
            // This runs once per case, only after every variable of that case has been set.
            writer.commitCase();
            System.out.println(line);
        }
        writer.close();
        reader.close();
    }
}
