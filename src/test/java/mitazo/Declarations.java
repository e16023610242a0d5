/*
 * Holds a valid declaration with two beneficiars and a helper that writes a variant of it,
 * validates it for period 2021-12 and returns the report's lines, so the tests can compare codes
 * and messages.
 */
package mitazo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The README's valid declaration, and its validation as a host program runs it. */
class Declarations {

    /**
     * The sumaB values 20000 and 30000 add up to sumaRest 50000. cif 12345674 passes the CUI
     * check: 1234567 weighted by 3217532 sums to 95, and 950 mod 11 mod 10 gives 4, its last
     * digit.
     */
    static final String SAMPLE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<d177 d_rec=\"0\" an=\"2021\" luna=\"12\" dataInceput=\"01.01.2021\" dataSfarsit=\"31.12.2021\""
            + " totalPlata_A=\"111110100\" cif=\"12345674\" denC=\"Exemplu SRL\" sumaMax=\"100000\" sumaAnt=\"0\""
            + " sumaRest=\"50000\" tipPlatitor=\"1\" emailC=\"office@exemplu.ro\">\n"
            + "  <beneficiar tipB=\"1\" cuiB=\"23456783\" denB=\"Asociatia Sportiva\" contractB=\"C1/2021\""
            + " ibanB=\"RO49AAAA1B31007593840000\" sumaB=\"20000\"/>\n"
            + "  <beneficiar tipB=\"3\" cuiB=\"1900101400012\" denB=\"Ion Popescu\" contractB=\"C2/2021\""
            + " ibanB=\"RO66BACX0000001234567890\" sumaB=\"30000\"/>\n"
            + "</d177>\n";

    /** Writes the declaration, validates it for 2021-12 and returns the report's lines, as many as the count. */
    static List<String> errors(Path dir, String xml) throws Exception {
        Path file = dir.resolve("d177.xml");
        Files.write(file, xml.getBytes(StandardCharsets.UTF_8));
        // The report path is the XML path plus ".txt", the file read back below. Each call
        // rewrites both files, so one directory serves several calls.
        int count = new Validator().parseDocument(file.toString(), file + ".txt", 2021, 12, "L");
        List<String> lines = Files.readAllLines(dir.resolve("d177.xml.txt"), StandardCharsets.UTF_8);
        // One report line per error, so the returned count must match the lines written.
        assertEquals(count, lines.size(), lines.toString());
        return lines;
    }
}
