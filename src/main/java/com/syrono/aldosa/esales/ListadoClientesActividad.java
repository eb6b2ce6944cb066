/*
 * Shows a customer list from the local database that the search box filters, plus a context menu
 * per customer that opens on a long press or a tap. Three menu choices fill dialogs from local
 * queries through conData: customer details, pending invoices, and balances by age. The fourth
 * choice asks for confirmation and then fetches that customer's invoice history from a web service
 * with Volley, storing it locally so later dialogs read the new data. Session values live in
 * static Tools fields. They are copied into the saved instance state and read back, so the queries
 * and the request keep their company and credentials after the activity is recreated.
 */
package com.syrono.aldosa.esales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The list field, adapter and current customer list are replaced together on every search, so the
 * adapter always wraps the list last returned by ListadoDeClientes.
 */
public class ListadoClientesActividad extends Activity {
    private ListView lstClientes;
    private ArrayList<ModeloVistaCliente> lClientes = new ArrayList<ModeloVistaCliente>();
    private ClienteAdaptador ClienteAdapter;
    private EditText txtBusquedaCliente;
    private DbData conData;
    private GsonBuilder gsonBuilder;
    private Gson gson;
    private List<ModeloHistorialFacturas> ListaFacturas;
    private String urlWS = "";
    private String url;


    //---Método a nivel de interfaz de usuario---
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        // The super call comes first so the framework's own view state is saved alongside these
        // session values.
        super.onSaveInstanceState(savedInstanceState);

        // These key names must match the ones read in onRestoreInstanceState, or the restored
        // Tools fields come back null.
        savedInstanceState.putString("_userid", Tools.userid);
        savedInstanceState.putString("_pwduser", Tools.pwduser);
        savedInstanceState.putString("_empresa", Tools.empresa);
        savedInstanceState.putString("_usuario", Tools.usuario);
        savedInstanceState.putString("_archivo_firma", Tools.archivo_firma);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // This copies the saved session back into the shared static Tools fields, which every
        // query and web-service call in this class reads.
        Tools.userid = savedInstanceState.getString("_userid");
        Tools.pwduser = savedInstanceState.getString("_pwduser");
        Tools.usuario = savedInstanceState.getString("_usuario");
        Tools.empresa = savedInstanceState.getString("_empresa");
        Tools.archivo_firma = savedInstanceState.getString("_archivo_firma");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle("Acciones");
        // All four items share the list view's id, so onContextItemSelected tells them apart only
        // by title text, and these strings must stay identical to the ones tested there.
        menu.add(0, v.getId(), 0, "Ver ficha del cliente");
        menu.add(0, v.getId(), 0, "Ver facturas pendientes");
        menu.add(0, v.getId(), 0, "Ver antiguedad de saldos");
        menu.add(0, v.getId(), 0, "Actualizar en línea");
    }

    @Override
    public boolean onContextItemSelected (final MenuItem item){
        // The menu info is an AdapterContextMenuInfo because registerForContextMenu was called on
        // a ListView, and its position picks the customer the menu was opened for.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        int menuItemIndex = info.position;

        // Declared final so the confirmation listener below can still use the chosen customer when
        // it runs later.
        final ModeloVistaCliente itemC = (ModeloVistaCliente) lstClientes.getItemAtPosition(menuItemIndex);

        if (item.getTitle()=="Actualizar en línea") {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Accion");
            builder.setMessage("Seguro de actualizar historial de facturas de este cliente?");
            builder.setPositiveButton("SI", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog,int which) {
                    dialog.dismiss();
                    // Runs only after the user confirms, and the dialog is dismissed first so it
                    // does not sit under the progress dialog the update shows.
                    actualizar_historial_facturacion_cliente(Tools.empresa, itemC.getNITCLIE());

                }
            });

            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = builder.create();
            // display dialog
            alertDialog.show();
        }

        if (item.getTitle()=="Ver antiguedad de saldos") {

            final Dialog dialog = new Dialog(ListadoClientesActividad.this);
            dialog.setContentView(R.layout.antiguedad_saldos_actividad);
            dialog.setTitle("Ficha del cliente");
            // Back cannot close this dialog, so btnCancelar's listener is the only way to dismiss
            // it.
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView txtNit = (TextView) dialog.findViewById(R.id.NITCLIE_ANTIGUEDAD);
            TextView txtNombre = (TextView) dialog.findViewById(R.id.NOMCLIE_ANTIGUEDAD);
            TextView txtSaldo0a30 = (TextView) dialog.findViewById(R.id.SALDO_0_30);
            TextView txtSaldo31a60 = (TextView) dialog.findViewById(R.id.SALDO_31_60);
            TextView txtSaldo61a90 = (TextView) dialog.findViewById(R.id.SALDO_61_90);
            TextView txtSaldo91a120 = (TextView) dialog.findViewById(R.id.SALDO_91_120);
            TextView txtSaldoMas120 = (TextView) dialog.findViewById(R.id.SALDO_121_);
            TextView txtSaldoTotal = (TextView) dialog.findViewById(R.id.SALDO_TOTAL);
            Button btnCancelar = (Button) dialog.findViewById(R.id.btn_cancel_antiguedad_saldos);

            // Five age buckets meet without gaps, for example 0 to 30 and then 31 to 60, and
            // 500000 serves as a practical open upper end for "more than 120 days".
            String Saldo0a30 = conData.facturas_saldo_pendiente_rango(Tools.empresa, itemC.getNITCLIE(), 0L, 30L);
            String Saldo31a60 = conData.facturas_saldo_pendiente_rango(Tools.empresa, itemC.getNITCLIE(), 31L, 60L);
            String Saldo61a90= conData.facturas_saldo_pendiente_rango(Tools.empresa, itemC.getNITCLIE(), 61L, 90L);
            String Saldo91a120 = conData.facturas_saldo_pendiente_rango(Tools.empresa, itemC.getNITCLIE(), 91L, 120L);
            String Saldo121ADelante = conData.facturas_saldo_pendiente_rango(Tools.empresa, itemC.getNITCLIE(), 121L, 500000L);

            txtNit.setText("N.I.T.: " + itemC.getNITCLIE());
            txtNombre.setText("Nombre: " + itemC.getNOMCLIE());
            txtSaldo0a30.setText("Saldo  0  a 30   días Q. " + Saldo0a30);
            txtSaldo31a60.setText("Saldo 31  a 60   días Q. " + Saldo31a60);
            txtSaldo61a90.setText("Saldo 61  a 90   días Q. " + Saldo61a90);
            txtSaldo91a120.setText("Saldo 91  a 120  días Q. " + Saldo91a120);
            txtSaldoMas120.setText("Saldo más de 120 días Q. " + Saldo121ADelante);
            // The total comes from a separate query, not from adding the five bucket strings, so
            // it is read straight from stored data.
            txtSaldoTotal.setText("S A L D O   T O T A L Q." + conData.facturas_saldo_pendiente(Tools.empresa, itemC.getNITCLIE()));

            btnCancelar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vista) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

        if (item.getTitle()=="Ver facturas pendientes") {

            final Dialog dialog = new Dialog(ListadoClientesActividad.this);
            dialog.setContentView(R.layout.historial_facturas_actividad);
            dialog.setTitle("Ficha del cliente");
            // This dialog wires no close button, so it stays cancelable and Back or a tap outside
            // closes it.
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView txtNit = (TextView) dialog.findViewById(R.id.NITCLIE_HISTORIAL);
            TextView txtNombre = (TextView) dialog.findViewById(R.id.NOMCLIE_HISTORIAL);
            TextView txtSaldo = (TextView) dialog.findViewById(R.id.SALDOCLIENTE);
            ListView lstFacturas = (ListView) dialog.findViewById(R.id.lstFacturas);
            ArrayList<ModeloHistorialFacturas> lFacturas = new ArrayList<ModeloHistorialFacturas>();

            // The result replaces the empty list built just above, and that empty list is never
            // used.
            lFacturas = conData.ListadoFacturasPendientes(Tools.empresa, itemC.getNITCLIE());

            lstFacturas.setAdapter(new ItemFacturaAdaptador(this, lFacturas));
            txtNit.setText("N.I.T.: " + itemC.getNITCLIE());
            txtNombre.setText("Nombre: " + itemC.getNOMCLIE());
            txtSaldo.setText("Saldo: " + conData.facturas_saldo_pendiente(Tools.empresa, itemC.getNITCLIE()));

            dialog.show();
        }

        if (item.getTitle()=="Ver ficha del cliente" ) {

            final Dialog dialog = new Dialog(ListadoClientesActividad.this);
            dialog.setContentView(R.layout.item_cliente_detalle_actividad);
            dialog.setTitle("Ficha del cliente");
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView txtNit = (TextView) dialog.findViewById(R.id.NITCLIE_detalle);
            TextView txtNombre = (TextView) dialog.findViewById(R.id.NOMCLIE_detalle);
            TextView txtDireccion = (TextView) dialog.findViewById(R.id.DIRCLIE_detalle);
            TextView txtZona = (TextView) dialog.findViewById(R.id.ZONACLIE_detalle);
            TextView txtTelefono = (TextView) dialog.findViewById(R.id.TELCLIE_detalle);
            TextView txtFax = (TextView) dialog.findViewById(R.id.FAXCLIE_detalle);
            TextView txtNitFactura = (TextView) dialog.findViewById(R.id.NITFACTURA_detalle);
            TextView txtNomFactura = (TextView) dialog.findViewById(R.id.NOMFAC_detalle);
            TextView txtLimiteCredito = (TextView) dialog.findViewById(R.id.LIMITECREDITO_detalle);
            TextView txtDiasCredito = (TextView) dialog.findViewById(R.id.DIASCREDITO_detalle);
            TextView txtDepartamento = (TextView) dialog.findViewById(R.id.DEPARTAMENTO_detalle);
            TextView txtMunicipio = (TextView) dialog.findViewById(R.id.MUNICIPIO_detalle);
            TextView txtTipoCliente = (TextView) dialog.findViewById(R.id.TIPOCLIENTE_detalle);
            Button btnCancelar = (Button) dialog.findViewById(R.id.btn_cancel_ficha_cliente);

            txtNit.setText("N.I.T.: " + itemC.getNITCLIE());
            txtNombre.setText("Nombre: " + itemC.getNOMCLIE());
            txtDireccion.setText("Dir.: " + itemC.getDIRCLIE());
            txtZona.setText("Zona: " + itemC.getZONACLIE());
            txtTelefono.setText("Tel.: " + itemC.getTELCLIE());
            txtFax.setText("Fax: " + itemC.getFAXCLIE());
            txtNitFactura.setText("N.I.T. Fact.: " + itemC.getNITFACTURA());
            txtNomFactura.setText("Nom. Fact.:" + itemC.getNOMFAC());
            txtLimiteCredito.setText("Limite Cred.: " + itemC.getLIMITECREDITO());
            txtDiasCredito.setText("Dias Cred.: " + itemC.getDIASCREDITO());
            txtDepartamento.setText("Depto.: " + itemC.getDEPARTAMENTO());
            txtMunicipio.setText("Municpio: " + itemC.getMUNICIPIO());
            txtTipoCliente.setText("Tipo Cli.: " + itemC.getTIPOCLIENTE());

            btnCancelar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vista) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listado_clientes_actividad);
        conData = new DbData(this);
        // The watcher is attached before lstClientes is assigned, but it only fires when the text
        // changes after onCreate, so the list view exists by then.
        txtBusquedaCliente = (EditText) findViewById(R.id.txtBusquedaCliente);
        txtBusquedaCliente.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                // Each keystroke reruns the query with the whole current text and builds a new
                // adapter over the fresh list.
                lClientes.clear();

                lClientes = conData.ListadoDeClientes(str.toString());

                ClienteAdapter = new ClienteAdaptador(ListadoClientesActividad.this, lClientes);
                lstClientes.setAdapter(ClienteAdapter);
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });

        lstClientes = (ListView) findViewById(R.id.lstClientes);

        // An empty filter fills the initial list, the same query the watcher makes when the search
        // box is cleared.
        lClientes = conData.ListadoDeClientes("");

        ClienteAdapter = new ClienteAdaptador(this, lClientes);
        lstClientes.setAdapter(ClienteAdapter);

        // Registering the list makes a long press open the menu built in onCreateContextMenu.
        registerForContextMenu(lstClientes);

        lstClientes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain tap opens the same context menu, so both gestures lead to the same
                // actions.
                view.showContextMenu();
            }
        });
    }

    /**
     * Shows a progress dialog and sends one GET request, whose parsed invoices are saved for
     * NITCLIE. A finished listener counts outstanding requests and, at zero, stops the queue,
     * hides the progress dialog and reports completion.
     */
    private void actualizar_historial_facturacion_cliente(String EMPRESA, final String NITCLIE){

        final ProgressDialog pdialog = new ProgressDialog(this);

        pdialog.setTitle("Cargando");
        pdialog.setMessage("Obteniendo información del servidor central.");

        pdialog.show();

        // The service base address is read from the local database on every call, so a changed
        // setting applies to the next update.
        urlWS = conData.obtenerWS();

        // Every value travels in the query string of a GET request, so the empty getParams map
        // below adds nothing to the request.
        url = urlWS + "?function=HistorialFacturacionCliente&userid=" + Tools.userid + "&pwduser=" + Tools.pwduser + "&empresa=" + EMPRESA + "&vendedor=" + Tools.usuario + "&cliente=" + NITCLIE;

        // A new queue is built for each update, and it is stopped once its single request has
        // finished.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The counter is raised before the request is queued and lowered by the finished listener,
        // so with one request it returns to zero only when that request is done.
        final AtomicInteger count = new AtomicInteger(0);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        gsonBuilder = new GsonBuilder();

                        gson = gsonBuilder.create();

                        //---La lista de facturas---
                        ListaFacturas = new ArrayList<ModeloHistorialFacturas>();

                        // Tools.lista turns the JSON response into a list of invoices, and a null
                        // result means nothing usable came back, so nothing is stored.
                        ListaFacturas = Tools.lista(gson, response, ModeloHistorialFacturas[] .class, ListadoClientesActividad.this);
                        if (ListaFacturas == null) {
                            return;
                        }

                        // The only caller passes Tools.empresa as EMPRESA, so storing under
                        // Tools.empresa files the history under the same company the request
                        // named.
                        conData.addHistorialFacturasCliente(ListaFacturas, Tools.empresa, NITCLIE);
                    }
                },new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After an error the finished listener still runs, so the progress dialog is still
                // dismissed and the completion toast still appears.
                Toast.makeText(ListadoClientesActividad.this, "Error:" + error, Toast.LENGTH_SHORT).show();
            }
        }

        ){  @Override
        protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
            Map<String,String> params = new HashMap<String,String>();
            return params;
        }


        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String>  params = new HashMap<String, String>();

            return params;
        };

        };
        // Each attempt may wait 50000 ms before timing out, with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        count.incrementAndGet();
        requestQueue.add(stringRequest);
        // Volley calls this listener once the request ends, whether it succeeded, failed or was
        // cancelled.
        requestQueue.addRequestFinishedListener(request -> {
            count.decrementAndGet();
            if (count.get() == 0) {
                // Stopping the queue ends the worker threads this call's private queue started.
                requestQueue.stop();
                pdialog.dismiss();
                Toast.makeText(ListadoClientesActividad.this, "Sincronización finalizada", Toast.LENGTH_SHORT).show();
            }
        });
    }//end actualizar_historial_facturacion_cliente

}
