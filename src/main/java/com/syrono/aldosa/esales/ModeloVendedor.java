/*
 * Holds eleven String fields with a plain getter and setter each; there is no declared
 * constructor, validation, toString, equals or hashCode, so instances compare by identity and
 * print with the default Object text.
 */
package com.syrono.aldosa.esales;

public class ModeloVendedor{
    private String EMP_NIT;
    private String CODVEN;
    private String NOMVEN;
    private String VALOR;
    /**
     * VALOR, VALOR1 and VALOR2 are three independent text fields; setting one neither changes nor
     * checks the others.
     */
    private String VALOR1;
    private String VALOR2;
    private String TIPOVEN;
    private String FILEICONO;
    private String DESICONO;
    /**
     * CLAVE is stored and returned exactly as given, with no transformation in either accessor.
     */
    private String CLAVE;
    /**
     * NOHABILITADOVEN is text, not a boolean, so how its content is read is up to the callers; it
     * stays null until its setter is called.
     */
    private String NOHABILITADOVEN;

    public String getCLAVE() {
        return CLAVE;
    }

    public void setCLAVE(String CLAVE) {
        this.CLAVE = CLAVE;
    }
    public String getEMP_NIT() {
        return EMP_NIT;
    }
    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }
    public String getCODVEN() {
        return CODVEN;
    }
    public void setCODVEN(String CODVEN) {
        this.CODVEN = CODVEN;
    }
    public String getNOMVEN() {
        return NOMVEN;
    }
    public void setNOMVEN(String NOMVEN) {
        this.NOMVEN = NOMVEN;
    }
    public String getVALOR() {
        return VALOR;
    }
    public void setVALOR(String VALOR) {
        this.VALOR = VALOR;
    }
    public String getVALOR1() {
        return VALOR1;
    }
    public void setVALOR1(String VALOR1) {
        this.VALOR1 = VALOR1;
    }
    public String getVALOR2() {
        return VALOR2;
    }
    public void setVALOR2(String VALOR2) {
        this.VALOR2 = VALOR2;
    }
    public String getTIPOVEN() {
        return TIPOVEN;
    }
    public void setTIPOVEN(String TIPOVEN) {
        this.TIPOVEN = TIPOVEN;
    }
    public String getFILEICONO() {
        return FILEICONO;
    }
    public void setFILEICONO(String FILEICONO) {
        this.FILEICONO = FILEICONO;
    }
    public String getDESICONO() {
        return DESICONO;
    }
    public void setDESICONO(String DESICONO) {
        this.DESICONO = DESICONO;
    }
    public String getNOHABILITADOVEN() {
        return NOHABILITADOVEN;
    }

    public void setNOHABILITADOVEN(String NOHABILITADOVEN) {
        this.NOHABILITADOVEN = NOHABILITADOVEN;
    }
}
