/*
 * Holds one client record as thirteen String properties, each reached only through its own getter
 * and setter. Nothing is validated, trimmed or converted: a setter stores the given reference as
 * is, and the matching getter hands it back. Any property never set reads as null. Callers that
 * need numbers from these values must parse them themselves.
 */
package com.syrono.aldosa.esales;

public class ModeloVistaCliente {
    /**
     * Starts null, like every field here, because no constructor or initializer sets any of them.
     */
    private String NITCLIE;
    private String NOMCLIE;
    private String DIRCLIE;
    private String ZONACLIE;
    private String TELCLIE;
    private String FAXCLIE;
    private String DEPARTAMENTO;
    private String MUNICIPIO;
    /**
     * Kept apart from NITCLIE; setting one never changes the other, so both must be filled when
     * they should match.
     */
    private String NITFACTURA;
    private String NOMFAC;
    /**
     * Stored as text with no parsing or range check, and the same holds for DIASCREDITO.
     */
    private String LIMITECREDITO;
    private String DIASCREDITO;
    private String TIPOCLIENTE;

    public String getNITCLIE() {
        return NITCLIE;
    }

    public void setNITCLIE(String valor) {
        NITCLIE = valor;
    }

    public String getNOMCLIE() {
        return NOMCLIE;
    }

    public void setNOMCLIE(String valor) {
        NOMCLIE = valor;
    }

    public String getDIRCLIE() {
        return DIRCLIE;
    }

    public void setDIRCLIE(String valor) {
        DIRCLIE = valor;
    }

    public String getZONACLIE() {
        return ZONACLIE;
    }

    public void setZONACLIE(String valor) {
        ZONACLIE = valor;
    }

    public String getTELCLIE() {
        return TELCLIE;
    }

    public void setTELCLIE(String valor) {
        TELCLIE = valor;
    }

    public String getFAXCLIE() {
        return FAXCLIE;
    }

    public void setFAXCLIE(String valor) {
        FAXCLIE = valor;
    }

    public String getNITFACTURA() {
        return NITFACTURA;
    }

    public void setNITFACTURA(String valor) {
        NITFACTURA = valor;
    }

    public String getNOMFAC() {
        return NOMFAC;
    }

    public void setNOMFAC(String valor) {
        NOMFAC = valor;
    }

    public String getLIMITECREDITO() {
        return LIMITECREDITO;
    }

    public void setLIMITECREDITO(String valor) {
        LIMITECREDITO = valor;
    }

    public String getDIASCREDITO() {
        return DIASCREDITO;
    }

    public void setDIASCREDITO(String valor) {
        DIASCREDITO = valor;
    }

    public String getDEPARTAMENTO() {
        return DEPARTAMENTO;
    }

    public void setDEPARTAMENTO(String valor) {
        DEPARTAMENTO = valor;
    }

    public String getMUNICIPIO() {
        return MUNICIPIO;
    }

    public void setMUNICIPIO(String valor) {
        MUNICIPIO = valor;
    }

    public String getTIPOCLIENTE() {
        return TIPOCLIENTE;
    }

    public void setTIPOCLIENTE(String valor) {
        TIPOCLIENTE = valor;
    }
}
