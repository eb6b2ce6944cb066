/*
 * A Robolectric test of the order menu for one client, driven the way a seller reaches it.
 * abrirMenuPedido stores a seller, client, product and warehouse as Gson-parsed rows, then logs
 * in. It opens the client list for orders, picks row 0 and dismisses the dialog shown for that
 * client. The test then checks that Tomar pedido reuses the open order until it is finalized.
 * Finalizar pedido, with a drawn signature and a known GPS location, must close the order and
 * store where, when and by whom, plus a JPEG of the signature. A new Tomar pedido must then start
 * a fresh order.
 */
package com.syrono.aldosa.esales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuPedidoActividadTest {

    /** Logs V01 in and opens the order menu of its client from the order client list. */
    private MenuPedidoActividad abrirMenuPedido() {
        MainActivity ingreso = Robolectric.buildActivity(MainActivity.class).setup().get();
        DbData conData = new DbData(ingreso);
        Gson gson = new Gson();
        // Gson reads the single-quoted JSON into model arrays, which Arrays.asList wraps for the
        // DbData add methods.
        conData.addUsuarios(Arrays.asList(gson.fromJson(
                "[{EMP_NIT:'E1',CODVEN:'V01',NOMVEN:'Ana',CLAVE:'1111'}]", ModeloVendedor[].class)));
        conData.addClientes(Arrays.asList(gson.fromJson(
                "[{EMP_NIT:'E1',NITCLIE:'1001-1',NOMCLIE:'Tienda Uno',DIRCLIE:'3a. Calle 4-15',LISTA:'',DESCUENTO:'0'}]",
                ModeloCliente[].class)));
        conData.addProductos(Arrays.asList(gson.fromJson(
                "[{EMP_NIT:'E1',CODPROD:'P01',DESPROD:'Arroz',PRECIO:'12.5'}]", ModeloProducto[].class)));
        conData.addBodegas(Arrays.asList(gson.fromJson(
                "[{EMP_NIT:'E1',CODBODEGA:'01',DESBODEGA:'Central'}]", ModeloBodega[].class)));
        MenuPrincipalActividad principal = Pruebas.ingresar(ingreso, "V01", "1111");
        // Card 2 of the main grid opens the client list used for orders.
        Pruebas.tarjeta(principal, R.id.mainGridPrincipal, 2);
        ListadoClientesPedidoActividad lista = Pruebas.siguiente(principal, ListadoClientesPedidoActividad.class);
        ((ListView) lista.findViewById(R.id.lstClientesPedido)).performItemClick(null, 0, 0);
        // Choosing a client shows this dialog first, and its cancel button is what continues to
        // the order menu.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_antiguedad_saldos).performClick();
        return Pruebas.siguiente(lista, MenuPedidoActividad.class);
    }

    @Test
    public void tomarPedidoSigueConElAbiertoYFinalizarGuardaFirmaYCierraElPedido() throws Exception {
        MenuPedidoActividad menu = abrirMenuPedido();
        DbData conData = new DbData(menu);
        assertEquals("Tienda Uno", ((TextView) menu.findViewById(R.id.lblClienteMenuPedido)).getText().toString());
        assertEquals("3a. Calle 4-15", ((TextView) menu.findViewById(R.id.lblDireccionMenuPedido)).getText().toString());

        // Card 0 is Tomar pedido; the first tap creates the order that id_pedido_actual then
        // finds.
        Pruebas.tarjeta(menu, R.id.mainGridPedido, 0);
        Intent intent = Pruebas.siguiente(menu, TomarPedidoActividad.class).getIntent();
        int id = conData.id_pedido_actual("E1", "1001-1");
        // The test expects 0 back when no order is open for the client, so a non-zero id proves
        // one was created.
        assertNotEquals(0, id);
        // The order screen gets the id as text, along with the client data shown on the menu.
        assertEquals(String.valueOf(id), intent.getStringExtra("id_pedido_iniciado"));
        assertEquals("E1", intent.getStringExtra("empresa"));
        assertEquals("1001-1", intent.getStringExtra("cliente"));
        assertEquals("Tienda Uno", intent.getStringExtra("nombre_cliente"));
        assertEquals("3a. Calle 4-15", intent.getStringExtra("direccion_cliente"));
        ModeloPedidoEncabezadoVista abierto = conData.DetallePedidoEncabezado(String.valueOf(id));
        assertEquals("V01", abierto.getCODVENDEDOR_INICIO());
        // No location has been set yet, so the start latitude is stored as "0".
        assertEquals("0", abierto.getLATITUD_INICIO());
        // Stores one line for P01 straight into the open order, so the next Tomar pedido must show
        // it.
        conData.agregar_pedido_ventas_detalle(String.valueOf(id), "E1", "1001-1", "P01", "4", "12.5", "0", "12.5", "");

        Pruebas.tarjeta(menu, R.id.mainGridPedido, 0);
        TomarPedidoActividad toma = Pruebas.siguiente(menu, TomarPedidoActividad.class);
        // The second tap must reuse the same open order, not start another one.
        assertEquals(String.valueOf(id), toma.getIntent().getStringExtra("id_pedido_iniciado"));
        assertEquals(1, ((ListView) toma.findViewById(R.id.lstDetallePedidoVenta)).getAdapter().getCount());

        Location lugar = new Location(LocationManager.GPS_PROVIDER);
        lugar.setLatitude(14.6);
        lugar.setLongitude(-90.5);
        // Set before Finalizar, so the finish coordinates must come out as "14.6" and "-90.5".
        shadowOf((LocationManager) menu.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, lugar);
        Pruebas.tarjeta(menu, R.id.mainGridPedido, 1);
        Dialog firma = ShadowDialog.getLatestDialog();
        // Running the looper lays out the dialog, so the canvas has a real size before it is
        // touched.
        shadowOf(Looper.getMainLooper()).idle();
        View lienzo = firma.findViewById(R.id.lienzoFirma);
        long t = SystemClock.uptimeMillis();
        // A down, move, up sequence draws one stroke on the signature canvas.
        lienzo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lienzo.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 60, 0));
        lienzo.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 20, 0));
        // Saving the signature is what closes the order.
        firma.findViewById(R.id.btnGrabarFirma).performClick();

        ModeloPedidoEncabezadoVista fin = conData.DetallePedidoEncabezado(String.valueOf(id));
        assertEquals("S", fin.getPEDIDO_FINALIZADO());
        assertEquals("V01", fin.getCODVENDEDOR_FINAIIZO());
        assertEquals("14.6", fin.getLATITUD_FINALIZO());
        assertEquals("-90.5", fin.getLONGITUD_FINALIZO());
        // Only the dd/MM/yyyy HH:mm:ss shape of the date is checked, since the time changes on
        // every run.
        assertTrue(fin.getFECHA_FINALIZO().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        // The header's FIRMA holds the same name as Tools.archivo_firma, which also names the file
        // under Pictures/firmas.
        assertEquals(Tools.archivo_firma, fin.getFIRMA());
        File archivo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "firmas/" + fin.getFIRMA() + ".jpg");
        // Robolectric's default (legacy) graphics mode draws nothing into bitmaps, so only the
        // JPEG and its size can be checked, not the strokes.
        byte[] jpeg = Files.readAllBytes(archivo.toPath());
        // FF D8 is the JPEG start-of-image marker, so the saved file is a JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap imagen = BitmapFactory.decodeFile(archivo.getPath());
        assertTrue(lienzo.getWidth() > 1 && lienzo.getHeight() > 1);
        // The saved bitmap has the canvas's exact width and height.
        assertEquals(lienzo.getWidth(), imagen.getWidth());
        assertEquals(lienzo.getHeight(), imagen.getHeight());

        Pruebas.tarjeta(menu, R.id.mainGridPedido, 1);
        // Once the order is closed, Finalizar has nothing to close and says so in a toast.
        assertEquals("El cliente no tiene pedido abierto", ShadowToast.getTextOfLatestToast());
        Pruebas.tarjeta(menu, R.id.mainGridPedido, 0);
        int nuevo = conData.id_pedido_actual("E1", "1001-1");
        assertNotEquals(0, nuevo);
        // A fresh Tomar pedido after finishing must create a new order with another id.
        assertNotEquals(id, nuevo);

        Pruebas.tarjeta(menu, R.id.mainGridPedido, 2);
        // Card 2 of the order menu closes it.
        assertTrue(menu.isFinishing());
    }
}
