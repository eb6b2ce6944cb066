/*
 * Holds one line record of twelve private strings, with a getter and setter for each. No field is
 * computed from another, so quantities, prices, totals and discount values can disagree unless the
 * caller sets them consistently. Every field starts null, and any string, including an empty one,
 * is accepted unchanged.
 */
package com.syrono.aldosa.esales;

public class ModeloPedidoDetalle {
    /**
     * ID_PEDIDO_DETALLE and ID_PEDIDO are independent strings. This class does not generate either
     * one or check that ID_PEDIDO refers to an existing record.
     */
    private String ID_PEDIDO_DETALLE;
    private String ID_PEDIDO;
    private String EMP_NIT;
    private String CODPROD;
    private String PRODUCTO;
    /**
     * CANTIDAD, UNITARIO and TOTAL are not kept in step. For example, setting CANTIDAD to "4" with
     * UNITARIO "2.50" leaves TOTAL unchanged rather than producing "10.00". Numeric use requires
     * parsing by the caller.
     */
    private String CANTIDAD;
    private String UNITARIO;
    private String TOTAL;
    private String LISTA;
    /**
     * PRECIO_SIN_DESCUENTO, TOTAL_SIN_DESCUENTO and PORDESCUENTO are stored beside the price
     * fields above. No code here applies the discount to them or derives one from another.
     */
    private String PRECIO_SIN_DESCUENTO;
    private String TOTAL_SIN_DESCUENTO;
    private String PORDESCUENTO;
    
    /**
     * The discount accessors come before those for the fields declared earlier. This ordering has
     * no effect on what each accessor reads or writes.
     */
    public String getPRECIO_SIN_DESCUENTO() {
        return PRECIO_SIN_DESCUENTO;
    }

    public void setPRECIO_SIN_DESCUENTO(String PRECIO_SIN_DESCUENTO) {
        this.PRECIO_SIN_DESCUENTO = PRECIO_SIN_DESCUENTO;
    }

    public String getTOTAL_SIN_DESCUENTO() {
        return TOTAL_SIN_DESCUENTO;
    }

    public void setTOTAL_SIN_DESCUENTO(String TOTAL_SIN_DESCUENTO) {
        this.TOTAL_SIN_DESCUENTO = TOTAL_SIN_DESCUENTO;
    }

    public String getPORDESCUENTO() {
        return PORDESCUENTO;
    }

    public void setPORDESCUENTO(String PORDESCUENTO) {
        this.PORDESCUENTO = PORDESCUENTO;
    }
    
    public String getID_PEDIDO_DETALLE() {
        return ID_PEDIDO_DETALLE;
    }

    public void setID_PEDIDO_DETALLE(String ID_PEDIDO_DETALLE) {
        this.ID_PEDIDO_DETALLE = ID_PEDIDO_DETALLE;
    }

    public String getID_PEDIDO() {
        return ID_PEDIDO;
    }

    public void setID_PEDIDO(String ID_PEDIDO) {
        this.ID_PEDIDO = ID_PEDIDO;
    }

    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    public String getCODPROD() {
        return CODPROD;
    }

    public void setCODPROD(String CODPROD) {
        this.CODPROD = CODPROD;
    }

    public String getPRODUCTO() {
        return PRODUCTO;
    }

    public void setPRODUCTO(String PRODUCTO) {
        this.PRODUCTO = PRODUCTO;
    }

    /**
     * getCANTIDAD returns the text exactly as last set, with no rounding or trimming.
     */
    public String getCANTIDAD() {
        return CANTIDAD;
    }

    public void setCANTIDAD(String CANTIDAD) {
        this.CANTIDAD = CANTIDAD;
    }

    public String getUNITARIO() {
        return UNITARIO;
    }

    public void setUNITARIO(String UNITARIO) {
        this.UNITARIO = UNITARIO;
    }

    public String getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(String TOTAL) {
        this.TOTAL = TOTAL;
    }

    public String getLISTA() {
        return LISTA;
    }

    public void setLISTA(String LISTA) {
        this.LISTA = LISTA;
    }
        
}
