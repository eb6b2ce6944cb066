/*
 * Holds one record of seven private strings, each with a getter and setter. toString shows two of
 * them for display. The year and month fields are plain text, and nothing here compares them or
 * checks that they form a valid period.
 */
package com.syrono.aldosa.esales;

public class ModeloExistencias {
    private String EMP_NIT;
    private String INV_ANO;
    private String INV_MES;
    private String CODBODEGA;
    private String CODPROD;
    private String NOLOTE;
    private String SALDOFINAL;

    /**
     * Builds its text by string concatenation. For example, NOLOTE "A7" with SALDOFINAL "12" gives
     * "A7 Exist: 12". A field that is null prints as the word null, because Java concatenation
     * turns a null reference into "null".
     */
    @Override
    public String toString() {
        return NOLOTE + " Exist: " + SALDOFINAL ;
    }

    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    public String getINV_ANO() {
        return INV_ANO;
    }

    public void setINV_ANO(String INV_ANO) {
        this.INV_ANO = INV_ANO;
    }

    public String getINV_MES() {
        return INV_MES;
    }

    public void setINV_MES(String INV_MES) {
        this.INV_MES = INV_MES;
    }

    public String getCODBODEGA() {
        return CODBODEGA;
    }

    public void setCODBODEGA(String CODBODEGA) {
        this.CODBODEGA = CODBODEGA;
    }

    public String getCODPROD() {
        return CODPROD;
    }

    public void setCODPROD(String CODPROD) {
        this.CODPROD = CODPROD;
    }

    public String getNOLOTE() {
        return NOLOTE;
    }

    public void setNOLOTE(String NOLOTE) {
        this.NOLOTE = NOLOTE;
    }

    public String getSALDOFINAL() {
        return SALDOFINAL;
    }

    public void setSALDOFINAL(String SALDOFINAL) {
        this.SALDOFINAL = SALDOFINAL;
    }
    
}
