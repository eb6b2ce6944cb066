/*
 * Drives the sales summary screen under Robolectric on a database that datos seeds before each
 * test with one company, two clients, two products and two orders. Both orders are stored through
 * DbData, and then a direct SQL update marks the first one as synced, so the tests can compare how
 * a synced order and an open order behave in the list, the row menu, PDF export and deletion. Each
 * test reaches the screen fresh through abrirDesdeMenu. The helpers find a row by its order id,
 * read the row's four texts and pick an action from the menu that a tap opens.
 */
package com.syrono.aldosa.esales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResumenVentasActividadTest {

    /**
     * Company key written into every seeded record and into the session, so the screen's queries
     * find this data.
     */
    private static final String EMPRESA = "4521873-6";

    private DbData conData;
    /**
     * Id of the order that setup finishes and flags as synced, kept as text to compare with list
     * items and intent extras.
     */
    private String sincronizado;
    /**
     * Id of the order left open with a single detail line.
     */
    private String abierto;

    /**
     * Two clients, each with one order: the first finished and marked synced (6 units, 34.30),
     * the second still open (3 units, 14.85).
     */
    @Before
    public void datos() {
        Context contexto = RuntimeEnvironment.getApplication();
        conData = new DbData(contexto);
        // Sets the static session seller and company before any screen is built.
        Tools.usuario = "V01";
        Tools.empresa = EMPRESA;

        ModeloEmpresa empresa = new ModeloEmpresa();
        empresa.setEMP_NIT(EMPRESA);
        empresa.setEMP_RAZOC("Distribuidora Aldosa, S.A.");
        empresa.setEMP_CALLE("6a. Avenida");
        empresa.setEMP_NUMERO("12-34");
        empresa.setEMP_ZONA("1");
        empresa.setEMP_COLONIA("Centro");
        empresa.setEMP_TELEMP("2230-1000");
        empresa.setEMP_FAXEMP("2230-1001");
        conData.addEmpresa(Arrays.asList(empresa));
        conData.addClientes(Arrays.asList(
                cliente("1001-1", "C001", "Abarroteria La Esperanza", "Esperanza S.A.", "2251-0001"),
                cliente("1002-2", "C002", "Tienda Don Pepe", "Jose Morales", "2251-0002")));
        conData.addProductos(Arrays.asList(producto("P001", "Arroz blanco 1 lb"), producto("P002", "Frijol negro 1 lb")));

        sincronizado = pedido("1001-1");
        // For the two lines, 4 × 4.95 = 19.80 and 2 × 7.25 = 14.50, which give the 6 units and
        // 34.30 the tests expect for this order.
        conData.agregar_pedido_ventas_detalle(sincronizado, EMPRESA, "1001-1", "P001", "4", "4.95", "10", "5.50", "");
        conData.agregar_pedido_ventas_detalle(sincronizado, EMPRESA, "1001-1", "P002", "2", "7.25", "0", "7.25", "");
        // The header is finished before the synced flag is set, so the flag is the last change to
        // this order.
        conData.grabar_finalizar_pedido_encabezado(EMPRESA, "1001-1", "V01", "0", "0");
        // DbData is not used to set the flag: the app's dbAldosa file is opened directly, and it
        // is closed before DbData is used again.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(contexto.getDatabasePath("dbAldosa").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE pedido_encabezado SET PEDIDO_SINCRONIZADO = 'S' WHERE ID_PEDIDO = ?", new Object[] { sincronizado });
        db.close();

        abierto = pedido("1002-2");
        // 3 × 4.95 = 14.85, the units and amount expected for the open order.
        conData.agregar_pedido_ventas_detalle(abierto, EMPRESA, "1002-2", "P001", "3", "4.95", "10", "5.50", "");
    }

    private ModeloCliente cliente(String nit, String codigo, String nombre, String nombreFactura, String telefono) {
        ModeloCliente cliente = new ModeloCliente();
        cliente.setEMP_NIT(EMPRESA);
        cliente.setNITCLIE(nit);
        cliente.setCODCLIE(codigo);
        cliente.setNOMCLIE(nombre);
        cliente.setNOMFAC(nombreFactura);
        cliente.setNITFACTURA(nit);
        cliente.setDIRCLIE("3a. Calle 4-15");
        cliente.setTELCLIE(telefono);
        cliente.setTIPOCLIE("A");
        return cliente;
    }

    private ModeloProducto producto(String codigo, String descripcion) {
        ModeloProducto producto = new ModeloProducto();
        producto.setEMP_NIT(EMPRESA);
        producto.setCODPROD(codigo);
        producto.setDESPROD(descripcion);
        return producto;
    }

    /**
     * Writes a new header for the client and returns, as text, the id that DbData reports as that
     * client's current order.
     */
    private String pedido(String nit) {
        conData.grabar_pedido_encabezado(EMPRESA, nit, "V01", "0", "0");
        return String.valueOf(conData.id_pedido_actual(EMPRESA, nit));
    }

    /**
     * Builds and starts the main menu, taps card 3 of its grid and returns the activity that the
     * tap started, the same path a user takes.
     */
    private ResumenVentasActividad abrirDesdeMenu() {
        MenuPrincipalActividad menu = Robolectric.buildActivity(MenuPrincipalActividad.class).setup().get();
        Pruebas.tarjeta(menu, R.id.mainGridPrincipal, 3);
        return Pruebas.siguiente(menu, ResumenVentasActividad.class);
    }

    private ListView lista(ResumenVentasActividad pantalla) {
        ListView lista = pantalla.findViewById(R.id.lstDetalleResumenVenta);
        // Has Robolectric lay out the rows so getChildAt has views to return; callers run it again
        // after each change to see the refreshed list.
        shadowOf(lista).populateItems();
        return lista;
    }

    /** The row's four texts: order id, client, units, amount. */
    private String fila(ListView lista, int posicion) {
        // Every row is laid out from the top, so the adapter position is also the child index.
        View vista = lista.getChildAt(posicion);
        return texto(vista, R.id.linea_resumen_1) + "|" + texto(vista, R.id.linea_resumen_2) + "|"
                + texto(vista, R.id.linea_resumen_3) + "|" + texto(vista, R.id.linea_resumen_4);
    }

    private String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    /** Taps the row of the order and picks the action from the menu the tap opens. */
    private void accion(ResumenVentasActividad pantalla, String id_pedido, String titulo) {
        ListView lista = lista(pantalla);
        // Scans the adapter items from the top until the id matches; callers pass only ids that
        // the list currently shows.
        int posicion = 0;
        while (!((ModeloResumenVentas) lista.getItemAtPosition(posicion)).getID_PEDIDO().equals(id_pedido)) {
            posicion++;
        }
        Pruebas.elegir(lista, posicion, titulo);
    }

    @Test
    public void listaLosPedidosConUnidadesYMontoYFiltraPorCliente() {
        ResumenVentasActividad pantalla = abrirDesdeMenu();
        ListView lista = lista(pantalla);
        assertEquals(2, lista.getCount());
        // The list prints the amount as a plain number, 34.3, while the detail screen shows
        // Q.34.30.
        assertEquals(sincronizado + "|Abarroteria La Esperanza|6|34.3", fila(lista, 0));
        assertEquals(abierto + "|Tienda Don Pepe|3|14.85", fila(lista, 1));

        ((EditText) pantalla.findViewById(R.id.txtFiltrarPedido)).setText("Pepe");
        lista = lista(pantalla);
        assertEquals(1, lista.getCount());
        assertEquals(abierto + "|Tienda Don Pepe|3|14.85", fila(lista, 0));
    }

    @Test
    public void eliminarYVerSegunSiElPedidoYaSeSincronizo() {
        ResumenVentasActividad pantalla = abrirDesdeMenu();

        // A synced order cannot be deleted: the screen shows a toast and the list keeps both rows.
        accion(pantalla, sincronizado, "Eliminar pedido completo.");
        assertEquals("Pedido ya fue sincronizado no se puede eliminar", ShadowToast.getTextOfLatestToast());
        assertEquals(2, lista(pantalla).getCount());

        // A synced order opens the read-only detail screen, which totals 6 products and Q.34.30.
        accion(pantalla, sincronizado, "Ver/Modificar Pedido");
        VerPedidoVentasActividad ver = Pruebas.siguiente(pantalla, VerPedidoVentasActividad.class);
        assertEquals("Cliente: 1001-1 - Abarroteria La Esperanza", texto(ver.getWindow().getDecorView(), R.id.lblClientePedidoRevisar));
        assertEquals("TOTALES: Productos: 6 Monto: Q.34.30", texto(ver.getWindow().getDecorView(), R.id.lblTotalPedidoRevisar));

        // An open order instead goes to the order-taking screen, with its id and client NIT as
        // extras.
        accion(pantalla, abierto, "Ver/Modificar Pedido");
        Intent editar = shadowOf(pantalla).getNextStartedActivity();
        assertEquals(TomarPedidoActividad.class.getName(), editar.getComponent().getClassName());
        assertEquals(abierto, editar.getStringExtra("id_pedido_iniciado"));
        assertEquals("1002-2", editar.getStringExtra("cliente"));

        accion(pantalla, abierto, "Eliminar pedido completo.");
        // Deleting asks for confirmation, and the positive button's work runs only once the main
        // looper is idled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lista = lista(pantalla);
        assertEquals(1, lista.getCount());
        assertEquals(sincronizado + "|Abarroteria La Esperanza|6|34.3", fila(lista, 0));
        // The deleted order has no product lines left.
        assertEquals("0", conData.cantidad_productos_pedido(abierto));
    }

    @Test
    public void generaElPdfDelPedidoElegidoYCreaLaCarpeta() throws Exception {
        File carpeta = new File(Environment.getExternalStorageDirectory(), "pedidos");
        // The folder is absent at the start, so the PDF must be what creates it.
        assertFalse(carpeta.exists());
        ResumenVentasActividad pantalla = abrirDesdeMenu();

        accion(pantalla, abierto, "Generar PDF");

        File archivo = new File(carpeta, "pedifo2.pdf");
        assertTrue(archivo.exists());
        assertEquals("PDF guardado en " + archivo.getPath(), ShadowToast.getTextOfLatestToast());
        PdfReader lector = new PdfReader(archivo.getPath());
        // PDF points are 1/72 inch, so 11 × 72 = 792.
        assertEquals(792f, lector.getPageSize(1).getHeight(), 0f); // letter, 11 in
        String texto = PdfTextExtractor.getTextFromPage(lector, 1);
        lector.close();
        assertTrue(texto, texto.contains("Distribuidora Aldosa, S.A."));
        assertTrue(texto, texto.contains("PEDIDO No.: " + abierto + "\n"));
        assertTrue(texto, texto.contains("Nombre: C002, Tienda Don Pepe"));
        assertTrue(texto, texto.matches("(?s).*\\b1 +3 +P001 +Arroz blanco 1 lb +10 +4\\.95 +14\\.85\n.*"));
        assertTrue(texto, texto.matches("(?s).*\\b3 +TOTAL +14\\.85\n.*"));
        // Only the chosen order's client appears on the page.
        assertFalse(texto, texto.contains("Abarroteria"));

        // A file named "pedidos" in place of the folder: the PDF cannot be written, and it says so.
        assertTrue(archivo.delete() && carpeta.delete() && carpeta.createNewFile());
        accion(pantalla, abierto, "Generar PDF");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error:"));
    }

    @Test
    public void laSincronizacionGeneralQuitaDelTotalLosPedidosSincronizados() {
        // Runs the deletions that general sync performs, so only the open order is left to count:
        // 3 units and 14.85.
        conData.eliminar_imagenes_ya_sincronizadas();
        conData.eliminar_pedidos_sincronizados();

        ResumenVentasActividad pantalla = abrirDesdeMenu();
        assertEquals("Total: Cantidad 3 Total: 14.85",
                ((TextView) pantalla.findViewById(R.id.lblTotalRutaVentas)).getText().toString());
        assertEquals(1, lista(pantalla).getCount());
    }
}
