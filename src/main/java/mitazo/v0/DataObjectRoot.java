package mitazo.v0;

/**
 * Base of the data objects of the declaration. Each object reads the attributes of its element
 * through the validator in checkTag and runs its cross-checks in aggregation.
 */
public abstract class DataObjectRoot {

    /** Validator containing the data object */
    ValidatorImpl _validator;

    /** Object of the enclosing element, null for the root */
    DataObjectRoot _parent;

    /** Constructor of the class
     *@param validator validator containing the data object
     *@param parent object of the enclosing element
     *@param tagCount number of tags of the object
     */
    public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int tagCount) {
        _validator = validator;
        _parent = parent;
    }

    /** Starts the reads of the current tag */
    public void startValidation(int codTag) {
        _validator.startValidation();
    }

    /** Ends the reads of the current tag: each attribute that was not read is an error */
    public void endValidation(int codTag) {
        _validator.endValidation();
    }

    /** Verification of the current tag */
    public abstract void checkTag(int codTag);

    /** Verification of arithmetic for the tag of the current object */
    public abstract void aggregation(int codTag);

    /** Field initializations for the dataobject class */
    public abstract void initialization();
}
