/*
 * Holds one record of three private strings with a getter and setter for each. Values are stored
 * and returned unchanged, and they are null until set.
 */
package com.syrono.aldosa.esales;

public class ModeloMedidas {
    private String EMP_NIT;
    private String CODMEDIDA;
    private String DESMEDIDA;
    
    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    public String getCODMEDIDA() {
        return CODMEDIDA;
    }

    public void setCODMEDIDA(String CODMEDIDA) {
        this.CODMEDIDA = CODMEDIDA;
    }

    public String getDESMEDIDA() {
        return DESMEDIDA;
    }

    public void setDESMEDIDA(String DESMEDIDA) {
        this.DESMEDIDA = DESMEDIDA;
    }
    
}
