/*
 * Stand-in for the company's central web service, for running the app and its tests here; it is
 * not the real service, whose code and data are not available. It answers the calls the app makes
 * (MainActivity, MenuSincronizacionActividad, ListadoClientesActividad, DbData.enviar_pedidos)
 * from a JSON data file of its own, and keeps the orders it receives in memory.
 *
 * Start it with the demo data (from the project folder), as the README says:
 *   mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.syrono.aldosa.esales.servidor.ServidorCentral -Dexec.args="8080 stubs/servidor/datos.json"
 */
package com.syrono.aldosa.esales.servidor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Serves every path of 127.0.0.1:&lt;puerto&gt;, so the app's urlWS + nombreWS (for example
 * "http://127.0.0.1:8080/" + "ws.php") reaches it whatever the name.
 *
 * <p>Data file: a JSON object with "credenciales", a list of {"userid", "pwduser"} pairs it
 * accepts, and one array per function (see FUNCIONES) of records with the field names of the
 * app's Modelo class for that call. Clients carry their seller in an extra field CODVEN, which the
 * app ignores. A string value "hoy", "hoy-N" or "hoy+N" is answered as today's date moved N days,
 * dd/MM/yyyy, so the demo's invoice and sales ages stay the same whatever the day.
 *
 * <p>Every request needs userid and pwduser (query or form), else 401. Lists are kept to the
 * request's parameters, each only when sent: empresa (EMP_NIT; records without EMP_NIT, such as
 * transportes, are not per company), vendedor (the record's CODVEN, or else the CODVEN of its
 * client), cliente (NITCLIE), inicio and fin (day offsets from today, DOC_FECHA between today+fin
 * and today+inicio, both included).
 */
public class ServidorCentral {

    /** Each function name the app sends, and the data array it is answered from. */
    private static final Map<String, String> FUNCIONES = Map.ofEntries(
            Map.entry("ListadoVendedores", "ListadoVendedores"),
            Map.entry("ListadoEmpresas", "ListadoEmpresas"),
            Map.entry("ListadoProductos", "ListadoProductos"),
            Map.entry("ListadoClientesVendedor", "ListadoClientesVendedor"),
            Map.entry("ListadoBodegas", "ListadoBodegas"),
            Map.entry("ListadoClaseUno", "ListadoClaseUno"),
            Map.entry("ListadoClaseDos", "ListadoClaseDos"),
            Map.entry("ListadoClaseTres", "ListadoClaseTres"),
            Map.entry("ListadoMarcas", "ListadoMarcas"),
            Map.entry("ListadoMedidas", "ListadoMedidas"),
            Map.entry("ListadoProveedores", "ListadoProveedores"),
            Map.entry("ListadoPaises", "ListadoPaises"),
            Map.entry("ListadoDepartamentos", "ListadoDepartamentos"),
            Map.entry("ListadoMunicipios", "ListadoMunicipios"),
            Map.entry("ListadoTipoCliente", "ListadoTipoCliente"),
            Map.entry("ListadoFormaPago", "ListadoFormaPago"),
            Map.entry("HistorialFacturacion", "HistorialFacturacion"),
            // The same pending invoices, asked for one client.
            Map.entry("HistorialFacturacionCliente", "HistorialFacturacion"),
            Map.entry("ListasDePrecios", "ListasDePrecios"),
            Map.entry("ListasDeListas", "ListasDeListas"),
            Map.entry("ListadoTransportes", "ListadoTransportes"),
            Map.entry("Existencias", "Existencias"),
            Map.entry("HistorialVentas", "HistorialVentas"));

    private static final String CLIENTES = "ListadoClientesVendedor";
    private static final DateTimeFormatter FORMATO_FECHA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final Pattern FECHA_RELATIVA = Pattern.compile("hoy([+-]\\d+)?");
    // The app writes its XML by hand and escapes its text values. Each field must parse as XML
    // (else 400, as a real XML reader refuses it); the values are then read with these patterns.
    private static final Pattern ETIQUETA = Pattern.compile("<([A-Za-z_0-9]+)>(.*?)</\\1>", Pattern.DOTALL);
    private static final Pattern BLOQUE_PEDIDO = Pattern.compile("<PEDIDO>(.*?)</PEDIDO>", Pattern.DOTALL);
    private static final Pattern BLOQUE_DETALLE = Pattern.compile("<DETALLE>(.*?)</DETALLE>", Pattern.DOTALL);

    private final JsonObject datos;
    private final HttpServer servidor;
    private final List<PedidoRecibido> pedidos = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();

    /** Binds 127.0.0.1:puerto (0 takes a free port) and starts answering from a copy of datos. */
    public ServidorCentral(int puerto, JsonObject datos) throws IOException {
        this.datos = datos.deepCopy();
        validarDatos(this.datos);
        servidor = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), puerto), 0);
        servidor.createContext("/", this::atender);
        servidor.start();
    }

    public static ServidorCentral iniciar(int puerto, Path archivoDatos) throws IOException {
        return iniciar(puerto, Files.readString(archivoDatos, StandardCharsets.UTF_8));
    }

    public static ServidorCentral iniciar(int puerto, String datosJson) throws IOException {
        return new ServidorCentral(puerto, JsonParser.parseString(datosJson).getAsJsonObject());
    }

    public int getPuerto() {
        return servidor.getAddress().getPort();
    }

    /** The base URL, ending in "/", to put as urlWS in the app's settings. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPuerto() + "/";
    }

    /** The orders received so far, oldest first. */
    public List<PedidoRecibido> getPedidos() {
        return List.copyOf(pedidos);
    }

    public void limpiarPedidos() {
        pedidos.clear();
    }

    public void stop() {
        servidor.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("Uso: ServidorCentral <puerto> <datos.json>");
            System.exit(2);
        }
        ServidorCentral central = iniciar(Integer.parseInt(args[0]), Path.of(args[1]));
        Runtime.getRuntime().addShutdownHook(new Thread(central::stop));
        System.out.println("Servidor central de prueba (no es el servicio real) en " + central.getUrl());
        System.out.println("En la app, Configuracion: URL = " + central.getUrl()
                + "  Nombre WebService = ws.php (cualquiera)  Tipo de documento = el del pedido, p. ej. PED");
        System.out.println("Desde el emulador de Android la URL es http://10.0.2.2:" + central.getPuerto() + "/");
    }

    private static void validarDatos(JsonObject datos) {
        if (!datos.has("credenciales") || !datos.get("credenciales").isJsonArray()) {
            throw new IllegalArgumentException("Los datos no tienen la lista \"credenciales\"");
        }
        for (String tabla : FUNCIONES.values()) {
            if (datos.has(tabla)) {
                if (!datos.get(tabla).isJsonArray()) {
                    throw new IllegalArgumentException("\"" + tabla + "\" no es una lista");
                }
                for (JsonElement registro : datos.getAsJsonArray(tabla)) {
                    if (!registro.isJsonObject()) {
                        throw new IllegalArgumentException("\"" + tabla + "\" tiene un registro que no es un objeto");
                    }
                }
            }
        }
    }

    private void atender(HttpExchange intercambio) throws IOException {
        try {
            Map<String, String> parametros = leerParametros(intercambio);
            String funcion = parametros.getOrDefault("function", "");
            if (!credencialesValidas(parametros)) {
                System.out.println(intercambio.getRequestMethod() + " " + funcion + " -> 401");
                responder(intercambio, 401, mensaje("Usuario o clave del servicio incorrectos"));
            } else if (funcion.equals("GrabarPedido")) {
                if (!intercambio.getRequestMethod().equals("POST")) {
                    responder(intercambio, 405, mensaje("GrabarPedido se envia por POST"));
                    return;
                }
                PedidoRecibido pedido = grabarPedido(parametros);
                System.out.println(pedido);
                responder(intercambio, 200, mensaje("OK"));
            } else if (FUNCIONES.containsKey(funcion)) {
                JsonArray registros = listar(FUNCIONES.get(funcion), parametros);
                System.out.println(intercambio.getRequestMethod() + " " + funcion + " -> " + registros.size() + " registros");
                responder(intercambio, 200, gson.toJson(registros));
            } else {
                responder(intercambio, 400, mensaje("Funcion desconocida: " + funcion));
            }
        } catch (IllegalArgumentException e) {
            System.out.println("Solicitud rechazada: " + e.getMessage());
            responder(intercambio, 400, mensaje(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            responder(intercambio, 500, mensaje("Error interno: " + e));
        } finally {
            intercambio.close();
        }
    }

    private boolean credencialesValidas(Map<String, String> parametros) {
        String usuario = parametros.get("userid");
        String clave = parametros.get("pwduser");
        for (JsonElement elemento : datos.getAsJsonArray("credenciales")) {
            JsonObject credencial = elemento.getAsJsonObject();
            if (usuario != null && usuario.equals(texto(credencial, "userid"))
                    && clave != null && clave.equals(texto(credencial, "pwduser"))) {
                return true;
            }
        }
        return false;
    }

    private JsonArray listar(String tabla, Map<String, String> parametros) {
        LocalDate hoy = LocalDate.now();
        String empresa = parametros.get("empresa");
        String vendedor = parametros.get("vendedor");
        String cliente = parametros.get("cliente");
        Integer inicio = dias(parametros, "inicio");
        Integer fin = dias(parametros, "fin");
        LocalDate hasta = inicio == null ? null : hoy.plusDays(inicio);
        LocalDate desde = fin == null ? null : hoy.plusDays(fin);
        if (desde != null && hasta != null && desde.isAfter(hasta)) {
            LocalDate cambio = desde;
            desde = hasta;
            hasta = cambio;
        }

        JsonArray respuesta = new JsonArray();
        JsonArray registros = datos.has(tabla) ? datos.getAsJsonArray(tabla) : new JsonArray();
        for (JsonElement elemento : registros) {
            JsonObject registro = conFechas(elemento.getAsJsonObject(), hoy);
            if (empresa != null && registro.has("EMP_NIT") && !empresa.equals(texto(registro, "EMP_NIT"))) {
                continue;
            }
            if (cliente != null && !cliente.equals(texto(registro, "NITCLIE"))) {
                continue;
            }
            if (vendedor != null && !vendedor.equals(vendedorDe(registro))) {
                continue;
            }
            if ((desde != null || hasta != null) && !entreFechas(texto(registro, "DOC_FECHA"), desde, hasta)) {
                continue;
            }
            respuesta.add(registro);
        }
        return respuesta;
    }

    /** The record's own CODVEN, or else that of its client (same EMP_NIT and NITCLIE); null if none. */
    private String vendedorDe(JsonObject registro) {
        if (registro.has("CODVEN")) {
            return texto(registro, "CODVEN");
        }
        String nitCliente = texto(registro, "NITCLIE");
        if (nitCliente == null || !datos.has(CLIENTES)) {
            return null;
        }
        for (JsonElement elemento : datos.getAsJsonArray(CLIENTES)) {
            JsonObject cliente = elemento.getAsJsonObject();
            boolean mismaEmpresa = !registro.has("EMP_NIT")
                    || Objects.equals(texto(registro, "EMP_NIT"), texto(cliente, "EMP_NIT"));
            if (mismaEmpresa && nitCliente.equals(texto(cliente, "NITCLIE"))) {
                return texto(cliente, "CODVEN");
            }
        }
        return null;
    }

    private static boolean entreFechas(String fecha, LocalDate desde, LocalDate hasta) {
        if (fecha == null) {
            return false;
        }
        try {
            // Like the app's SimpleDateFormat, anything after the date (a time) is left aside.
            LocalDate dia = LocalDate.parse(fecha.trim().split(" ")[0], FORMATO_FECHA);
            return (desde == null || !dia.isBefore(desde)) && (hasta == null || !dia.isAfter(hasta));
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /** The record itself, or a copy with each "hoy[+-N]" value turned into that date. */
    private static JsonObject conFechas(JsonObject registro, LocalDate hoy) {
        JsonObject copia = null;
        for (Map.Entry<String, JsonElement> campo : registro.entrySet()) {
            JsonElement valor = campo.getValue();
            if (valor.isJsonPrimitive() && valor.getAsJsonPrimitive().isString()) {
                Matcher relativa = FECHA_RELATIVA.matcher(valor.getAsString());
                if (relativa.matches()) {
                    if (copia == null) {
                        copia = registro.deepCopy();
                    }
                    long dias = relativa.group(1) == null ? 0 : Long.parseLong(relativa.group(1));
                    copia.addProperty(campo.getKey(), hoy.plusDays(dias).format(FORMATO_FECHA));
                }
            }
        }
        return copia == null ? registro : copia;
    }

    private PedidoRecibido grabarPedido(Map<String, String> parametros) {
        String pedido = parametros.get("pedido");
        String detalle = parametros.get("detalle");
        String firma = parametros.getOrDefault("firma", "");
        String nombreFirma = parametros.getOrDefault("nombre_firma", "");
        if (pedido == null || detalle == null) {
            throw new IllegalArgumentException("GrabarPedido necesita los campos pedido y detalle");
        }
        validarXml(pedido);
        validarXml(detalle);
        Matcher bloque = BLOQUE_PEDIDO.matcher(pedido);
        if (!bloque.find()) {
            throw new IllegalArgumentException("El campo pedido no tiene <PEDIDO>");
        }
        Map<String, String> encabezado = campos(bloque.group(1));
        List<Map<String, String>> lineas = new ArrayList<>();
        Matcher linea = BLOQUE_DETALLE.matcher(detalle);
        while (linea.find()) {
            lineas.add(campos(linea.group(1)));
        }
        try {
            Base64.getDecoder().decode(firma);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("La firma no es Base64");
        }
        PedidoRecibido recibido = new PedidoRecibido(pedido, detalle, firma, nombreFirma, encabezado, lineas);
        pedidos.add(recibido);
        return recibido;
    }

    private static Map<String, String> campos(String xml) {
        Map<String, String> campos = new LinkedHashMap<>();
        Matcher etiqueta = ETIQUETA.matcher(xml);
        while (etiqueta.find()) {
            campos.put(etiqueta.group(1), etiqueta.group(2).replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&"));
        }
        return campos;
    }

    private static void validarXml(String xml) {
        try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new IllegalArgumentException("XML mal formado: " + e.getMessage());
        }
    }

    private static Integer dias(Map<String, String> parametros, String nombre) {
        String valor = parametros.get(nombre);
        if (valor == null) {
            return null;
        }
        try {
            return Integer.valueOf(valor.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(nombre + " debe ser un numero de dias: " + valor);
        }
    }

    private static String texto(JsonObject registro, String campo) {
        JsonElement valor = registro.get(campo);
        return valor == null || valor.isJsonNull() ? null : valor.getAsString();
    }

    /** Query parameters, and for a POST the form fields too, in the charset the body names. */
    private static Map<String, String> leerParametros(HttpExchange intercambio) throws IOException {
        Map<String, String> parametros = new LinkedHashMap<>();
        agregarParametros(intercambio.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, parametros);
        if (intercambio.getRequestMethod().equals("POST")) {
            // Apache HttpClient's UrlEncodedFormEntity, as the app uses it, sends ISO-8859-1 and
            // says so in Content-Type; a body that names no charset is read as UTF-8.
            Charset juego = StandardCharsets.UTF_8;
            String tipo = intercambio.getRequestHeaders().getFirst("Content-Type");
            Matcher charset = Pattern.compile("charset=\"?([^;\"\\s]+)", Pattern.CASE_INSENSITIVE)
                    .matcher(tipo == null ? "" : tipo);
            if (charset.find() && Charset.isSupported(charset.group(1))) {
                juego = Charset.forName(charset.group(1));
            }
            String cuerpo = new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            agregarParametros(cuerpo, juego, parametros);
        }
        return parametros;
    }

    private static void agregarParametros(String texto, Charset juego, Map<String, String> parametros) {
        if (texto == null || texto.isEmpty()) {
            return;
        }
        for (String par : texto.split("&")) {
            if (par.isEmpty()) {
                continue;
            }
            int igual = par.indexOf('=');
            String nombre = igual < 0 ? par : par.substring(0, igual);
            String valor = igual < 0 ? "" : par.substring(igual + 1);
            parametros.put(decodificar(nombre, juego), decodificar(valor, juego));
        }
    }

    private static String decodificar(String texto, Charset juego) {
        try {
            return URLDecoder.decode(texto, juego);
        } catch (IllegalArgumentException e) {
            // The app builds its GET URLs without encoding; a stray '%' is taken as it is.
            return texto;
        }
    }

    private String mensaje(String texto) {
        JsonObject mensaje = new JsonObject();
        mensaje.addProperty("message", texto);
        return gson.toJson(mensaje);
    }

    private static void responder(HttpExchange intercambio, int estado, String cuerpo) throws IOException {
        byte[] bytes = cuerpo.getBytes(StandardCharsets.UTF_8);
        // Volley reads the body in the charset given here, and in ISO-8859-1 when none is given.
        intercambio.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        intercambio.sendResponseHeaders(estado, bytes.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(bytes);
        }
    }
}
