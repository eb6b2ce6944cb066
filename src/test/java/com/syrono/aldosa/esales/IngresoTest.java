/*
 * Robolectric tests of login on the screen given the company "4521873-6". Code V01 with password
 * 1111 opens the main menu and sets the session user and company. A blank user, a blank password
 * or a wrong password each show their own message, start no screen and leave the session user
 * empty.
 */
package com.syrono.aldosa.esales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IngresoTest {

    private MainActivity ingresar(String usuario, String clave) {
        // Permisos ya concedidos: así la pantalla no pide ninguno y solo queda lo que abre el ingreso.
        MainActivity ingreso = Pruebas.pantallaIngreso("4521873-6");
        // Tools fields are static, so they are cleared here to make the checks on them depend only
        // on this login.
        Tools.usuario = "";
        Tools.empresa = "";
        ((EditText) ingreso.findViewById(R.id.txtUsuario)).setText(usuario);
        ((EditText) ingreso.findViewById(R.id.txtContrasena)).setText(clave);
        // The click is the only action; the screen it opens is checked by each test.
        ingreso.findViewById(R.id.cmdIngresar).performClick();
        return ingreso;
    }

    @Test
    public void conCodigoYClaveAbreElMenuPrincipalYFijaLaSesion() {
        MainActivity ingreso = ingresar("V01", "1111");

        Pruebas.siguiente(ingreso, MenuPrincipalActividad.class);
        assertEquals("V01", Tools.usuario);
        // The company comes from the value given to the login screen, not from anything typed.
        assertEquals("4521873-6", Tools.empresa);
    }

    @Test
    public void usuarioOClaveEnBlancoOClaveErradaNoAbrenNada() {
        // The first two expected messages end with a space, and the match is exact.
        String[][] casos = {
            {"", "1111", "Usuario en blanco "},
            {"V01", "", "Contraseña en blanco "},
            {"V01", "2222", "Usuario o contraseña incorrectas"},
        };
        for (String[] caso : casos) {
            MainActivity ingreso = ingresar(caso[0], caso[1]);
            assertEquals(caso[2], ShadowToast.getTextOfLatestToast());
            // No screen was started at all, not merely a different one.
            assertNull(shadowOf(ingreso).getNextStartedActivity());
            assertEquals("", Tools.usuario);
        }
    }
}
