/*
 * Holds one record of four private strings with a getter and setter for each. No checks are made,
 * and unset fields read as null.
 */
package com.syrono.aldosa.esales;

public class ModeloPaises {
    private String EMP_NIT;
    private String CODPAIS;
    private String DESPAIS;
    /**
     * PRIMERO is held exactly as set. This class gives the value no meaning of its own.
     */
    private String PRIMERO;

    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    public String getCODPAIS() {
        return CODPAIS;
    }

    public void setCODPAIS(String CODPAIS) {
        this.CODPAIS = CODPAIS;
    }

    public String getDESPAIS() {
        return DESPAIS;
    }

    public void setDESPAIS(String DESPAIS) {
        this.DESPAIS = DESPAIS;
    }
    
    public String getPRIMERO() {
        return PRIMERO;
    }

    public void setPRIMERO(String PRIMERO) {
        this.PRIMERO = PRIMERO;
    }
    
}
