package com.syrono.aldosa.esales;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Helpers shared by the tests: follow the screens the way the app opens them, and wait for
 * answers that arrive on the main looper.
 */
final class Pruebas {
    private Pruebas() {
    }

    /** Opens the screen that the given one started last, with the intent it used. */
    static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(clase.getName())) {
            throw new AssertionError("no se abrió " + clase.getSimpleName() + ": " + intent);
        }
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** The login screen, with its permissions already granted so that it asks for none, and seller V01 (key 1111) stored. */
    static MainActivity pantallaIngreso(String empresa) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity ingreso = Robolectric.buildActivity(MainActivity.class).setup().get();
        ModeloVendedor vendedor = new ModeloVendedor();
        vendedor.setEMP_NIT(empresa);
        vendedor.setCODVEN("V01");
        vendedor.setCLAVE("1111");
        new DbData(ingreso).addUsuarios(Arrays.asList(vendedor));
        return ingreso;
    }

    /** Types the seller's code and key, presses Ingresar and opens the main menu that it starts. */
    static MenuPrincipalActividad ingresar(MainActivity ingreso, String usuario, String clave) {
        ((TextView) ingreso.findViewById(R.id.txtUsuario)).setText(usuario);
        ((TextView) ingreso.findViewById(R.id.txtContrasena)).setText(clave);
        ingreso.findViewById(R.id.cmdIngresar).performClick();
        return siguiente(ingreso, MenuPrincipalActividad.class);
    }

    /** Clicks the card at that position of a menu's GridLayout. */
    static void tarjeta(Activity pantalla, int grid, int posicion) {
        ((GridLayout) pantalla.findViewById(grid)).getChildAt(posicion).performClick();
    }

    /** Taps the row as the seller does (the tap opens its context menu) and chooses the item by its title. */
    static void elegir(ListView lista, int fila, String opcion) {
        shadowOf(Looper.getMainLooper()).idle();
        lista.performItemClick(lista.getChildAt(fila - lista.getFirstVisiblePosition()), fila, lista.getItemIdAtPosition(fila));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter opciones = menu.getListView().getAdapter();
        for (int i = 0; i < opciones.getCount(); i++) {
            if (opciones.getItem(i).toString().equals(opcion)) {
                shadowOf(menu).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("el menú no tiene " + opcion);
    }

    /** What the text field of each row of the list shows. */
    static List<String> mostrados(ListView lista, int campo) {
        List<String> textos = new ArrayList<>();
        ListAdapter adaptador = lista.getAdapter();
        for (int i = 0; i < adaptador.getCount(); i++) {
            textos.add(((TextView) adaptador.getView(i, null, lista).findViewById(campo)).getText().toString());
        }
        return textos;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void esperar(BooleanSupplier condicion) {
        long limite = System.currentTimeMillis() + 10000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("tiempo de espera agotado");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
