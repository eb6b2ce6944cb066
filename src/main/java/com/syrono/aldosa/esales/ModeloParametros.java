/*
 * Holds four private string settings, each with a getter and setter. This is the only model in the
 * package without an EMP_NIT field. The accessor names mix two styles, such as getDOCUMENTO_PEDIDO
 * next to getUrlWS, so callers must use the exact names shown.
 */
package com.syrono.aldosa.esales;

public class ModeloParametros {
    private String DOCUMENTO_PEDIDO;
    /**
     * urlWS and nombreWS are stored as plain strings. No parsing or format check happens here, so
     * a malformed value is only caught by whatever later uses it.
     */
    private String urlWS;
    private String nombreWS;
    private String id_parametro;

    public String getDOCUMENTO_PEDIDO() {
        return DOCUMENTO_PEDIDO;
    }

    public void setDOCUMENTO_PEDIDO(String DOCUMENTO_PEDIDO) {
        this.DOCUMENTO_PEDIDO = DOCUMENTO_PEDIDO;
    }

    public String getId_parametro() {
        return id_parametro;
    }

    public void setId_parametro(String id_parametro) {
        this.id_parametro = id_parametro;
    }

    public String getUrlWS() {
        return urlWS;
    }

    public void setUrlWS(String urlWS) {
        this.urlWS = urlWS;
    }

    public String getNombreWS() {
        return nombreWS;
    }

    public void setNombreWS(String nombreWS) {
        this.nombreWS = nombreWS;
    }
    
}
