/*
 * Part of the stand-in for the company's central web service, for running the app and its tests
 * here; it is not the real service. One order as the stand-in received it through GrabarPedido.
 */
package com.syrono.aldosa.esales.servidor;

import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An order received from DbData.enviar_pedidos: the four form fields as sent, plus the values of
 * the header (the one PEDIDO inside "pedido") and of each line (every DETALLE inside "detalle"),
 * keyed by tag name in the order they came, for example encabezado().get("NITCLIE") or
 * lineas().get(0).get("CODPROD"). Values are the raw text between the tags.
 */
public record PedidoRecibido(String pedido, String detalle, String firma, String nombreFirma,
                             Map<String, String> encabezado, List<Map<String, String>> lineas) {

    public PedidoRecibido {
        encabezado = Collections.unmodifiableMap(new LinkedHashMap<>(encabezado));
        lineas = lineas.stream()
                .map(linea -> Collections.unmodifiableMap(new LinkedHashMap<>(linea)))
                .toList();
    }

    /** The signature's bytes (a JPEG when the app had one), empty when firma was sent empty. */
    public byte[] firmaBytes() {
        return Base64.getDecoder().decode(firma);
    }

    @Override
    public String toString() {
        StringBuilder texto = new StringBuilder("Pedido recibido\n  encabezado: ").append(encabezado);
        for (Map<String, String> linea : lineas) {
            texto.append("\n  linea: ").append(linea);
        }
        texto.append("\n  firma: ").append(nombreFirma).append(" (")
                .append(firmaBytes().length).append(" bytes)");
        return texto.toString();
    }
}
