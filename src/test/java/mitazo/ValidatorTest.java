/*
 * Checks the validator end to end: the sample passes, and a single bad attribute or element gives
 * exactly one report line with the expected message. It also checks that an unsupported period and
 * unreadable input are reported and that main prints the error count. Each test writes its files
 * into a fresh temporary directory.
 */
package mitazo;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static mitazo.Declarations.SAMPLE;
import static mitazo.Declarations.errors;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ValidatorTest {

    @TempDir
    Path _dir;

    @Test
    void validDeclarationHasNoError() throws Exception {
        assertTrue(errors(_dir, SAMPLE).isEmpty());
    }

    /** One bad attribute is one error, and the rules, which read checked values, are skipped. */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "cif=\"12345674\"                 | cif=\"12345675\"                 | cif (12345675) nu este un CUI sau CNP valid",
            "cuiB=\"1900101400012\"           | cuiB=\"1900101400013\"           | cuiB (1900101400013) nu este",
            "ibanB=\"RO49AAAA1B31007593840000\" | ibanB=\"RO49AAAA1B31007593840001\" | nu este un IBAN valid",
            "emailC=\"office@exemplu.ro\"     | emailC=\"office.exemplu.ro\"     | nu este o adresa de e-mail valida",
            "dataInceput=\"01.01.2021\"       | dataInceput=\"31.02.2021\"       | dataInceput (31.02.2021) nu este o data",
            "luna=\"12\"                      | luna=\"13\"                      | luna (13) trebuie sa fie un numar intreg intre 1 si 12",
            "denC=\"Exemplu SRL\"             | ''                               | Atributul obligatoriu denC lipseste",
            "denC=\"Exemplu SRL\"             | denC=\"\"                        | Atributul obligatoriu denC lipseste",
            "d_rec=\"0\"                      | d_rec=\"0\" cod=\"1\"            | Atributul cod nu este cunoscut",
            "</d177>                          | <anexa/></d177>                  | Elementul anexa nu este cunoscut"})
    void eachBadAttributeOrElementIsOneError(String from, String to, String message) throws Exception {
        // CsvSource trims unquoted cells and reads '' as an empty string, so one denC row removes
        // the attribute and the next leaves it empty. In the cif row, the control digit works out
        // to 4, so 5 fails, and 8 digits are no CNP.
        List<String> errors = errors(_dir, SAMPLE.replace(from, to));
        // A failed attribute check sets the flag that skips aggregation at each element's end, so
        // rules reading the bad value add no line.
        assertEquals(1, errors.size(), errors.toString());
        assertTrue(errors.get(0).contains(message), errors.get(0));
    }

    @Test
    void periodBefore2021IsRefused() throws Exception {
        Path file = _dir.resolve("d177.xml");
        Files.write(file, SAMPLE.getBytes(StandardCharsets.UTF_8));
        // In the shown code, only the refusal written when no table row starts at or before the
        // period names it in the report, formatted yyyy-MM as 2020-12.
        assertEquals(1, new Validator().parseDocument(file.toString(), file + ".txt", 2020, 12, "L"));
        assertTrue(new String(Files.readAllBytes(_dir.resolve("d177.xml.txt")), StandardCharsets.UTF_8).contains("2020-12"));
    }

    @Test
    void unreadableFilesAreReported() throws Exception {
        Path missing = _dir.resolve("lipsa.xml");
        assertEquals(1, new Validator().parseDocument(missing.toString(), missing + ".txt", 2021, 12, "L"));
        List<String> errors = errors(_dir, SAMPLE.substring(0, SAMPLE.indexOf("</d177>")));
        // The beneficiars' start and end events fire before the parse fails at the missing closing
        // tag, so the read error is checked on the last line.
        assertTrue(errors.get(errors.size() - 1).contains("nu poate fi citit"), errors.toString());
    }

    @Test
    void mainPrintsTheCount() throws Exception {
        Path file = _dir.resolve("d177.xml");
        // "1" has one digit, too few for a CUI (2 to 10) or a CNP (13), giving one error.
        Files.write(file, SAMPLE.replace("cif=\"12345674\"", "cif=\"1\"").getBytes(StandardCharsets.UTF_8));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Validator.main(new String[] {file.toString()});
        } finally {
            // Restores the console even if main throws, so later output is not captured.
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("rezultat:1"), printed.toString());
    }
}
