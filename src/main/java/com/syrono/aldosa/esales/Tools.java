package com.syrono.aldosa.esales;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

/**
 * Session values shared by every screen (saved and restored by each of them) and a few helpers.
 * userid and pwduser are the web service's own credentials, sent with every request; usuario and
 * empresa are set by DbData.validar_usuario; archivo_firma by the order menu.
 */
public class Tools {
    public static String userid = "aldosa";
    public static String pwduser = "esales";
    public static String usuario = "";
    public static String empresa = "";
    public static String archivo_firma = "";

    /**
     * Shows the text in a dialog with one button that closes it.
     */
    public static void alerta(String mensaje, Context contexto) {
        AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
        builder.setMessage(mensaje);
        builder.setPositiveButton("Aceptar", null);
        builder.create().show();
    }

    /**
     * The records of a web service answer that is a JSON list. An empty body, which gson reads as
     * null, or a body that is not such a list shows "Error:" and gives null, so nothing is replaced.
     */
    public static <T> List<T> lista(Gson gson, String json, Class<T[]> clase, Context contexto) {
        try {
            return Arrays.asList(gson.fromJson(json, clase));
        } catch (JsonSyntaxException | NullPointerException e) {
            Toast.makeText(contexto, "Error:" + e, Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Rounds half up to the given number of decimals, for example 2.345 to 2 places gives 2.35.
     */
    public static Double round(double value, int places) {
        BigDecimal bd = new BigDecimal(Double.toString(value));
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Latitude and longitude of the device's last known position, "0" and "0" when there is none
     * or location is not allowed.
     */
    public static String[] ubicacion(Context contexto) {
        String[] ubicacion = {"0", "0"};
        LocationManager locationManager = (LocationManager) contexto.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                ubicacion[0] = String.valueOf(location.getLatitude());
                ubicacion[1] = String.valueOf(location.getLongitude());
            }
        } catch (SecurityException e) {
            // Sin permiso de ubicación se envía "0".
        }
        return ubicacion;
    }
}
