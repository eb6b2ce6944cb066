/*
 * Holds one record of three private strings with plain getters and setters. Fields are null until
 * set, and any value is accepted.
 */
package com.syrono.aldosa.esales;

public class ModeloListas {
    private String EMP_NIT;
    private String LISTA;
    private String DESLISTA;
    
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

    public String getDESLISTA() {
        return DESLISTA;
    }

    public void setDESLISTA(String DESLISTA) {
        this.DESLISTA = DESLISTA;
    }
    
}
