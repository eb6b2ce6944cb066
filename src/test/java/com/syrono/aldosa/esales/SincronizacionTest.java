/*
 * Runs each synchronisation path end to end against a local ServidorCentral HTTP server, then
 * checks what reached the SQLite tables. Every test starts that server with the JSON built by
 * datos, stores its URL through DbData, and drives the real screens: the login sync button, the
 * sync menu cards reached through main menu card 4, and the client list's online update. Jobs show
 * a progress dialog. So the helpers answer the confirmation, idle the main looper and wait for the
 * dialog to close before any assertion. The failure test dumps every table except the settings
 * before and after each job, to show that an error leaves the data unchanged.
 */
package com.syrono.aldosa.esales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.syrono.aldosa.esales.servidor.ServidorCentral;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SincronizacionTest {

    /**
     * Company of sellers V01 and V02; their data is what the seller V01 must receive.
     */
    private static final String EMPRESA = "4521873-6";
    /**
     * Second company in the server data; its records must stay out of V01's tables.
     */
    private static final String OTRA_EMPRESA = "8812345-1";
    /** Ages in days of V01's sales that the 90 days must bring: both ends of each 15-day window. */
    private static final int[] EDADES = {0, 15, 16, 30, 31, 45, 46, 60, 61, 75, 76, 90};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by iniciarServidor; the failure test replaces and stops it, and detenerServidor stops
     * whichever instance is current.
     */
    private ServidorCentral servidor;

    @After
    public void detenerServidor() {
        servidor.stop();
    }

    @Test
    public void sincronizarEnElIngresoReemplazaLosVendedores() throws IOException {
        iniciarServidor("esales");
        DbData datos = new DbData(app);
        // A seller that the server does not send, stored beforehand to show that the sync replaces
        // sellers rather than adding to them.
        datos.addUsuarios(lista("[{'EMP_NIT':'" + EMPRESA + "','CODVEN':'V99','CLAVE':'9999'}]", ModeloVendedor[].class));

        MainActivity ingreso = Robolectric.buildActivity(MainActivity.class).setup().get();
        ingreso.findViewById(R.id.cmdSincronizar).performClick();
        esperarFin();

        assertEquals("Información sincronizada", ShadowToast.getTextOfLatestToast());
        // V01, V02 and V10 are the three sellers in the server data, and V99 is gone.
        assertEquals(3, filas("vendedores"));
        assertFalse(datos.validar_usuario("V99", "9999"));
        assertTrue(datos.validar_usuario("V10", "3333"));
        // After the login sync, the session company is expected to be the second company.
        assertEquals(OTRA_EMPRESA, Tools.empresa);
    }

    @Test
    public void datosGeneralesLlenanLasTablasDelVendedorYBorranLosPedidosEnviados() throws IOException {
        iniciarServidor("esales");
        MenuPrincipalActividad principal = ingresar(Robolectric.buildActivity(MainActivity.class).setup().get());
        DbData datos = new DbData(app);
        // The first order is finished and then sent.
        int enviado = pedidoFinalizado(datos, "1001-1", "firmaEnviado");
        datos.enviar_pedidos("0", "0"); // the stand-in answers OK: this order is now synced
        // The second order is finished after the send, so it stays unsynced.
        int pendiente = pedidoFinalizado(datos, "1002-2", "firmaPendiente");
        File firmaEnviado = firma("firmaEnviado");
        File firmaPendiente = firma("firmaPendiente");

        // Card 0 of the sync menu is the general data job.
        sincronizar(abrir(principal, 4, MenuSincronizacionActividad.class), 0);

        assertEquals("Sincronización finalizada", ShadowToast.getTextOfLatestToast());
        // Counts trace the filtering. Products 2 and clients 2 are EMPRESA's and V01's only.
        // facturas_pendientes 3 means F1, F2 and F3, because F4 belongs to V02's client and F5 to
        // the other company. Transportes 2 has no company field, so both are kept.
        Map<String, Integer> esperadas = new TreeMap<>(Map.ofEntries(
                Map.entry("productos", 2), Map.entry("clientes", 2), Map.entry("empresas", 2),
                Map.entry("bodegas", 1), Map.entry("claseuno", 1), Map.entry("clasedos", 1),
                Map.entry("clasetres", 1), Map.entry("marcas", 1), Map.entry("medidas", 1),
                Map.entry("proveedores", 1), Map.entry("paises", 1), Map.entry("departamentos", 1),
                Map.entry("municipios", 1), Map.entry("tipo_cliente", 1), Map.entry("formas_pago", 1),
                Map.entry("facturas_pendientes", 3), Map.entry("lista_precio", 1), Map.entry("listas", 1),
                Map.entry("transportes", 2)));
        Map<String, Integer> guardadas = new TreeMap<>();
        for (String tabla : esperadas.keySet()) {
            guardadas.put(tabla, filas(tabla));
        }
        assertEquals(esperadas, guardadas);
        ModeloBodega bodega = datos.ListadoBodegas(EMPRESA).get(0);
        assertEquals("CB1 LM1", bodega.getCOD_CENTROBOD() + " " + bodega.getLISTA_PRECIOMAYOR());
        // Only the unsent order's header survives the general sync.
        assertEquals(1, filas("pedido_encabezado"));
        assertEquals(0, datos.DetallePedido(String.valueOf(enviado)).size());
        assertEquals(1, datos.DetallePedido(String.valueOf(pendiente)).size());
        // The sent order's signature image is deleted and the pending one's is kept.
        assertFalse(firmaEnviado.exists());
        assertTrue(firmaPendiente.exists());
    }

    @Test
    public void historialDeVentasTraeNoventaDiasEnVentanasDeQuince() throws IOException {
        iniciarServidor("esales");
        MenuPrincipalActividad principal = ingresar(Robolectric.buildActivity(MainActivity.class).setup().get());
        DbData datos = new DbData(app);
        // An old sale stored first; it must not survive the download.
        datos.addHistorialVentas(lista("[{'EMP_NIT':'" + EMPRESA + "','DOC_NUMERO':'VIEJA','NITCLIE':'1001-1','CODPROD':'P001'}]",
                ModeloHistorialVentas[].class));

        // Card 1 of the sync menu is the sales history job.
        sincronizar(abrir(principal, 4, MenuSincronizacionActividad.class), 1);

        assertEquals("Sincronización finalizada", ShadowToast.getTextOfLatestToast());
        // Both lists are sorted as strings, so their order does not depend on the query.
        List<String> esperados = Arrays.stream(EDADES).mapToObj(edad -> "V" + edad).sorted().collect(Collectors.toList());
        List<String> guardados = datos.ListadoHistorialVentas(EMPRESA, "P001", "1001-1").stream()
                .map(ModeloHistorialVentas::getDOC_NUMERO).sorted().collect(Collectors.toList());
        assertEquals(esperados, guardados);
        // The whole table holds just the 12 sales, so VIEJA, V91, V02's client's S3 and the other
        // company's X3 were not stored.
        assertEquals(EDADES.length, filas("historial_ventas"));
    }

    @Test
    public void existenciasReemplazanLosLotes() throws IOException {
        iniciarServidor("esales");
        MenuPrincipalActividad principal = ingresar(Robolectric.buildActivity(MainActivity.class).setup().get());
        DbData datos = new DbData(app);
        // An old lot for P002, which the server does not send for that product.
        datos.addExistencias(lista("[{'EMP_NIT':'" + EMPRESA + "','CODPROD':'P002','NOLOTE':'VIEJO','SALDOFINAL':'1'}]",
                ModeloExistencias[].class));

        sincronizar(abrir(principal, 4, MenuSincronizacionActividad.class), 2);

        assertEquals("Sincronización finalizada", ShadowToast.getTextOfLatestToast());
        // Each lot is one line with two spaces before EXIST.
        assertEquals("LOTE: L1  EXIST.: 80\nLOTE: L2  EXIST.: 40\n", datos.ExistenciasLotes(EMPRESA, "P001"));
        // The old P002 lot was replaced, and the other company's LX lot was not stored.
        assertEquals("", datos.ExistenciasLotes(EMPRESA, "P002"));
        assertEquals("", datos.ExistenciasLotes(OTRA_EMPRESA, "P001"));
    }

    @Test
    public void actualizarEnLineaReemplazaSoloLasFacturasDelCliente() throws IOException {
        iniciarServidor("esales");
        MenuPrincipalActividad principal = ingresar(Robolectric.buildActivity(MainActivity.class).setup().get());
        // A general sync comes first, so the tables are filled before the test adds its own
        // invoices.
        sincronizar(abrir(principal, 4, MenuSincronizacionActividad.class), 0);
        DbData datos = new DbData(app);
        datos.addHistorialFacturas(lista("[{'EMP_NIT':'" + EMPRESA + "','NITCLIE':'1001-1','DOC_NUMERO':'VIEJA1'},"
                + "{'EMP_NIT':'" + EMPRESA + "','NITCLIE':'1002-2','DOC_NUMERO':'VIEJA2'}]", ModeloHistorialFacturas[].class));

        // Card 0 of the main menu is the client list.
        pedirActualizacion(abrir(principal, 0, ListadoClientesActividad.class), "1001-1");
        esperarFin();

        assertEquals("Sincronización finalizada", ShadowToast.getTextOfLatestToast());
        // Client 1001-1 now shows only the server's F1 and F2, and VIEJA1 is gone.
        assertEquals(List.of("F1", "F2"), numeros(datos.ListadoFacturasPendientes(EMPRESA, "1001-1")));
        // The other client's invoices stay exactly as the test stored them.
        assertEquals(List.of("VIEJA2"), numeros(datos.ListadoFacturasPendientes(EMPRESA, "1002-2")));
    }

    @Test
    public void claveIncorrectaOServidorApagadoMuestranErrorYNoCambianNada() throws IOException {
        iniciarServidor("esales");
        MainActivity ingreso = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuPrincipalActividad principal = ingresar(ingreso);
        MenuSincronizacionActividad menu = abrir(principal, 4, MenuSincronizacionActividad.class);
        // Runs the three sync cards once so that the tables are full before the baseline dump.
        for (int tarjeta = 0; tarjeta < 3; tarjeta++) {
            sincronizar(menu, tarjeta);
        }
        ListadoClientesActividad clientes = abrir(principal, 0, ListadoClientesActividad.class);
        // A LinkedHashMap keeps the jobs in insertion order, so the login sync runs first in each
        // case.
        Map<String, Runnable> trabajos = new LinkedHashMap<>();
        trabajos.put("vendedores", () -> ingreso.findViewById(R.id.cmdSincronizar).performClick());
        trabajos.put("datos generales", () -> pulsar(menu, 0));
        trabajos.put("historial de ventas", () -> pulsar(menu, 1));
        trabajos.put("existencias", () -> pulsar(menu, 2));
        trabajos.put("facturas del cliente", () -> pedirActualizacion(clientes, "1001-1"));
        // Baseline dump to compare after every failing job.
        String antes = volcado();

        // A server that answers every call with an error page instead of a JSON list.
        HttpServer pagina = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        pagina.createContext("/", intercambio -> {
            byte[] cuerpo = "<html><body>Error interno</body></html>".getBytes(StandardCharsets.UTF_8);
            // Status 200 with HTML, so the request succeeds but the body is not the JSON list the
            // app reads.
            intercambio.sendResponseHeaders(200, cuerpo.length);
            intercambio.getResponseBody().write(cuerpo);
            intercambio.close();
        });

        // The server is restarted with the service password otra instead of esales, for the first
        // case.
        servidor.stop();
        iniciarServidor("otra");
        // The cases run in order. The server is stopped at the end of the first case, so the
        // second case hits a stopped server. The third case points the settings at the HTML
        // server.
        for (String caso : new String[] {"clave incorrecta", "servidor apagado", "pagina de error"}) {
            if (caso.equals("pagina de error")) {
                pagina.start();
                // This rewrites the settings table, which volcado leaves out, so the dumps still
                // compare equal.
                new DbData(app).grabar_parametros("http://127.0.0.1:" + pagina.getAddress().getPort() + "/", "ws.php", "PED");
            }
            for (Map.Entry<String, Runnable> trabajo : trabajos.entrySet()) {
                // Clears earlier toasts so that only this job's messages are checked.
                ShadowToast.reset();
                trabajo.getValue().run();
                esperarFin();
                String donde = caso + ", " + trabajo.getKey();
                // At least one toast from the job must start with Error:.
                assertTrue(donde + ": " + avisos(), avisos().stream().anyMatch(aviso -> aviso.startsWith("Error:")));
                assertEquals(donde, antes, volcado());
            }
            servidor.stop();
        }
        pagina.stop(0);
    }

    /**
     * The stand-in's data: sellers V01 and V02 of EMPRESA and V10 of OTRA_EMPRESA, their clients,
     * one record of each company per catalogue, invoices and sales dated from today.
     */
    private static String datos(String clave) {
        StringBuilder ventas = new StringBuilder();
        // Each entry ends with a comma and a newline because it is spliced before the V91 entry of
        // the HistorialVentas array.
        for (int edad : EDADES) {
            ventas.append(String.format("{\"EMP_NIT\": \"%s\", \"DOC_NUMERO\": \"V%d\", \"NITCLIE\": \"1001-1\", "
                    + "\"DOC_FECHA\": \"hoy-%d\", \"CODPROD\": \"P001\", \"CANTIDAD\": \"1\"},\n", EMPRESA, edad, edad));
        }
        // The text block's first %s takes the service password and the second takes the generated
        // sales.
        return """
            {"credenciales": [{"userid": "aldosa", "pwduser": "%s"}],
             "ListadoVendedores": [
               {"EMP_NIT": "4521873-6", "CODVEN": "V01", "NOMVEN": "Ana", "CLAVE": "1111"},
               {"EMP_NIT": "4521873-6", "CODVEN": "V02", "NOMVEN": "Bruno", "CLAVE": "2222"},
               {"EMP_NIT": "8812345-1", "CODVEN": "V10", "NOMVEN": "Carla", "CLAVE": "3333"}],
             "ListadoClientesVendedor": [
               {"EMP_NIT": "4521873-6", "CODVEN": "V01", "NITCLIE": "1001-1", "NOMCLIE": "La Esperanza"},
               {"EMP_NIT": "4521873-6", "CODVEN": "V01", "NITCLIE": "1002-2", "NOMCLIE": "Don Pepe"},
               {"EMP_NIT": "4521873-6", "CODVEN": "V02", "NITCLIE": "1003-3", "NOMCLIE": "El Sol"},
               {"EMP_NIT": "8812345-1", "CODVEN": "V10", "NITCLIE": "2001-4", "NOMCLIE": "Xela"}],
             "ListadoEmpresas": [{"EMP_NIT": "4521873-6"}, {"EMP_NIT": "8812345-1"}],
             "ListadoProductos": [
               {"EMP_NIT": "4521873-6", "CODPROD": "P001", "DESPROD": "Arroz"},
               {"EMP_NIT": "4521873-6", "CODPROD": "P002", "DESPROD": "Frijol"},
               {"EMP_NIT": "8812345-1", "CODPROD": "P001", "DESPROD": "Azucar"}],
             "Existencias": [
               {"EMP_NIT": "4521873-6", "CODBODEGA": "B01", "CODPROD": "P001", "NOLOTE": "L1", "SALDOFINAL": "80"},
               {"EMP_NIT": "4521873-6", "CODBODEGA": "B01", "CODPROD": "P001", "NOLOTE": "L2", "SALDOFINAL": "40"},
               {"EMP_NIT": "8812345-1", "CODBODEGA": "B10", "CODPROD": "P001", "NOLOTE": "LX", "SALDOFINAL": "5"}],
             "ListadoBodegas": [{"EMP_NIT": "4521873-6", "CODBODEGA": "B01", "COD_CENTROBOD": "CB1", "LISTA_PRECIOMAYOR": "LM1"}, {"EMP_NIT": "8812345-1", "CODBODEGA": "B10"}],
             "ListadoClaseUno": [{"EMP_NIT": "4521873-6", "CODCLAUNO": "01"}, {"EMP_NIT": "8812345-1", "CODCLAUNO": "01"}],
             "ListadoClaseDos": [{"EMP_NIT": "4521873-6", "CODCLADOS": "01"}, {"EMP_NIT": "8812345-1", "CODCLADOS": "01"}],
             "ListadoClaseTres": [{"EMP_NIT": "4521873-6", "CODCLATRES": "01"}, {"EMP_NIT": "8812345-1", "CODCLATRES": "01"}],
             "ListadoMarcas": [{"EMP_NIT": "4521873-6", "CODMARCA": "M01"}, {"EMP_NIT": "8812345-1", "CODMARCA": "M05"}],
             "ListadoMedidas": [{"EMP_NIT": "4521873-6", "CODMEDIDA": "UN"}, {"EMP_NIT": "8812345-1", "CODMEDIDA": "UN"}],
             "ListadoProveedores": [{"EMP_NIT": "4521873-6", "CODPROV": "PR01"}, {"EMP_NIT": "8812345-1", "CODPROV": "PR05"}],
             "ListadoPaises": [{"EMP_NIT": "4521873-6", "CODPAIS": "GT"}, {"EMP_NIT": "8812345-1", "CODPAIS": "GT"}],
             "ListadoDepartamentos": [{"EMP_NIT": "4521873-6", "CODDEPTO": "01"}, {"EMP_NIT": "8812345-1", "CODDEPTO": "09"}],
             "ListadoMunicipios": [{"EMP_NIT": "4521873-6", "CODMUNI": "0101"}, {"EMP_NIT": "8812345-1", "CODMUNI": "0901"}],
             "ListadoTipoCliente": [{"EMP_NIT": "4521873-6", "CODTIPOCLIE": "01"}, {"EMP_NIT": "8812345-1", "CODTIPOCLIE": "01"}],
             "ListadoFormaPago": [{"EMP_NIT": "4521873-6", "CODFPAGO": "01"}, {"EMP_NIT": "8812345-1", "CODFPAGO": "01"}],
             "ListasDeListas": [{"EMP_NIT": "4521873-6", "LISTA": "L1"}, {"EMP_NIT": "8812345-1", "LISTA": "L9"}],
             "ListasDePrecios": [
               {"EMP_NIT": "4521873-6", "LISTA": "L1", "CODPROD": "P001", "LPRECIO": "5.00"},
               {"EMP_NIT": "8812345-1", "LISTA": "L9", "CODPROD": "P001", "LPRECIO": "22.00"}],
             "ListadoTransportes": [{"TRANSPORTE": "Cargo Express"}, {"TRANSPORTE": "Transportes Rapidos"}],
             "HistorialFacturacion": [
               {"EMP_NIT": "4521873-6", "NITCLIE": "1001-1", "DOC_NUMERO": "F1", "DOC_FECHA": "hoy-5", "DOC_SALDO": "100"},
               {"EMP_NIT": "4521873-6", "NITCLIE": "1001-1", "DOC_NUMERO": "F2", "DOC_FECHA": "hoy-40", "DOC_SALDO": "200"},
               {"EMP_NIT": "4521873-6", "NITCLIE": "1002-2", "DOC_NUMERO": "F3", "DOC_FECHA": "hoy-10", "DOC_SALDO": "50"},
               {"EMP_NIT": "4521873-6", "NITCLIE": "1003-3", "DOC_NUMERO": "F4", "DOC_FECHA": "hoy-3", "DOC_SALDO": "70"},
               {"EMP_NIT": "8812345-1", "NITCLIE": "2001-4", "DOC_NUMERO": "F5", "DOC_FECHA": "hoy-3", "DOC_SALDO": "90"}],
             "HistorialVentas": [
               %s{"EMP_NIT": "4521873-6", "DOC_NUMERO": "V91", "NITCLIE": "1001-1", "DOC_FECHA": "hoy-91", "CODPROD": "P001"},
               {"EMP_NIT": "4521873-6", "DOC_NUMERO": "S3", "NITCLIE": "1003-3", "DOC_FECHA": "hoy-3", "CODPROD": "P001"},
               {"EMP_NIT": "8812345-1", "DOC_NUMERO": "X3", "NITCLIE": "2001-4", "DOC_FECHA": "hoy-3", "CODPROD": "P001"}]}
            """.formatted(clave, ventas);
    }

    /** Starts the stand-in with that service password and points the settings at it, as the settings screen does. */
    private void iniciarServidor(String clave) throws IOException {
        // Keeps the new server in the field so that detenerServidor can stop it.
        servidor = ServidorCentral.iniciar(0, datos(clave));
        DbData datos = new DbData(app);
        datos.existen_parametros();
        datos.grabar_parametros(servidor.getUrl(), "ws.php", "PED");
    }

    /** Downloads the sellers on the login screen, logs in as V01 and returns the main menu. */
    private MenuPrincipalActividad ingresar(MainActivity ingreso) {
        // The sellers must be downloaded before V01 can log in with 1111.
        ingreso.findViewById(R.id.cmdSincronizar).performClick();
        esperarFin();
        return Pruebas.ingresar(ingreso, "V01", "1111");
    }

    private static <T extends Activity> T abrir(MenuPrincipalActividad principal, int tarjeta, Class<T> clase) {
        // Taps the main menu card and returns the activity that the tap started.
        Pruebas.tarjeta(principal, R.id.mainGridPrincipal, tarjeta);
        return Pruebas.siguiente(principal, clase);
    }

    /** Clicks a card of the sync menu and confirms. */
    private static void pulsar(MenuSincronizacionActividad menu, int tarjeta) {
        Pruebas.tarjeta(menu, R.id.mainGridSincronizacion, tarjeta);
        confirmar();
    }

    private static void sincronizar(MenuSincronizacionActividad menu, int tarjeta) {
        // Clears toasts so that the latest toast afterwards is this job's.
        ShadowToast.reset();
        pulsar(menu, tarjeta);
        esperarFin();
    }

    /** Taps the client in the list, chooses "Actualizar en línea" in its menu and confirms. */
    private static void pedirActualizacion(ListadoClientesActividad pantalla, String nit) {
        ListView lista = pantalla.findViewById(R.id.lstClientes);
        // Same scan as the summary test: callers pass only a NIT that the list shows.
        int posicion = 0;
        while (!((ModeloVistaCliente) lista.getItemAtPosition(posicion)).getNITCLIE().equals(nit)) {
            posicion++;
        }
        Pruebas.elegir(lista, posicion, "Actualizar en línea");
        confirmar();
    }

    /** Answers SI in the confirmation dialog; its button acts through the main looper. */
    private static void confirmar() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the job's progress dialog closes. */
    private static void esperarFin() {
        // Takes the latest dialog, so this must be called right after the action that opens the
        // job's progress dialog.
        Dialog progreso = ShadowDialog.getLatestDialog();
        Pruebas.esperar(() -> !progreso.isShowing());
    }

    private static List<String> avisos() {
        List<String> textos = new ArrayList<>();
        // Reads the text field of each toast's shadow, because getTextOfLatestToast gives only the
        // last toast and a job can show several.
        for (Toast aviso : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            textos.add(ReflectionHelpers.getField(Shadow.extract(aviso), "text"));
        }
        return textos;
    }

    /** Records as the service sends them: a JSON array, written here with ' for ". */
    private static <T> List<T> lista(String json, Class<T[]> clase) {
        // Every ' becomes ", so values written this way cannot contain an apostrophe.
        return Arrays.asList(new Gson().fromJson(json.replace('\'', '"'), clase));
    }

    private static List<String> numeros(List<ModeloHistorialFacturas> facturas) {
        // Sorted, so the comparison does not depend on query order.
        return facturas.stream().map(ModeloHistorialFacturas::getDOC_NUMERO).sorted().collect(Collectors.toList());
    }

    /** An order of V01 for the client with one line, finished with that signature name. */
    private static int pedidoFinalizado(DbData datos, String cliente, String firma) {
        // Steps in order: header, one line of 2 × 5.00, order data, signature name, then finish.
        datos.grabar_pedido_encabezado(EMPRESA, cliente, "V01", "0", "0");
        String id = String.valueOf(datos.id_pedido_actual(EMPRESA, cliente));
        datos.agregar_pedido_ventas_detalle(id, EMPRESA, cliente, "P001", "2", "5.00", "0", "5.00", "SN");
        datos.ActualizarPedido(id, "01", "Bodega Central", "B01", "", "Cargo Express", "");
        datos.grabar_firma_pedido(EMPRESA, cliente, firma);
        datos.grabar_finalizar_pedido_encabezado(EMPRESA, cliente, "V01", "0", "0");
        return Integer.parseInt(id);
    }

    /** The signature image file of that name, where the order menu saves it. */
    private static File firma(String nombre) throws IOException {
        // Same folder as the signatures: Pictures/firmas under external storage.
        File carpeta = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "firmas");
        carpeta.mkdirs();
        File archivo = new File(carpeta, nombre + ".jpg");
        // createNewFile returns true only if the file did not exist before.
        assertTrue(archivo.createNewFile());
        return archivo;
    }

    private SQLiteDatabase baseDeDatos() {
        // Opened read-only; each caller closes it.
        return SQLiteDatabase.openDatabase(app.getDatabasePath("dbAldosa").getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    private int filas(String tabla) {
        // try-with-resources closes the database after each count.
        try (SQLiteDatabase db = baseDeDatos()) {
            return (int) DatabaseUtils.queryNumEntries(db, tabla);
        }
    }

    /** Every row of every table but the settings, as text. */
    private String volcado() {
        StringBuilder texto = new StringBuilder();
        try (SQLiteDatabase db = baseDeDatos();
                Cursor tablas = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name <> 'parametros' ORDER BY name", null)) {
            while (tablas.moveToNext()) {
                texto.append(tablas.getString(0)).append(":\n");
                try (Cursor filas = db.query(tablas.getString(0), null, null, null, null, null, null)) {
                    while (filas.moveToNext()) {
                        for (int columna = 0; columna < filas.getColumnCount(); columna++) {
                            // A null column appends as the text null, so it still shows up in the
                            // comparison.
                            texto.append(filas.getString(columna)).append('|');
                        }
                        texto.append('\n');
                    }
                }
            }
        }
        return texto.toString();
    }
}
