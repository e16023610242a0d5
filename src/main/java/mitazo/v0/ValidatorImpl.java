package mitazo.v0;

import mitazo.Validator;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

import javax.xml.parsers.SAXParserFactory;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Validation engine of the D177 declaration. The root element becomes a D177 and each beneficiar
 * inside it a Beneficiar. Every error goes to the report file, one line each.
 */
public class ValidatorImpl {

    /** Whole number of the last interval read, 0 when absent */
    public long _integerValue;

    /** Result of the check of the last read */
    public boolean _attributeOK;

    /** Date of the last date read, null when absent or bad */
    public Date _dateValue;

    /** When 1, D177 reads only d_rec, index, an and luna. Nothing sets it. */
    public int _extractValuesFlag = 0;

    /** The report, one line an error */
    private List<String> _errors = new ArrayList<String>();

    /** Set by the first failed attribute check: the rules need checked values */
    private boolean _attributeErrorFound;

    /** Attributes of the current element */
    private Attributes _attributes;

    /** Names read from the current element since startValidation */
    private Set<String> _readNames = new HashSet<String>();

    /**
     * Validates the declaration and writes the report.
     *@param xmlFile declaration file
     *@param errorFile report file
     *@return the number of errors
     */
    public int validate(String xmlFile, String errorFile) throws IOException {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new File(xmlFile), new Handler());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            addError(1, "E", "", fillParams("Fisierul @0@ nu poate fi citit: @1@", new Object[] {xmlFile, e.getMessage()}));
        }
        PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(errorFile), "UTF-8"));
        for (String line : _errors) {
            out.println(line);
        }
        out.close();
        return _errors.size();
    }

    /** Builds the data objects from the elements and runs their checks */
    private class Handler extends DefaultHandler {

        /** Objects of the open elements, innermost first; null for an unknown element */
        private LinkedList<DataObjectRoot> _objects = new LinkedList<DataObjectRoot>();

        /** Attributes of the open elements, innermost first */
        private LinkedList<Attributes> _openAttributes = new LinkedList<Attributes>();

        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            DataObjectRoot parent = _objects.peek();
            DataObjectRoot object = null;
            if (_objects.isEmpty() && qName.equals(Validator.DECLARATION_name)) {
                object = new D177(ValidatorImpl.this, null);
            } else if (parent instanceof D177 && qName.equals("beneficiar")) {
                object = new Beneficiar(ValidatorImpl.this, parent);
            } else {
                addError(1, "E", "", fillParams("Elementul @0@ nu este cunoscut", new Object[] {qName}));
            }
            _attributes = new AttributesImpl(attributes);
            _objects.push(object);
            _openAttributes.push(_attributes);
            if (object != null) {
                object.initialization();
                object.checkTag(0);
            }
        }

        public void endElement(String uri, String localName, String qName) {
            DataObjectRoot object = _objects.pop();
            _attributes = _openAttributes.pop();
            if (object != null && !_attributeErrorFound) {
                object.aggregation(0);
            }
        }
    }

    void startValidation() {
        _readNames.clear();
    }

    void endValidation() {
        for (int i = 0; i < _attributes.getLength(); i++) {
            if (!_readNames.contains(_attributes.getQName(i))) {
                addError(1, "E", "", fillParams("Atributul @0@ nu este cunoscut", new Object[] {_attributes.getQName(i)}));
            }
        }
    }

    /**
     * Reads the named attribute of the current element.
     *@return its value, null when absent; a mandatory one that is absent or empty is an error
     */
    private String read(String name, int mandatory) {
        _readNames.add(name);
        _integerValue = 0;
        _dateValue = null;
        _attributeOK = true;
        String value = _attributes.getValue(name);
        if (mandatory == 1 && (value == null || value.length() == 0)) {
            failed("Atributul obligatoriu @0@ lipseste", name, null);
            return null;
        }
        return value;
    }

    /** Adds the error of a failed check */
    private void failed(String message, String name, String value) {
        _attributeOK = false;
        _attributeErrorFound = true;
        addError(1, "E", "", fillParams(message, new Object[] {name, value}));
    }

    /** Adds an error when the value is present and not ok */
    private String check(String name, String value, boolean ok, String message) {
        if (value != null && !ok) {
            failed("@0@ (@1@) " + message, name, value);
        }
        return value;
    }

    /**
     * Reads a text (type 4) of at most maxLength characters or a date dd.MM.yyyy (type 3)
     */
    public String nextAttribute(String name, int maxLength, int type, int mandatory) {
        String value = read(name, mandatory);
        if (value != null && type == 3) {
            _dateValue = parseDate(value);
            return check(name, value, _dateValue != null, "nu este o data de forma zz.ll.aaaa");
        }
        return check(name, value, value == null || value.length() <= maxLength, "are mai mult de " + maxLength + " caractere");
    }

    private static Date parseDate(String value) {
        if (!value.matches("\\d{2}\\.\\d{2}\\.\\d{4}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        format.setLenient(false);
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Reads a whole number in [min, max] into _integerValue */
    public String nextAttributeInInterval(long min, long max, String name, int a, int b, int mandatory) {
        String value = read(name, mandatory);
        boolean ok = value != null && value.matches("-?\\d{1,18}");
        if (ok) {
            _integerValue = Long.parseLong(value);
            ok = _integerValue >= min && _integerValue <= max;
        }
        return check(name, value, ok, "trebuie sa fie un numar intreg intre " + min + " si " + max);
    }

    /** Reads a CUI: 2 to 10 digits, the last a control digit */
    public String nextAttributeAsCui(String name, int mandatory) {
        String value = read(name, mandatory);
        return check(name, value, value != null && isCui(value), "nu este un CUI valid");
    }

    /** Reads a CNP: 13 digits, the last a control digit */
    public String nextAttributeAsCnp(String name, int mandatory) {
        String value = read(name, mandatory);
        return check(name, value, value != null && isCnp(value), "nu este un CNP valid");
    }

    /** Reads a CIF: a CUI or a CNP */
    public String nextAttributeAsCif(String name, int mandatory) {
        String value = read(name, mandatory);
        return check(name, value, value != null && (isCui(value) || isCnp(value)), "nu este un CUI sau CNP valid");
    }

    /** Reads an IBAN whose mod-97 check gives 1 */
    public String nextAttributeIban(String name, int mandatory) {
        String value = read(name, mandatory);
        return check(name, value, value != null && isIban(value), "nu este un IBAN valid");
    }

    /** Reads an e-mail address of at most maxLength characters */
    public String nextAttributeEmail(String name, int maxLength, int mandatory) {
        String value = read(name, mandatory);
        boolean ok = value != null && value.length() <= maxLength && value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
        return check(name, value, ok, "nu este o adresa de e-mail valida");
    }

    private static boolean isCui(String value) {
        if (!value.matches("\\d{2,10}")) {
            return false;
        }
        int last = value.length() - 1;
        return weightedSum(value.substring(0, last), "753217532") * 10 % 11 % 10 == value.charAt(last) - '0';
    }

    private static boolean isCnp(String value) {
        if (!value.matches("\\d{13}")) {
            return false;
        }
        int control = weightedSum(value.substring(0, 12), "279146358279") % 11;
        return (control == 10 ? 1 : control) == value.charAt(12) - '0';
    }

    /** Sum of the digits multiplied by the key digits right-aligned under them */
    private static int weightedSum(String digits, String key) {
        int offset = key.length() - digits.length();
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            sum += (digits.charAt(i) - '0') * (key.charAt(offset + i) - '0');
        }
        return sum;
    }

    private static boolean isIban(String value) {
        if (!value.matches("[A-Za-z]{2}\\d{2}[A-Za-z0-9]{11,30}")) {
            return false;
        }
        String moved = value.substring(4) + value.substring(0, 4);
        int rest = 0;
        for (int i = 0; i < moved.length(); i++) {
            int digit = Character.digit(moved.charAt(i), 36);
            rest = ((digit < 10 ? rest * 10 : rest * 100) + digit) % 97;
        }
        return rest == 1;
    }

    /** Records one error of the report */
    public void addError(int type, String code, String context, String message) {
        _errors.add(code + ": " + message);
    }

    /** Puts the i-th value in place of @i@ */
    public String fillParams(String template, Object[] values) {
        for (int i = 0; i < values.length; i++) {
            template = template.replace("@" + i + "@", String.valueOf(values[i]));
        }
        return template;
    }
}
