/*
 * Holds one record of three private strings with a getter and setter for each. Nothing is
 * validated, and an unset field reads as null.
 */
package com.syrono.aldosa.esales;

public class ModeloMarcas {
    private String EMP_NIT;
    private String CODMARCA;
    private String DESMARCA;

    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    public String getCODMARCA() {
        return CODMARCA;
    }

    public void setCODMARCA(String CODMARCA) {
        this.CODMARCA = CODMARCA;
    }

    public String getDESMARCA() {
        return DESMARCA;
    }

    public void setDESMARCA(String DESMARCA) {
        this.DESMARCA = DESMARCA;
    }
    
}
