/*
 * Holds nine String fields with one getter and one setter each; setters accept any value including
 * null, and no field is derived from another.
 */
package com.syrono.aldosa.esales;

public class ModeloTipoCliente{
    private String EMP_NIT;
    private String CODTIPOCLIE;
    private String DESTIPOCLIE;
    private String TIPOORDEN;
    /**
     * DIASINI and DIASFIN are stored independently as text, so nothing here checks that either is
     * numeric or that the first is not greater than the second.
     */
    private String DIASINI;
    private String DIASFIN;
    private String TCAUTOMATICO;
    /**
     * INACTIVO and TCAUTOMATICO are Strings, not booleans, so callers decide which text counts as
     * set, and an unset instance returns null for both.
     */
    private String INACTIVO;
    private String TC_PAGO;

    public String getEMP_NIT() {
        return EMP_NIT;
    }
    public void setEMP_NIT(String EMP_NIT) {
        this.EMP_NIT = EMP_NIT;
    }
    public String getCODTIPOCLIE() {
        return CODTIPOCLIE;
    }
    public void setCODTIPOCLIE(String CODTIPOCLIE) {
        this.CODTIPOCLIE = CODTIPOCLIE;
    }
    public String getDESTIPOCLIE() {
        return DESTIPOCLIE;
    }
    public void setDESTIPOCLIE(String DESTIPOCLIE) {
        this.DESTIPOCLIE = DESTIPOCLIE;
    }
    public String getTIPOORDEN() {
        return TIPOORDEN;
    }
    public void setTIPOORDEN(String TIPOORDEN) {
        this.TIPOORDEN = TIPOORDEN;
    }
    public String getDIASINI() {
        return DIASINI;
    }
    public void setDIASINI(String DIASINI) {
        this.DIASINI = DIASINI;
    }
    public String getDIASFIN() {
        return DIASFIN;
    }
    public void setDIASFIN(String DIASFIN) {
        this.DIASFIN = DIASFIN;
    }
    public String getTCAUTOMATICO() {
        return TCAUTOMATICO;
    }
    public void setTCAUTOMATICO(String TCAUTOMATICO) {
        this.TCAUTOMATICO = TCAUTOMATICO;
    }
    public String getINACTIVO() {
        return INACTIVO;
    }
    public void setINACTIVO(String INACTIVO) {
        this.INACTIVO = INACTIVO;
    }
    public String getTC_PAGO() {
        return TC_PAGO;
    }
    public void setTC_PAGO(String TC_PAGO) {
        this.TC_PAGO = TC_PAGO;
    }
}
