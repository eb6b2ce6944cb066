/*
 * Holds one record of four private strings with a getter and setter for each. Fields start null,
 * and setters store any value as given with no validation.
 */
package com.syrono.aldosa.esales;

public class ModeloDepartamentos {
    private String EMP_NIT;
    private String CODDEPTO;
    private String DESDEPTO;
    /**
     * PRIMERO is kept as raw text, and this class gives it no meaning or default. ModeloMunicipios
     * and ModeloPaises carry a field of the same name.
     */
    private String PRIMERO;

    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    public String getCODDEPTO() {
        return CODDEPTO;
    }

    public void setCODDEPTO(String CODDEPTO) {
        this.CODDEPTO = CODDEPTO;
    }

    public String getDESDEPTO() {
        return DESDEPTO;
    }

    public void setDESDEPTO(String DESDEPTO) {
        this.DESDEPTO = DESDEPTO;
    }

    public String getPRIMERO() {
        return PRIMERO;
    }

    public void setPRIMERO(String PRIMERO) {
        this.PRIMERO = PRIMERO;
    }
    
}
