/*
 * Carries five String values for one summary row, each exposed through a plain getter and setter
 * with no checks.
 */
package com.syrono.aldosa.esales;

public class ModeloResumenVentas{
    private String ID_PEDIDO;
    private String CLIENTE;
    /**
     * CANTIDAD_PRODUCTOS and VALOR_PRODUCTOS are Strings rather than numbers, so totals built from
     * several rows need parsing by the caller, and nothing here keeps the two consistent with each
     * other.
     */
    private String CANTIDAD_PRODUCTOS;
    private String VALOR_PRODUCTOS;
    private String SINCRONIZADO;

    public String getID_PEDIDO() {
        return ID_PEDIDO;
    }

    public void setID_PEDIDO(String ID_PEDIDO) {
        this.ID_PEDIDO = ID_PEDIDO;
    }

    public String getCLIENTE() {
        return CLIENTE;
    }

    public void setCLIENTE(String CLIENTE) {
        this.CLIENTE = CLIENTE;
    }

    public String getCANTIDAD_PRODUCTOS() {
        return CANTIDAD_PRODUCTOS;
    }

    public void setCANTIDAD_PRODUCTOS(String CANTIDAD_PRODUCTOS) {
        this.CANTIDAD_PRODUCTOS = CANTIDAD_PRODUCTOS;
    }

    public String getVALOR_PRODUCTOS() {
        return VALOR_PRODUCTOS;
    }

    public void setVALOR_PRODUCTOS(String VALOR_PRODUCTOS) {
        this.VALOR_PRODUCTOS = VALOR_PRODUCTOS;
    }

    public String getSINCRONIZADO() {
        return SINCRONIZADO;
    }

    public void setSINCRONIZADO(String SINCRONIZADO) {
        this.SINCRONIZADO = SINCRONIZADO;
    }
}
