/*
 * The launcher intent comes from the package manager, so whatever activity the manifest marks as
 * launcher is started with that intent. Robolectric takes it up to visible. mostrar then walks the
 * window's view tree depth first, printing visible text views with their hints and other views
 * with a content description, indented two spaces per level.
 */
package com.syrono.aldosa.esales;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does (the manifest's launcher activity) with Robolectric as its host,
 * and prints what its screen shows. Not part of the test run: mvn -B test -Dtest=Iniciar
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

    @Test
    public void iniciar() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent lanzar = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName fails if the manifest names a class that does not exist, and asSubclass
        // throws if it is not an Activity.
        Class<? extends Activity> clase = Class.forName(lanzar.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so the decor view holds the inflated content when it is
        // walked.
        Activity pantalla = Robolectric.buildActivity(clase, lanzar).setup().visible().get();
        System.out.println("Pantalla: " + pantalla.getClass().getSimpleName());
        mostrar(pantalla.getWindow().getDecorView(), "");
    }

    private static void mostrar(View vista, String sangria) {
        // A view that is invisible or gone is skipped together with everything inside it.
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextView subclasses, so they print here with their text and
        // hint.
        if (vista instanceof TextView) {
            TextView texto = (TextView) vista;
            System.out.println(sangria + vista.getClass().getSimpleName() + ": " + texto.getText()
                    + (texto.getHint() != null ? " [" + texto.getHint() + "]" : ""));
        } else if (vista.getContentDescription() != null) {
            System.out.println(sangria + vista.getClass().getSimpleName() + ": (" + vista.getContentDescription() + ")");
        }
        // Children get two more spaces of indentation, so the printed depth matches the view tree.
        if (vista instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) vista;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                mostrar(grupo.getChildAt(i), sangria + "  ");
            }
        }
    }
}
