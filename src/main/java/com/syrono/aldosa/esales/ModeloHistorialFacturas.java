/*
 * Holds one record of eight private strings, with a getter and setter for each. Nothing is
 * computed or checked, and an unset field reads as null.
 */
package com.syrono.aldosa.esales;

public class ModeloHistorialFacturas {
    private String EMP_NIT;
    private String CODDOC;
    private String DOC_NUMERO;
    private String NITCLIE;
    /**
     * DOC_FECHA is kept as text, not as a date type. No format is enforced, so sorting or
     * comparing these values as strings only gives date order if every caller uses the same
     * layout.
     */
    private String DOC_FECHA;
    private String DOC_NOMREF;
    /**
     * DOC_TOTALVENTA and DOC_SALDO are stored independently. Changing one never adjusts the other,
     * and neither is parsed as a number.
     */
    private String DOC_TOTALVENTA;
    private String DOC_SALDO;
    
    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    /**
     * The NITCLIE accessors sit before CODDOC even though the field is declared later. The order
     * has no effect on behaviour.
     */
    public String getNITCLIE() {
        return NITCLIE;
    }

    public void setNITCLIE(String NITCLIE) {
        this.NITCLIE = NITCLIE;
    }

    public String getCODDOC() {
        return CODDOC;
    }

    public void setCODDOC(String CODDOC) {
        this.CODDOC = CODDOC;
    }

    public String getDOC_NUMERO() {
        return DOC_NUMERO;
    }

    public void setDOC_NUMERO(String DOC_NUMERO) {
        this.DOC_NUMERO = DOC_NUMERO;
    }

    public String getDOC_FECHA() {
        return DOC_FECHA;
    }

    public void setDOC_FECHA(String DOC_FECHA) {
        this.DOC_FECHA = DOC_FECHA;
    }

    public String getDOC_NOMREF() {
        return DOC_NOMREF;
    }

    public void setDOC_NOMREF(String DOC_NOMREF) {
        this.DOC_NOMREF = DOC_NOMREF;
    }

    public String getDOC_TOTALVENTA() {
        return DOC_TOTALVENTA;
    }

    public void setDOC_TOTALVENTA(String DOC_TOTALVENTA) {
        this.DOC_TOTALVENTA = DOC_TOTALVENTA;
    }

    public String getDOC_SALDO() {
        return DOC_SALDO;
    }

    public void setDOC_SALDO(String DOC_SALDO) {
        this.DOC_SALDO = DOC_SALDO;
    }
    
}
