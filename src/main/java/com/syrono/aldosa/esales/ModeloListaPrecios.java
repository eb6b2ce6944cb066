/*
 * Holds one record of six private strings with a getter and setter for each. Fields start null,
 * and setters accept any value unchanged.
 */
package com.syrono.aldosa.esales;

public class ModeloListaPrecios {
    private String EMP_NIT;
    private String LISTA;
    private String CODPROD;
    /**
     * LPRECIO, MPRECIO and OFEPRECIO are three separate text fields. Nothing here picks one of
     * them, orders them or parses them, so choosing which to use and converting it to a number is
     * left to the caller.
     */
    private String LPRECIO;
    private String MPRECIO;
    private String OFEPRECIO;
    
    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    public String getLISTA() {
        return LISTA;
    }

    public void setLISTA(String LISTA) {
        this.LISTA = LISTA;
    }

    public String getCODPROD() {
        return CODPROD;
    }

    public void setCODPROD(String CODPROD) {
        this.CODPROD = CODPROD;
    }

    public String getLPRECIO() {
        return LPRECIO;
    }

    public void setLPRECIO(String LPRECIO) {
        this.LPRECIO = LPRECIO;
    }

    public String getMPRECIO() {
        return MPRECIO;
    }

    public void setMPRECIO(String MPRECIO) {
        this.MPRECIO = MPRECIO;
    }

    public String getOFEPRECIO() {
        return OFEPRECIO;
    }

    public void setOFEPRECIO(String OFEPRECIO) {
        this.OFEPRECIO = OFEPRECIO;
    }
    
}
