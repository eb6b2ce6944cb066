/*
 * Holder for one record with a company key, a code and a description, all Strings, each with a
 * getter and a setter and no checks.
 */
package com.syrono.aldosa.esales;

/**
 * Plain holder of three String fields, like ModeloClaseUno.
 */
public class ModeloClaseTres {
    private String EMP_NIT;
    private String CODCLATRES;
    private String DESCLATRES;

    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    public String getCODCLATRES() {
        return CODCLATRES;
    }

    public void setCODCLATRES(String CODCLATRES) {
        this.CODCLATRES = CODCLATRES;
    }

    public String getDESCLATRES() {
        return DESCLATRES;
    }

    public void setDESCLATRES(String DESCLATRES) {
        this.DESCLATRES = DESCLATRES;
    }
}
