/*
 * Robolectric tests of the main menu after login. One test taps each card and checks the screen it
 * opens; card 6 closes the menu. The other two drive whole orders through the order menu with the
 * pedido helper, then use Enviar pedidos (card 5) against a ServidorCentral started in the test.
 * They read the result from the sales summary (card 3). DbData must be given the server's URL with
 * grabar_parametros before sending. Only orders finalized with a signature are expected to reach
 * the server; those it receives are marked S, and the rest stay N.
 */
package com.syrono.aldosa.esales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.syrono.aldosa.esales.servidor.PedidoRecibido;
import com.syrono.aldosa.esales.servidor.ServidorCentral;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalActividadTest {

    /**
     * Credentials the local ServidorCentral is started with.
     */
    private static final String DATOS = "{\"credenciales\": [{\"userid\": \"aldosa\", \"pwduser\": \"esales\"}]}";

    /** Stores a seller, two clients, a product and a warehouse, and logs the seller in. */
    private MenuPrincipalActividad ingresar() {
        MainActivity ingreso = Robolectric.buildActivity(MainActivity.class).setup().get();
        DbData conData = new DbData(ingreso);
        Gson gson = new Gson();
        conData.addUsuarios(Arrays.asList(gson.fromJson(
                "[{EMP_NIT:'E1',CODVEN:'V01',NOMVEN:'Ana',CLAVE:'1111'}]", ModeloVendedor[].class)));
        // Two clients, so two orders can be finalized for different rows of the order client list.
        conData.addClientes(Arrays.asList(gson.fromJson(
                "[{EMP_NIT:'E1',NITCLIE:'1001-1',NOMCLIE:'Tienda Uno',LISTA:'',DESCUENTO:'0'},"
                        + "{EMP_NIT:'E1',NITCLIE:'1002-2',NOMCLIE:'Tienda Dos',LISTA:'',DESCUENTO:'0'}]",
                ModeloCliente[].class)));
        conData.addProductos(Arrays.asList(gson.fromJson(
                "[{EMP_NIT:'E1',CODPROD:'P01',DESPROD:'Arroz',PRECIO:'12.5'}]", ModeloProducto[].class)));
        conData.addBodegas(Arrays.asList(gson.fromJson(
                "[{EMP_NIT:'E1',CODBODEGA:'01',DESBODEGA:'Central'}]", ModeloBodega[].class)));
        return Pruebas.ingresar(ingreso, "V01", "1111");
    }

    /**
     * Takes an order for the client at the given row as the app does: order client list, order
     * menu, Tomar pedido (one line; the order screen stores the header when it closes), and, when
     * asked, Finalizar pedido with a signature. Returns the order's id.
     */
    private int pedido(MenuPrincipalActividad principal, int fila, boolean finalizar) {
        // Card 2 opens the client list for orders.
        Pruebas.tarjeta(principal, R.id.mainGridPrincipal, 2);
        ListadoClientesPedidoActividad lista = Pruebas.siguiente(principal, ListadoClientesPedidoActividad.class);
        ((ListView) lista.findViewById(R.id.lstClientesPedido)).performItemClick(null, fila, fila);
        // Dismisses the dialog shown after choosing a client, which is what opens the order menu.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_antiguedad_saldos).performClick();
        MenuPedidoActividad menu = Pruebas.siguiente(lista, MenuPedidoActividad.class);

        Pruebas.tarjeta(menu, R.id.mainGridPedido, 0);
        // The intent is taken by hand instead of through Pruebas.siguiente, so the controller is
        // kept and the screen can be closed step by step below.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        ActivityController<TomarPedidoActividad> toma = Robolectric.buildActivity(TomarPedidoActividad.class, intent).setup();
        String id = intent.getStringExtra("id_pedido_iniciado");
        // The line is stored under the id and client from the intent, the same order the screen
        // has open.
        new DbData(menu).agregar_pedido_ventas_detalle(id, "E1", intent.getStringExtra("cliente"), "P01", "4", "12.5", "0", "12.5", "");
        ((EditText) toma.get().findViewById(R.id.txtObservacionesPedido)).setText("Pan & Cafe <2>");
        // Per the comment above, closing the screen is what stores the header, so the observations
        // typed above end up in it.
        toma.pause().stop().destroy();

        // Without this step the order stays open, which the send test expects to be left behind
        // and marked N.
        if (finalizar) {
            Pruebas.tarjeta(menu, R.id.mainGridPedido, 1);
            Dialog firma = ShadowDialog.getLatestDialog();
            shadowOf(Looper.getMainLooper()).idle();
            View lienzo = firma.findViewById(R.id.lienzoFirma);
            long t = SystemClock.uptimeMillis();
            lienzo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            lienzo.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 60, 0));
            firma.findViewById(R.id.btnGrabarFirma).performClick();
        }
        // The id arrives as text in the intent, so it is parsed to match the keys that resumen
        // builds.
        return Integer.parseInt(id);
    }

    /** Enviar pedidos, SI, and waits until the screen says it has finished. */
    private static void enviar(MenuPrincipalActividad principal) {
        // Card 5 asks for confirmation; the positive button starts the send.
        Pruebas.tarjeta(principal, R.id.mainGridPrincipal, 5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The send answers later through a toast, so the main looper is run until it appears, for
        // up to ten seconds.
        Pruebas.esperar(() -> "Envío de pedidos finalizado".equals(ShadowToast.getTextOfLatestToast()));
        // The confirmation dialog must be closed once the send is over.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** The sync state of each order as the sales summary shows it, by order id. */
    private static Map<Integer, String> resumen(MenuPrincipalActividad principal) {
        // Card 3 opens the sales summary.
        Pruebas.tarjeta(principal, R.id.mainGridPrincipal, 3);
        ResumenVentasActividad pantalla = Pruebas.siguiente(principal, ResumenVentasActividad.class);
        ListAdapter lista = ((ListView) pantalla.findViewById(R.id.lstDetalleResumenVenta)).getAdapter();
        Map<Integer, String> estados = new HashMap<>();
        for (int i = 0; i < lista.getCount(); i++) {
            ModeloResumenVentas fila = (ModeloResumenVentas) lista.getItem(i);
            // ID_PEDIDO is text in the model, so it is parsed to match the int ids from pedido.
            estados.put(Integer.valueOf(fila.getID_PEDIDO()), fila.getSINCRONIZADO());
        }
        return estados;
    }

    @Test
    public void trasIngresarCadaTarjetaAbreSuPantalla() {
        MenuPrincipalActividad principal = ingresar();
        // Cards 0 to 4 each open one screen. Card 5 is left out because it asks for confirmation
        // and sends instead of opening a screen.
        Class<?>[] pantallas = {ListadoClientesActividad.class, ListadoProductosActividad.class,
                ListadoClientesPedidoActividad.class, ResumenVentasActividad.class, MenuSincronizacionActividad.class};
        for (int i = 0; i < pantallas.length; i++) {
            Pruebas.tarjeta(principal, R.id.mainGridPrincipal, i);
            assertNotNull(Pruebas.siguiente(principal, pantallas[i].asSubclass(Activity.class)));
        }
        // Card 6 closes the main menu.
        Pruebas.tarjeta(principal, R.id.mainGridPrincipal, 6);
        assertTrue(principal.isFinishing());
    }

    @Test
    public void enviarPedidosMandaLosFinalizadosConLineasYFirmaYLosMarcaSincronizados() throws Exception {
        // Port 0 lets the server pick a free port; getUrl gives the address the app is pointed at.
        ServidorCentral central = ServidorCentral.iniciar(0, DATOS);
        try {
            MenuPrincipalActividad principal = ingresar();
            DbData conData = new DbData(principal);
            // existen_parametros runs first, then grabar_parametros stores the server's URL with
            // "ws.php" and "PED".
            conData.existen_parametros();
            conData.grabar_parametros(central.getUrl(), "ws.php", "PED");
            int uno = pedido(principal, 0, true);
            int dos = pedido(principal, 1, true);
            // A third order for client 0, started after its first one was finalized and left open;
            // it must not be sent.
            int abierto = pedido(principal, 0, false);
            // As when the app was closed on the order screen: the header of order two was never stored.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(principal.getDatabasePath("dbAldosa").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            // Order two must still be sent even though its TRANSPORTE and OBSERVACIONES are NULL.
            db.execSQL("UPDATE pedido_encabezado SET TRANSPORTE = NULL, OBSERVACIONES = NULL WHERE ID_PEDIDO = ?", new Object[] {dos});
            db.close();

            enviar(principal);

            List<PedidoRecibido> recibidos = central.getPedidos();
            // Only the two finalized orders arrive; the open one is held back.
            assertEquals(2, recibidos.size());
            // Compared as sets because the order in which the server receives them is not fixed.
            assertEquals(Set.of(String.valueOf(uno), String.valueOf(dos)),
                    Set.of(recibidos.get(0).encabezado().get("ID_PEDIDO"), recibidos.get(1).encabezado().get("ID_PEDIDO")));
            for (PedidoRecibido recibido : recibidos) {
                assertEquals(1, recibido.lineas().size());
                assertEquals("P01", recibido.lineas().get(0).get("CODPROD"));
                // Each order arrives with its signature file, named as in the header's FIRMA and
                // holding bytes that decode as an image.
                assertEquals(recibido.encabezado().get("FIRMA"), recibido.nombreFirma());
                assertNotNull(ImageIO.read(new ByteArrayInputStream(recibido.firmaBytes())));
                // Only order one still has its observations, since they were cleared for order
                // two.
                if (recibido.encabezado().get("ID_PEDIDO").equals(String.valueOf(uno))) {
                    assertEquals("Pan & Cafe <2>", recibido.encabezado().get("OBSERVACIONES"));
                }
            }
            // After a successful send both finalized orders show S, and the open one shows N.
            assertEquals(Map.of(uno, "S", dos, "S", abierto, "N"), resumen(principal));
        } finally {
            // Stopped in finally so the server is shut down even when an assertion fails.
            central.stop();
        }
    }

    @Test
    public void sinServidorLosPedidosQuedanSinSincronizar() throws Exception {
        ServidorCentral central = ServidorCentral.iniciar(0, DATOS);
        // Stopped right away, so the stored URL points at a port where nothing answers.
        central.stop();
        MenuPrincipalActividad principal = ingresar();
        DbData conData = new DbData(principal);
        conData.existen_parametros();
        conData.grabar_parametros(central.getUrl(), "ws.php", "PED");
        int uno = pedido(principal, 0, true);
        int dos = pedido(principal, 1, true);

        enviar(principal);

        // With no server reached, both finalized orders stay N in the summary.
        assertEquals(Map.of(uno, "N", dos, "N"), resumen(principal));
    }
}
