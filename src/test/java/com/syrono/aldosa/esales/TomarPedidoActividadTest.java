/*
 * Robolectric tests that drive the order-taking screen the way a seller reaches it, from a
 * client's order menu, against a database seeded by datos(). The helpers chain together: datos
 * fills the app database through DbData, menuPedido opens the menu for client C1, tomarPedido
 * clicks its first card and builds the started screen, and buscarCodigo and agregar fill the
 * screen's widgets and press its buttons. After each action idle runs the main looper so posted
 * work finishes before the assertions. The database is shared by every activity in a test, so a
 * second screen opened from the same menu reads what the first one stored.
 */
package com.syrono.aldosa.esales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TomarPedidoActividadTest {

    /**
     * Company code stamped on every seeded record and passed as the menu's "empresa" extra.
     */
    private static final String EMP = "E1";

    /**
     * Clients: C1 (price list L1, up to 10 % discount), C2 without a list, C3 (list L2, without
     * P1). Products: P1 (own price 120, in L1 at 100 with minimum 85, up to 10 %), P2 (own price
     * 50, in L1 at 0, up to 5 %), P3 (in L1 at 30, with two stock lots). P1 has one past sale.
     */
    private DbData datos() {
        DbData conData = new DbData(RuntimeEnvironment.getApplication());
        // C2 has an empty list and a 0 discount, and C3's list L2 holds only P3. The DbData test
        // below relies on both cases.
        conData.addClientes(Arrays.asList(cliente("C1", "L1", "10"), cliente("C2", "", "0"), cliente("C3", "L2", "0")));
        conData.addProductos(Arrays.asList(producto("P1", "Arroz", "120", "10"),
                producto("P2", "Frijol", "50", "5"), producto("P3", "Azucar", "35", "10")));
        // P2's L1 price of 0 is the case that falls back to the product's own PRECIO of 50.
        conData.addListasPrecios(Arrays.asList(precio("L1", "P1", "100", "85"), precio("L1", "P2", "0", "0"),
                precio("L1", "P3", "30", "25"), precio("L2", "P3", "31", "26")));
        // Both lots are in warehouse B1 (see lote). LA comes before LB in the stock message and in
        // the lot spinner.
        conData.addExistencias(Arrays.asList(lote("P3", "LA", "8"), lote("P3", "LB", "4")));
        conData.addBodegas(Arrays.asList(bodega("B1", "Central", "1"), bodega("B2", "Norte", "2")));
        conData.addTransportes(Arrays.asList(transporte("Cargo Express")));
        // One past sale of P1 to C1, which the history dialog lists as a single row.
        ModeloHistorialVentas venta = new ModeloHistorialVentas();
        venta.setEMP_NIT(EMP);
        venta.setCODDOC("FAC");
        venta.setDOC_NUMERO("1070");
        venta.setNITCLIE("C1");
        venta.setDOC_FECHA("01/12/2026");
        venta.setCODPROD("P1");
        venta.setCANTIDAD("10");
        venta.setPRECIO("100");
        venta.setTOTALPRECIO("1000");
        conData.addHistorialVentas(Arrays.asList(venta));
        return conData;
    }

    /** The order menu of client C1, as the client list opens it. */
    private MenuPedidoActividad menuPedido() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuPedidoActividad.class);
        intent.putExtra("empresa", EMP);
        intent.putExtra("cliente", "C1");
        intent.putExtra("nombre_cliente", "Tienda Uno");
        intent.putExtra("direccion_cliente", "Calle 1");
        // setup() runs create, start and resume, so the menu's grid is ready to click.
        return Robolectric.buildActivity(MenuPedidoActividad.class, intent).setup().get();
    }

    /** Card 0 "Tomar pedido"; the controller is kept to destroy the screen (leaving it). */
    private ActivityController<TomarPedidoActividad> tomarPedido(MenuPedidoActividad menu) {
        Pruebas.tarjeta(menu, R.id.mainGridPedido, 0);
        // Only the intent is recorded; the screen is then built from it so it receives the extras
        // the menu put in.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(TomarPedidoActividad.class.getName(), intent.getComponent().getClassName());
        ActivityController<TomarPedidoActividad> controlador = Robolectric.buildActivity(TomarPedidoActividad.class, intent).setup();
        // Runs work the screen posted while starting, such as loading its lists, before callers
        // read its widgets.
        idle();
        return controlador;
    }

    /**
     * The seeding DbData is discarded; only the rows it wrote are needed.
     */
    private TomarPedidoActividad abrir() {
        datos();
        return tomarPedido(menuPedido()).get();
    }

    /** Looks the product up by code, as the seller types it; its price is then loaded. */
    private void buscarCodigo(TomarPedidoActividad p, String codigo) {
        ((Spinner) p.findViewById(R.id.slCriterioBusqueda)).setSelection(1);
        // Spinner position 1 switches the filter from description to code. The idle lets the
        // filter and the price load run.
        texto(p, R.id.txtFiltrarProducto).setText(codigo);
        idle();
    }

    private void agregar(TomarPedidoActividad p, String codigo, String cantidad, String precio, String descuento) {
        buscarCodigo(p, codigo);
        texto(p, R.id.txtCantidaProducto).setText(cantidad);
        // A null price keeps the price the screen loaded; an empty string is typed as is, so the
        // blank-price rejection can be tested.
        if (precio != null) {
            texto(p, R.id.txtPrecioProducto).setText(precio);
        }
        texto(p, R.id.txtDescuentoProducto).setText(descuento);
        p.findViewById(R.id.btnAgregarProductoPedido).performClick();
        idle();
    }

    private static EditText texto(TomarPedidoActividad p, int id) {
        return (EditText) p.findViewById(id);
    }

    /** The texts of a shown order line: code, quantity, discount %, unit price, total. */
    private static String fila(TomarPedidoActividad p, int posicion) {
        ListView lista = p.findViewById(R.id.lstDetallePedidoVenta);
        // getChildAt counts laid-out row views, which matches the adapter position only while the
        // list is not scrolled.
        View f = lista.getChildAt(posicion);
        StringBuilder sb = new StringBuilder();
        for (int id : new int[] {R.id.linea_detalle_pedido_1, R.id.linea_detalle_pedido_3,
                R.id.linea_detalle_pedido_4, R.id.linea_detalle_pedido_5, R.id.linea_detalle_pedido_6}) {
            // The separator goes only between fields, giving for example "P1 | 2 | 10 | 90.000000
            // | 180.00".
            sb.append(sb.length() == 0 ? "" : " | ").append(((TextView) f.findViewById(id)).getText());
        }
        return sb.toString();
    }

    private static int lineas(TomarPedidoActividad p) {
        // Counts adapter rows, including any that are not laid out.
        return ((ListView) p.findViewById(R.id.lstDetallePedidoVenta)).getAdapter().getCount();
    }

    private static String total(TomarPedidoActividad p) {
        return ((TextView) p.findViewById(R.id.lblTotalPedido)).getText().toString();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tomaUnPedidoConPrecioDeListaLoteYEncabezadoGuardadoAlSalir() {
        datos();
        MenuPedidoActividad menu = menuPedido();
        ActivityController<TomarPedidoActividad> controlador = tomarPedido(menu);
        TomarPedidoActividad p = controlador.get();
        assertEquals("Cliente: C1 - Tienda Uno", ((TextView) p.findViewById(R.id.lblClientePedido)).getText().toString());

        // Filter by description, then by code; the price comes from the client's list (100, not 120).
        texto(p, R.id.txtFiltrarProducto).setText("frij");
        idle();
        Spinner productos = p.findViewById(R.id.slProductosAgregar);
        assertEquals(1, productos.getCount());
        assertEquals("P2 - Frijol", productos.getSelectedItem().toString());
        assertEquals("50", texto(p, R.id.txtPrecioProducto).getText().toString());
        buscarCodigo(p, "P1");
        assertEquals("P1 - Arroz", productos.getSelectedItem().toString());
        assertEquals("100", texto(p, R.id.txtPrecioProducto).getText().toString());

        // Price 100 with 10 % discount is stored and shown as 90 a unit.
        agregar(p, "P1", "2", null, "10");
        assertEquals(1, lineas(p));
        assertEquals("P1 | 2 | 10 | 90.000000 | 180.00", fila(p, 0));
        assertEquals("TOTALES: Productos: 2 Monto: Q.180.00", total(p));

        // Product history and stock buttons.
        buscarCodigo(p, "P1");
        // Shows P1's history for this client: the single seeded sale.
        p.findViewById(R.id.btnHistorialProducto).performClick();
        Dialog historial = ShadowDialog.getLatestDialog();
        assertEquals(1, ((ListView) historial.findViewById(R.id.lstProductosHistorial)).getAdapter().getCount());
        historial.dismiss();
        buscarCodigo(p, "P3");
        p.findViewById(R.id.btnExistenciaProducto).performClick();
        // Each lot takes one line, with two spaces before "EXIST.".
        assertEquals("LOTE: LA  EXIST.: 8\nLOTE: LB  EXIST.: 4\n",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Only the started intent is checked; the image screen itself is not run.
        p.findViewById(R.id.btnImagenProducto).performClick();
        assertEquals(ImagenesProductoActividad.class.getName(),
                shadowOf(p).getNextStartedActivity().getComponent().getClassName());

        // A product with lots: the lot is chosen in a dialog and stored with the line.
        agregar(p, "P3", "1", null, "0");
        AlertDialog dialogoLote = ShadowAlertDialog.getLatestAlertDialog();
        Spinner lotes = (Spinner) shadowOf(dialogoLote).getView();
        assertEquals("LA Exist: 8", lotes.getSelectedItem().toString());
        // Position 1 picks LB. loteDeLinea then confirms that LB is the lot written to
        // pedido_detalle.
        lotes.setSelection(1);
        dialogoLote.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, lineas(p));
        assertEquals("P3 | 1 | 0 | 30.000000 | 30.00", fila(p, 1));
        assertEquals("LB", loteDeLinea("P3"));

        // The first line is deleted from its context menu.
        Pruebas.elegir(p.findViewById(R.id.lstDetallePedidoVenta), 0, "Eliminar producto.");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, lineas(p));
        assertEquals("TOTALES: Productos: 1 Monto: Q.30.00", total(p));

        // Header: payment form, warehouse, other transport and notes, stored when leaving.
        ((Spinner) p.findViewById(R.id.slFormaPagoPedido)).setSelection(1);
        ((Spinner) p.findViewById(R.id.slBodegaPedido)).setSelection(1);
        ((Spinner) p.findViewById(R.id.slTransportePedido)).setSelection(0);
        texto(p, R.id.txtTransporteOtro).setText("Pickup del cliente");
        texto(p, R.id.txtObservacionesPedido).setText("Entregar el lunes");
        // Destroying the screen is what triggers storing the header. The screen reopened from the
        // same menu shows those values and the one remaining line.
        controlador.pause().stop().destroy();

        TomarPedidoActividad otra = tomarPedido(menu).get();
        assertEquals("EFECTIVO", ((Spinner) otra.findViewById(R.id.slFormaPagoPedido)).getSelectedItem().toString());
        assertEquals("Norte", ((Spinner) otra.findViewById(R.id.slBodegaPedido)).getSelectedItem().toString());
        assertEquals("OTRO TRANSPORTE", ((Spinner) otra.findViewById(R.id.slTransportePedido)).getSelectedItem().toString());
        assertEquals("Pickup del cliente", texto(otra, R.id.txtTransporteOtro).getText().toString());
        assertEquals("Entregar el lunes", texto(otra, R.id.txtObservacionesPedido).getText().toString());
        assertEquals(1, lineas(otra));
    }

    @Test
    public void cadaRechazoAlAgregarNoGrabaLaLinea() {
        TomarPedidoActividad p = abrir();
        // Each row is one attempted add that must be refused with its toast while the order stays
        // empty.
        String[][] casos = {
            // product, quantity, price (null: the one loaded), discount %, toast
            {"P1", "", null, "0", "Cantidad en blanco"},
            {"P1", "1", "", "0", "Precio en blanco"},
            {"P1", "1", null, "", "Descuento en blanco"},
            {"P1", "1", null, "12", "Porcentaje ingresado es mayor al porcentaje permitido a este cliente"},
            {"P2", "1", null, "7", "Porcentaje ingresado es mayor al porcentaje permitido a este producto"},
            {"P1", "1", "80", "0", "Precio minimo del producto 85"},
            {"P1", "1", "94", "10", "Precio minimo del producto 85"},
            {"ZZZ", "1", "100", "0", "Seleccione al menos un producto"},
        };
        for (String[] caso : casos) {
            agregar(p, caso[0], caso[1], caso[2], caso[3]);
            // The product and discount identify the failing row in the assertion message.
            assertEquals(caso[0] + " " + caso[3], caso[4], ShadowToast.getTextOfLatestToast());
            assertEquals(0, lineas(p));
        }
        // With no product listed, the image, history and stock buttons refuse as Agregar does.
        for (int boton : new int[] {R.id.btnImagenProducto, R.id.btnHistorialProducto, R.id.btnExistenciaProducto}) {
            // Without the reset, the toast left by the last add would satisfy the assertion.
            ShadowToast.reset();
            p.findViewById(boton).performClick();
            assertEquals("Seleccione al menos un producto", ShadowToast.getTextOfLatestToast());
        }

        DbData conData = new DbData(p);
        // The screen's order id comes from its intent. Thirty lines are written straight through
        // DbData, so the next add would be the 31st.
        String pedido = p.getIntent().getStringExtra("id_pedido_iniciado");
        for (int i = 0; i < 30; i++) {
            conData.agregar_pedido_ventas_detalle(pedido, EMP, "C1", "P2", "1", "50", "0", "50", "SN");
        }
        agregar(p, "P1", "1", null, "0");
        assertEquals("Pedido no puede ser mayor de 30 líneas", ShadowToast.getTextOfLatestToast());
        // The refused add leaves the count at 30.
        assertEquals(30, conData.cantidad_lineas_pedido(pedido));
    }

    @Test
    public void elMenuDeUnaLineaCambiaCantidadYValorUnitario() {
        TomarPedidoActividad p = abrir();
        // Starts from one line of 2 × 90 = 180.
        agregar(p, "P1", "2", null, "10");

        Pruebas.elegir(p.findViewById(R.id.lstDetallePedidoVenta), 0, "Modificar cantidad productos.");
        // Changing the quantity to 3 keeps the unit price of 90: 3 × 90 = 270.
        grabarEnDialogo("3");
        assertEquals("P1 | 3 | 10 | 90.000000 | 270.00", fila(p, 0));
        assertEquals("TOTALES: Productos: 3 Monto: Q.270.00", total(p));

        Pruebas.elegir(p.findViewById(R.id.lstDetallePedidoVenta), 0, "Modificar cantidad productos.");
        // A blank quantity and then a blank price are each refused, leaving the line as it was.
        grabarEnDialogo("");
        assertEquals("Cantidad en blanco", ShadowToast.getTextOfLatestToast());
        Pruebas.elegir(p.findViewById(R.id.lstDetallePedidoVenta), 0, "Modificar valor unitario.");
        grabarEnDialogo("");
        assertEquals("Precio en blanco", ShadowToast.getTextOfLatestToast());
        assertEquals("P1 | 3 | 10 | 90.000000 | 270.00", fila(p, 0));

        Pruebas.elegir(p.findViewById(R.id.lstDetallePedidoVenta), 0, "Modificar valor unitario.");
        // 80 is under P1's minimum of 85, so the line keeps 90.
        grabarEnDialogo("80");
        assertEquals("Precio minimo del producto 85", ShadowToast.getTextOfLatestToast());
        assertEquals("P1 | 3 | 10 | 90.000000 | 270.00", fila(p, 0));

        Pruebas.elegir(p.findViewById(R.id.lstDetallePedidoVenta), 0, "Modificar valor unitario.");
        // The new unit value replaces 90 as entered, without the 10 % applied again: 3 × 95 = 285,
        // while the discount column still shows 10.
        grabarEnDialogo("95");
        assertEquals("P1 | 3 | 10 | 95.000000 | 285.00", fila(p, 0));
        assertEquals("TOTALES: Productos: 3 Monto: Q.285.00", total(p));
    }

    @Test
    public void dbDataPrecioDeListaYMinimoConRespaldoEnElPrecioDelProducto() {
        DbData conData = datos();
        // Each row checks both precio_producto and precio_minimo for one client and product.
        String[][] casos = {
            // client, product, price, minimum
            {"C1", "P1", "100", "85"},  // the client's list
            {"C2", "P1", "120", "120"}, // client without a list: the product's PRECIO
            {"C3", "P1", "120", "120"}, // the client's list lacks the product
            {"C1", "P2", "50", "50"},   // list price 0
        };
        for (String[] caso : casos) {
            assertEquals(caso[0] + " " + caso[1], caso[2], conData.precio_producto(EMP, caso[0], caso[1]));
            assertEquals(caso[0] + " " + caso[1], caso[3], conData.precio_minimo(EMP, caso[0], caso[1]));
        }
    }

    /** Types the value in the open dialog's EditText and presses Grabar. */
    private static void grabarEnDialogo(String valor) {
        // The dialogs for editing a line set an EditText as their custom view, which this helper
        // fills.
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialogo).getView()).setText(valor);
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String loteDeLinea(String codprod) {
        // Opens the app's database file read-only to read what the screen stored, and returns LOTE
        // from the first matching row.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("dbAldosa").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT LOTE FROM pedido_detalle WHERE CODPROD = ?", new String[] {codprod})) {
            c.moveToFirst();
            return c.getString(0);
        } finally {
            // The cursor is closed by the try-with-resources before the finally closes the
            // database.
            db.close();
        }
    }

    /**
     * NOMCLIE is not what the screen shows; the client label comes from the menu's
     * "nombre_cliente" extra ("Tienda Uno").
     */
    private static ModeloCliente cliente(String nit, String lista, String descuento) {
        ModeloCliente c = new ModeloCliente();
        c.setEMP_NIT(EMP);
        c.setNITCLIE(nit);
        c.setNOMCLIE("Cliente " + nit);
        c.setLISTA(lista);
        c.setDESCUENTO(descuento);
        return c;
    }

    private static ModeloProducto producto(String codigo, String descripcion, String precio, String descuentoMaximo) {
        ModeloProducto p = new ModeloProducto();
        p.setEMP_NIT(EMP);
        p.setCODPROD(codigo);
        p.setDESPROD(descripcion);
        p.setPRECIO(precio);
        p.setPORDESCUMAXIMO(descuentoMaximo);
        return p;
    }

    /**
     * LPRECIO is the list price and MPRECIO the minimum price that the add and edit checks use.
     */
    private static ModeloListaPrecios precio(String lista, String codigo, String precio, String minimo) {
        ModeloListaPrecios l = new ModeloListaPrecios();
        l.setEMP_NIT(EMP);
        l.setLISTA(lista);
        l.setCODPROD(codigo);
        l.setLPRECIO(precio);
        l.setMPRECIO(minimo);
        return l;
    }

    /**
     * SALDOFINAL is the stock shown per lot, for example "LA Exist: 8".
     */
    private static ModeloExistencias lote(String codigo, String lote, String saldo) {
        ModeloExistencias e = new ModeloExistencias();
        e.setEMP_NIT(EMP);
        e.setCODBODEGA("B1");
        e.setCODPROD(codigo);
        e.setNOLOTE(lote);
        e.setSALDOFINAL(saldo);
        return e;
    }

    /**
     * ORDENBODEGA sets the order, which puts Central first and Norte at position 1 in the
     * warehouse spinner.
     */
    private static ModeloBodega bodega(String codigo, String nombre, String orden) {
        ModeloBodega b = new ModeloBodega();
        b.setEMP_NIT(EMP);
        b.setCODBODEGA(codigo);
        b.setDESBODEGA(nombre);
        b.setORDENBODEGA(orden);
        return b;
    }

    /**
     * A transport record carries only its name, with no company code.
     */
    private static ModeloTransporte transporte(String nombre) {
        ModeloTransporte t = new ModeloTransporte();
        t.setTRANSPORTE(nombre);
        return t;
    }
}
