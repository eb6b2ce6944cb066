/*
 * Acts as the login screen: it checks the typed user and password through DbData and, when they
 * match, opens MenuPrincipalActividad. The sync button calls the ListadoVendedores function of the
 * web service whose base URL DbData stores. It parses the JSON into ModeloVendedor objects with
 * Gson via Tools.lista and saves them through conData.addUsuarios. A settings icon opens
 * ConfiguracionActividad. On API 23 and up, onCreate requests any missing runtime permissions and
 * the result callback reports denied ones in a toast. The static session fields in Tools are saved
 * to and restored from the instance state bundle.
 */
package com.syrono.aldosa.esales;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.stetho.Stetho;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.idescout.sql.SqlScoutServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity {
    static final int DATE_DIALOG_ID = 999;

    private TextView txtUsuario;
    private TextView txtContrasena;
    private Button cmdIngresar;
    private Button cmdSincronizar;
    private ImageView imgSettingsPrincipal;
    /**
     * Base URL read from DbData at each sync; the query string is appended to it.
     */
    private String urlWS="";

    private DbData conData;

    // Casteo de los objetos JSON al MODELO
    private Gson gson;
    /**
     * Both Gson fields are rebuilt on every successful response, so nothing is carried between
     * syncs.
     */
    private GsonBuilder gsonBuilder;

    // Modelos
    private List<ModeloVendedor> ListadoVendedores;




    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("_userid", Tools.userid);
        outState.putString("_pwduser", Tools.pwduser);
        outState.putString("_empresa", Tools.empresa);
        outState.putString("_usuario", Tools.usuario);
        outState.putString("_archivo_firma", Tools.archivo_firma);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Tools.userid = savedInstanceState.getString("_userid");
        Tools.pwduser = savedInstanceState.getString("_pwduser");
        Tools.usuario = savedInstanceState.getString("_usuario");
        Tools.empresa = savedInstanceState.getString("_empresa");
        Tools.archivo_firma = savedInstanceState.getString("_archivo_firma");
    }

    private SqlScoutServer sqlScoutServer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Chrome Inspector DB
        Stetho.initializeWithDefaults(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.sqlScoutServer = SqlScoutServer.create(this, this.getPackageName());
        conData = new DbData(MainActivity.this);

        txtUsuario = (TextView) findViewById(R.id.txtUsuario);
        txtContrasena = (TextView) findViewById(R.id.txtContrasena);
        cmdIngresar = (Button) findViewById(R.id.cmdIngresar);
        cmdSincronizar = (Button) findViewById(R.id.cmdSincronizar);
        imgSettingsPrincipal = (ImageView) findViewById(R.id.imgSettingsPrincipal);

        imgSettingsPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent configActividad = new Intent(MainActivity.this, ConfiguracionActividad.class);
                startActivity(configActividad);
            }
        });


        cmdIngresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order: user, then password, then credentials. A blank field
                // shows a toast and moves focus to that field without querying the database.
                if (!txtUsuario.getText().toString().equals("")) {
                    if (!txtContrasena.getText().toString().equals("")) {


                            // Only a true result opens the main menu; this activity is not
                            // finished, so it stays on the back stack.
                            if (conData.validar_usuario(txtUsuario.getText().toString(), txtContrasena.getText().toString())) {

                                Intent intencion = new Intent(MainActivity.this, MenuPrincipalActividad.class);
                                startActivity(intencion);
                            } else {
                                Toast.makeText(MainActivity.this, "Usuario o contraseña incorrectas", Toast.LENGTH_LONG).show();
                            }


                    } else {
                        Toast.makeText(MainActivity.this, "Contraseña en blanco ", Toast.LENGTH_SHORT).show();
                        txtContrasena.requestFocus();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Usuario en blanco ", Toast.LENGTH_SHORT).show();
                    txtUsuario.requestFocus();
                }
            }
        });

        cmdSincronizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.setTitle("Cargando");
                progressDialog.setMessage("Obteniendo información del servidor central.");
                progressDialog.show();
                // A new Volley queue is created per tap and stopped once its single request
                // finishes, through the listener added after queue.add.
                RequestQueue queue = Volley.newRequestQueue(MainActivity.this);
                String url = "";
                urlWS = conData.obtenerWS();
                // Credentials come from the static Tools fields; with base X, userid u and pwduser
                // p the URL becomes X?function=ListadoVendedores&userid=u&pwduser=p.
                url = urlWS + "?function=ListadoVendedores&userid="+ Tools.userid + "&pwduser=" + Tools.pwduser;
                StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {


                                gsonBuilder = new GsonBuilder();
                                gson = gsonBuilder.create();
                                ListadoVendedores = new ArrayList<>();
                                // When Tools.lista returns null, the dialog is closed and nothing
                                // is stored, so the local users stay as they were.
                                ListadoVendedores = Tools.lista(gson, response, ModeloVendedor[].class, MainActivity.this);
                                if (ListadoVendedores == null) {
                                    progressDialog.dismiss();
                                    return;
                                }
                                conData.addUsuarios(ListadoVendedores);

                                progressDialog.dismiss();
                                Toast.makeText(MainActivity.this, "Información sincronizada", Toast.LENGTH_SHORT).show();


                            }
                        },
                        new Response.ErrorListener()
                        {
                            @Override
                            public void onErrorResponse(VolleyError error)
                            {
                                // The progress dialog is closed on failure too, and the toast
                                // shows the VolleyError's text.
                                progressDialog.dismiss();
                                Toast.makeText(MainActivity.this, "Error:" + error,Toast.LENGTH_SHORT).show();
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        return params;
                    }
                };
                // Each attempt waits up to 50000 ms, with Volley's default retry count and backoff
                // multiplier.
                postRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(postRequest);
                // Stops the queue's threads once the request finishes, whether it succeeded or
                // failed, since each tap builds its own queue.
                queue.addRequestFinishedListener(request -> queue.stop());
            }
        });
        // Runtime permission requests exist only from API 23; on older versions the permissions
        // are granted at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissions();
        }
    }



    /**
     * Permissions checked at start; the request code below links the system's answer back to
     * onRequestPermissionsResult.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.INTERNET,Manifest.permission.ACCESS_FINE_LOCATION};
    public static final int MULTIPLE_PERMISSIONS = 10;





    /**
     * Collects only the permissions not yet granted and asks for them in one system request. It
     * returns true when all are already granted and false when a request was made; onCreate
     * ignores the result.
     */
    private  boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(MainActivity.this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // An empty grantResults means the request was interrupted, so nothing is reported.
            case MULTIPLE_PERMISSIONS: {if (grantResults.length > 0) {
                String permissionsDenied = "";
                // Bounded by both arrays, so a shorter grantResults cannot be indexed out of
                // range. Each denied permission name goes on its own line, so denying CAMERA and
                // ACCESS_FINE_LOCATION gives two lines in the toast.
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        permissionsDenied += "\n" + permissions[i];}}
                    if (!permissionsDenied.equals(""))
                        Toast.makeText(MainActivity.this,"Permisos Denegados: \n " + permissionsDenied, Toast.LENGTH_SHORT).show();
                }}
            return;
        }}}
