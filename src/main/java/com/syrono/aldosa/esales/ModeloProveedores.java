/*
 * Holds one row of fifteen String fields, each with a plain getter and setter and nothing else.
 * Each setter stores the reference it is given with no null, blank or format check, and each
 * getter returns the stored reference, so an unset field reads as null. The class does not
 * override equals or hashCode, so two instances with identical field values are still distinct
 * objects to sets and maps.
 */
package com.syrono.aldosa.esales;

public class ModeloProveedores{
    private String EMP_NIT;
    private String CODPROV;
    private String NOMPROV;
    private String DIRPROV;
    private String CODPAIS;
    private String FAXPROV;
    private String TELPROV;
    private String NITPROV;
    private String EMAILPROV;
    private String CONTACTO;
    private String TELCONTACTO;
    private String PUESTO;
    private String FECHAINGRESO;
    /**
     * DIASCREDITO is kept as text like every other field, so any arithmetic on it needs a parse by
     * the caller, and that parse fails on null or non-numeric content.
     */
    private String DIASCREDITO;
    /**
     * NOHABILITADOPROV is also a plain String, and this class defines no boolean reading of it, so
     * which values it may hold is left to the code that fills and reads it.
     */
    private String NOHABILITADOPROV;

    public String getEMP_NIT() {
        return EMP_NIT;
    }
    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }
    public String getCODPROV() {
        return CODPROV;
    }
    public void setCODPROV(String CODPROV) {
        this.CODPROV = CODPROV;
    }
    public String getNOMPROV() {
        return NOMPROV;
    }
    public void setNOMPROV(String NOMPROV) {
        this.NOMPROV = NOMPROV;
    }
    public String getDIRPROV() {
        return DIRPROV;
    }
    public void setDIRPROV(String DIRPROV) {
        this.DIRPROV = DIRPROV;
    }
    public String getCODPAIS() {
        return CODPAIS;
    }
    public void setCODPAIS(String CODPAIS) {
        this.CODPAIS = CODPAIS;
    }
    public String getFAXPROV() {
        return FAXPROV;
    }
    public void setFAXPROV(String FAXPROV) {
        this.FAXPROV = FAXPROV;
    }
    public String getTELPROV() {
        return TELPROV;
    }
    public void setTELPROV(String TELPROV) {
        this.TELPROV = TELPROV;
    }
    public String getNITPROV() {
        return NITPROV;
    }
    public void setNITPROV(String NITPROV) {
        this.NITPROV = NITPROV;
    }
    public String getEMAILPROV() {
        return EMAILPROV;
    }
    public void setEMAILPROV(String EMAILPROV) {
        this.EMAILPROV = EMAILPROV;
    }
    public String getCONTACTO() {
        return CONTACTO;
    }
    public void setCONTACTO(String CONTACTO) {
        this.CONTACTO = CONTACTO;
    }
    public String getTELCONTACTO() {
        return TELCONTACTO;
    }
    public void setTELCONTACTO(String TELCONTACTO) {
        this.TELCONTACTO = TELCONTACTO;
    }
    public String getPUESTO() {
        return PUESTO;
    }
    public void setPUESTO(String PUESTO) {
        this.PUESTO = PUESTO;
    }
    public String getFECHAINGRESO() {
        return FECHAINGRESO;
    }
    public void setFECHAINGRESO(String FECHAINGRESO) {
        this.FECHAINGRESO = FECHAINGRESO;
    }
    public String getDIASCREDITO() {
        return DIASCREDITO;
    }
    public void setDIASCREDITO(String DIASCREDITO) {
        this.DIASCREDITO = DIASCREDITO;
    }
    public String getNOHABILITADOPROV() {
        return NOHABILITADOPROV;
    }
    public void setNOHABILITADOPROV(String NOHABILITADOPROV) {
        this.NOHABILITADOPROV = NOHABILITADOPROV;
    }
}
