/*
 * Shows the same searchable customer list from the local database, but a tap goes straight to that
 * customer's balances by age. The close button on that dialog also opens MenuPedidoActividad,
 * handing it the company and the customer's id, name and address as extras. The static Tools
 * session fields are saved and restored the same way, so the balance queries and the started
 * activity see the same company after recreation.
 */
package com.syrono.aldosa.esales;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListadoClientesPedidoActividad extends Activity {
    private ListView lstClientesPedido;
    private ArrayList<ModeloVistaCliente> lClientes = new ArrayList<ModeloVistaCliente>();
    private ClienteAdaptador ClienteAdapter;
    private EditText txtBusquedaClientePedido;
    private DbData conData;


    //---Método a nivel de interfaz de usuario---
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);

        // These keys must match those read in onRestoreInstanceState so the shared Tools session
        // survives the activity being recreated.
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

        // This copies the saved values back into Tools before any dialog reads Tools.empresa for
        // its queries.
        Tools.userid = savedInstanceState.getString("_userid");
        Tools.pwduser = savedInstanceState.getString("_pwduser");
        Tools.usuario = savedInstanceState.getString("_usuario");
        Tools.empresa = savedInstanceState.getString("_empresa");
        Tools.archivo_firma = savedInstanceState.getString("_archivo_firma");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listado_clientes_pedido_actividad);
        conData = new DbData(this);
        txtBusquedaClientePedido = (EditText) findViewById(R.id.txtBusquedaClientePedido);
        // The watcher runs only after onCreate, when lstClientesPedido is already set, and each
        // change reloads the list for the whole current text.
        txtBusquedaClientePedido.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                lClientes.clear();

                lClientes = conData.ListadoDeClientes(str.toString());

                ClienteAdapter = new ClienteAdaptador(ListadoClientesPedidoActividad.this, lClientes);
                lstClientesPedido.setAdapter(ClienteAdapter);
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });

        lstClientesPedido = (ListView) findViewById(R.id.lstClientesPedido);

        // An empty filter fills the initial list, matching what a cleared search box shows.
        lClientes = conData.ListadoDeClientes("");

        ClienteAdapter = new ClienteAdaptador(this, lClientes);
        lstClientesPedido.setAdapter(ClienteAdapter);

        lstClientesPedido.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Declared final because the close button's listener reads this customer when it
                // builds the intent.
                final ModeloVistaCliente itemC = (ModeloVistaCliente) lstClientesPedido.getItemAtPosition(position);

                final Dialog dialog = new Dialog(ListadoClientesPedidoActividad.this);
                dialog.setContentView(R.layout.antiguedad_saldos_actividad);
                dialog.setTitle("Ficha del cliente");
                // The dialog cannot be cancelled with Back, so the button is the only way out, and
                // that button always continues to the order menu.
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

                // The day buckets meet without gaps, 0 to 30 and then 31 to 60, up to 121 through
                // 500000 for older balances, and the total shown below comes from a separate
                // query.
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
                txtSaldoTotal.setText("S A L D O   T O T A L Q." + conData.facturas_saldo_pendiente(Tools.empresa, itemC.getNITCLIE()));

                btnCancelar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View vista) {
                        // Dismissing before startActivity closes this dialog first, so it is not
                        // left showing when the user comes back to the list.
                        dialog.dismiss();

                        Intent intent = new Intent(ListadoClientesPedidoActividad.this, MenuPedidoActividad.class);
                        // These extra names are the only data passed to the next screen, so any
                        // rename must be matched wherever the extras are read.
                        intent.putExtra("empresa", Tools.empresa);
                        intent.putExtra("cliente", itemC.getNITCLIE());
                        intent.putExtra("nombre_cliente", itemC.getNOMCLIE());
                        intent.putExtra("direccion_cliente", itemC.getDIRCLIE());
                        startActivity(intent);
                    }
                });

                dialog.show();
            }
        });
    }
}
