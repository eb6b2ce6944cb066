package com.syrono.aldosa.esales;

/**
 * File name of one product image in the album folder.
 */
public class ModeloImagenProducto {
    private String imagen;

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }
}
