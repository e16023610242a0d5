package mitazo.v0;

import dec.DECConst;

/**
 * One beneficiary element. Its parent must be a D177, because aggregation casts _parent to that
 * type and reads the parent's tipPlatitor.
 */
public class Beneficiar extends DataObjectRoot {
  

/** List of all tags for this interface */
 public static final int TAG_COUNT = 1;
 public static final int ID_INT_BENEFICIAR = 0;
 public static final int ID_INT_BENEFICIAR_0_1 = 0;

/** List of the contexts specific to the object */
  public static final String CTX_BENEFICIAR_0_1 = "0_1"; 

  /* Elements */
        

/** Attribute tipB */
String _tipB;
 long _tipB_f;
 boolean _tipB_ok;
                
        

/** Attribute cuiB */
String _cuiB;
 boolean _cuiB_ok;
                
        

/** Attribute denB */
String _denB;
 boolean _denB_ok;
                
        

/** Attribute adresaB */
String _adresaB;
 boolean _adresaB_ok;
                
        

/** Attribute contractB */
String _contractB;
 boolean _contractB_ok;
                
        

/** Attribute telB */
String _telB;
 boolean _telB_ok;
                
        

/** Attribute emailB */
String _emailB;
 boolean _emailB_ok;
                
        

/** Attribute ibanB */
String _ibanB;
 boolean _ibanB_ok;
                
        

/** Attribute sumaB */
String _sumaB;
 long _sumaB_f;
 boolean _sumaB_ok;
                
        
/** Constructor of the class
  *@param validator validator containing the data object
  */
  public Beneficiar(ValidatorImpl validator, DataObjectRoot parent) {
          super(validator, parent, TAG_COUNT);
 
               
  }
  
  /** Verification of the current tag
  *@param codTag identifier of the current tag in the class
  */
  public void checkTag(int codTag) {
    // Attributes are read in a fixed order between startValidation and endValidation. Each value,
    // _integerValue and _attributeOK are copied right after the call that sets them, before the
    // next call replaces them.
    startValidation(codTag);
                                        
     
    /** Verification of the value of the tipB attribute */
    _tipB = _validator.nextAttributeInInterval(1L,5L, "tipB", 0, 1, 1);
    _tipB_f = _validator._integerValue;
    _tipB_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the cuiB attribute */
    _cuiB = _validator.nextAttributeAsCif("cuiB", 1);
    _cuiB_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the denB attribute */
    _denB = _validator.nextAttribute("denB", 250, 4, 1); 
    _denB_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the adresaB attribute */
    _adresaB = _validator.nextAttribute("adresaB", 500, 4, 0); 
    _adresaB_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the contractB attribute */
    _contractB = _validator.nextAttribute("contractB", 500, 4, 0); 
    _contractB_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the telB attribute */
    _telB = _validator.nextAttribute("telB", 10, 4, 0); 
    _telB_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the emailB attribute */
    _emailB = _validator.nextAttributeEmail("emailB", 400, 0);
    _emailB_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the ibanB attribute */
    _ibanB = _validator.nextAttributeIban("ibanB", 1);
    _ibanB_ok = _validator._attributeOK;
    
                                                
    
    /** Verification of the value of the sumaB attribute */
    _sumaB = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "sumaB", 0, 1, 1);
    _sumaB_f = _validator._integerValue;
    _sumaB_ok = _validator._attributeOK;
    
                                                
    
     endValidation(codTag);
  }	

  /** Verification of arithmetic for the tag of the current object
  *@param codTag identifier of the current tag in the class
  */
  public void aggregation(int codTag) {
  	
              // Throws ClassCastException if the parent is not a D177.
              D177 d177 = (D177)_parent;
              // R2.1 needs both _tipPlatitor and _tipB to be non-null at this point. Type 3 is
              // rejected when the payer type is 2.
              if (d177._tipPlatitor.equals("2") && 
              (_tipB.equals("3"))) {
              _validator.addError(1,"R2.1","",_validator.fillParams("Daca tipPlatitor (@0@) =2 atunci tipB (@1@) trebuie sa fie diferit de 3",
              new Object[] {
              d177._tipPlatitor,
              _tipB }));
              }
              
    // cuiB is read again and replaced. A CUI check applies for types 1, 2 and 5, and a CNP check
    // for types 3 and 4. For a tipB in range 1 to 5, exactly one of the two branches runs.
    if (_tipB.equals("1") || _tipB.equals("2") || _tipB.equals("5")) {
      _cuiB = _validator.nextAttributeAsCui("cuiB", 1);
    }
          
        
              
    if (_tipB.equals("3") || _tipB.equals("4")){
      _cuiB = _validator.nextAttributeAsCnp("cuiB", 1);
    }

    // R27 treats an absent or empty contractB as not filled. It applies to types 1 to 4; type 5 may leave it
    // empty.
    if ((_tipB.equals("1") || 
    _tipB.equals("2") || 
    _tipB.equals("3") || 
    _tipB.equals("4")) && 
    (_contractB == null || _contractB.equals(""))) {
              _validator.addError(1,"R27","",_validator.fillParams("Daca tipB (@0@) <5 atunci contractB (@1@) trebuie sa fie completat",
              new Object[] {
              _tipB,
              _contractB }));
              }
          
        // _ibanB must have at least two characters for substring(0, 2). The comparison is
        // case-sensitive, so "ro..." fails R30.1.
        String prefix = _ibanB.substring(0,2);
        if (!prefix.equals("RO")) {
              _validator.addError(1,"R30.1","",_validator.fillParams("Primele doua cifre din ibanB (@0@) trebuie sa fie RO (IBAN trebuie sa fie emis de o banca din Romania)",
              new Object[] {
              _ibanB }));
              }
          
              // R31: each beneficiary adds its sumaB to the declaration's sigmaB.
              d177.sigmaB += _sumaB_f;
  }

  /**  Field initializations for the dataobject class */ 
  public void initialization() {
    // Returns every field to its unset state: strings null, numeric values 0, flags false.
    _tipB = null;
        _tipB_f = 0L;
        _tipB_ok = false;
                        
        
        _cuiB = null;
        
        _cuiB_ok = false;
                        
        
        _denB = null;
        
        _denB_ok = false;
                        
        
        _adresaB = null;
        
        _adresaB_ok = false;
                        
        
        _contractB = null;
        
        _contractB_ok = false;
                        
        
        _telB = null;
        
        _telB_ok = false;
                        
        
        _emailB = null;
        
        _emailB_ok = false;
                        
        
        _ibanB = null;
        
        _ibanB_ok = false;
                        
        
        _sumaB = null;
        _sumaB_f = 0L;
        _sumaB_ok = false;
  }
}
