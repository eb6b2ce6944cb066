/*
 * Holds one record of four private strings with plain getters and setters. Fields start null, and
 * any string is accepted as given.
 */
package com.syrono.aldosa.esales;

public class ModeloMunicipios {
    private String EMP_NIT;
    private String CODMUNI;
    private String DESMUNI;
    /**
     * PRIMERO is raw text with no default or interpretation here. It mirrors the same-named field
     * in ModeloDepartamentos and ModeloPaises.
     */
    private String PRIMERO;
    
    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    public String getCODMUNI() {
        return CODMUNI;
    }

    public void setCODMUNI(String CODMUNI) {
        this.CODMUNI = CODMUNI;
    }

    public String getDESMUNI() {
        return DESMUNI;
    }

    public void setDESMUNI(String DESMUNI) {
        this.DESMUNI = DESMUNI;
    }

    public String getPRIMERO() {
        return PRIMERO;
    }

    public void setPRIMERO(String PRIMERO) {
        this.PRIMERO = PRIMERO;
    }
    
}
