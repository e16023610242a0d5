/*
 * Validates the root element of a d177 declaration in two passes. checkTag reads each attribute
 * through the shared validator and keeps, for each one, the raw text, the parsed number or date
 * where there is one, and the validator's ok flag. aggregation then applies cross-field rules to
 * those values and reports each failure through addError under a rule code. sigmaB is shared with
 * child Beneficiar objects, whose aggregation adds each sumaB to it through their parent
 * reference, so the R31 check here counts only sums added before it runs. initialization clears
 * every field, including sigmaB, for the next use.
 */
package mitazo.v0;

import dec.DECConst;

import java.util.Date;

/**
 * One instance holds the values of one root tag. Beneficiar casts its parent to this class to read
 * _tipPlatitor and add to sigmaB, and those fields have package visibility, which lets that code
 * reach them.
 */
public class D177 extends DataObjectRoot {
  

/** List of all tags for this interface */
 public static final int TAG_COUNT = 1;
 /**
  * Both ids are 0, the single tag counted by TAG_COUNT.
  */
 public static final int ID_INT_D177 = 0;
 public static final int ID_INT_D177_0 = 0;

/** List of the contexts specific to the object */
  public static final String CTX_D177_0 = "0"; 

  /* Elements */
        
    long sigmaB;	

/** Attribute d_rec */
String _d_rec;
 /**
  * Each attribute keeps up to three fields: the text read, an _f value copied from the validator's
  * _integerValue or _dateValue, and an _ok flag copied from _attributeOK.
  */
 long _d_rec_f;
 boolean _d_rec_ok;
                
        

/** Attribute index */
String _index;
  long _index_f;
 boolean _index_ok;
                
        

/** Attribute an */
String _an;
 long _an_f;
 boolean _an_ok;
                
        

/** Attribute luna */
String _luna;
 long _luna_f;
 boolean _luna_ok;
                
        

/** Attribute dataInceput */
String _dataInceput;
 /**
  * Parsed start date, compared with _dataSfarsit_f for R5; initialization resets it to null.
  */
 Date _dataInceput_f;
 boolean _dataInceput_ok;
                
        

/** Attribute dataSfarsit */
String _dataSfarsit;
 Date _dataSfarsit_f;
 boolean _dataSfarsit_ok;
                
        

/** Attribute totalPlata_A */
String _totalPlata_A;
 boolean _totalPlata_A_ok;
                
        

/** Attribute cif */
String _cif;
 boolean _cif_ok;
                
        

/** Attribute denC */
String _denC;
 boolean _denC_ok;
                
        

/** Attribute sumaMax */
String _sumaMax;
 long _sumaMax_f;
 boolean _sumaMax_ok;
                
        

/** Attribute sumaAnt */
String _sumaAnt;
 long _sumaAnt_f;
 boolean _sumaAnt_ok;
                
        

/** Attribute sumaRest */
String _sumaRest;
 long _sumaRest_f;
 boolean _sumaRest_ok;
                
        

/** Attribute adresaC */
String _adresaC;
 boolean _adresaC_ok;
                
        

/** Attribute telC */
String _telC;
 boolean _telC_ok;
                
        

/** Attribute tipPlatitor */
String _tipPlatitor;
 long _tipPlatitor_f;
 boolean _tipPlatitor_ok;
                
        

/** Attribute emailC */
String _emailC;
 boolean _emailC_ok;
                
        

/** Attribute denR */
String _denR;
 boolean _denR_ok;
                
        

/** Attribute cifR */
String _cifR;
 boolean _cifR_ok;
                
        

/** Attribute adresaR */
String _adresaR;
 boolean _adresaR_ok;
                
        

/** Attribute telR */
String _telR;
 boolean _telR_ok;
                
        

/** Attribute emailR */
String _emailR;
 boolean _emailR_ok;
                
        
/** Constructor of the class
  *@param validator validator containing the data object
  */
  public D177(ValidatorImpl validator, DataObjectRoot parent) {
          // TAG_COUNT tells the base class that this object handles one tag.
          super(validator, parent, TAG_COUNT);
 
               
  }
  
  /** Verification of the current tag
  *@param codTag identifier of the current tag in the class
  */
  public void checkTag(int codTag) {
    // startValidation and the matching endValidation at the end bracket the attribute reads for
    // codTag.
    startValidation(codTag);
                                        
     
    /** Verification of the value of the d_rec attribute */
    _d_rec = _validator.nextAttributeInInterval(0L,1L, "d_rec", 0, 1, 1);
    // The _f and _ok values are copied right after each call, because the same validator fields
    // serve every attribute that is read.
    _d_rec_f = _validator._integerValue;
    _d_rec_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the index attribute */
    _index = _validator.nextAttribute("index", 20, 4, 0); 
    _index_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the an attribute */
    _an = _validator.nextAttributeInInterval(2021L,2100L, "an", 0, 1, 1);
    // an is limited to 2021 to 2100 by the interval check. aggregation later compares its text
    // with the year in dataSfarsit and builds the R5.1 and R5.2 reference dates from it.
    _an_f = _validator._integerValue;
    _an_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the luna attribute */
    _luna = _validator.nextAttributeInInterval(1L,12L, "luna", 0, 1, 1);
    // luna_f chooses the branch in R4.1, while the text _luna is what gets compared.
    _luna_f = _validator._integerValue;
    _luna_ok = _validator._attributeOK;
    
                                                  // When the validator's _extractValuesFlag is 1, the
                                                  // method stops after d_rec, index, an and luna. The
                                                  // other attributes keep their initialized values and
                                                  // endValidation is not reached.
                                                  if( _validator._extractValuesFlag == 1 ) return;
	
    
    /** Verification of the value of the dataInceput attribute */
    _dataInceput = _validator.nextAttribute("dataInceput", 0, 3, 0); 
    // For the date attributes the parsed value comes from _dateValue rather than _integerValue.
    _dataInceput_f = _validator._dateValue;
    _dataInceput_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the dataSfarsit attribute */
    _dataSfarsit = _validator.nextAttribute("dataSfarsit", 0, 3, 0); 
    _dataSfarsit_f = _validator._dateValue;
    _dataSfarsit_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the totalPlata_A attribute */
    _totalPlata_A = _validator.nextAttribute("totalPlata_A", 15, 4, 1); 
    _totalPlata_A_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the cif attribute */
    _cif = _validator.nextAttributeAsCif("cif", 1);
    _cif_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the denC attribute */
    _denC = _validator.nextAttribute("denC", 250, 4, 1); 
    _denC_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the sumaMax attribute */
    _sumaMax = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "sumaMax", 0, 1, 1);
    _sumaMax_f = _validator._integerValue;
    _sumaMax_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the sumaAnt attribute */
    _sumaAnt = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "sumaAnt", 0, 1, 1);
    _sumaAnt_f = _validator._integerValue;
    _sumaAnt_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the sumaRest attribute */
    _sumaRest = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "sumaRest", 0, 1, 1);
    _sumaRest_f = _validator._integerValue;
    _sumaRest_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the adresaC attribute */
    _adresaC = _validator.nextAttribute("adresaC", 500, 4, 0); 
    _adresaC_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the telC attribute */
    _telC = _validator.nextAttribute("telC", 10, 4, 0); 
    _telC_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the tipPlatitor attribute */
    _tipPlatitor = _validator.nextAttributeInInterval(1L,2L, "tipPlatitor", 0, 1, 1);
    // tipPlatitor is limited to 1 or 2. The text "2" selects the fixed-year date rules R5.1 and
    // R5.2 here, and in Beneficiar it rules out tipB 3.
    _tipPlatitor_f = _validator._integerValue;
    _tipPlatitor_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the emailC attribute */
    _emailC = _validator.nextAttributeEmail("emailC", 400, 0);
    _emailC_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the denR attribute */
    _denR = _validator.nextAttribute("denR", 250, 4, 0); 
    _denR_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the cifR attribute */
    _cifR = _validator.nextAttributeAsCif("cifR", 0);
    _cifR_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the adresaR attribute */
    _adresaR = _validator.nextAttribute("adresaR", 500, 4, 0); 
    _adresaR_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the telR attribute */
    _telR = _validator.nextAttribute("telR", 10, 4, 0); 
    _telR_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the emailR attribute */
    _emailR = _validator.nextAttributeEmail("emailR", 400, 0);
    _emailR_ok = _validator._attributeOK;
    
                                                
    
     // Closes the validation opened at the start; the early return for value extraction skips this
     // call.
     endValidation(codTag);
  }	

  /** Verification of arithmetic for the tag of the current object
  *@param codTag identifier of the current tag in the class
  */
  public void aggregation(int codTag) {
              
              // index must be present when d_rec is 1 and absent otherwise. For example, d_rec 0
              // with index "A1" fails, and so does d_rec 1 with no index.
              if ((_index == null && _d_rec_f == 1) || (_index != null && _d_rec_f != 1)) {
              _validator.addError(1,"R2.1","",_validator.fillParams("index (@0@) trebuie completat daca si numai daca d_rec (@1@) este 1",
              new Object[] {
              _index,
              _d_rec }));
              }
          
               // Only the text "12" passes when dataSfarsit is absent; the test uses the text of
               // luna, not its parsed value.
               if (_dataSfarsit == null && !_luna.equals("12")) {
              _validator.addError(1,"R4","",_validator.fillParams("Daca dataSfarsit (@0@) este necompletat, luna (@1@) trebuie sa fie 12",
              new Object[] {
              _dataSfarsit,
              _luna }));
              }

        if (_dataSfarsit != null) {
                // dataSfarsit is read as dd.MM.yyyy, with the month in characters 3 to 4. For
                // months below 10, "30.09.2021" gives "09", which matches luna "9" or "09", while
                // "30.11.2021" matches neither "1" nor "01". For months 10 to 12, "31.12.2021"
                // gives "12".
                if (_luna_f < 10) {
                String luna_sfarsit = _dataSfarsit.substring(3,5);
                if (!luna_sfarsit.equals(_luna) && !luna_sfarsit.equals("0"+_luna)) {
                _validator.addError(1,"R4.1","",_validator.fillParams("luna (@0@) trebuie sa coincida cu luna din dataSfarsit (@1@)",
              new Object[] {
              _luna,
              _dataSfarsit }));
              }
                } else if (_luna_f >= 10) {
                    // From month 10 on, the text must match exactly, because no leading-zero form
                    // applies.
                    String luna_sfarsit = _dataSfarsit.substring(3,5);
                    // Writes the extracted month to standard output before the comparison.
                    System.out.println("luna_sfarsit: " + luna_sfarsit);
                    if (!luna_sfarsit.equals(_luna)) {
                _validator.addError(1,"R4.1","",_validator.fillParams("luna (@0@) trebuie sa coincida cu luna din dataSfarsit (@1@)",
              new Object[] {
              _luna,
              _dataSfarsit }));
              }
                }
        }

         if (_dataInceput != null && _dataSfarsit != null) {
                   // Date.compareTo is positive only when the start is strictly later, so equal
                   // start and end dates pass R5.
                   int comp = _dataInceput_f.compareTo(_dataSfarsit_f);
                   if (comp > 0) {
                   _validator.addError(1, "R5", "", _validator.fillParams("dataInceput (@0@) trebuie sa fie anterioara datei dataSfarsit (@1@)",
                   new Object[] {
                    _dataInceput,
                    _dataSfarsit}));
                }
        }

        // For tipPlatitor "2" with either date present, both dates must equal fixed strings built
        // from the text of an. With an "2021", dataInceput must be "01.01.2021" and dataSfarsit
        // "31.12.2021". The comparison is on text, so a missing date fails its rule here as well
        // as R6.
        if (_tipPlatitor.equals("2") && (_dataInceput != null || _dataSfarsit != null)) {
          String dataInceput = "01.01." + _an;
          String dataSfarsit = "31.12." + _an;
            // Prints the two expected dates to standard output.
            System.out.println("dataInceput: " + dataInceput);
            System.out.println("dataSfarsit: " + dataSfarsit);
            if (!dataInceput.equals(_dataInceput)) {
                   _validator.addError(1, "R5.1", "", _validator.fillParams("Pentru platitorii de impozit pe veniturile microintreprinderilor, dataInceput (@0@) trebuie sa fie 1 ianuarie a anului de raportare (@1@)",
                   new Object[] {
                    _dataInceput,
                    _an}));
                }
                        if (!dataSfarsit.equals(_dataSfarsit)) {
                   _validator.addError(1, "R5.2", "", _validator.fillParams("Pentru platitorii de impozit pe veniturile microintreprinderilor, dataSfarsit (@0@) trebuie sa fie 31 decembrie a anului de raportare (@1@)",
                   new Object[] {
                    _dataSfarsit,
                    _an}));
                }
        }

        // R6 fires when exactly one of the two dates is present; both absent or both present
        // passes.
        if ((_dataInceput != null && _dataSfarsit == null) || (_dataInceput == null && _dataSfarsit != null)) {
              _validator.addError(1,"R6","",_validator.fillParams("dataSfarsit (@0@) trebuie completata daca si numai daca dataInceput (@1@) este completata",
              new Object[] {
              _dataSfarsit,
              _dataInceput }));
              }

              if (_dataSfarsit != null) {
                // substring(6) keeps everything after the "dd.MM." part, so "31.12.2021" yields
                // "2021", which is compared as text with an.
                String anSfarsit = _dataSfarsit.substring(6);
                if (!anSfarsit.equals(_an)) {
                _validator.addError(1, "R6.2", "", _validator.fillParams("Anul din dataSfarsit (@0@) trebuie sa fie egal cu an (@1@)",
                new Object[] {
                  anSfarsit,   
                  _an
                }));
                }
          }
          
        // Rounds sumaRest divided by 100 to the nearest whole number, with halves going up:
        // integer division gives the whole part and the remainder decides. For 12350 the result is
        // 123 with remainder 50, so it becomes 124; for 12349 it stays 123.
        long sumaRest_R = _sumaRest_f / 100;
        System.out.println("sumaRest_R inainte de if: " + sumaRest_R);
        long rest = _sumaRest_f - (sumaRest_R * 100);
        if (rest >= 50)
        {sumaRest_R += 1;}
        System.out.println("sumaRest_R dupa if: " + sumaRest_R);
        // The rounded value is written in base 2, so 124 becomes "1111100" and 123 becomes
        // "1111011". totalPlata_A must hold this binary text as its control value.
        String sumaRest_R_string = Long.toBinaryString(sumaRest_R);
        System.out.println("sumaRest_R_string: " + sumaRest_R_string);

        // Both sides are trimmed, so surrounding spaces in totalPlata_A are ignored, but leading
        // zeros such as "01111100" still fail R7.
        if (!_totalPlata_A.trim().equals(sumaRest_R_string.trim())) {
                _validator.addError(1, "R7", "", _validator.fillParams("suma de control totalPlata_A (@0@) ar trebui sa fie egala cu sumaRest / 100 rotunjita la intreg si convertita într-un șir folosind baza 2 (@1@)",
                new Object[] {
                  _totalPlata_A,   
                  sumaRest_R_string}));
                }
        //R10.1
        if (_sumaAnt_f < 0) {
          _validator.addError(1, "R10.1", "", _validator.fillParams("sumaAnt (@0@) trebuie sa fie mai mare sau egala cu zero",
                new Object[] {
                  _sumaAnt
                  }));
        }
          // The previous and remaining amounts together may not exceed sumaMax. With sumaMax 1000,
          // sumaAnt 400 and sumaRest 700, the total of 1100 triggers this error, while a sumaRest
          // of 600 would pass.
          if (_sumaMax_f < (_sumaAnt_f + _sumaRest_f)) {
            _validator.addError(1, "R10.1", "", _validator.fillParams("sumaMax (@0@) trebuie sa fie mai mare sau egala decat sumaAnt (@1@) + sumaRest (@2@) ",
                new Object[] {
                  _sumaMax,
                  _sumaAnt,
                  _sumaRest
                  }));
          }
          //R12
          if (_sumaRest_f <= 0) {
          // Zero fails as well as negative values.
          _validator.addError(1, "R12", "", _validator.fillParams("sumaRest (@0@) trebuie sa fie mai mare strict decat zero",
                new Object[] {
                  _sumaRest
                  }));
          }
            
        // cifR and denR must be both present or both absent; one without the other fails.
        if ((_cifR != null && _denR == null) || (_cifR == null && _denR != null)) {
            _validator.addError(1,"R2.1","",_validator.fillParams("cifR (@0@) trebuie completat daca si numai daca denR (@1@) este completat",
            new Object[] {
            _cifR,
            _denR }));
            }
          
            // sigmaB holds the sumaB values added by child beneficiaries; it is formatted as
            // decimal text for the message.
            String sigmaB_string = Long.toString(sigmaB);
            // Equality passes: beneficiary sums of 300 and 200 against a sumaRest of 500 are
            // accepted, while a total of 501 would fail.
            if (sigmaB > _sumaRest_f) {
              _validator.addError(1,"R31","",_validator.fillParams("\u03A3 sumaB (@0@) trebuie sa fie mai mic sau egal cu sumaRest (@1@)",
            new Object[] {
            sigmaB_string,
            _sumaRest }));
            }  
  }

  /**  Field initializations for the dataobject class */ 
  public void initialization() {
    // Clearing sigmaB here makes each validation start the beneficiary total at zero, so sums from
    // an earlier use of this object do not reach R31.
    sigmaB = 0;    
            
    _d_rec = null;
        _d_rec_f = 0L;
        _d_rec_ok = false;
                        
        
        _index = null;
        _index_f = 0L;
        _index_ok = false;
                        
        
        _an = null;
        _an_f = 0L;
        _an_ok = false;
                        
        
        _luna = null;
        _luna_f = 0L;
        _luna_ok = false;
                        
        
        _dataInceput = null;
        _dataInceput_f = null;
        _dataInceput_ok = false;
                        
        
        _dataSfarsit = null;
        _dataSfarsit_f = null;
        _dataSfarsit_ok = false;
                        
        
        _totalPlata_A = null;
        
        _totalPlata_A_ok = false;
                        
        
        _cif = null;
        
        _cif_ok = false;
                        
        
        _denC = null;
        
        _denC_ok = false;
                        
        
        _sumaMax = null;
        _sumaMax_f = 0L;
        _sumaMax_ok = false;
                        
        
        _sumaAnt = null;
        _sumaAnt_f = 0L;
        _sumaAnt_ok = false;
                        
        
        _sumaRest = null;
        _sumaRest_f = 0L;
        _sumaRest_ok = false;
                        
        
        _adresaC = null;
        
        _adresaC_ok = false;
                        
        
        _telC = null;
        
        _telC_ok = false;
                        
        
        _tipPlatitor = null;
        _tipPlatitor_f = 0L;
        _tipPlatitor_ok = false;
                        
        
        _emailC = null;
        
        _emailC_ok = false;
                        
        
        _denR = null;
        
        _denR_ok = false;
                        
        
        _cifR = null;
        
        _cifR_ok = false;
                        
        
        _adresaR = null;
        
        _adresaR_ok = false;
                        
        
        _telR = null;
        
        _telR_ok = false;
                        
        
        _emailR = null;
        
        _emailR_ok = false;
  }
}
