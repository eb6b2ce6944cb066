/*
 * Holds one record of three private strings with plain getters and setters. Fields start null and
 * accept any value without checks.
 */
package com.syrono.aldosa.esales;

public class ModeloFormasPago {
    private String EMP_NIT;
    private String CODFPAGO;
    private String DESFPAGO;
    
    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    public String getCODFPAGO() {
        return CODFPAGO;
    }

    public void setCODFPAGO(String CODFPAGO) {
        this.CODFPAGO = CODFPAGO;
    }

    public String getDESFPAGO() {
        return DESFPAGO;
    }

    public void setDESFPAGO(String DESFPAGO) {
        this.DESFPAGO = DESFPAGO;
    }
    
}
