/*
 * Holds one product row as eighteen String properties, each with a plain getter and setter that
 * store and return values unchanged; a property reads null until set. Most properties come in
 * pairs, a CODx field beside a DESx or MEDIDAx field. Each member of a pair is set on its own, and
 * nothing keeps a pair in step. ProductoAdaptador turns a list of these objects into rows, reading
 * CODPROD, DESPROD and DESMARCA.
 */
package com.syrono.aldosa.esales;

public class ModeloVistaProductos {
    private String CODPROD;
    private String DESPROD;
    /**
     * CODMEDIDAINV/MEDIDAINV and CODMEDIDACOM/MEDIDACOM are two independent pairs, so changing one
     * pair leaves the other untouched.
     */
    private String CODMEDIDAINV;
    private String MEDIDAINV;
    private String CODMEDIDACOM;
    private String MEDIDACOM;
    /**
     * The three CODCLA/DESCLA pairs (UNO, DOS, TRES) are separate fields, and no link is enforced
     * between them.
     */
    private String CODCLAUNO;
    private String DESCLAUNO;
    private String CODCLADOS;
    private String DESCLADOS;
    private String CODCLATRES;
    private String DESCLATRES;
    private String CODMARCA;
    private String DESMARCA;
    private String CODPRODPROV;
    /**
     * The only lower-case field; its accessors are getNomprov and setNomprov, so code that derives
     * accessor names from the upper-case pattern used elsewhere will not find them.
     */
    private String nomprov;
    private String TIPOPROD;
    /**
     * Kept as a String; the product list adapter does not read it and writes an empty string to
     * its existencia cell.
     */
    private String EXISTENCIA;

    public String getEXISTENCIA() {
        return EXISTENCIA;
    }

    public void setEXISTENCIA(String valor) {
        EXISTENCIA = valor;
    }

    public String getCODPROD() {
        return CODPROD;
    }

    public void setCODPROD(String valor) {
        CODPROD = valor;
    }

    public String getDESPROD() {
        return DESPROD;
    }

    public void setDESPROD(String valor) {
        DESPROD = valor;
    }

    public String getCODMEDIDAINV() {
        return CODMEDIDAINV;
    }

    public void setCODMEDIDAINV(String valor) {
        CODMEDIDAINV = valor;
    }

    public String getMEDIDAINV() {
        return MEDIDAINV;
    }

    public void setMEDIDAINV(String valor) {
        MEDIDAINV = valor;
    }

    public String getCODMEDIDACOM() {
        return CODMEDIDACOM;
    }

    public void setCODMEDIDACOM(String valor) {
        CODMEDIDACOM = valor;
    }

    public String getMEDIDACOM() {
        return MEDIDACOM;
    }

    public void setMEDIDACOM(String valor) {
        MEDIDACOM = valor;
    }

    public String getCODCLAUNO() {
        return CODCLAUNO;
    }

    public void setCODCLAUNO(String valor) {
        CODCLAUNO = valor;
    }

    public String getDESCLAUNO() {
        return DESCLAUNO;
    }

    public void setDESCLAUNO(String valor) {
        DESCLAUNO = valor;
    }

    public String getCODCLADOS() {
        return CODCLADOS;
    }

    public void setCODCLADOS(String valor) {
        CODCLADOS = valor;
    }

    public String getDESCLADOS() {
        return DESCLADOS;
    }

    public void setDESCLADOS(String valor) {
        DESCLADOS = valor;
    }

    public String getCODCLATRES() {
        return CODCLATRES;
    }

    public void setCODCLATRES(String valor) {
        CODCLATRES = valor;
    }

    public String getDESCLATRES() {
        return DESCLATRES;
    }

    public void setDESCLATRES(String valor) {
        DESCLATRES = valor;
    }

    public String getCODMARCA() {
        return CODMARCA;
    }

    public void setCODMARCA(String valor) {
        CODMARCA = valor;
    }

    public String getDESMARCA() {
        return DESMARCA;
    }

    public void setDESMARCA(String valor) {
        DESMARCA = valor;
    }

    public String getCODPRODPROV() {
        return CODPRODPROV;
    }

    public void setCODPRODPROV(String valor) {
        CODPRODPROV = valor;
    }

    public String getNomprov() {
        return nomprov;
    }

    /**
     * The parameter shares the field's name, so this. is needed to assign the field rather than
     * the parameter itself.
     */
    public void setNomprov(String nomprov) {
        this.nomprov = nomprov;
    }

    public String getTIPOPROD() {
        return TIPOPROD;
    }

    public void setTIPOPROD(String valor) {
        TIPOPROD = valor;
    }
}
