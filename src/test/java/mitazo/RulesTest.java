/*
 * Breaks one cross-check at a time by text substitution on the sample declaration and compares the
 * report's codes, in order, with the expected rule codes. report applies the substitutions and
 * runs the validator through Declarations.errors, and codes reduces each report line to its code.
 * Several calls in one test reuse the same temporary directory, since each run rewrites the
 * declaration and its report.
 */
package mitazo;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;

import static mitazo.Declarations.SAMPLE;
import static mitazo.Declarations.errors;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The cross-checks of D177 and Beneficiar, each broken on the README's valid declaration. */
class RulesTest {

    @TempDir
    Path _dir;

    /** Report of the sample with each text replaced by the one that follows it */
    private List<String> report(String... fromTo) throws Exception {
        String xml = SAMPLE;
        for (int i = 0; i < fromTo.length; i += 2) {
            // Fails when a from-text is absent, so a mistyped pair cannot silently leave the
            // sample valid. Pairs apply in order, each replacing every occurrence.
            assertTrue(xml.contains(fromTo[i]), fromTo[i]);
            xml = xml.replace(fromTo[i], fromTo[i + 1]);
        }
        return errors(_dir, xml);
    }

    /** Codes of the report's lines, in order */
    private String codes(String... fromTo) throws Exception {
        StringBuilder codes = new StringBuilder();
        for (String line : report(fromTo)) {
            // Each line has the form "code: message", so the text up to the first colon is the
            // code. Lines R5.1 and R5.2 give "R5.1 R5.2", and an empty report gives "".
            codes.append(codes.length() == 0 ? "" : " ").append(line.substring(0, line.indexOf(':')));
        }
        return codes.toString();
    }

    @Test
    void d177IdentityRules() throws Exception {
        assertEquals("R2.1", codes("d_rec=\"0\"", "d_rec=\"0\" index=\"1\""));
        assertEquals("R2.1", codes("d_rec=\"0\"", "d_rec=\"1\""));
        assertEquals("R2.1", codes("d_rec=\"0\"", "d_rec=\"0\" cifR=\"12345674\""));
    }

    @Test
    void d177PeriodRules() throws Exception {
        assertEquals("R4", codes("luna=\"12\" dataInceput=\"01.01.2021\" dataSfarsit=\"31.12.2021\"", "luna=\"11\""));
        assertEquals("R4.1", codes("luna=\"12\"", "luna=\"9\""));
        assertEquals("R4.1", codes("luna=\"12\"", "luna=\"11\""));
        assertEquals("R4.1", codes("luna=\"12\" dataInceput=\"01.01.2021\" dataSfarsit=\"31.12.2021\"",
                "luna=\"1\" dataInceput=\"01.01.2021\" dataSfarsit=\"30.11.2021\""));
        assertEquals("R5", codes("dataInceput=\"01.01.2021\"", "dataInceput=\"01.01.2022\""));
        // Four substitutions at once; codes keeps report order, so R5.1 is expected before R5.2.
        assertEquals("R5.1 R5.2", codes("tipPlatitor=\"1\"", "tipPlatitor=\"2\"", "tipB=\"3\"", "tipB=\"4\"",
                "luna=\"12\" dataInceput=\"01.01.2021\" dataSfarsit=\"31.12.2021\"",
                "luna=\"11\" dataInceput=\"01.02.2021\" dataSfarsit=\"30.11.2021\""));
        assertEquals("R6", codes("dataSfarsit=\"31.12.2021\"", ""));
        assertEquals("R6.2", codes("dataInceput=\"01.01.2021\" dataSfarsit=\"31.12.2021\"",
                "dataInceput=\"01.01.2020\" dataSfarsit=\"31.12.2020\""));
    }

    @Test
    void d177SumRules() throws Exception {
        assertEquals("R7", codes("totalPlata_A=\"111110100\"", "totalPlata_A=\"111110101\""));
        // 12350 / 100 rounds half up to 124
        assertEquals("", codes("sumaRest=\"50000\"", "sumaRest=\"12350\"", "totalPlata_A=\"111110100\"", "totalPlata_A=\"1111100\"",
                "sumaB=\"20000\"", "sumaB=\"2350\"", "sumaB=\"30000\"", "sumaB=\"10000\""));
        assertEquals("R10.1", codes("sumaMax=\"100000\" sumaAnt=\"0\"", "sumaMax=\"60000\" sumaAnt=\"20000\""));
        assertEquals("R12", codes("sumaRest=\"50000\"", "sumaRest=\"0\"", "totalPlata_A=\"111110100\"", "totalPlata_A=\"0\"",
                "sumaB=\"20000\"", "sumaB=\"0\"", "sumaB=\"30000\"", "sumaB=\"0\""));
    }

    @Test
    void beneficiarRules() throws Exception {
        assertEquals("R2.1", codes("tipPlatitor=\"1\"", "tipPlatitor=\"2\""));
        // With tipB 1, the 13-digit value fails the CUI pattern of 2 to 10 digits. The second
        // beneficiar, tipB 3, is expected to be read as a CNP instead.
        assertTrue(report("cuiB=\"23456783\"", "cuiB=\"1900101400012\"").toString().contains("nu este un CUI valid"));
        assertTrue(report("cuiB=\"1900101400012\"", "cuiB=\"23456783\"").toString().contains("nu este un CNP valid"));
        assertEquals("R27", codes("contractB=\"C1/2021\"", ""));
        assertEquals("R27", codes("contractB=\"C1/2021\"", "contractB=\"\""));
        assertEquals("", codes("tipB=\"1\"", "tipB=\"5\"", "contractB=\"C1/2021\"", ""));
        // The attribute check admits lower case: the pattern allows it and Character.digit reads
        // such letters in base 36 as upper case. The only expected code therefore comes from a
        // cross-check.
        assertEquals("R30.1", codes("ibanB=\"RO49", "ibanB=\"ro49"));
    }

    /** The sample's sums add up to sumaRest exactly, and pass. */
    @Test
    void sumOfBeneficiariesAtMostSumaRest() throws Exception {
        // 20000 + 30001 = 50001 exceeds sumaRest 50000 by one unit, the smallest possible excess.
        assertEquals("R31", codes("sumaB=\"30000\"", "sumaB=\"30001\""));
    }
}
