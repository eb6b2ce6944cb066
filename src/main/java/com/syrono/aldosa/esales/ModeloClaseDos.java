/*
 * Holder for one record with a company key, a code and a description, all Strings, each with a
 * getter and a setter and no checks.
 */
package com.syrono.aldosa.esales;

/**
 * Plain holder of three String fields, like ModeloClaseUno.
 */
public class ModeloClaseDos {
    private String EMP_NIT;
    private String CODCLADOS;
    private String DESCLADOS;

    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    public String getCODCLADOS() {
        return CODCLADOS;
    }

    public void setCODCLADOS(String CODCLADOS) {
        this.CODCLADOS = CODCLADOS;
    }

    public String getDESCLADOS() {
        return DESCLADOS;
    }

    public void setDESCLADOS(String DESCLADOS) {
        this.DESCLADOS = DESCLADOS;
    }
}
