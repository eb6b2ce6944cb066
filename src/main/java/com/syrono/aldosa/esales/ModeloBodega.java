/*
 * Holder for one warehouse record: eleven String fields, each with a getter and a setter and no
 * checks. Every value stays a String, including codes and flags, so callers parse what they need.
 * toString gives only the description, which is what a list or adapter showing these objects
 * displays.
 */
package com.syrono.aldosa.esales;

/**
 * One row of bodegas (warehouses).
 */
public class ModeloBodega {
    /**
     * Company key; the tests put the session company here in every record they insert.
     */
    private String EMP_NIT;
    private String CODBODEGA;
    private String DESBODEGA;
    private String DIRBODEGA;
    private String TELBODEGA;
    private String RESPONSABLE;
    /**
     * Kept as text; no ordering or parsing happens in this class.
     */
    private String ORDENBODEGA;
    private String DICODDOC;
    private String COD_CENTROBOD;
    private String LISTA_PRECIOMAYOR;
    /**
     * Kept as text; this class does not interpret it as a flag.
     */
    private String NOHABILITADOBOD;

    /**
     * The text form is only DESBODEGA, which the warehouse list shows.
     */
    @Override
    public String toString() {
        // Returns null when DESBODEGA was never set.
        return DESBODEGA;
    }

    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    public String getCODBODEGA() {
        return CODBODEGA;
    }

    public void setCODBODEGA(String CODBODEGA) {
        this.CODBODEGA = CODBODEGA;
    }

    public String getDESBODEGA() {
        return DESBODEGA;
    }

    public void setDESBODEGA(String DESBODEGA) {
        this.DESBODEGA = DESBODEGA;
    }

    public String getDIRBODEGA() {
        return DIRBODEGA;
    }

    public void setDIRBODEGA(String DIRBODEGA) {
        this.DIRBODEGA = DIRBODEGA;
    }

    public String getTELBODEGA() {
        return TELBODEGA;
    }

    public void setTELBODEGA(String TELBODEGA) {
        this.TELBODEGA = TELBODEGA;
    }

    public String getRESPONSABLE() {
        return RESPONSABLE;
    }

    public void setRESPONSABLE(String RESPONSABLE) {
        this.RESPONSABLE = RESPONSABLE;
    }

    public String getORDENBODEGA() {
        return ORDENBODEGA;
    }

    public void setORDENBODEGA(String ORDENBODEGA) {
        this.ORDENBODEGA = ORDENBODEGA;
    }

    public String getDICODDOC() {
        return DICODDOC;
    }

    public void setDICODDOC(String DICODDOC) {
        this.DICODDOC = DICODDOC;
    }

    public String getCOD_CENTROBOD() {
        return COD_CENTROBOD;
    }

    public void setCOD_CENTROBOD(String COD_CENTROBOD) {
        this.COD_CENTROBOD = COD_CENTROBOD;
    }

    public String getLISTA_PRECIOMAYOR() {
        return LISTA_PRECIOMAYOR;
    }

    public void setLISTA_PRECIOMAYOR(String LISTA_PRECIOMAYOR) {
        this.LISTA_PRECIOMAYOR = LISTA_PRECIOMAYOR;
    }

    public String getNOHABILITADOBOD() {
        return NOHABILITADOBOD;
    }

    public void setNOHABILITADOBOD(String NOHABILITADOBOD) {
        this.NOHABILITADOBOD = NOHABILITADOBOD;
    }
}
