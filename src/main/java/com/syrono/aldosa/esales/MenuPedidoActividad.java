/*
 * Order menu for one client, opened with the company, client code, name and address as intent
 * extras. The screen shows the name and address and binds the grid's cards, by position, to taking
 * an order, finishing it, or closing. Taking an order writes an order header with the device's
 * last known position, then opens the order screen with the current order id. Finishing needs an
 * open order (id other than 0): it collects a finger signature in a dialog drawn by the nested
 * LienzoFirma view and writes it as a JPEG. It then records the file name and the closing header.
 * The session values in Tools go through the instance state bundle.
 */
package com.syrono.aldosa.esales;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MenuPedidoActividad extends Activity
    {
    private GridLayout gridLayout;

    private TextView lblClienteMenuPedido;

    private TextView lblDireccionMenuPedido;

    /**
     * Created in onCreate before the card listeners are set, so both order actions can use it.
     */
    private DbData conData;

    /**
     * Filled from the starting intent; any extra the caller did not put stays null.
     */
    private String empresa, cliente, nombre_cliente, direccion_cliente;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tools holds these as static fields, which are lost if the process is killed, so they
        // travel in the bundle and onRestoreInstanceState puts them back.
        outState.putString("_userid",Tools.userid);
        outState.putString("_pwduser",Tools.pwduser);
        outState.putString("_empresa",Tools.empresa);
        outState.putString("_usuario",Tools.usuario);
        outState.putString("_archivo_firma",Tools.archivo_firma);
        }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same five keys written in onSaveInstanceState; a key spelled differently here
        // would come back null.
        Tools.userid = savedInstanceState.getString("_userid");
        Tools.pwduser = savedInstanceState.getString("_pwduser");
        Tools.usuario = savedInstanceState.getString("_usuario");
        Tools.empresa = savedInstanceState.getString("_empresa");
        Tools.archivo_firma = savedInstanceState.getString("_archivo_firma");
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_pedido_actividad);

        Intent inicio = getIntent();
        // These four values are passed on unchanged to the order screen and used as the company
        // and client key for every database call below.
        empresa = inicio.getStringExtra("empresa");
        cliente = inicio.getStringExtra("cliente");
        nombre_cliente = inicio.getStringExtra("nombre_cliente");
        direccion_cliente = inicio.getStringExtra("direccion_cliente");

        conData = new DbData(this);

        lblClienteMenuPedido = (TextView) findViewById(R.id.lblClienteMenuPedido);
        lblDireccionMenuPedido = (TextView) findViewById(R.id.lblDireccionMenuPedido);
        lblClienteMenuPedido.setText(nombre_cliente);
        lblDireccionMenuPedido.setText(direccion_cliente);

        gridLayout = (GridLayout) findViewById(R.id.mainGridPedido);

        // Called after setContentView, because the grid must already be inflated for its children
        // to be found.
        setSingleEvent(gridLayout);
        }

    /**
     * Every child of the grid must be a CardView, or the cast throws ClassCastException.
     */
    private void setSingleEvent(GridLayout gridLayout) {

        for (int i = 0; i < gridLayout.getChildCount(); i++) {

            // The anonymous listener can only capture an effectively final copy of the loop index.
            final int finalI = i;

            CardView cardView = (CardView) gridLayout.getChildAt(finalI);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Actions follow child position, not view id: 0 takes an order, 1 finishes it,
                    // 2 closes the screen, and a fourth card would do nothing, so reordering the
                    // cards in the layout changes what each does.
                    switch (finalI) {
                        case 0:
                            tomar_pedido();
                            break;

                        case 1:
                            finalizar_pedido();
                            break;

                        case 2:
                            finish();
                            break;
                        }
                    }
                });
            }
        }

    // Starts the client's order only when none is open, then continues the open one.
    private void tomar_pedido() {
        // When there is no position or no permission, both values are "0" and the header is still
        // written.
        String[] ubicacion = Tools.ubicacion(this);
        // Runs before id_pedido_actual below, so a client with no open order gets the id of the
        // order just started instead of 0.
        conData.grabar_pedido_encabezado(empresa, cliente, Tools.usuario, ubicacion[0], ubicacion[1]);

        Intent intent = new Intent(MenuPedidoActividad.this, TomarPedidoActividad.class);
        intent.putExtra("empresa", empresa);
        intent.putExtra("cliente", cliente);
        intent.putExtra("nombre_cliente", nombre_cliente);
        intent.putExtra("direccion_cliente", direccion_cliente);
        // Sent as a String extra, so the order screen has to read it with getStringExtra.
        intent.putExtra("id_pedido_iniciado", String.valueOf(conData.id_pedido_actual(empresa, cliente)));
        startActivity(intent);
        }

    // The client signs on the screen; the signature is saved before the order is finished.
    private void finalizar_pedido() {
        // 0 means the client has no open order; the method stops before any dialog or file is
        // created.
        final int id_pedido = conData.id_pedido_actual(empresa, cliente);
        if (id_pedido == 0) {
            Toast.makeText(MenuPedidoActividad.this, "El cliente no tiene pedido abierto", Toast.LENGTH_SHORT).show();
            return;
            }

        // The firma_pedido layout must hold a LienzoFirma with id lienzoFirma and both buttons, or
        // the lookups below fail.
        final Dialog dialog = new Dialog(MenuPedidoActividad.this);
        dialog.setTitle("Firma del cliente");
        dialog.setContentView(R.layout.firma_pedido);

        final LienzoFirma lienzoFirma = (LienzoFirma) dialog.findViewById(R.id.lienzoFirma);
        Button btnGrabarFirma = (Button) dialog.findViewById(R.id.btnGrabarFirma);
        Button btnCancelarFirma = (Button) dialog.findViewById(R.id.btnCancelarFirma);

        btnGrabarFirma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vista) {
                // Seller, order and time make the name unique beyond this device.
                String nombre_firma = "firma_" + Tools.usuario + "_" + id_pedido + "_"
                        + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                // Signatures go to a "firmas" folder under the public Pictures directory; mkdirs
                // returns false when the folder already exists, and that result is ignored.
                File carpeta = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "firmas");
                carpeta.mkdirs();
                try {
                    FileOutputStream salida = new FileOutputStream(new File(carpeta, nombre_firma + ".jpg"));
                    // onDraw paints the canvas white first, so the JPEG, which has no
                    // transparency, keeps black strokes on a white background.
                    lienzoFirma.getFirma().compress(Bitmap.CompressFormat.JPEG, 100, salida);
                    salida.close();
                } catch (Exception e) {
                    Toast.makeText(MenuPedidoActividad.this, "Error:" + e, Toast.LENGTH_SHORT).show();
                    return;
                    }
                // The stored name has no ".jpg" extension; the database and the saved instance
                // state get the same value.
                Tools.archivo_firma = nombre_firma;

                String[] ubicacion = Tools.ubicacion(MenuPedidoActividad.this);
                // Signature first, then the closing header; both are keyed by company and client,
                // not by id_pedido.
                conData.grabar_firma_pedido(empresa, cliente, Tools.archivo_firma);
                conData.grabar_finalizar_pedido_encabezado(empresa, cliente, Tools.usuario, ubicacion[0], ubicacion[1]);

                // Closes only after both writes, so the "Pedido finalizado" message follows a
                // saved order.
                dialog.dismiss();
                Toast.makeText(MenuPedidoActividad.this, "Pedido finalizado", Toast.LENGTH_SHORT).show();
                }
            });

        // Cancel writes nothing and leaves the order open.
        btnCancelarFirma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vista) {
                dialog.dismiss();
                }
            });

        dialog.show();
        }

    /**
     * Area where the client signs with a finger; the strokes are drawn on a white image.
     */
    public static class LienzoFirma extends View {
        /**
         * Configured once in the constructor: black, 4-pixel anti-aliased stroke with no fill.
         */
        private final Paint pincel = new Paint();
        /**
         * A single path holds every stroke and is never reset, so strokes stay until the view is
         * discarded.
         */
        private final Path trazo = new Path();

        /**
         * The two-argument constructor is the one layout inflation calls, which this view needs
         * because it is declared in firma_pedido.
         */
        public LienzoFirma(Context context, AttributeSet attrs) {
            super(context, attrs);
            pincel.setColor(Color.BLACK);
            pincel.setStyle(Paint.Style.STROKE);
            pincel.setStrokeWidth(4f);
            pincel.setAntiAlias(true);
            }

        @Override
        protected void onDraw(Canvas canvas) {
            // Redrawing the white background each time clears the previous frame before the whole
            // path is drawn again.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(trazo, pincel);
            }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A finger down starts a new sub-path with moveTo, so separate strokes are not joined;
            // every other action, such as move or up, extends the current stroke with lineTo.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                trazo.moveTo(event.getX(), event.getY());
            } else {
                trazo.lineTo(event.getX(), event.getY());
                }
            invalidate();
            // Returning true claims the gesture, so the following move events reach this view.
            return true;
            }

        public Bitmap getFirma() {
            // createBitmap rejects a zero width or height, so a view not yet laid out yields a 1
            // by 1 image instead of an exception.
            Bitmap firma = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            // draw runs onDraw into the bitmap, so it holds the white background and all strokes
            // at the view's size.
            draw(new Canvas(firma));
            return firma;
            }
        }
    }
