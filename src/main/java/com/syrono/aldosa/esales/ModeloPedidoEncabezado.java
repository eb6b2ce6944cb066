package com.syrono.aldosa.esales;

/**
 * Holds one order header. Every value, including dates, coordinates and flags, is kept as a String
 * exactly as set, with no parsing, trimming or validation. Format rules therefore belong to
 * whoever fills or reads it. Unset fields stay null.
 */
public class ModeloPedidoEncabezado{
    private String ID_PEDIDO;
    private String EMP_NIT;
    private String NITCLIE;
    /**
     * The fields form three parallel groups of five, one per stage suffix INICIO, FINALIZO and
     * SINCRONIZO. Each group holds a seller code, a flag, a date, a latitude and a longitude. Keep
     * the groups in step when adding a per-stage field.
     */
    private String CODVENDEDOR_INICIO;
    private String PEDIDO_INICIADO;
    private String FECHA_INICIO;
    /**
     * Coordinates are strings, so no latitude range of -90..90 or longitude range of -180..180 is
     * checked here. "14.6" and "abc" are stored alike.
     */
    private String LATITUD_INICIO;
    private String LONGITUD_INICIO;
    /**
     * The accessors take their spelling from this field, getCODVENDEDOR_FINAIIZO and
     * setCODVENDEDOR_FINAIIZO, so renaming the field renames both methods.
     */
    private String CODVENDEDOR_FINAIIZO;
    private String PEDIDO_FINALIZADO;
    private String FECHA_FINALIZO;
    private String LATITUD_FINALIZO;
    private String LONGITUD_FINALIZO;
    private String CODVENDEDOR_SINCRONIZO;
    private String PEDIDO_SINCRONIZADO;
    private String FECHA_SINCRONIZO;
    private String LATITUD_SINCRONIZO;
    private String LONGITUD_SINCRONIZO;
    /**
     * FORMA_PAGO, FIRMA and BODEGA carry no stage suffix and hold a single value for the whole
     * header.
     */
    private String FORMA_PAGO;
    /**
     * FIRMA is plain text like the rest, so whatever encoding it uses is chosen outside this
     * class.
     */
    private String FIRMA;
    private String BODEGA;



    public String getFORMA_PAGO() {
        return FORMA_PAGO;
    }
    public void setFORMA_PAGO(String FORMA_PAGO) {
        this.FORMA_PAGO = FORMA_PAGO;
    }
    public String getBODEGA() {
        return BODEGA;
    }
    public void setBODEGA(String BODEGA) {
        this.BODEGA = BODEGA;
    }
    public String getLONGITUD_INICIO() {
        return LONGITUD_INICIO;
    }
    /**
     * @param LONGITUD_INICIO the LONGITUD_INICIO to set
     */
    public void setLONGITUD_INICIO(String LONGITUD_INICIO) {
        this.LONGITUD_INICIO = LONGITUD_INICIO;
    }
    /**
     * @return the ID_PEDIDO
     */
    public String getID_PEDIDO() {
        return ID_PEDIDO;
    }
    /**
     * @param ID_PEDIDO the ID_PEDIDO to set
     */
    public void setID_PEDIDO(String ID_PEDIDO) {
        this.ID_PEDIDO = ID_PEDIDO;
    }
    /**
     * @return the EMP_NIT
     */
    public String getEMP_NIT() {
        return EMP_NIT;
    }
    /**
     * @param EMP_NIT the EMP_NIT to set
     */
    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }
    /**
     * @return the NITCLIE
     */
    public String getNITCLIE() {
        return NITCLIE;
    }
    /**
     * @param NITCLIE the NITCLIE to set
     */
    public void setNITCLIE(String NITCLIE) {
        this.NITCLIE = NITCLIE;
    }
    /**
     * @return the CODVENDEDOR_INICIO
     */
    public String getCODVENDEDOR_INICIO() {
        return CODVENDEDOR_INICIO;
    }
    /**
     * @param CODVENDEDOR_INICIO the CODVENDEDOR_INICIO to set
     */
    public void setCODVENDEDOR_INICIO(String CODVENDEDOR_INICIO) {
        this.CODVENDEDOR_INICIO = CODVENDEDOR_INICIO;
    }
    /**
     * @return the PEDIDO_INICIADO
     */
    public String getPEDIDO_INICIADO() {
        return PEDIDO_INICIADO;
    }
    /**
     * @param PEDIDO_INICIADO the PEDIDO_INICIADO to set
     */
    public void setPEDIDO_INICIADO(String PEDIDO_INICIADO) {
        this.PEDIDO_INICIADO = PEDIDO_INICIADO;
    }
    /**
     * @return the FECHA_INICIO
     */
    public String getFECHA_INICIO() {
        return FECHA_INICIO;
    }
    /**
     * @param FECHA_INICIO the FECHA_INICIO to set
     */
    public void setFECHA_INICIO(String FECHA_INICIO) {
        this.FECHA_INICIO = FECHA_INICIO;
    }
    /**
     * @return the LATITUD_INICIO
     */
    public String getLATITUD_INICIO() {
        return LATITUD_INICIO;
    }
    /**
     * @param LATITUD_INICIO the LATITUD_INICIO to set
     */
    public void setLATITUD_INICIO(String LATITUD_INICIO) {
        this.LATITUD_INICIO = LATITUD_INICIO;
    }

    /**
     * @return the CODVENDEDOR_FINAIIZO
     */
    public String getCODVENDEDOR_FINAIIZO() {
        return CODVENDEDOR_FINAIIZO;
    }
    /**
     * @param CODVENDEDOR_FINALIZO the CODVENDEDOR_FINAIIZO to set
     */
    public void setCODVENDEDOR_FINAIIZO(String CODVENDEDOR_FINALIZO) {
        // The parameter is spelled CODVENDEDOR_FINALIZO while the field is CODVENDEDOR_FINAIIZO.
        // The assignment reaches the field through this.
        this.CODVENDEDOR_FINAIIZO = CODVENDEDOR_FINALIZO;
    }
    /**
     * @return the PEDIDO_FINALIZADO
     */
    public String getPEDIDO_FINALIZADO() {
        return PEDIDO_FINALIZADO;
    }
    /**
     * @param PEDIDO_FINALIZADO the PEDIDO_FINALIZADO to set
     */
    public void setPEDIDO_FINALIZADO(String PEDIDO_FINALIZADO) {
        this.PEDIDO_FINALIZADO = PEDIDO_FINALIZADO;
    }
    /**
     * @return the FECHA_FINALIZO
     */
    public String getFECHA_FINALIZO() {
        return FECHA_FINALIZO;
    }
    /**
     * @param FECHA_FINALIZO the FECHA_FINALIZO to set
     */
    public void setFECHA_FINALIZO(String FECHA_FINALIZO) {
        this.FECHA_FINALIZO = FECHA_FINALIZO;
    }
    /**
     * @return the LATITUD_FINALIZO
     */
    public String getLATITUD_FINALIZO() {
        return LATITUD_FINALIZO;
    }
    /**
     * @param LATITUD_FINALIZO the LATITUD_FINALIZO to set
     */
    public void setLATITUD_FINALIZO(String LATITUD_FINALIZO) {
        this.LATITUD_FINALIZO = LATITUD_FINALIZO;
    }
    /**
     * @return the LONGITUD_FINALIZO
     */
    public String getLONGITUD_FINALIZO() {
        return LONGITUD_FINALIZO;
    }
    /**
     * @param LONGITUD_FINALIZO the LONGITUD_FINALIZO to set
     */
    public void setLONGITUD_FINALIZO(String LONGITUD_FINALIZO) {
        this.LONGITUD_FINALIZO = LONGITUD_FINALIZO;
    }


    /**
     * @return the CODVENDEDOR_SINCRONIZO
     */
    public String getCODVENDEDOR_SINCRONIZO() {
        return CODVENDEDOR_SINCRONIZO;
    }
    /**
     * @param CODVENDEDOR_SINCRONIZO the CODVENDEDOR_SINCRONIZO to set
     */
    public void setCODVENDEDOR_SINCRONIZO(String CODVENDEDOR_SINCRONIZO) {
        this.CODVENDEDOR_SINCRONIZO = CODVENDEDOR_SINCRONIZO;
    }

    /**
     * @return the PEDIDO_SINCRONIZADO
     */
    public String getPEDIDO_SINCRONIZADO() {
        return PEDIDO_SINCRONIZADO;
    }
    /**
     * @param PEDIDO_SINCRONIZADO the PEDIDO_SINCRONIZADO to set
     */
    public void setPEDIDO_SINCRONIZADO(String PEDIDO_SINCRONIZADO) {
        this.PEDIDO_SINCRONIZADO = PEDIDO_SINCRONIZADO;
    }

    /**
     * @return the FECHA_SINCRONIZO
     */
    public String getFECHA_SINCRONIZO() {
        return FECHA_SINCRONIZO;
    }
    /**
     * @param FECHA_SINCRONIZO the FECHA_SINCRONIZO to set
     */
    public void setFECHA_SINCRONIZO(String FECHA_SINCRONIZO) {
        this.FECHA_SINCRONIZO = FECHA_SINCRONIZO;
    }
    /**
     * @return the LATITUD_SINCRONIZO
     */
    public String getLATITUD_SINCRONIZO() {
        return LATITUD_SINCRONIZO;
    }
    /**
     * @param LATITUD_SINCRONIZO the LATITUD_SINCRONIZO to set
     */
    public void setLATITUD_SINCRONIZO(String LATITUD_SINCRONIZO) {
        this.LATITUD_SINCRONIZO = LATITUD_SINCRONIZO;
    }
    /**
     * @return the LONGITUD_SINCRONIZO
     */
    public String getLONGITUD_SINCRONIZO() {
        return LONGITUD_SINCRONIZO;
    }
    /**
     * @param LONGITUD_SINCRONIZO the LONGITUD_SINCRONIZO to set
     */
    public void setLONGITUD_SINCRONIZO(String LONGITUD_SINCRONIZO) {
        this.LONGITUD_SINCRONIZO = LONGITUD_SINCRONIZO;
    }

    public String getFIRMA() {
        return FIRMA;
    }
    /**
     * @param FIRMA the FIRMA to set
     */
    public void setFIRMA(String FIRMA) {
        this.FIRMA = FIRMA;
    }
}
