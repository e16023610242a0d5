/*
 * Sets up validation for the d177 declaration: the constructor registers its name and date/version
 * table with the base class. main checks one XML file, either the first argument or a fixed
 * default, passing that path plus ".txt" as the second argument. It then prints the result code
 * and calls getInfo.
 */
package mitazo;

import dec.ValidatorRoot;

public class Validator extends ValidatorRoot {
    
    public static final String DECLARATION_name = "d177";

    private static String[] _dateVersionTable = {
            "2021-01 J1.0.1 0 0 2022-11-01"
    };

    public Validator() {
        super();
        initialize(DECLARATION_name, _dateVersionTable);
    }
    
    public static void main(String[] argv) {
        Validator vld = new Validator();
        String file = "D:\\aDeclaratii\\D177\\teste\\D177__profit_beneficiari5tipuri_dateseptembrie_lunaCORECTAT.xml";
        if (argv.length > 0) file = argv[0];
        int i = vld.parseDocument(file, file+".txt", 2021, 12, "L");
        System.out.println("rezultat:"+i);
        vld.getInfo();
    }
}
