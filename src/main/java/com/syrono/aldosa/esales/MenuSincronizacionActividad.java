/*
 * Pulls reference data from a central web service into the local database through DbData, driven
 * by a grid of four cards. The first three cards ask for confirmation and then start one of three
 * sync runs: stock, sales history in windows, or the general catalogue. The fourth card closes the
 * screen. Each run shows a non-cancelable progress dialog and builds GET URLs from the base
 * address returned by obtenerWS plus the credentials in the static Tools fields. It then queues
 * Volley StringRequests whose bodies are parsed through Tools.lista and, unless that yields null,
 * written with a DbData add method. A local AtomicInteger counts queued requests down in a
 * finished listener, which stops the queue, closes the dialog and shows a toast when it reaches
 * zero.
 */
package com.syrono.aldosa.esales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each sync method keeps its own queue, counter and progress dialog as locals, so two runs started
 * one after the other track completion separately. The fields below only hold the server address,
 * the Gson helpers and the latest parsed lists, and the response callbacks share them.
 */
public class MenuSincronizacionActividad extends Activity
    {
    /**
     * Holds the cards in the order the layout declares them. A card's child index, not its id,
     * decides which action setSingleEvent attaches to it.
     */
    private GridLayout gridLayout;

    /**
     * Created in onCreate and used by every sync method to read the server address and by every
     * successful callback to store data. No card action can reach it before it exists, because the
     * listeners are attached after it is assigned.
     */
    private DbData conData;

    /**
     * Starts empty and is overwritten from obtenerWS at the start of each run. Every URL is this
     * value followed directly by ?function= and the query pairs.
     */
    private String urlWS = "";

    /**
     * Replaced by a fresh builder inside every response callback. No options are set on it, so the
     * Gson built from it has Gson's default settings.
     */
    private GsonBuilder gsonBuilder;

    /**
     * Rebuilt from gsonBuilder before each parse and passed to Tools.lista. It is only read right
     * after it is assigned, inside the same callback.
     */
    private Gson gson;

    /**
     * Holds the product list of the last general sync. It is assigned and passed to addProductos
     * within the same callback and not read anywhere else in this class.
     */
    private List<ModeloProducto> ListadoProductos;

    private List<ModeloFormasPago> ListaFormaPago;

    private List<ModeloClaseUno> ListaClaseUno;

    private List<ModeloClaseDos> ListaClaseDos;

    private List<ModeloClaseTres> ListaClaseTres;

    /**
     * Holds the clients returned for the seller in Tools.usuario, because the
     * ListadoClientesVendedor request sends vendedor. It is assigned and stored within one
     * callback.
     */
    private List<ModeloCliente> ListadoClientes;

    private List<ModeloMarcas> ListaMarcas;

    private List<ModeloMedidas> ListaMedidas;

    private List<ModeloProveedores> ListaProveedores;

    /**
     * Holds the last parsed ListadoBodegas result; it is written by addBodegas in the same
     * callback.
     */
    private List<ModeloBodega> ListadoBodegas;

    /**
     * Holds the last parsed ListadoEmpresas result. That request is one of the two in the general
     * sync that send no empresa value.
     */
    private List<ModeloEmpresa> ListadoEmpresas;

    private List<ModeloPaises> ListaPaises;

    private List<ModeloDepartamentos> ListaDepartamentos;

    private List<ModeloMunicipios> ListaMunicipios;

    private List<ModeloTipoCliente> ListaTipoCliente;

    /**
     * Shared by all six history-window callbacks. Each callback overwrites it and passes it to the
     * database at once, so it only ever holds the most recent window.
     */
    private List<ModeloHistorialVentas> ListaHistorialVentas;

    /**
     * Holds the last HistorialFacturacion result, which is requested with the seller in vendedor,
     * as with the clients.
     */
    private List<ModeloHistorialFacturas> ListaFacturas;

    /**
     * Holds the last ListasDePrecios result, which is stored through addListasPrecios.
     */
    private List<ModeloListaPrecios> ListasDePrecios;

    /**
     * Holds the last ListasDeListas result, which is stored through addListas.
     */
    private List<ModeloListas> ListasDeListas;

    /**
     * Holds the last ListadoTransportes result. That request sends only userid and pwduser.
     */
    private List<ModeloTransporte> ListaDeTransportes;

    /**
     * Holds the last stock list from sincronizar_existencia, which is stored through
     * addExistencias.
     */
    private List<ModeloExistencias> ListadoExistencias;

    /**
     * Copies the five session values held in static Tools fields into the bundle under
     * underscore-prefixed keys. onRestoreInstanceState reads the same five keys back, so a key
     * renamed here must be renamed there as well.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass call comes first, so the framework still stores view state before the
        // extra keys are added.
        super.onSaveInstanceState(outState);
        // userid and pwduser appear in the query string of every request this screen builds.
        outState.putString("_userid",Tools.userid);
        outState.putString("_pwduser",Tools.pwduser);
        // empresa goes into all but two of the URLs. usuario is sent as vendedor in the client,
        // invoice and sales-history queries.
        outState.putString("_empresa",Tools.empresa);
        outState.putString("_usuario",Tools.usuario);
        outState.putString("_archivo_firma",Tools.archivo_firma);
        }

    /**
     * Android calls this after onStart, and only when the activity is rebuilt from a saved bundle.
     * As a result, the Tools fields already hold the saved values again before any card can be
     * tapped.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The superclass restores view state before the static fields are rewritten. The order
        // does not matter for the URLs, because they are built only at click time.
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getString returns null for a missing key. String concatenation would then put the
        // text "null" into the query where the value belongs.
        Tools.userid = savedInstanceState.getString("_userid");
        Tools.pwduser = savedInstanceState.getString("_pwduser");
        Tools.usuario = savedInstanceState.getString("_usuario");
        // Restores empresa from the key written by onSaveInstanceState. The get calls here run in
        // a different order from the put calls there, which is harmless because each value is
        // looked up by its own key.
        Tools.empresa = savedInstanceState.getString("_empresa");
        Tools.archivo_firma = savedInstanceState.getString("_archivo_firma");
        }

    /**
     * Inflates the card grid, opens the database helper and wires the cards. No network work
     * starts here, only after a confirmed tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise the grid lookup on the next lines
        // would find nothing.
        setContentView(R.layout.menu_sincronizacion_actividad);

        // DbData receives this activity as its context. It is created before the listeners exist,
        // so every callback that later uses conData finds it set.
        conData = new DbData(this);

        // The id must name a GridLayout in menu_sincronizacion_actividad, or the cast throws a
        // ClassCastException while the screen opens.
        gridLayout = (GridLayout) findViewById(R.id.mainGridSincronizacion);

        // Called only once per creation. A recreated activity attaches fresh listeners to its
        // newly inflated cards.
        setSingleEvent(gridLayout);
        }

    /**
     * Attaches one click listener to each child of the grid, choosing its action by position: 0
     * runs the general sync, 1 the sales history, 2 the stock, and 3 closes the screen. A fifth or
     * later child would get a listener that does nothing, because the switch has no default
     * branch.
     */
    private void setSingleEvent(GridLayout gridLayout) {

        // getChildCount is read when the loop runs, so cards added to the grid later get no
        // listener.
        for (int i = 0; i < gridLayout.getChildCount(); i++) {

            // An anonymous class can only capture effectively final locals, so the loop index is
            // copied into finalI for the switch inside onClick.
            final int finalI = i;

            // Every child is cast to CardView. A child of any other type throws while the screen
            // is being created.
            CardView cardView = (CardView) gridLayout.getChildAt(finalI);

            // Each card gets its own listener instance, and each instance holds its own copy of
            // the index.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The switch picks the action from the index captured when the listener was
                    // made, not from the clicked view.
                    switch (finalI) {
                        case 0:

                            // Asks before the general sync because sincronizar_data deletes
                            // already-synced images and orders locally before anything is
                            // downloaded.
                            AlertDialog.Builder dialogoUno = new AlertDialog.Builder(MenuSincronizacionActividad.this);
                            dialogoUno.setTitle("Accion");
                            dialogoUno.setMessage("Seguro de sincronizar la información general?");
                            dialogoUno.setPositiveButton("SI", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The confirmation is dismissed before the sync starts, so it
                                    // is gone when the progress dialog appears.
                                    dialog.dismiss();
                                    // Runs on the main thread from the button callback. The
                                    // deletions inside sincronizar_data therefore happen before
                                    // this callback returns.
                                    sincronizar_data();
                                    }
                                });

                            // Choosing NO only closes the dialog. Nothing is deleted or requested.
                            dialogoUno.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    }
                                });

                            // create() builds the dialog from the builder settings and show()
                            // displays it. The sync only runs later, from the positive button.
                            dialogoUno.create().show();

                            break;

                        case 1:

                            // Confirmation for the sales-history run, which sends six windowed
                            // requests for the seller in Tools.usuario.
                            AlertDialog.Builder dialogoDos = new AlertDialog.Builder(MenuSincronizacionActividad.this);
                            dialogoDos.setTitle("Accion");
                            dialogoDos.setMessage("Seguro de sincronizar el historico de ventas?");
                            dialogoDos.setPositiveButton("SI", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Starts the single-threaded history queue only after the user
                                    // accepts.
                                    sincronizar_historial_venta();
                                    }
                                });

                            dialogoDos.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    }
                                });

                            dialogoDos.create().show();

                            break;

                        case 2:

                            // Confirmation for the stock run, which is one request stored through
                            // addExistencias.
                            AlertDialog.Builder dialogoTres = new AlertDialog.Builder(MenuSincronizacionActividad.this);
                            dialogoTres.setTitle("Accion");
                            dialogoTres.setMessage("Seguro de sincronizar el historico de ventas?");
                            dialogoTres.setPositiveButton("SI", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Dismisses the confirmation first, so the stock progress
                                    // dialog is the only one left on screen.
                                    dialog.dismiss();
                                    // Starts the stock download after the user accepts.
                                    sincronizar_existencia();
                                    }
                                });

                            dialogoTres.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    }
                                });

                            dialogoTres.create().show();

                            break;

                        case 3:

                            // Ends this activity without any dialog or database work.
                            finish();
                            break;
                        }
                    }
                });
            }
        }

    /**
     * Downloads the stock list in a single request and hands the parsed result to addExistencias.
     * The progress dialog, queue and counter are local to this call, and only the finished
     * listener below closes the dialog.
     */
    private void sincronizar_existencia() {

        // The dialog is owned by this run and captured by the finished listener, which is what
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Cargando");
        progressDialog.setMessage("Obteniendo información del servidor central.");
        // Non-cancelable, so the back button cannot hide it. The screen stays blocked until the
        // counter returns to zero.
        progressDialog.setCancelable(false);
        progressDialog.show();

        //URL DEL SERVIDOR
        urlWS = conData.obtenerWS();

        //EXISTENCIAS

        String URL_EXISTENCIAS = urlWS + "?function=Existencias" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa;

        // Volley.newRequestQueue builds and starts a queue with Volley's default network threads.
        // A new queue is made on every run and stopped at the end, so it is never reused.
        RequestQueue colaEnvio = Volley.newRequestQueue(this);

        // Contador que lleva el control de las peticiones y sus respuestas para avisar al usuario
        // cuando haya terminado todo.
        final AtomicInteger peticionesPendientes = new AtomicInteger(0);

        // GET request for function=Existencias. Its only input is the URL above, where userid,
        // pwduser and empresa are appended as they are, without encoding.
        StringRequest stringRequestExistencias = new StringRequest(Request.Method.GET, URL_EXISTENCIAS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Volley delivers responses on the main thread, so rewriting the shared
                // gsonBuilder and gson fields here cannot overlap with another callback.
                gsonBuilder = new GsonBuilder();

                gson = gsonBuilder.create();

                ListadoExistencias = new ArrayList<ModeloExistencias>();

                // Tools.lista receives the Gson instance, the response text, the array class
                // ModeloExistencias[] and this activity as context. Its return value replaces the
                // empty ArrayList created just before.
                ListadoExistencias = Tools.lista(gson, response, ModeloExistencias[].class, MenuSincronizacionActividad.this);
                // A null result leaves the callback before the database is touched, so the stored
                // stock is not rewritten. The finished listener still counts the request.
                if (ListadoExistencias == null) {
                    return;
                }

                //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
                conData.addExistencias(ListadoExistencias);

                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the VolleyError text in a short toast. A failed request still finishes, so
                // it lowers the counter and the dialog closes all the same.
                Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
                }
            }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
                }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
                {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
                }
            };

        // The first attempt gets 50000 ms. With Volley's default constants (one retry, backoff
        // multiplier 1), a timeout is retried once with 100000 ms, so a silent server is given
        // about 150 s before onErrorResponse runs.
        stringRequestExistencias.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter is raised before the request is queued, so it already reads 1 when the
        // request can finish.
        peticionesPendientes.incrementAndGet();

        colaEnvio.add(stringRequestExistencias);

        // The listener runs once for each finished request, whether it succeeded or failed. With
        // one request the counter goes from 1 to 0 on the first call, which triggers the closing
        // steps.
        colaEnvio.addRequestFinishedListener(request -> {
            peticionesPendientes.decrementAndGet();
            if (peticionesPendientes.get() == 0){
                // Stopping ends this queue's dispatcher threads. Nothing more is added to it, and
                // the next tap builds a new queue.
                colaEnvio.stop();
                // The only place this run's dialog is dismissed, because the dialog cannot be
                // cancelled by the user.
                progressDialog.dismiss();
                Toast.makeText(MenuSincronizacionActividad.this, "Sincronización finalizada", Toast.LENGTH_SHORT).show();
            }
        });

        }

    /**
     * Fetches the seller's sales history in six consecutive inicio/fin windows: 0..-15, -16..-30,
     * -31..-45, -46..-60, -61..-75 and -76..-90. Together they cover offsets 0 through -90, with
     * 16 values in the first window and 15 in each of the other five, 91 in all. Only the first
     * window's data goes through addHistorialVentasInicio; the other five use addHistorialVentas.
     */
    private void sincronizar_historial_venta() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Cargando");
        progressDialog.setMessage("Obteniendo información del servidor central.");
        // Non-cancelable for the whole run, which can last up to six request lifetimes in a row on
        // the single thread.
        progressDialog.setCancelable(false);
        progressDialog.show();

        //URL DEL SERVIDOR
        urlWS = conData.obtenerWS();

        //USUARIO PARA EL HISTORICO DE VENTAS
        String URL_HISTORICO_UNO = urlWS + "?function=HistorialVentas" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa + "&" +
                "inicio=0&fin=-15&vendedor=" + Tools.usuario;

        // One network thread, so the windows arrive in the order they are added and the first
        // one, which empties historial_ventas, comes before the others are appended.
        RequestQueue colaEnvio = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1);
        // A queue built with the RequestQueue constructor does nothing until start is called.
        // Without this call none of the six requests would be sent and the dialog would stay open.
        colaEnvio.start();
        // Contador que lleva el control de las peticiones y sus respuestas para avisar al usuario
        // cuando haya terminado todo.
        final AtomicInteger peticionesPendientes = new AtomicInteger(0);

        // First window, inicio=0 and fin=-15, carrying userid, pwduser, empresa and Tools.usuario
        // as vendedor.
        StringRequest stringRequestVentasInicio = new StringRequest(Request.Method.GET, URL_HISTORICO_UNO, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The Gson helpers are rebuilt for every window, just as in the other runs. No
                // state from a previous window's parse is kept.
                gsonBuilder = new GsonBuilder();

                gson = gsonBuilder.create();

                ListaHistorialVentas = new ArrayList<ModeloHistorialVentas>();

                // Parses the window into ModeloHistorialVentas[] through Tools.lista and keeps the
                // returned list in the shared field.
                ListaHistorialVentas = Tools.lista(gson, response, ModeloHistorialVentas[].class, MenuSincronizacionActividad.this);
                // If the first window yields null, addHistorialVentasInicio is not called in this
                // run, yet the following windows are still stored through addHistorialVentas.
                if (ListaHistorialVentas == null) {
                    return;
                }

                //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
                conData.addHistorialVentasInicio(ListaHistorialVentas);
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error in one window only shows a toast. The remaining windows still run,
                // because none of them waits on another's result.
                Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
                }
            }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
                }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
                {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
                }
            };

        // Each window gets 50 s, then one retry of 100 s. On a one-thread queue those retries
        // happen before the next window is sent, so a slow window delays every later one.
        stringRequestVentasInicio.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter reads 1 after this increment and climbs by one per window, up to 6.
        peticionesPendientes.incrementAndGet();
        // Queued first, so on the single network thread it is also the first window to be sent.
        colaEnvio.add(stringRequestVentasInicio);

        //USUARIO PARA EL HISTORICO DE VENTAS
        String URL_HISTORICO_SEGUNDO = urlWS + "?function=HistorialVentas" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa + "&" +
                "inicio=-16&fin=-30&vendedor=" + Tools.usuario;

        // Second window, inicio=-16 and fin=-30. It starts one step after the first window ends,
        // so no offset is requested twice.
        StringRequest stringRequestVentasSegundo = new StringRequest(Request.Method.GET, URL_HISTORICO_SEGUNDO, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                gsonBuilder = new GsonBuilder();

                gson = gsonBuilder.create();

                ListaHistorialVentas = new ArrayList<ModeloHistorialVentas>();

                // Overwrites the shared ListaHistorialVentas that the first window used. That is
                // fine because each callback stores its list before returning.
                ListaHistorialVentas = Tools.lista(gson, response, ModeloHistorialVentas[].class, MenuSincronizacionActividad.this);
                // A null second window is skipped on its own; the data already written by the
                // first window stays.
                if (ListaHistorialVentas == null) {
                    return;
                }

                //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
                conData.addHistorialVentas(ListaHistorialVentas);

                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same toast-only handling as the first window; the counter is lowered by the
                // finished listener either way.
                Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
                }
            }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
                }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
                {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
                }
            };

        // Same 50 s base timeout and retry settings as every other request in this class.
        stringRequestVentasSegundo.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 2.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestVentasSegundo);

        //USUARIO PARA EL HISTORICO DE VENTAS
        String URL_HISTORICO_TERCERO = urlWS + "?function=HistorialVentas" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa + "&" +
                "inicio=-31&fin=-45&vendedor=" + Tools.usuario;

        // Third window, inicio=-31 and fin=-45, again with Tools.usuario as vendedor.
        StringRequest stringRequestVentasTercero = new StringRequest(Request.Method.GET, URL_HISTORICO_TERCERO, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                gsonBuilder = new GsonBuilder();

                gson = gsonBuilder.create();

                ListaHistorialVentas = new ArrayList<ModeloHistorialVentas>();

                // Parsed with the Gson instance rebuilt just above; the result replaces the second
                // window's list in the shared field.
                ListaHistorialVentas = Tools.lista(gson, response, ModeloHistorialVentas[].class, MenuSincronizacionActividad.this);
                // A null result skips only this window's write.
                if (ListaHistorialVentas == null) {
                    return;
                }

                //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
                conData.addHistorialVentas(ListaHistorialVentas);

                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reports the error; the finished listener still counts this window.
                Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
                }
            }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
                }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
                {
                Map<String, String> headers = new HashMap<String, String>();

                return headers;
                }
            };

        // Retry policy identical to the other windows.
        stringRequestVentasTercero.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 3.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestVentasTercero);

        //USUARIO PARA EL HISTORICO DE VENTAS
        String URL_HISTORICO_CUARTO = urlWS + "?function=HistorialVentas" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa + "&" +
                "inicio=-46&fin=-60&vendedor=" + Tools.usuario;

        // Fourth window, inicio=-46 and fin=-60.
        StringRequest stringRequestVentasCuarto = new StringRequest(Request.Method.GET, URL_HISTORICO_CUARTO, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                gsonBuilder = new GsonBuilder();

                gson = gsonBuilder.create();

                ListaHistorialVentas = new ArrayList<ModeloHistorialVentas>();

                // Parses the fourth window into the shared list field.
                ListaHistorialVentas = Tools.lista(gson, response, ModeloHistorialVentas[].class, MenuSincronizacionActividad.this);
                // A null fourth window leaves the rows from earlier windows untouched.
                if (ListaHistorialVentas == null) {
                    return;
                }

                //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
                conData.addHistorialVentas(ListaHistorialVentas);

                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Toast only; the run is not aborted.
                Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
                }
            }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
                }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
                {
                Map<String, String> headers = new HashMap<String, String>();

                return headers;
                }
            };

        // Same timeout rules as the other windows.
        stringRequestVentasCuarto.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 4.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestVentasCuarto);

        //USUARIO PARA EL HISTORICO DE VENTAS
        String URL_HISTORICO_QUINTO = urlWS + "?function=HistorialVentas" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa + "&" +
                "inicio=-61&fin=-75&vendedor=" + Tools.usuario;

        // Fifth window, inicio=-61 and fin=-75.
        StringRequest stringRequestVentasQuinto = new StringRequest(Request.Method.GET, URL_HISTORICO_QUINTO, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                gsonBuilder = new GsonBuilder();

                gson = gsonBuilder.create();

                ListaHistorialVentas = new ArrayList<ModeloHistorialVentas>();

                // Parses the fifth window and overwrites the shared list again.
                ListaHistorialVentas = Tools.lista(gson, response, ModeloHistorialVentas[].class, MenuSincronizacionActividad.this);
                // A null fifth window skips its write only.
                if (ListaHistorialVentas == null) {
                    return;
                }

                //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
                conData.addHistorialVentas(ListaHistorialVentas);

                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error toast for the fifth window; the counter still drops when it finishes.
                Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
                }
            }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
                }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
                {
                Map<String, String> headers = new HashMap<String, String>();

                return headers;
                }
            };

        // Same 50 s policy.
        stringRequestVentasQuinto.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 5.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestVentasQuinto);

        //USUARIO PARA EL HISTORICO DE VENTAS
        String URL_HISTORICO_SEXTO = urlWS + "?function=HistorialVentas" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa + "&" +
                "inicio=-76&fin=-90&vendedor=" + Tools.usuario;

        // Sixth and deepest window, inicio=-76 and fin=-90, which closes the 0 to -90 range.
        StringRequest stringRequestVentasSexto = new StringRequest(Request.Method.GET, URL_HISTORICO_SEXTO, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                gsonBuilder = new GsonBuilder();

                gson = gsonBuilder.create();

                ListaHistorialVentas = new ArrayList<ModeloHistorialVentas>();

                // The last use of the shared list in this run; it keeps this window's data
                // afterwards.
                ListaHistorialVentas = Tools.lista(gson, response, ModeloHistorialVentas[].class, MenuSincronizacionActividad.this);
                // A null final window ends the callback without storing it.
                if (ListaHistorialVentas == null) {
                    return;
                }

                //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
                conData.addHistorialVentas(ListaHistorialVentas);
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error toast for the last window.
                Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
                }
            }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
                }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
                {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
                }
            };

        // Same timeout settings as the earlier windows.
        stringRequestVentasSexto.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 6, one per queued window.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestVentasSexto);

        // Each finished window lowers the counter once, from 6 down to 0. The call that brings it
        // to zero stops the queue, closes the dialog and shows the toast, whether the windows
        // succeeded or failed.
        colaEnvio.addRequestFinishedListener(request -> {
            peticionesPendientes.decrementAndGet();
            if (peticionesPendientes.get() == 0){
                // Stops the dispatcher threads of the queue that was started by hand above; this
                // queue is not used again.
                colaEnvio.stop();
                progressDialog.dismiss();
                Toast.makeText(MenuSincronizacionActividad.this, "Sincronización finalizada", Toast.LENGTH_SHORT).show();
            }
        });

        }

    /**
     * Runs the general sync. It first deletes already-synced images and orders, then queues
     * nineteen GET requests, one per server function from ListadoProductos to ListadoTransportes.
     * Each parsed response is stored through its own DbData add method, and one shared counter and
     * finished listener close the dialog when all nineteen are done.
     */
    private void sincronizar_data() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Cargando");
        progressDialog.setMessage("Obteniendo información del servidor central.");
        // Non-cancelable because the dialog must stay up until all nineteen requests have
        // finished.
        progressDialog.setCancelable(false);
        progressDialog.show();

        //ANTES DE CARGAR LE DECIMOS AL CONTROLADOR QUE ELIMINE IMAGENES YA SINCRONIZADAS
        conData.eliminar_imagenes_ya_sincronizadas();

        //ANTES DE CARGAR LA INFORMACION ELIMINAMOS LOS PEDIDOS YA SINCRONIZADOS
        conData.eliminar_pedidos_sincronizados();

        //AQUI OBTENEMOS LA URL DEL SERVIDOR
        urlWS = conData.obtenerWS();

        //AQUI OBTENEMOS LOS PRODUCTOS DEL SERVIDOR
        String URL_PRODUCTOS = urlWS+"?function=ListadoProductos" + "&" +
            "userid=" + Tools.userid + "&" +
            "pwduser=" + Tools.pwduser + "&" +
            "empresa=" + Tools.empresa;

        // The two deletions just above run before anything is queued and regardless of what the
        // network does later, so they take effect even if every request fails. This default queue
        // runs several network threads, so responses, and the table writes they trigger, can
        // arrive in any order; no request depends on another.
        RequestQueue colaEnvio = Volley.newRequestQueue(this);

        // Contador que lleva el control de las peticiones y sus respuestas para avisar al usuario
        // cuando haya terminado todo.
        final AtomicInteger peticionesPendientes = new AtomicInteger(0);

        // Requests function=ListadoProductos with userid, pwduser and empresa; the result goes to
        // addProductos.
        StringRequest stringRequestProductos = new StringRequest(Request.Method.GET, URL_PRODUCTOS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // A new builder and Gson are made for each response. All callbacks run on the main
                // thread, so sharing the fields does not make parses overlap.
                gsonBuilder = new GsonBuilder();

                gson = gsonBuilder.create();

                ListadoProductos = new ArrayList<ModeloProducto>();

                // Parses into ModeloProducto[] through Tools.lista, with this activity passed as
                // context.
                ListadoProductos = Tools.lista(gson, response, ModeloProducto[].class, MenuSincronizacionActividad.this);
                // On null the product table is not written and the callback ends; the other
                // eighteen requests are unaffected.
                if (ListadoProductos == null) {
                    return;
                }

                //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
                conData.addProductos(ListadoProductos);
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Toast only. The counter is lowered by the finished listener whether the request
                // failed or succeeded.
                Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
                }
            }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
                }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
                {
                Map<String, String> headers = new HashMap<String, String>();

                return headers;
                }
            };

        // With 50 s plus one 100 s retry per request and Volley's default four network threads,
        // nineteen unanswered requests run in five rounds, so the dialog could stay up about 5 ×
        // 150 = 750 s.
        stringRequestProductos.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The first of nineteen increments; the counter reads 19 after the last add.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestProductos);

        //CLIENTES SINCRONIZACION
        String URL_CLIENTES = urlWS + "?function=ListadoClientesVendedor" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "vendedor=" + Tools.usuario + "&" +
                "empresa=" + Tools.empresa;

        // ListadoClientesVendedor sends vendedor=Tools.usuario, like HistorialFacturacion further
        // down; the other requests do not send a seller.
        StringRequest stringRequestClientes = new StringRequest(Request.Method.GET, URL_CLIENTES, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                gsonBuilder = new GsonBuilder();

                gson = gsonBuilder.create();

                ListadoClientes = new ArrayList<ModeloCliente>();

                // Parses into ModeloCliente[] and keeps the result in ListadoClientes.
                ListadoClientes = Tools.lista(gson, response, ModeloCliente[].class, MenuSincronizacionActividad.this);
                // A null result leaves the stored clients as they were.
                if (ListadoClientes == null) {
                    return;
                }

                //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
                conData.addClientes(ListadoClientes);
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A client download error only shows a toast; the other tables still sync.
                Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
                }
            }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
                }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
                {
                Map<String, String> headers = new HashMap<String, String>();

                return headers;
                }
            };

        stringRequestClientes.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 2.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestClientes);

        //EMPRESAS DE LA DB ANTES DE CARGAR SE BORRAN TODOS LOS DATOS QUE EXISTEN
        String URL_EMPRESA = urlWS + "?function=ListadoEmpresas" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser;

        // ListadoEmpresas sends only userid and pwduser, so this request does not use
        // Tools.empresa.
        StringRequest stringRequestEmpresa = new StringRequest(Request.Method.GET, URL_EMPRESA, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

            gsonBuilder = new GsonBuilder();

            gson = gsonBuilder.create();

            ListadoEmpresas = new ArrayList<ModeloEmpresa>();

            // Parses into ModeloEmpresa[] for addEmpresa.
            ListadoEmpresas = Tools.lista(gson, response, ModeloEmpresa[].class, MenuSincronizacionActividad.this);
            // On null no company rows are written.
            if (ListadoEmpresas == null) {
                return;
            }

            //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
            conData.addEmpresa(ListadoEmpresas);

            }
         }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            // Reports the failure without stopping the other requests.
            Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
            }
            }) {

            @Override
            protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
                {
                Map<String, String> headers = new HashMap<String, String>();

                return headers;
                }
         };

        // Same 50 s base timeout as the other requests.
        stringRequestEmpresa.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 3.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestEmpresa);

        //BODEGAS DE LA DB ANTES DE CARGAR SE BORRAN TODOS LOS DATOS QUE EXISTEN
        String URL_BODEGA = urlWS + "?function=ListadoBodegas" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa;

        // ListadoBodegas for the current empresa; the result goes to addBodegas.
        StringRequest stringRequestBodegas = new StringRequest(Request.Method.GET, URL_BODEGA, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

           gsonBuilder = new GsonBuilder();

           gson = gsonBuilder.create();

           ListadoBodegas = new ArrayList<ModeloBodega>();

           // Parses into ModeloBodega[].
           ListadoBodegas = Tools.lista(gson, response, ModeloBodega[].class, MenuSincronizacionActividad.this);
           // On null the warehouse table is left as it was.
           if (ListadoBodegas == null) {
               return;
           }

           //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
           conData.addBodegas(ListadoBodegas);

                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
                }
            }) {

         @Override
         protected Map<String, String> getParams() {
         Map<String, String> params = new HashMap<String, String>();
         return params;
         }

         @Override
         public Map<String, String> getHeaders() throws AuthFailureError
            {
            Map<String, String> headers = new HashMap<String, String>();

            return headers;
            }
         };

        // Same retry settings.
        stringRequestBodegas.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 4.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestBodegas);

        //CLASE UNO PARA FILTRAR POR CLASE UNO ANTES DE CARGAR SE BORRAN TODOS LOS DATOS QUE EXISTEN
        String URL_CLASE_UNO = urlWS + "?function=ListadoClaseUno" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa;

        // ListadoClaseUno for the current empresa; the result goes to addClaseUno.
        StringRequest stringRequestClaseUno = new StringRequest(Request.Method.GET, URL_CLASE_UNO, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

            gsonBuilder = new GsonBuilder();

            gson = gsonBuilder.create();

            ListaClaseUno = new ArrayList<ModeloClaseUno>();

            // Parses into ModeloClaseUno[].
            ListaClaseUno = Tools.lista(gson, response, ModeloClaseUno[].class, MenuSincronizacionActividad.this);
            // On null no ClaseUno rows are written.
            if (ListaClaseUno == null) {
                return;
            }

            //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
            conData.addClaseUno(ListaClaseUno);

            }
         }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
               }
               }) {

            @Override
            protected Map<String, String> getParams() {
               Map<String, String> params = new HashMap<String, String>();
               return params;
               }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
                {
                Map<String, String> headers = new HashMap<String, String>();

                return headers;
                }
            };

        stringRequestClaseUno.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 5.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestClaseUno);

        //CLASE DOS PARA FILTRAR POR CLASE DOS ANTES DE CARGAR SE BORRAN TODOS LOS DATOS QUE EXISTEN
        String URL_CLASE_DOS = urlWS + "?function=ListadoClaseDos" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa;

        // ListadoClaseDos, built the same way as ClaseUno; the result goes to addClaseDos.
        StringRequest stringRequestClaseDos = new StringRequest(Request.Method.GET, URL_CLASE_DOS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

            gsonBuilder = new GsonBuilder();

            gson = gsonBuilder.create();

            ListaClaseDos = new ArrayList<ModeloClaseDos>();

            // Parses into ModeloClaseDos[].
            ListaClaseDos = Tools.lista(gson, response, ModeloClaseDos[].class, MenuSincronizacionActividad.this);
            // On null the ClaseDos table is untouched.
            if (ListaClaseDos == null) {
                return;
            }

            //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
            conData.addClaseDos(ListaClaseDos);

            }
         }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
            }
            }) {

         @Override
         protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            return params;
            }

         @Override
         public Map<String, String> getHeaders() throws AuthFailureError
             {
             Map<String, String> headers = new HashMap<String, String>();

             return headers;
             }
         };

        stringRequestClaseDos.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 6.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestClaseDos);

        //CLASE TRES PARA FILTRAR POR CLASE TRES ANTES DE CARGAR SE BORRAN TODOS LOS DATOS QUE EXISTEN
        String URL_CLASE_TRES = urlWS + "?function=ListadoClaseTres" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa;

        // ListadoClaseTres; the result goes to addClaseTres.
        StringRequest stringRequestClaseTres = new StringRequest(Request.Method.GET, URL_CLASE_TRES, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

            gsonBuilder = new GsonBuilder();

            gson = gsonBuilder.create();

            ListaClaseTres = new ArrayList<ModeloClaseTres>();

            // Parses into ModeloClaseTres[].
            ListaClaseTres = Tools.lista(gson, response, ModeloClaseTres[].class, MenuSincronizacionActividad.this);
            // On null nothing is written for ClaseTres.
            if (ListaClaseTres == null) {
                return;
            }

            //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
            conData.addClaseTres(ListaClaseTres);

            }
         }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
            }
            }) {

         @Override
         protected Map<String, String> getParams() {
         Map<String, String> params = new HashMap<String, String>();
         return params;
         }

         @Override
         public Map<String, String> getHeaders() throws AuthFailureError
             {
             Map<String, String> headers = new HashMap<String, String>();

             return headers;
             }
         };

        stringRequestClaseTres.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 7.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestClaseTres);

        //MARCAS PARA FILTRAR LAS MARCAS ANTES DE CARGAR SE BORRAN TODOS LOS DATOS QUE EXISTEN
        String URL_MARCAS = urlWS + "?function=ListadoMarcas" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa;

        // ListadoMarcas for the current empresa; the result goes to addMarcas.
        StringRequest stringRequestMarcas = new StringRequest(Request.Method.GET, URL_MARCAS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

            gsonBuilder = new GsonBuilder();

            gson = gsonBuilder.create();

            ListaMarcas = new ArrayList<ModeloMarcas>();

            // Parses into ModeloMarcas[].
            ListaMarcas = Tools.lista(gson, response, ModeloMarcas[].class, MenuSincronizacionActividad.this);
            // On null the brand rows are left as they were.
            if (ListaMarcas == null) {
                return;
            }

            //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
            conData.addMarcas(ListaMarcas);

            }
         }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
            }
            }) {

         @Override
         protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            return params;
            }

         @Override
         public Map<String, String> getHeaders() throws AuthFailureError
            {
            Map<String, String> headers = new HashMap<String, String>();

            return headers;
            }
         };

        stringRequestMarcas.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 8.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestMarcas);

        //MEDIDAS PARA FILTRAR LAS MEDIDAS ANTES DE CARGAR SE BORRAN TODOS LOS DATOS QUE EXISTEN
        String URL_MEDIDAS = urlWS + "?function=ListadoMedidas" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa;

        // ListadoMedidas; the result goes to addMedidas.
        StringRequest stringRequestMedidas = new StringRequest(Request.Method.GET, URL_MEDIDAS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

            gsonBuilder = new GsonBuilder();

            gson = gsonBuilder.create();

            ListaMedidas = new ArrayList<ModeloMedidas>();

            // Parses into ModeloMedidas[].
            ListaMedidas = Tools.lista(gson, response, ModeloMedidas[].class, MenuSincronizacionActividad.this);
            if (ListaMedidas == null) {
                return;
            }

            //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
            conData.addMedidas(ListaMedidas);

            }
         }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
            }
            }) {

         @Override
         protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            return params;
            }

         @Override
         public Map<String, String> getHeaders() throws AuthFailureError
            {
            Map<String, String> headers = new HashMap<String, String>();
            return headers;
            }
         };

        stringRequestMedidas.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 9.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestMedidas);

        //PROVEEDORES PARA FILTRAR LAS PROVEEDORES ANTES DE CARGAR SE BORRAN TODOS LOS DATOS QUE EXISTEN
        String URL_PROVEEDORES = urlWS + "?function=ListadoProveedores" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa;

        // ListadoProveedores; the result goes to addProveedores.
        StringRequest stringRequestProveedores = new StringRequest(Request.Method.GET, URL_PROVEEDORES, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

            gsonBuilder = new GsonBuilder();

            gson = gsonBuilder.create();

            ListaProveedores = new ArrayList<ModeloProveedores>();

            // Parses into ModeloProveedores[].
            ListaProveedores = Tools.lista(gson, response, ModeloProveedores[].class, MenuSincronizacionActividad.this);
            if (ListaProveedores == null) {
                return;
            }

            //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
            conData.addProveedores(ListaProveedores);

            }
         }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
            }
            }) {

         @Override
         protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            return params;
            }

         @Override
         public Map<String, String> getHeaders() throws AuthFailureError
            {
            Map<String, String> headers = new HashMap<String, String>();
            return headers;
            }
         };

        stringRequestProveedores.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 10.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestProveedores);

        //PAISES PARA FILTRAR LAS PAISES ANTES DE CARGAR SE BORRAN TODOS LOS DATOS QUE EXISTEN
        String URL_PAISES = urlWS + "?function=ListadoPaises" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa;

        // ListadoPaises; the result goes to addPaises. It still sends empresa, unlike the company
        // and transport requests.
        StringRequest stringRequestPaises = new StringRequest(Request.Method.GET, URL_PAISES, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

            gsonBuilder = new GsonBuilder();

            gson = gsonBuilder.create();

            ListaPaises = new ArrayList<ModeloPaises>();

            // Parses into ModeloPaises[].
            ListaPaises = Tools.lista(gson, response, ModeloPaises[].class, MenuSincronizacionActividad.this);
            if (ListaPaises == null) {
                return;
            }

            //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
            conData.addPaises(ListaPaises);

            }
         }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
            }
            }) {

         @Override
         protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            return params;
            }

         @Override
         public Map<String, String> getHeaders() throws AuthFailureError
            {
            Map<String, String> headers = new HashMap<String, String>();
            return headers;
            }
         };

        stringRequestPaises.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 11.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestPaises);

        //DEPARTAMENTOS PARA FILTRAR LOS DEPARTAMENTOS ANTES DE CARGAR SE BORRAN TODOS LOS DATOS QUE EXISTEN
        String URL_DEPARTAMENTOS = urlWS + "?function=ListadoDepartamentos" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa;

        // ListadoDepartamentos; the result goes to addDepartamentos. It is requested in parallel
        // with ListadoPaises, so either table may be written first.
        StringRequest stringRequestDepartamentos = new StringRequest(Request.Method.GET, URL_DEPARTAMENTOS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

            gsonBuilder = new GsonBuilder();

            gson = gsonBuilder.create();

            ListaDepartamentos = new ArrayList<ModeloDepartamentos>();

            // Parses into ModeloDepartamentos[].
            ListaDepartamentos = Tools.lista(gson, response, ModeloDepartamentos[].class, MenuSincronizacionActividad.this);
            if (ListaDepartamentos == null) {
                return;
            }

            //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
            conData.addDepartamentos(ListaDepartamentos);

            }
         }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
            }
            }) {

         @Override
         protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            return params;
            }

         @Override
         public Map<String, String> getHeaders() throws AuthFailureError
            {
            Map<String, String> headers = new HashMap<String, String>();
            return headers;
            }
         };

        stringRequestDepartamentos.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 12.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestDepartamentos);

        //MUNICIPIOS PARA FILTRAR LOS MUNICIPIOS ANTES DE CARGAR SE BORRAN TODOS LOS DATOS QUE EXISTEN
        String URL_MUNICIPIOS = urlWS + "?function=ListadoMunicipios" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa;

        // ListadoMunicipios; the result goes to addMunicipios, independently of the country and
        // department requests.
        StringRequest stringRequestMunicipios = new StringRequest(Request.Method.GET, URL_MUNICIPIOS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

            gsonBuilder = new GsonBuilder();

            gson = gsonBuilder.create();

            ListaMunicipios = new ArrayList<ModeloMunicipios>();

            // Parses into ModeloMunicipios[].
            ListaMunicipios = Tools.lista(gson, response, ModeloMunicipios[].class, MenuSincronizacionActividad.this);
            if (ListaMunicipios == null) {
                return;
            }

            //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
            conData.addMunicipios(ListaMunicipios);

            }
         }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
            }
            }) {

         @Override
         protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            return params;
            }

         @Override
         public Map<String, String> getHeaders() throws AuthFailureError
            {
            Map<String, String> headers = new HashMap<String, String>();
            return headers;
            }
         };

        stringRequestMunicipios.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 13.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestMunicipios);

        //TIPO CLIENTE PARA FILTRAR EL TIPO DE CLIENTE ANTES DE CARGAR SE BORRAN TODOS LOS DATOS QUE EXISTEN
        String URL_TIPO_CLIENTE = urlWS + "?function=ListadoTipoCliente" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa;

        // ListadoTipoCliente; the result goes to addTipoCliente.
        StringRequest stringRequestTipoCliente = new StringRequest(Request.Method.GET, URL_TIPO_CLIENTE, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

            gsonBuilder = new GsonBuilder();

            gson = gsonBuilder.create();

            ListaTipoCliente = new ArrayList<ModeloTipoCliente>();

            // Parses into ModeloTipoCliente[].
            ListaTipoCliente = Tools.lista(gson, response, ModeloTipoCliente[].class, MenuSincronizacionActividad.this);
            if (ListaTipoCliente == null) {
                return;
            }

            //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
            conData.addTipoCliente(ListaTipoCliente);

            }
         }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
            }
            }) {

         @Override
         protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            return params;
            }

         @Override
         public Map<String, String> getHeaders() throws AuthFailureError
            {
            Map<String, String> headers = new HashMap<String, String>();
            return headers;
            }
         };

        stringRequestTipoCliente.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 14.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestTipoCliente);

        //FORMAS DE PAGO
        String URL_FORMAS_PAGO =urlWS+"?function=ListadoFormaPago" + "&" +
            "userid=" + Tools.userid + "&" +
            "pwduser=" + Tools.pwduser + "&" +
            "empresa=" + Tools.empresa;

        // ListadoFormaPago; the result goes to addFormaPago.
        StringRequest stringRequestFormaPago = new StringRequest(Request.Method.GET, URL_FORMAS_PAGO, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

            gsonBuilder = new GsonBuilder();

            gson = gsonBuilder.create();

            ListaFormaPago = new ArrayList<ModeloFormasPago>();

            // Parses into ModeloFormasPago[].
            ListaFormaPago = Tools.lista(gson, response, ModeloFormasPago[].class, MenuSincronizacionActividad.this);
            if (ListaFormaPago == null) {
                return;
            }

            //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
            conData.addFormaPago(ListaFormaPago);

            }
         }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
            }
            }) {

         @Override
         protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            return params;
            }

         @Override
         public Map<String, String> getHeaders() throws AuthFailureError
            {
            Map<String, String> headers = new HashMap<String, String>();
            return headers;
            }
         };

        stringRequestFormaPago.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 15.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestFormaPago);

        //USUARIO PARA EL HISTORICO DE FACTURAS
        String URL_FACTURAS = urlWS + "?function=HistorialFacturacion" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa + "&" +
                "vendedor=" + Tools.usuario;

        // HistorialFacturacion for the seller in Tools.usuario; the result goes to
        // addHistorialFacturas. Unlike the sales history, it is fetched in one request with no
        // inicio or fin.
        StringRequest stringRequestHistorialFacturas = new StringRequest(Request.Method.GET, URL_FACTURAS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                gsonBuilder = new GsonBuilder();

                gson = gsonBuilder.create();

                ListaFacturas = new ArrayList<ModeloHistorialFacturas>();

                // Parses into ModeloHistorialFacturas[].
                ListaFacturas = Tools.lista(gson, response, ModeloHistorialFacturas[].class, MenuSincronizacionActividad.this);
                // On null the invoice history is not rewritten.
                if (ListaFacturas == null) {
                    return;
                }

                //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
                conData.addHistorialFacturas(ListaFacturas);

                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
                }
            }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
                }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
                {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
                }
            };

        stringRequestHistorialFacturas.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 16.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestHistorialFacturas);

        //LISTADO DE LISTADO DE PRECIOS
        String URL_LISTAS_PRECIOS = urlWS + "?function=ListasDePrecios" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa;

        // ListasDePrecios; the result goes to addListasPrecios.
        StringRequest stringRequestListasPrecios = new StringRequest(Request.Method.GET, URL_LISTAS_PRECIOS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                gsonBuilder = new GsonBuilder();

                gson = gsonBuilder.create();

                ListasDePrecios = new ArrayList<ModeloListaPrecios>();

                // Parses into ModeloListaPrecios[].
                ListasDePrecios = Tools.lista(gson, response, ModeloListaPrecios[].class, MenuSincronizacionActividad.this);
                if (ListasDePrecios == null) {
                    return;
                }

                //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
                conData.addListasPrecios(ListasDePrecios);

                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
                }
            }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
                }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
                {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
                }
            };

        stringRequestListasPrecios.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 17.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestListasPrecios);

        //LISTADO DE LISTAS DE PRECIOS POR EMPRESA
        String URL_LISTADO_DE_LISTAS = urlWS + "?function=ListasDeListas" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser + "&" +
                "empresa=" + Tools.empresa;

        // ListasDeListas; the result goes to addListas.
        StringRequest stringRequestListasDeListas = new StringRequest(Request.Method.GET, URL_LISTADO_DE_LISTAS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                gsonBuilder = new GsonBuilder();

                gson = gsonBuilder.create();

                ListasDeListas = new ArrayList<ModeloListas>();

                // Parses into ModeloListas[].
                ListasDeListas = Tools.lista(gson, response, ModeloListas[].class, MenuSincronizacionActividad.this);
                if (ListasDeListas == null) {
                    return;
                }

                //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
                conData.addListas(ListasDeListas);

                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
                }
            }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
                }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
                {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
                }
            };

        stringRequestListasDeListas.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The counter now reads 18.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestListasDeListas);

        // ListadoTransportes, the second request after ListadoEmpresas that carries only userid
        // and pwduser.
        String URL_TRANSPORTES = urlWS + "?function=ListadoTransportes" + "&" +
                "userid=" + Tools.userid + "&" +
                "pwduser=" + Tools.pwduser;

        StringRequest stringRequestTransportes = new StringRequest(Request.Method.GET, URL_TRANSPORTES, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                gsonBuilder = new GsonBuilder();

                gson = gsonBuilder.create();

                ListaDeTransportes = new ArrayList<ModeloTransporte>();

                // Parses into ModeloTransporte[] for addTransportes.
                ListaDeTransportes = Tools.lista(gson, response, ModeloTransporte[].class, MenuSincronizacionActividad.this);
                // On null no transport rows are written.
                if (ListaDeTransportes == null) {
                    return;
                }

                //ENVIAMOS LA LISTA AL METODO QUE SE ENCARGA DE ELIMINAR LOS ANTERIORES E INSERTAR LOS NUEVOS
                conData.addTransportes(ListaDeTransportes);

                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MenuSincronizacionActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
                }
            }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
                }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
                {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
                }
            };

        // Same 50 s base timeout and retry settings as the other eighteen requests.
        stringRequestTransportes.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The nineteenth increment; the counter now reads 19.
        peticionesPendientes.incrementAndGet();
        colaEnvio.add(stringRequestTransportes);

        // Cuando terminan todas las peticiones se cierra el dialogo y se muestra el Toast
        // indicando que ya ha finalizado.
        colaEnvio.addRequestFinishedListener(request -> {
            // Lowers the counter once per finished request, success or error. After nineteen calls
            // it reads 0, and only that call runs the closing steps below.
            peticionesPendientes.decrementAndGet();
            if (peticionesPendientes.get() == 0){
                // Stops this run's dispatcher threads; the next general sync builds a new queue.
                colaEnvio.stop();
                // Closes the dialog shown at the start of sincronizar_data; nothing else in the
                // run dismisses it.
                progressDialog.dismiss();
                // The same message appears even when some requests failed, since errors were
                // already shown one by one as toasts.
                Toast.makeText(MenuSincronizacionActividad.this, "Sincronización finalizada", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
