/*
 * Holds one record of 21 string fields with a plain getter and setter pair for each. No
 * constructor is declared, so a new instance starts with every field null. Setters store whatever
 * reference they receive, including null or an empty string, and nothing is trimmed, parsed or
 * checked. No field is derived from another, so a record is only consistent if the caller sets
 * each field it needs.
 */
package com.syrono.aldosa.esales;

public class ModeloCliente {
    private String EMP_NIT;
    private String NITCLIE;
    private String CODCLIE;
    private String NOMCLIE;
    private String DIRCLIE;
    private String ZONACLIE;
    /**
     * CODDEPTO and CODMUNI share their names with fields of ModeloDepartamentos and
     * ModeloMunicipios. Nothing here ties them together, so any match between the classes comes
     * from comparing the strings.
     */
    private String CODDEPTO;
    private String CODMUNI;
    private String FAXCLIE;
    private String TELCLIE;
    private String EMAILCLIE;
    private String TIPOCLIE;
    /**
     * LISTA is a plain string like the same-named fields in ModeloListas, ModeloListaPrecios,
     * ModeloHistorialVentas and ModeloPedidoDetalle. Assigning it here changes none of those
     * objects.
     */
    private String LISTA;
    /**
     * DESCUENTO, LIMITECREDITO and DIASCREDITO are held as text, not numbers. Any arithmetic on
     * them must parse first, and a value such as "" or "abc" is accepted here without complaint.
     */
    private String DESCUENTO;
    private String LIMITECREDITO;
    private String DIASCREDITO;
    /**
     * NITFACTURA and NOMFAC are stored apart from NITCLIE and NOMCLIE. Setting one pair leaves the
     * other unchanged, so the two can differ or be null on their own.
     */
    private String NITFACTURA;
    private String NOMFAC;
    /**
     * CODTIPOCLIE and TIPOCLIE are two independent fields. Updating one does not update the other.
     */
    private String CODTIPOCLIE;
    private String COLONIA;
    private String ACEPTACHEQUE;
    
    /**
     * The accessors do not follow the order of the fields above. Each one still reads or writes
     * only the field that matches its name, so moving them changes nothing.
     */
    public String getACEPTACHEQUE() {
        return ACEPTACHEQUE;
    }

    public void setACEPTACHEQUE(String ACEPTACHEQUE) {
        this.ACEPTACHEQUE = ACEPTACHEQUE;
    }
    
    public String getDESCUENTO() {
        return DESCUENTO;
    }

    public void setDESCUENTO(String DESCUENTO) {
        this.DESCUENTO = DESCUENTO;
    }

    public String getNITFACTURA() {
        return NITFACTURA;
    }

    public void setNITFACTURA(String NITFACTURA) {
        this.NITFACTURA = NITFACTURA;
    }

    public String getLIMITECREDITO() {
        return LIMITECREDITO;
    }

    public void setLIMITECREDITO(String LIMITECREDITO) {
        this.LIMITECREDITO = LIMITECREDITO;
    }

    public String getDIASCREDITO() {
        return DIASCREDITO;
    }

    public void setDIASCREDITO(String DIASCREDITO) {
        this.DIASCREDITO = DIASCREDITO;
    }

    public String getNOMFAC() {
        return NOMFAC;
    }

    public void setNOMFAC(String NOMFAC) {
        this.NOMFAC = NOMFAC;
    }

    public String getCODTIPOCLIE() {
        return CODTIPOCLIE;
    }

    public void setCODTIPOCLIE(String CODTIPOCLIE) {
        this.CODTIPOCLIE = CODTIPOCLIE;
    }

    public String getCOLONIA() {
        return COLONIA;
    }

    public void setCOLONIA(String COLONIA) {
        this.COLONIA = COLONIA;
    }

    public String getLISTA() {
        return LISTA;
    }

    public void setLISTA(String LISTA) {
        this.LISTA = LISTA;
    }
    
    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    public String getNITCLIE() {
        return NITCLIE;
    }

    public void setNITCLIE(String NITCLIE) {
        this.NITCLIE = NITCLIE;
    }

    public String getCODCLIE() {
        return CODCLIE;
    }

    public void setCODCLIE(String CODCLIE) {
        this.CODCLIE = CODCLIE;
    }

    public String getNOMCLIE() {
        return NOMCLIE;
    }

    public void setNOMCLIE(String NOMCLIE) {
        this.NOMCLIE = NOMCLIE;
    }

    public String getDIRCLIE() {
        return DIRCLIE;
    }

    public void setDIRCLIE(String DIRCLIE) {
        this.DIRCLIE = DIRCLIE;
    }

    public String getZONACLIE() {
        return ZONACLIE;
    }

    public void setZONACLIE(String ZONACLIE) {
        this.ZONACLIE = ZONACLIE;
    }

    public String getCODDEPTO() {
        return CODDEPTO;
    }

    public void setCODDEPTO(String CODDEPTO) {
        this.CODDEPTO = CODDEPTO;
    }

    public String getCODMUNI() {
        return CODMUNI;
    }

    public void setCODMUNI(String CODMUNI) {
        this.CODMUNI = CODMUNI;
    }

    public String getFAXCLIE() {
        return FAXCLIE;
    }

    public void setFAXCLIE(String FAXCLIE) {
        this.FAXCLIE = FAXCLIE;
    }

    public String getTELCLIE() {
        return TELCLIE;
    }

    public void setTELCLIE(String TELCLIE) {
        this.TELCLIE = TELCLIE;
    }

    public String getEMAILCLIE() {
        return EMAILCLIE;
    }

    public void setEMAILCLIE(String EMAILCLIE) {
        this.EMAILCLIE = EMAILCLIE;
    }

    public String getTIPOCLIE() {
        return TIPOCLIE;
    }

    public void setTIPOCLIE(String TIPOCLIE) {
        this.TIPOCLIE = TIPOCLIE;
    }

}
