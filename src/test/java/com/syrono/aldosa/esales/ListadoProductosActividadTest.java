/*
 * Robolectric tests that walk from the login screen to the product list and check what the seller
 * can see there. abrirListado stores seller V01 through the Pruebas helpers. It then stores the
 * catalogue from datos through DbData on the login screen's context, logs in and taps the
 * Productos card, so the list opens after the rows exist. One test checks the search filter, the
 * product sheet dialog and the per-lot stock message. The other writes image files to an album
 * folder on external storage before opening the list, then checks the image list and the viewer it
 * opens.
 */
package com.syrono.aldosa.esales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ListadoProductosActividadTest {

    /**
     * Company key stamped on every stored row; pantallaIngreso stores seller V01 under the same
     * key.
     */
    private static final String EMPRESA = "4521873-6";

    /** Ingresa como V01, toca la tarjeta Productos del menú principal y devuelve la lista. */
    private ListadoProductosActividad abrirListado() {
        // Grants the app's permissions and stores seller V01 with key 1111 before anything else,
        // so the login that follows succeeds.
        MainActivity ingreso = Pruebas.pantallaIngreso(EMPRESA);
        // The catalogue must be stored before the list screen is created, otherwise the list would
        // open without these rows.
        datos(ingreso);
        MenuPrincipalActividad menu = Pruebas.ingresar(ingreso, "V01", "1111");
        // Card 1 of the main grid is Productos, the same order
        // trasIngresarCadaTarjetaAbreSuPantalla checks.
        Pruebas.tarjeta(menu, R.id.mainGridPrincipal, 1);
        // siguiente throws if the last screen started was not the product list, so a wrong card
        // fails here.
        return Pruebas.siguiente(menu, ListadoProductosActividad.class);
    }

    /**
     * Only company, code and description are set; every other field stays at the model's default.
     */
    private static ModeloProducto producto(String codigo, String descripcion) {
        ModeloProducto producto = new ModeloProducto();
        producto.setEMP_NIT(EMPRESA);
        producto.setCODPROD(codigo);
        producto.setDESPROD(descripcion);
        return producto;
    }

    /**
     * Stock rows all go to warehouse 01, with the balance passed as text because the setter takes
     * a String.
     */
    private static ModeloExistencias lote(String codigo, String lote, String saldo) {
        ModeloExistencias existencia = new ModeloExistencias();
        existencia.setEMP_NIT(EMPRESA);
        existencia.setCODBODEGA("01");
        existencia.setCODPROD(codigo);
        existencia.setNOLOTE(lote);
        existencia.setSALDOFINAL(saldo);
        return existencia;
    }

    /** Tres productos, el primero con sus nombres de medida, clase, marca y proveedor, y sus lotes. */
    private static void datos(Context contexto) {
        DbData conData = new DbData(contexto);
        // Each code set on this product matches one lookup row stored below, so the sheet can show
        // names instead of codes.
        ModeloProducto aceite = producto("P100", "Aceite vegetal 1L");
        aceite.setCODMEDIDAINV("UN");
        aceite.setCODMEDIDACOM("CJ");
        aceite.setCODCLAUNO("C1");
        aceite.setCODCLADOS("D1");
        aceite.setCODCLATRES("T1");
        aceite.setCODMARCA("M1");
        aceite.setCODPRODPROV("PR1");
        // "P1000" starts with "P100" on purpose: the code search for P100 must return both rows.
        conData.addProductos(Arrays.asList(aceite, producto("P1000", "Arroz blanco 1lb"), producto("X200", "Jabón de baño")));
        ModeloMedidas unidad = new ModeloMedidas();
        unidad.setEMP_NIT(EMPRESA);
        unidad.setCODMEDIDA("UN");
        unidad.setDESMEDIDA("Unidad");
        ModeloMedidas caja = new ModeloMedidas();
        caja.setEMP_NIT(EMPRESA);
        caja.setCODMEDIDA("CJ");
        caja.setDESMEDIDA("Caja");
        conData.addMedidas(Arrays.asList(unidad, caja));
        ModeloClaseUno claseUno = new ModeloClaseUno();
        claseUno.setEMP_NIT(EMPRESA);
        claseUno.setCODCLAUNO("C1");
        claseUno.setDESCLAUNO("Abarrotes");
        conData.addClaseUno(Arrays.asList(claseUno));
        ModeloClaseDos claseDos = new ModeloClaseDos();
        claseDos.setEMP_NIT(EMPRESA);
        claseDos.setCODCLADOS("D1");
        claseDos.setDESCLADOS("Aceites");
        conData.addClaseDos(Arrays.asList(claseDos));
        ModeloClaseTres claseTres = new ModeloClaseTres();
        claseTres.setEMP_NIT(EMPRESA);
        claseTres.setCODCLATRES("T1");
        claseTres.setDESCLATRES("Importado");
        conData.addClaseTres(Arrays.asList(claseTres));
        ModeloMarcas marca = new ModeloMarcas();
        marca.setEMP_NIT(EMPRESA);
        marca.setCODMARCA("M1");
        marca.setDESMARCA("La Patrona");
        conData.addMarcas(Arrays.asList(marca));
        ModeloProveedores proveedor = new ModeloProveedores();
        proveedor.setEMP_NIT(EMPRESA);
        proveedor.setCODPROV("PR1");
        proveedor.setNOMPROV("Alimentos, S.A.");
        conData.addProveedores(Arrays.asList(proveedor));
        // P100 gets two lots (A1 with 5, B2 with 12), X200 gets one and P1000 gets none, so the
        // stock message for P100 must leave C3 out.
        conData.addExistencias(Arrays.asList(lote("P100", "A1", "5"), lote("P100", "B2", "12"), lote("X200", "C3", "40")));
    }

    /** Todos los textos que muestra una vista y sus hijas. */
    private static List<String> textos(View vista, List<String> textos) {
        // TextView is tested first, so buttons and edit fields, which extend it, add their text
        // and are not walked as groups.
        if (vista instanceof TextView) {
            textos.add(((TextView) vista).getText().toString());
        } else if (vista instanceof ViewGroup) {
            // Depth-first by child index; the same list is filled through every level and returned
            // so a call can be used inline.
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                textos(((ViewGroup) vista).getChildAt(i), textos);
            }
        }
        return textos;
    }

    @Test
    public void filtraPorDescripcionYCodigoYMuestraFichaYExistenciasPorLote() {
        ListadoProductosActividad pantalla = abrirListado();
        ListView lista = pantalla.findViewById(R.id.lstProductos);
        EditText busqueda = pantalla.findViewById(R.id.txtBusquedaProducto);
        // With no search text all three stored products are listed.
        assertEquals(3, lista.getAdapter().getCount());

        // Lower-case "aceite" still matches "Aceite vegetal 1L", so the test expects the
        // description match to ignore case.
        busqueda.setText("aceite");
        assertEquals(Arrays.asList("Aceite vegetal 1L"), Pruebas.mostrados(lista, R.id.producto));
        // "X2" appears only in the code X200, which proves the filter also looks at codes.
        busqueda.setText("X2");
        assertEquals(Arrays.asList("Jabón de baño"), Pruebas.mostrados(lista, R.id.producto));
        busqueda.setText("P100");
        // Both codes match "P100", and the test expects them in this order.
        assertEquals(Arrays.asList("P100", "P1000"), Pruebas.mostrados(lista, R.id.codigo));
        // The brand column shows the name stored for code M1, not the code itself.
        assertEquals("La Patrona", Pruebas.mostrados(lista, R.id.marca).get(0));

        // After the P100 filter, row 0 is Aceite vegetal 1L, the product with all its names and
        // lots.
        Pruebas.elegir(lista, 0, "Ver ficha del producto");
        Dialog ficha = ShadowDialog.getLatestDialog();
        // Every text in the dialog is gathered and checked with contains, so the layout and order
        // of the lines do not matter.
        List<String> enFicha = textos(ficha.getWindow().getDecorView(), new ArrayList<>());
        for (String linea : new String[] {"Código: P100", "Descrip.: Aceite vegetal 1L", "Marca: La Patrona",
                "Unidad Inv.: Unidad", "Unidad Com.: Caja", "Clase Uno: Abarrotes", "Clase Dos: Aceites",
                "Clase Tres: Importado", "Proveedor: Alimentos, S.A.", "EXISTENCIA: 0"}) {
            assertTrue(linea + " en " + enFicha, enFicha.contains(linea));
        }
        // Closes the sheet before the next option is chosen on the same row.
        ficha.findViewById(R.id.btn_cancel).performClick();

        Pruebas.elegir(lista, 0, "Ver existencias");
        AlertDialog alerta = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Each lot becomes one line ending in a newline, with two spaces between lot and stock,
        // and only P100's lots A1 and B2 appear in stored order.
        assertEquals("LOTE: A1  EXIST.: 5\nLOTE: B2  EXIST.: 12\n", shadowOf(alerta).getMessage().toString());
    }

    @Test
    public void verImagenesListaLasDelCodigoYAbreUnaConZoom() throws Exception {
        // The images screen reads the album folder under external storage, so the files must exist
        // before the list is opened.
        File album = new File(Environment.getExternalStorageDirectory(), "album");
        album.mkdirs();
        // A 7 by 5 picture; its width of 7 is checked in the viewer to prove this file was
        // decoded.
        BufferedImage imagen = new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB);
        // Every file holds PNG data whatever its extension. P1000.jpg shares the P100 prefix and
        // X200.jpg belongs to another product, so neither may be listed for P100.
        for (String nombre : new String[] {"P100.jpg", "P100.v2.png", "P1000.jpg", "X200.jpg"}) {
            ImageIO.write(imagen, "png", new File(album, nombre));
        }
        ListadoProductosActividad listado = abrirListado();

        Pruebas.elegir(listado.findViewById(R.id.lstProductos), 0, "Ver imagenes");
        ImagenesProductoActividad pantalla = Pruebas.siguiente(listado, ImagenesProductoActividad.class);
        assertEquals("P100 - Aceite vegetal 1L",
                ((TextView) pantalla.findViewById(R.id.lblCodigoNombreProducto)).getText().toString());
        ListView lista = pantalla.findViewById(R.id.lstImagenesProdutos);
        List<String> archivos = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            archivos.add(((ModeloImagenProducto) lista.getAdapter().getItem(i)).getImagen());
        }
        // Sorted because the adapter's order is not part of what is checked.
        Collections.sort(archivos);
        assertEquals(Arrays.asList("P100.jpg", "P100.v2.png"), archivos);

        // Running the main looper lays out the rows, so getChildAt(0) returns a view and its
        // thumbnail has been set.
        shadowOf(Looper.getMainLooper()).idle();
        View fila = lista.getChildAt(0);
        assertNotNull(((ImageView) fila.findViewById(R.id.ImagenFotografiaListado)).getDrawable());
        lista.performItemClick(fila, 0, 0);
        ViewImageActivity visor = Pruebas.siguiente(pantalla, ViewImageActivity.class);
        // The viewer gets the chosen file's name in the "fotografia" extra.
        assertEquals(((ModeloImagenProducto) lista.getAdapter().getItem(0)).getImagen(),
                visor.getIntent().getStringExtra("fotografia"));
        ImageView vista = visor.findViewById(R.id.imageView);
        assertNotNull(vista.getDrawable());
        assertEquals(7, ((BitmapDrawable) vista.getDrawable()).getBitmap().getWidth());
        // The image view uses the MATRIX scale type, which the test takes as the sign that the
        // zoom is in place.
        assertEquals(ImageView.ScaleType.MATRIX, vista.getScaleType());
    }
}
