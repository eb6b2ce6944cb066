/*
 * Holds three String fields, and its toString returns only TRANSPORTE.
 */
package com.syrono.aldosa.esales;

public class ModeloTransporte{
    private String TRANSPORTE;
    private String TRANS_DIR;
    private String TRANS_TEL;

    /**
     * Returns the field itself, so an instance whose TRANSPORTE was never set yields null here,
     * and TRANS_DIR and TRANS_TEL never appear in the text.
     */
    @Override
    public String toString() {
        return TRANSPORTE;
    }

    public String getTRANSPORTE() {
        return TRANSPORTE;
    }

    public void setTRANSPORTE(String TRANSPORTE) {
        this.TRANSPORTE = TRANSPORTE;
    }

    public String getTRANS_DIR() {
        return TRANS_DIR;
    }

    public void setTRANS_DIR(String TRANS_DIR) {
        this.TRANS_DIR = TRANS_DIR;
    }

    public String getTRANS_TEL() {
        return TRANS_TEL;
    }

    public void setTRANS_TEL(String TRANS_TEL) {
        this.TRANS_TEL = TRANS_TEL;
    }
}
