// Stand-in for the dec library that the host program supplies; it cannot be had here.
package dec;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Base of a declaration validator. The date-version table chooses, for the period of the
 * declaration, the package v<N> beside the subclass whose ValidatorImpl validates the file.
 */
public class ValidatorRoot {

    private String _name;
    private String[] _dateVersionTable;

    /**
     * @param name declaration name
     * @param dateVersionTable rows "first-period(yyyy-MM) version N unused date", oldest first
     */
    public void initialize(String name, String[] dateVersionTable) {
        _name = name;
        _dateVersionTable = dateVersionTable;
    }

    /**
     * Validates xmlFile with the implementation that applies to an/luna and writes the errors to
     * errorFile.
     * @return the number of errors
     */
    public int parseDocument(String xmlFile, String errorFile, int an, int luna, String periodType) {
        String period = String.format("%04d-%02d", an, luna);
        String[] row = null;
        for (String line : _dateVersionTable) {
            String[] columns = line.split(" ");
            if (columns[0].compareTo(period) <= 0) {
                row = columns;
            }
        }
        try {
            if (row == null) {
                PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(errorFile), "UTF-8"));
                out.println("E: perioada " + period + " nu este acceptata pentru declaratia " + _name);
                out.close();
                return 1;
            }
            Class<?> implClass = Class.forName(getClass().getPackage().getName() + ".v" + row[2] + ".ValidatorImpl");
            Object impl = implClass.newInstance();
            return (Integer) implClass.getMethod("validate", String.class, String.class).invoke(impl, xmlFile, errorFile);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Prints the declaration name and its date-version table. */
    public void getInfo() {
        System.out.println(_name);
        for (String line : _dateVersionTable) {
            System.out.println(line);
        }
    }
}
