/*
 * Checks that the manifest's launcher is MainActivity and that the screen it opens has the login
 * and sync buttons, the user field and the settings icon.
 */
package com.syrono.aldosa.esales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void elLanzadorAbreLaPantallaDeIngreso() {
        Application app = RuntimeEnvironment.getApplication();
        Intent lanzar = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Compares class names because the launcher intent only names its component.
        assertEquals(MainActivity.class.getName(), lanzar.getComponent().getClassName());

        MainActivity pantalla = Robolectric.buildActivity(MainActivity.class, lanzar).setup().get();
        // The button labels come from the layout, so a changed label fails this test.
        assertEquals("Ingresar", ((Button) pantalla.findViewById(R.id.cmdIngresar)).getText().toString());
        assertEquals("Sincronizar", ((Button) pantalla.findViewById(R.id.cmdSincronizar)).getText().toString());
        assertNotNull(pantalla.findViewById(R.id.txtUsuario));
        assertNotNull(pantalla.findViewById(R.id.imgSettingsPrincipal));
    }
}
