/*
 * Robolectric tests of the configuration screen, always reached by tapping the settings icon on
 * the login screen. A save with all three fields filled stores the web service address and closes
 * the screen, and a reopened screen shows the saved document type. Any blank field shows its own
 * message, keeps the screen open and stores nothing. Cancel closes the screen and stores nothing.
 */
package com.syrono.aldosa.esales;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfiguracionActividadTest {

    /**
     * Opens the screen the way the user does, through the login screen's settings icon, instead of
     * building it directly.
     */
    private ConfiguracionActividad abrirDesdeIngreso() {
        MainActivity ingreso = Robolectric.buildActivity(MainActivity.class).setup().get();
        ingreso.findViewById(R.id.imgSettingsPrincipal).performClick();
        return Pruebas.siguiente(ingreso, ConfiguracionActividad.class);
    }

    private void escribir(ConfiguracionActividad pantalla, String url, String nombre, String documento) {
        ((EditText) pantalla.findViewById(R.id.txtUrlWS)).setText(url);
        ((EditText) pantalla.findViewById(R.id.txtNombreWS)).setText(nombre);
        ((EditText) pantalla.findViewById(R.id.txtTipoDocumentoPedido)).setText(documento);
    }

    @Test
    public void grabaLosParametrosYLosMuestraAlVolver() {
        ConfiguracionActividad pantalla = abrirDesdeIngreso();
        escribir(pantalla, "http://127.0.0.1:8080/", "ws.php", "PED");
        pantalla.findViewById(R.id.cmdGrabarInfoConfig).performClick();

        assertEquals("Parametros Actualizados", ShadowToast.getTextOfLatestToast());
        assertEquals(true, pantalla.isFinishing());
        assertEquals("http://127.0.0.1:8080/ws.php", new DbData(pantalla).obtenerWS());
        // A second screen is opened to prove the value came back from storage, not from the first
        // screen's fields.
        ConfiguracionActividad otra = abrirDesdeIngreso();
        assertEquals("PED", ((EditText) otra.findViewById(R.id.txtTipoDocumentoPedido)).getText().toString());
    }

    @Test
    public void unCampoEnBlancoOCancelarNoGrabanNada() {
        // Each case blanks exactly one field; the fourth column is the exact message expected.
        String[][] casos = {
            {"", "ws.php", "PED", "URL en blanco"},
            {"http://x/", "", "PED", "Nombre WebService en blanco"},
            {"http://x/", "ws.php", "", "Tipo de documento en blanco"},
        };
        for (String[] caso : casos) {
            ConfiguracionActividad pantalla = abrirDesdeIngreso();
            escribir(pantalla, caso[0], caso[1], caso[2]);
            pantalla.findViewById(R.id.cmdGrabarInfoConfig).performClick();
            assertEquals(caso[3], ShadowToast.getTextOfLatestToast());
            assertEquals(false, pantalla.isFinishing());
            // Robolectric gives each test fresh app data, so an empty address here means no failed
            // attempt wrote anything.
            assertEquals("", new DbData(pantalla).obtenerWS());
        }
        // Cancel is tried with every field filled, so nothing is stored even with valid input.
        ConfiguracionActividad pantalla = abrirDesdeIngreso();
        escribir(pantalla, "http://x/", "ws.php", "PED");
        pantalla.findViewById(R.id.cmdCancelarInfoConfig).performClick();
        assertEquals(true, pantalla.isFinishing());
        assertEquals("", new DbData(pantalla).obtenerWS());
    }
}
