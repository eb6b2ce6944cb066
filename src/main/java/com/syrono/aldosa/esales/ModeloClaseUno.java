/*
 * Holds one record as three private strings. Each getter returns the stored reference unchanged
 * and each setter replaces it without any check, so a field never set reads as null.
 */
package com.syrono.aldosa.esales;

public class ModeloClaseUno {
    /**
     * EMP_NIT is a field of every model in this package except ModeloParametros. No code in these
     * classes links the copies.
     */
    private String EMP_NIT;
    private String CODCLAUNO;
    private String DESCLAUNO;
    
    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    public String getCODCLAUNO() {
        return CODCLAUNO;
    }

    public void setCODCLAUNO(String CODCLAUNO) {
        this.CODCLAUNO = CODCLAUNO;
    }

    public String getDESCLAUNO() {
        return DESCLAUNO;
    }

    public void setDESCLAUNO(String DESCLAUNO) {
        this.DESCLAUNO = DESCLAUNO;
    }

}
