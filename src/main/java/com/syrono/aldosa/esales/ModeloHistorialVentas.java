/*
 * Holds one record of eleven private strings, with a getter and setter for each. No field is
 * validated, parsed or derived from another, and every field is null until its setter is called.
 */
package com.syrono.aldosa.esales;

public class ModeloHistorialVentas {
    private String EMP_NIT;
    private String CODDOC;
    private String DOC_NUMERO;
    private String NITCLIE;
    /**
     * DOC_FECHA is plain text with no date parsing. Ordering records by it as strings depends on
     * every writer using one format.
     */
    private String DOC_FECHA;
    private String CODPROD;
    private String CODMEDIDA;
    /**
     * CANTIDAD, PRECIO and TOTALPRECIO are not linked by any computation. For example, changing
     * CANTIDAD from "2" to "3" leaves TOTALPRECIO at whatever it was set to before. Keeping them
     * consistent is the caller's job, and a caller doing arithmetic on them must first parse all
     * three from text.
     */
    private String CANTIDAD;
    private String PRECIO;
    private String TOTALPRECIO;
    /**
     * LISTA is stored as given and not checked against any ModeloListas record.
     */
    private String LISTA;
    
    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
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

    public String getNITCLIE() {
        return NITCLIE;
    }

    public void setNITCLIE(String NITCLIE) {
        this.NITCLIE = NITCLIE;
    }

    public String getDOC_FECHA() {
        return DOC_FECHA;
    }

    public void setDOC_FECHA(String DOC_FECHA) {
        this.DOC_FECHA = DOC_FECHA;
    }

    public String getCODPROD() {
        return CODPROD;
    }

    public void setCODPROD(String CODPROD) {
        this.CODPROD = CODPROD;
    }

    public String getCODMEDIDA() {
        return CODMEDIDA;
    }

    public void setCODMEDIDA(String CODMEDIDA) {
        this.CODMEDIDA = CODMEDIDA;
    }

    public String getCANTIDAD() {
        return CANTIDAD;
    }

    public void setCANTIDAD(String CANTIDAD) {
        this.CANTIDAD = CANTIDAD;
    }

    public String getPRECIO() {
        return PRECIO;
    }

    public void setPRECIO(String PRECIO) {
        this.PRECIO = PRECIO;
    }

    public String getTOTALPRECIO() {
        return TOTALPRECIO;
    }

    public void setTOTALPRECIO(String TOTALPRECIO) {
        this.TOTALPRECIO = TOTALPRECIO;
    }

    public String getLISTA() {
        return LISTA;
    }

    public void setLISTA(String LISTA) {
        this.LISTA = LISTA;
    }
    
}
