/*
 * Shows a searchable list of products read through DbData and offers per-product actions from a
 * context menu. onCreate loads the list for an empty search, attaches a ProductoAdaptador to the
 * ListView, and rebuilds both list and adapter every time the search text changes. A tap or a long
 * press on a row opens the same context menu. onContextItemSelected looks up that row's
 * ModeloVistaProductos by position, then opens the images activity, shows a detail dialog or
 * passes stock data to Tools.alerta. Session values kept in static Tools fields are saved to and
 * restored from the instance state bundle.
 */
package com.syrono.aldosa.esales;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListadoProductosActividad extends Activity {

    private ListView lstProductos;
    private EditText txtBusquedaProducto;

    private DbData conData;

    // Listado de modelo para visualizar productos
    private ArrayList<ModeloVistaProductos> lProductos = new ArrayList<ModeloVistaProductos>();

    // Adaptadores
    private ProductoAdaptador ProductoAdapter;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The session lives in static Tools fields, so writing it here lets a recreated activity
        // put it back; the keys must match the ones read in onRestoreInstanceState.
        outState.putString("_userid", Tools.userid);
        outState.putString("_pwduser", Tools.pwduser);
        outState.putString("_empresa", Tools.empresa);
        outState.putString("_usuario", Tools.usuario);
        outState.putString("_archivo_firma", Tools.archivo_firma);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Called only when a saved bundle exists, after onStart, and overwrites the static fields
        // with the values saved above.
        Tools.userid = savedInstanceState.getString("_userid");
        Tools.pwduser = savedInstanceState.getString("_pwduser");
        Tools.usuario = savedInstanceState.getString("_usuario");
        Tools.empresa = savedInstanceState.getString("_empresa");
        Tools.archivo_firma = savedInstanceState.getString("_archivo_firma");
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Acciones");
        // All three items share group 0, the clicked view's id and order 0, so
        // onContextItemSelected can tell them apart only by their titles.
        menu.add(0, v.getId(), 0, "Ver ficha del producto");
        menu.add(0, v.getId(), 0, "Ver existencias");
        menu.add(0, v.getId(), 0, "Ver imagenes");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info is an AdapterContextMenuInfo because the menu was registered on the
        // ListView; its position is the row's adapter index, so the third row gives 2.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int index = info.position;
        ModeloVistaProductos tempProducto =(ModeloVistaProductos) lstProductos.getItemAtPosition(index);

        if (item.getTitle()=="Ver imagenes"){
            // Passes the product code and description as extras to the images screen.
            Intent ImagenesActividad = new Intent(ListadoProductosActividad.this, ImagenesProductoActividad.class);
            ImagenesActividad.putExtra("codigo_producto",tempProducto.getCODPROD());
            ImagenesActividad.putExtra("nombre_producto",tempProducto.getDESPROD());
            startActivity(ImagenesActividad);
        }

        if (item.getTitle()== "Ver ficha del producto") {
                final Dialog dlgProducto = new Dialog(ListadoProductosActividad.this);
                dlgProducto.setContentView(R.layout.item_producto_detalle_actividad);
                dlgProducto.setTitle("Datos del producto");
                // Not cancelable, so the back key does not close it; only the button wired below
                // dismisses the dialog.
                dlgProducto.setCancelable(false);
                // Set after setContentView so the window spans the full width but is only as tall
                // as its content.
                dlgProducto.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView txtCodigo = (TextView) dlgProducto.findViewById(R.id.codigo_producto_detalle);
                TextView txtDescripcion = (TextView) dlgProducto.findViewById(R.id.descripcion_producto_detalle);
                TextView txtMarca = (TextView) dlgProducto.findViewById(R.id.marca_producto_detalle);
                TextView txtUminv = (TextView) dlgProducto.findViewById(R.id.uminv_producto_detalle);
                TextView txtUmcom = (TextView) dlgProducto.findViewById(R.id.umcom_producto_detalle);
                TextView txtClasuno = (TextView) dlgProducto.findViewById(R.id.clasuno_producto_detalle);
                TextView txtClasdos = (TextView) dlgProducto.findViewById(R.id.clasdos_producto_detalle);
                TextView txtClastres = (TextView) dlgProducto.findViewById(R.id.clastres_producto_detalle);
                TextView txtExistencia = (TextView) dlgProducto.findViewById(R.id.existencia_producto_detalle);
                TextView txtProveedor = (TextView) dlgProducto.findViewById(R.id.proveedor_producto_detalle);
                Button btndetalle = (Button) dlgProducto.findViewById(R.id.btn_cancel);

                txtProveedor.setText("Proveedor: " + tempProducto.getNomprov());
                txtClastres.setText("Clase Uno: " + tempProducto.getDESCLAUNO());
                txtClasdos.setText("Clase Dos: " + tempProducto.getDESCLADOS());
                txtClasuno.setText("Clase Tres: " + tempProducto.getDESCLATRES());
                txtUmcom.setText("Unidad Inv.: " + tempProducto.getMEDIDAINV());
                txtUminv.setText("Unidad Com.: " + tempProducto.getMEDIDACOM());
                txtMarca.setText("Marca: " + tempProducto.getDESMARCA());
                txtDescripcion.setText("Descrip.: " + tempProducto.getDESPROD());
                txtCodigo.setText("Código: " + tempProducto.getCODPROD());
                txtExistencia.setText("EXISTENCIA: " + tempProducto.getEXISTENCIA());
                btndetalle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dlgProducto.dismiss();
                    }
                });
                dlgProducto.show();

        }

        if (item.getTitle() == "Ver existencias") {
            // Tools.alerta is given the result of conData.ExistenciasLotes for the company in
            // Tools.empresa and this product's code.
            Tools.alerta(conData.ExistenciasLotes(Tools.empresa,tempProducto.getCODPROD()), ListadoProductosActividad.this);
        }
        // Returning false lets the framework continue its normal handling of the selected item.
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listado_productos_actividad);

        conData = new DbData(ListadoProductosActividad.this);
        txtBusquedaProducto = (EditText) findViewById(R.id.txtBusquedaProducto);
        txtBusquedaProducto.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clears the list the old adapter still holds, then swaps in the list DbData
                // returns for the new text and builds a fresh adapter, so every keystroke
                // re-queries and re-binds the whole list.
                lProductos.clear();
                lProductos = conData.ListadoDeProductos(s.toString());
                ProductoAdapter = new ProductoAdaptador(ListadoProductosActividad.this, lProductos);
                lstProductos.setAdapter(ProductoAdapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lstProductos = (ListView) findViewById(R.id.lstProductos);
        // An empty search string gives the initial list shown before anything is typed.
        lProductos = conData.ListadoDeProductos("");
        ProductoAdapter = new ProductoAdaptador(ListadoProductosActividad.this, lProductos);
        lstProductos.setAdapter(ProductoAdapter);
        // Registering makes a long press open the menu built in onCreateContextMenu; the click
        // listener below opens the same menu on a plain tap.
        registerForContextMenu(lstProductos);
        lstProductos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.showContextMenu();
            }
        });
    }
}
