/*
 * Robolectric tests of the client screens reached from the main menu after logging in as V01.
 * datos inserts three clients, the department, municipality and client type that Esperanza's card
 * names, and four pending invoices: three for Esperanza aged 10, 45 and 200 days and one for El
 * Sol. The tests check the list search, the client card, the pending invoices and the balance
 * aging dialogs. They also check that choosing a client for an order opens the order menu with
 * that client's extras. The last test puts invoices on each aging range edge and checks that both
 * ends of every range are counted.
 */
package com.syrono.aldosa.esales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListadoClientesActividadTest {

    /**
     * Same company given to the login screen, which the login tests show becomes Tools.empresa,
     * and stored in every inserted record.
     */
    private static final String EMPRESA = "4521873-6";

    /** Ingresa como V01 y devuelve el menú principal que abre el ingreso. */
    private MenuPrincipalActividad entrar() {
        return Pruebas.ingresar(Pruebas.pantallaIngreso(EMPRESA), "V01", "1111");
    }

    /**
     * Sets only the fields the list and order screens read; the rest stay null unless set
     * afterwards.
     */
    private static ModeloCliente cliente(String nit, String nombre, String nitFactura, String direccion) {
        ModeloCliente cliente = new ModeloCliente();
        cliente.setEMP_NIT(EMPRESA);
        cliente.setNITCLIE(nit);
        cliente.setNOMCLIE(nombre);
        cliente.setNITFACTURA(nitFactura);
        cliente.setDIRCLIE(direccion);
        return cliente;
    }

    /**
     * The date is dias days before today's clock, as dd/MM/yyyy, and the total and balance are the
     * same text; for example dias 45 makes an invoice 45 days old with balance saldo.
     */
    private static ModeloHistorialFacturas factura(String nit, String numero, int dias, String saldo) {
        ModeloHistorialFacturas factura = new ModeloHistorialFacturas();
        factura.setEMP_NIT(EMPRESA);
        factura.setNITCLIE(nit);
        factura.setCODDOC("FAC");
        factura.setDOC_NUMERO(numero);
        Calendar fecha = Calendar.getInstance();
        fecha.add(Calendar.DAY_OF_MONTH, -dias);
        factura.setDOC_FECHA(new SimpleDateFormat("dd/MM/yyyy").format(fecha.getTime()));
        factura.setDOC_NOMREF("Ref " + numero);
        factura.setDOC_TOTALVENTA(saldo);
        factura.setDOC_SALDO(saldo);
        return factura;
    }

    /** Tres clientes y las facturas pendientes de la Esperanza (10, 45 y 200 días) y del Sol. */
    private static void datos(Context contexto) {
        // Writes to the same database the screens read, since the context is the screen opened
        // after login.
        DbData conData = new DbData(contexto);
        // Only Esperanza has the card fields, so the card test always uses row 0.
        ModeloCliente esperanza = cliente("1234567-8", "Abarrotería La Esperanza", "9988776-5", "3a. Calle 4-56");
        esperanza.setZONACLIE("1");
        esperanza.setTELCLIE("2254-1000");
        esperanza.setNOMFAC("Esperanza, S.A.");
        esperanza.setLIMITECREDITO("5000");
        esperanza.setDIASCREDITO("30");
        esperanza.setCODDEPTO("01");
        esperanza.setCODMUNI("0101");
        esperanza.setCODTIPOCLIE("T1");
        // El Sol's invoice NIT equals its own NIT, and Farmacia Central uses "CF".
        conData.addClientes(Arrays.asList(esperanza,
                cliente("555-1", "Tienda El Sol", "555-1", "Zona 5"),
                cliente("777-2", "Farmacia Central", "CF", "Zona 9")));
        // Codes "01", "0101" and "T1" match Esperanza's fields, so her card shows the names
        // Guatemala, Mixco and Mayorista.
        ModeloDepartamentos departamento = new ModeloDepartamentos();
        departamento.setEMP_NIT(EMPRESA);
        departamento.setCODDEPTO("01");
        departamento.setDESDEPTO("Guatemala");
        conData.addDepartamentos(Arrays.asList(departamento));
        ModeloMunicipios municipio = new ModeloMunicipios();
        municipio.setEMP_NIT(EMPRESA);
        municipio.setCODMUNI("0101");
        municipio.setDESMUNI("Mixco");
        conData.addMunicipios(Arrays.asList(municipio));
        ModeloTipoCliente tipo = new ModeloTipoCliente();
        tipo.setEMP_NIT(EMPRESA);
        tipo.setCODTIPOCLIE("T1");
        tipo.setDESTIPOCLIE("Mayorista");
        conData.addTipoCliente(Arrays.asList(tipo));
        // El Sol's 999 is there to show that Esperanza's totals count only her invoices: 100 +
        // 200.50 + 1050.25 = 1350.75.
        conData.addHistorialFacturas(Arrays.asList(
                factura("1234567-8", "101", 10, "100"),
                factura("1234567-8", "102", 45, "200.50"),
                factura("1234567-8", "103", 200, "1050.25"),
                factura("555-1", "201", 5, "999")));
    }

    /**
     * Reads a TextView in a dialog by id.
     */
    private static String texto(Dialog dialogo, int id) {
        return ((TextView) dialogo.findViewById(id)).getText().toString();
    }

    /**
     * Logs in, inserts the data and only then taps the card, so the opened screen loads the
     * inserted rows when it is created.
     */
    private <T extends Activity> T abrirDesdeMenu(int tarjeta, Class<T> clase) {
        MenuPrincipalActividad menu = entrar();
        datos(menu);
        Pruebas.tarjeta(menu, R.id.mainGridPrincipal, tarjeta);
        return Pruebas.siguiente(menu, clase);
    }

    @Test
    public void laListaFiltraPorNombreNitYNitDeFacturaAlEscribir() {
        ListadoClientesActividad pantalla = abrirDesdeMenu(0, ListadoClientesActividad.class);
        ListView lista = pantalla.findViewById(R.id.lstClientes);
        EditText busqueda = pantalla.findViewById(R.id.txtBusquedaCliente);
        // With no search text all three clients are shown.
        assertEquals(3, lista.getAdapter().getCount());

        // "esperanza" matches "La Esperanza" regardless of letter case, "555" matches El Sol's
        // NIT, and "99887" matches only part of Esperanza's invoice NIT.
        String[][] casos = {
            {"esperanza", "Abarrotería La Esperanza"},
            {"555", "Tienda El Sol"},
            {"99887", "Abarrotería La Esperanza"},
        };
        for (String[] caso : casos) {
            busqueda.setText(caso[0]);
            // The search text is the assertion message, so a failure names the case.
            assertEquals(caso[0], Arrays.asList(caso[1]), Pruebas.mostrados(lista, R.id.nombrecliente));
        }
        // After the last search the row shows the NIT and the invoice NIT joined by " - ".
        assertEquals(Arrays.asList("1234567-8 - 9988776-5"), Pruebas.mostrados(lista, R.id.nitcliente));
        // Clearing the search brings back all three clients.
        busqueda.setText("");
        assertEquals(3, lista.getAdapter().getCount());
    }

    @Test
    public void fichaFacturasPendientesYAntiguedadDeSaldosDesdeElMenuDelCliente() {
        ListadoClientesActividad pantalla = abrirDesdeMenu(0, ListadoClientesActividad.class);
        ListView lista = pantalla.findViewById(R.id.lstClientes);

        // Row 0 is Esperanza, the only client with a full card.
        Pruebas.elegir(lista, 0, "Ver ficha del cliente");
        Dialog ficha = ShadowDialog.getLatestDialog();
        assertEquals("Nombre: Abarrotería La Esperanza", texto(ficha, R.id.NOMCLIE_detalle));
        assertEquals("N.I.T. Fact.: 9988776-5", texto(ficha, R.id.NITFACTURA_detalle));
        assertEquals("Limite Cred.: 5000", texto(ficha, R.id.LIMITECREDITO_detalle));
        assertEquals("Depto.: Guatemala", texto(ficha, R.id.DEPARTAMENTO_detalle));
        assertEquals("Municpio: Mixco", texto(ficha, R.id.MUNICIPIO_detalle));
        assertEquals("Tipo Cli.: Mayorista", texto(ficha, R.id.TIPOCLIENTE_detalle));
        ficha.findViewById(R.id.btn_cancel_ficha_cliente).performClick();
        assertFalse(ficha.isShowing());

        Pruebas.elegir(lista, 0, "Ver facturas pendientes");
        Dialog facturas = ShadowDialog.getLatestDialog();
        // 100 + 200.50 + 1050.25 = 1350.75, shown with a thousands separator and two decimals.
        assertEquals("Saldo: 1,350.75", texto(facturas, R.id.SALDOCLIENTE));
        ListView lineas = facturas.findViewById(R.id.lstFacturas);
        // Invoices appear in number order; the second column holds the number and the fifth the
        // balance, with 100 shown as "100.00".
        assertEquals(Arrays.asList("101", "102", "103"), Pruebas.mostrados(lineas, R.id.linea_factura_2));
        assertEquals(Arrays.asList("100.00", "200.50", "1,050.25"), Pruebas.mostrados(lineas, R.id.linea_factura_5));
        // Closed directly because the check is only about its contents.
        facturas.dismiss();

        Pruebas.elegir(lista, 0, "Ver antiguedad de saldos");
        Dialog antiguedad = ShadowDialog.getLatestDialog();
        // 10 days falls in 0 to 30, 45 in 31 to 60 and 200 in more than 120; the two empty ranges
        // show 0.00 and the total is again 1,350.75.
        assertEquals("Saldo  0  a 30   días Q. 100.00", texto(antiguedad, R.id.SALDO_0_30));
        assertEquals("Saldo 31  a 60   días Q. 200.50", texto(antiguedad, R.id.SALDO_31_60));
        assertEquals("Saldo 61  a 90   días Q. 0.00", texto(antiguedad, R.id.SALDO_61_90));
        assertEquals("Saldo 91  a 120  días Q. 0.00", texto(antiguedad, R.id.SALDO_91_120));
        assertEquals("Saldo más de 120 días Q. 1,050.25", texto(antiguedad, R.id.SALDO_121_));
        assertEquals("S A L D O   T O T A L Q.1,350.75", texto(antiguedad, R.id.SALDO_TOTAL));
    }

    @Test
    public void elegirElClienteDelPedidoMuestraSuAntiguedadYAbreElMenuDePedido() {
        // Card 2 opens the client list for orders.
        ListadoClientesPedidoActividad pantalla = abrirDesdeMenu(2, ListadoClientesPedidoActividad.class);
        ListView lista = pantalla.findViewById(R.id.lstClientesPedido);
        // Running the main looper lets the list lay out its rows; before that getChildAt(0) has no
        // row to click.
        shadowOf(Looper.getMainLooper()).idle();
        // One tap both shows the client's aging dialog and starts the order menu, as the checks
        // below show.
        lista.performItemClick(lista.getChildAt(0), 0, 0);

        Dialog antiguedad = ShadowDialog.getLatestDialog();
        assertEquals("N.I.T.: 1234567-8", texto(antiguedad, R.id.NITCLIE_ANTIGUEDAD));
        assertEquals("Saldo más de 120 días Q. 1,050.25", texto(antiguedad, R.id.SALDO_121_));
        antiguedad.findViewById(R.id.btn_cancel_antiguedad_saldos).performClick();
        assertFalse(antiguedad.isShowing());

        // The order menu receives company, NIT, name and address as String extras and shows the
        // name.
        MenuPedidoActividad pedido = Pruebas.siguiente(pantalla, MenuPedidoActividad.class);
        Intent intent = pedido.getIntent();
        assertEquals(EMPRESA, intent.getStringExtra("empresa"));
        assertEquals("1234567-8", intent.getStringExtra("cliente"));
        assertEquals("Abarrotería La Esperanza", intent.getStringExtra("nombre_cliente"));
        assertEquals("3a. Calle 4-56", intent.getStringExtra("direccion_cliente"));
        assertEquals("Abarrotería La Esperanza", ((TextView) pedido.findViewById(R.id.lblClienteMenuPedido)).getText().toString());
    }

    @Test
    public void laAntiguedadPoneCadaFacturaEnSuRangoEnLosBordes() {
        // Uses the application context directly; no screen is opened in this test.
        DbData conData = new DbData(RuntimeEnvironment.getApplication());
        // Each range's lower and upper edge, so an off-by-one on either end changes a sum.
        int[] dias = {0, 30, 31, 60, 61, 90, 91, 120, 121};
        List<ModeloHistorialFacturas> facturas = new ArrayList<>();
        for (int i = 0; i < dias.length; i++) {
            // Invoice i has balance 2 to the power i, from 1 for 0 days to 256 for 121 days, so
            // each sum shows exactly which invoices a range counted.
            facturas.add(factura("1234567-8", String.valueOf(i), dias[i], String.valueOf(1 << i)));
        }
        conData.addHistorialFacturas(facturas);

        // Rangos de la pantalla y la suma de los saldos (1, 2, 4 … 256) de las facturas que caen en cada uno.
        long[][] rangos = {{0, 30, 3}, {31, 60, 12}, {61, 90, 48}, {91, 120, 192}, {121, 500000, 256}};
        // Both ends count: 0 and 30 days give 1 + 2 = 3, 31 and 60 give 4 + 8 = 12, 61 and 90 give
        // 16 + 32 = 48, 91 and 120 give 64 + 128 = 192, and only 121 falls in the last range,
        // giving 256.
        for (long[] rango : rangos) {
            // The range is the failure message, and the sum comes back as text with two decimals,
            // such as "3.00".
            assertEquals(rango[0] + " a " + rango[1], rango[2] + ".00",
                    conData.facturas_saldo_pendiente_rango(EMPRESA, "1234567-8", rango[0], rango[1]));
        }
    }
}
