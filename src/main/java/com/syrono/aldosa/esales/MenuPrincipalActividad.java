/*
 * Main menu after login. The grid's cards, by position, open the client list, the product list,
 * the client list for orders, the sales summary and the synchronization menu; they also confirm
 * and send finished orders, or close. Sending shows a progress dialog that cannot be dismissed. It
 * calls DbData.enviar_pedidos with the last known position on a new thread, then returns to the UI
 * thread to close the dialog and show a message. Session values in Tools go through the instance
 * state bundle.
 */
package com.syrono.aldosa.esales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.Toast;

public class MenuPrincipalActividad extends Activity
    {
    private GridLayout gridLayout;

    private DbData conData;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tools holds these as static fields that a killed process loses, so they are saved here
        // and put back in onRestoreInstanceState.
        outState.putString("_userid",Tools.userid);
        outState.putString("_pwduser",Tools.pwduser);
        outState.putString("_empresa",Tools.empresa);
        outState.putString("_usuario",Tools.usuario);
        outState.putString("_archivo_firma",Tools.archivo_firma);
        }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Must use exactly the keys written in onSaveInstanceState.
        Tools.userid = savedInstanceState.getString("_userid");
        Tools.pwduser = savedInstanceState.getString("_pwduser");
        Tools.usuario = savedInstanceState.getString("_usuario");
        Tools.empresa = savedInstanceState.getString("_empresa");
        Tools.archivo_firma = savedInstanceState.getString("_archivo_firma");
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_principal_actividad);

        conData = new DbData(this);

        gridLayout = (GridLayout) findViewById(R.id.mainGridPrincipal);

        // Called after setContentView so the grid and its cards exist.
        setSingleEvent(gridLayout);
        }

    /**
     * Every grid child must be a CardView, or the cast throws ClassCastException.
     */
    private void setSingleEvent(GridLayout gridLayout) {

        for (int i = 0; i < gridLayout.getChildCount(); i++) {

            // The listener can only capture an effectively final copy of the index.
            final int finalI = i;

            CardView cardView = (CardView) gridLayout.getChildAt(finalI);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Actions follow child position, 0 to 6 in the order of the cases; moving a
                    // card in the layout changes what it does, and any eighth card would do
                    // nothing.
                    switch (finalI) {
                        case 0:
                            startActivity(new Intent(MenuPrincipalActividad.this, ListadoClientesActividad.class));
                            break;

                        case 1:
                            startActivity(new Intent(MenuPrincipalActividad.this, ListadoProductosActividad.class));
                            break;

                        case 2:
                            startActivity(new Intent(MenuPrincipalActividad.this, ListadoClientesPedidoActividad.class));
                            break;

                        case 3:
                            startActivity(new Intent(MenuPrincipalActividad.this, ResumenVentasActividad.class));
                            break;

                        case 4:
                            startActivity(new Intent(MenuPrincipalActividad.this, MenuSincronizacionActividad.class));
                            break;

                        case 5:

                            // Sending asks first, and only the "SI" button starts enviar_pedidos;
                            // "NO" just closes.
                            AlertDialog.Builder dialogoEnviar = new AlertDialog.Builder(MenuPrincipalActividad.this);
                            dialogoEnviar.setTitle("Accion");
                            dialogoEnviar.setMessage("Seguro de enviar los pedidos finalizados?");
                            dialogoEnviar.setPositiveButton("SI", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The confirmation closes before the send starts, so the
                                    // progress dialog is the only one left on screen.
                                    dialog.dismiss();
                                    enviar_pedidos();
                                    }
                                });

                            dialogoEnviar.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    }
                                });

                            dialogoEnviar.create().show();

                            break;

                        case 6:

                            finish();
                            break;
                        }
                    }
                });
            }
        }

    // enviar_pedidos does network I/O, which Android refuses on the main thread.
    private void enviar_pedidos() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Cargando");
        progressDialog.setMessage("Enviando pedidos al servidor central.");
        // The dialog cannot be dismissed by the user; only the runnable posted back after the send
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Read on the main thread before the worker starts; the array is final so the runnable can
        // use it.
        final String[] ubicacion = Tools.ubicacion(this);

        // Android throws NetworkOnMainThreadException for network calls on the main thread, so the
        // send runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                conData.enviar_pedidos(ubicacion[0], ubicacion[1]);
                // Dialogs and toasts must be handled on the UI thread, so the thread posts this
                // back once enviar_pedidos returns.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(MenuPrincipalActividad.this, "Envío de pedidos finalizado", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }).start();
        }
    }
