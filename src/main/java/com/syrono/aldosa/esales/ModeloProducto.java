package com.syrono.aldosa.esales;

/**
 * A product row in which price, stock and maximum discount are held as Strings like every other
 * field. Numeric checks and conversions belong to the caller.
 */
public class ModeloProducto{
    private String EMP_NIT;
    private String CODPROD;
    private String DESPROD;
    private String PRECIO;
    private String CODMEDIDAINV;
    private String CODMEDIDACOM;
    private String CODCLAUNO;
    private String CODCLADOS;
    private String CODCLATRES;
    private String CODMARCA;
    private String CODPRODPROV;
    private String TIPOPROD;
    /**
     * EXISTENCIA is stored unchanged, so negative, empty or non-numeric text is accepted.
     */
    private String EXISTENCIA;
    /**
     * PORDESCUMAXIMO is text, so no bound such as 0 to 100 is enforced when it is set.
     */
    private String PORDESCUMAXIMO;



    public String getPORDESCUMAXIMO() {
        return PORDESCUMAXIMO;
    }
    public void setPORDESCUMAXIMO(String PORDESCUMAXIMO) {
        this.PORDESCUMAXIMO = PORDESCUMAXIMO;
    }
    public String getEXISTENCIA() {
        return EXISTENCIA;
    }
    public void setEXISTENCIA(String EXISTENCIA) {
        this.EXISTENCIA = EXISTENCIA;
    }
    /**
     * The text form is code, " - ", description. String concatenation renders a null as the text
     * "null", so CODPROD "A1" with DESPROD unset gives "A1 - null".
     */
    @Override
    public String toString() {
        return getCODPROD()+" - "+getDESPROD() ;
    }
    public String getPRECIO() {
        return PRECIO;
    }
    public void setPRECIO(String PRECIO) {
        this.PRECIO = PRECIO;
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
     * @return the CODPROD
     */
    public String getCODPROD() {
        return CODPROD;
    }
    /**
     * @param CODPROD the CODPROD to set
     */
    public void setCODPROD(String CODPROD) {
        this.CODPROD = CODPROD;
    }
    /**
     * @return the DESPROD
     */
    public String getDESPROD() {
        return DESPROD;
    }
    /**
     * @param DESPROD the DESPROD to set
     */
    public void setDESPROD(String DESPROD) {
        this.DESPROD = DESPROD;
    }
    /**
     * @return the CODMEDIDAINV
     */
    public String getCODMEDIDAINV() {
        return CODMEDIDAINV;
    }
    /**
     * @param CODMEDIDAINV the CODMEDIDAINV to set
     */
    public void setCODMEDIDAINV(String CODMEDIDAINV) {
        this.CODMEDIDAINV = CODMEDIDAINV;
    }
    /**
     * @return the CODMEDIDACOM
     */
    public String getCODMEDIDACOM() {
        return CODMEDIDACOM;
    }
    /**
     * @param CODMEDIDACOM the CODMEDIDACOM to set
     */
    public void setCODMEDIDACOM(String CODMEDIDACOM) {
        this.CODMEDIDACOM = CODMEDIDACOM;
    }
    /**
     * @return the CODCLAUNO
     */
    public String getCODCLAUNO() {
        return CODCLAUNO;
    }
    /**
     * @param CODCLAUNO the CODCLAUNO to set
     */
    public void setCODCLAUNO(String CODCLAUNO) {
        this.CODCLAUNO = CODCLAUNO;
    }
    /**
     * @return the CODCLADOS
     */
    public String getCODCLADOS() {
        return CODCLADOS;
    }
    /**
     * @param CODCLADOS the CODCLADOS to set
     */
    public void setCODCLADOS(String CODCLADOS) {
        this.CODCLADOS = CODCLADOS;
    }
    /**
     * @return the CODCLATRES
     */
    public String getCODCLATRES() {
        return CODCLATRES;
    }
    /**
     * @param CODCLATRES the CODCLATRES to set
     */
    public void setCODCLATRES(String CODCLATRES) {
        this.CODCLATRES = CODCLATRES;
    }
    /**
     * @return the CODMARCA
     */
    public String getCODMARCA() {
        return CODMARCA;
    }
    /**
     * @param CODMARCA the CODMARCA to set
     */
    public void setCODMARCA(String CODMARCA) {
        this.CODMARCA = CODMARCA;
    }
    /**
     * @return the CODPRODPROV
     */
    public String getCODPRODPROV() {
        return CODPRODPROV;
    }
    /**
     * @param CODPRODPROV the CODPRODPROV to set
     */
    public void setCODPRODPROV(String CODPRODPROV) {
        this.CODPRODPROV = CODPRODPROV;
    }
    /**
     * @return the TIPOPROD
     */
    public String getTIPOPROD() {
        return TIPOPROD;
    }
    /**
     * @param TIPOPROD the TIPOPROD to set
     */
    public void setTIPOPROD(String TIPOPROD) {
        this.TIPOPROD = TIPOPROD;
    }
}
