/*
 * Holds one record of twelve strings. Nine of them are parts of an address or a contact number,
 * kept separately and never joined into one line here. Unlike the other models in this package,
 * every field is public, so callers can read or assign a field directly as well as through its
 * getter and setter, and the two routes reach the same storage.
 */
package com.syrono.aldosa.esales;

public class ModeloEmpresa {
    /**
     * Because these fields are public, a direct assignment such as obj.EMP_NIT = "x" bypasses
     * setEMP_NIT. Any check later added to a setter would not cover that path.
     */
    public String EMP_NIT;
    public String EMP_NOMCOM;
    public String EMP_RAZOC;

    /**
     * The address is split into street, number, apartment, zone, neighbourhood, department and
     * municipality. A caller that needs one formatted address must concatenate these parts and
     * handle any that are null.
     */
    public String EMP_CALLE;
    public String EMP_NUMERO;
    public String EMP_APTO;
    public String EMP_ZONA;
    public String EMP_COLONIA;
    public String EMP_DEPTO;
    public String EMP_MUNICIPIO;
    public String EMP_TELEMP;
    public String EMP_FAXEMP;

    /**
     * The empty constructor leaves all twelve fields null. Callers must set each field they intend
     * to read.
     */
    public ModeloEmpresa() {
    }

    /**
     * Each getter returns the public field of the same name as it stands, including null when it
     * was never set.
     */
    public String getEMP_NIT() {
        return EMP_NIT;
    }

    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }

    public String getEMP_NOMCOM() {
        return EMP_NOMCOM;
    }

    public void setEMP_NOMCOM(String EMP_NOMCOM) {
        this.EMP_NOMCOM = EMP_NOMCOM;
    }

    public String getEMP_RAZOC() {
        return EMP_RAZOC;
    }

    public void setEMP_RAZOC(String EMP_RAZOC) {
        this.EMP_RAZOC = EMP_RAZOC;
    }

    public String getEMP_CALLE() {
        return EMP_CALLE;
    }

    public void setEMP_CALLE(String EMP_CALLE) {
        this.EMP_CALLE = EMP_CALLE;
    }

    public String getEMP_NUMERO() {
        return EMP_NUMERO;
    }

    public void setEMP_NUMERO(String EMP_NUMERO) {
        this.EMP_NUMERO = EMP_NUMERO;
    }

    public String getEMP_APTO() {
        return EMP_APTO;
    }

    public void setEMP_APTO(String EMP_APTO) {
        this.EMP_APTO = EMP_APTO;
    }

    public String getEMP_ZONA() {
        return EMP_ZONA;
    }

    public void setEMP_ZONA(String EMP_ZONA) {
        this.EMP_ZONA = EMP_ZONA;
    }

    public String getEMP_COLONIA() {
        return EMP_COLONIA;
    }

    public void setEMP_COLONIA(String EMP_COLONIA) {
        this.EMP_COLONIA = EMP_COLONIA;
    }

    public String getEMP_DEPTO() {
        return EMP_DEPTO;
    }

    public void setEMP_DEPTO(String EMP_DEPTO) {
        this.EMP_DEPTO = EMP_DEPTO;
    }

    public String getEMP_MUNICIPIO() {
        return EMP_MUNICIPIO;
    }

    public void setEMP_MUNICIPIO(String EMP_MUNICIPIO) {
        this.EMP_MUNICIPIO = EMP_MUNICIPIO;
    }

    public String getEMP_TELEMP() {
        return EMP_TELEMP;
    }

    public void setEMP_TELEMP(String EMP_TELEMP) {
        this.EMP_TELEMP = EMP_TELEMP;
    }

    public String getEMP_FAXEMP() {
        return EMP_FAXEMP;
    }

    public void setEMP_FAXEMP(String EMP_FAXEMP) {
        this.EMP_FAXEMP = EMP_FAXEMP;
    }
    
}
