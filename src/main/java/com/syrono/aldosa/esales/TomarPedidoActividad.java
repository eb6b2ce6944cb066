/*
 * Screen for building one sales order line by line for a client of a company; the order id,
 * company and client come from the starting intent. onCreate reads the stored order header
 * (warehouse, transport, notes, form of payment) to preselect the controls. It loads the product
 * catalog into a selector that a text filter reloads by description or code, and shows the order's
 * detail rows and totals. Adding a product checks quantity, price and discount against the
 * client's and product's discount limits and the minimum price, inserts a detail row through
 * DbData, then re-reads the list and totals; products with lots first ask for a lot in a dialog. A
 * context menu on a row deletes it or edits its quantity or unit price, each followed by the same
 * reload, and onDestroy writes the header selections back to the order.
 */
package com.syrono.aldosa.esales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every handler below works on the one order whose id arrives in the starting intent; the detail
 * rows live in the database, and the list held here is a copy re-read after each change.
 */
public class TomarPedidoActividad extends Activity {

	private ListView lstDetallePedidoVenta;
	/**
	 * Database access object created in onCreate; all order, product, price and discount lookups
	 * and every insert, update and delete below go through it.
	 */
	private DbData conData;
	
	private EditText txtCantidaProducto;
	private EditText txtDescuentoProducto;
	private EditText txtObservacionesPedido;
	private EditText txtPrecioProducto;
	private EditText txtTransporteOtro;
	
	private EditText txtFiltrarProducto;
	
	private Button btnAgregarProductoPedido;
	private Button btnImagenProducto;
	private Button btnHistorialProducto;
	private Button btnExistenciaProducto;
	
	private Spinner slBodegaPedido;
	private Spinner slFormaPagoPedido;
	private Spinner slProductosAgregar;
	private Spinner slTransportePedido;
	private Spinner slCriterioBusqueda;
	
	private TextView lblClientePedido;
	private TextView lblClienteDireccion;
	private TextView lblTotalPedido;
	
	/**
	 * Filled from the intent extras in onCreate; empresa and cliente are passed to every price,
	 * discount, history and catalog query.
	 */
	private String empresa = "";
	private String cliente = "";
	private String nombre_cliente = "";
	private String direccion_cliente = "";
	/**
	 * Replaced in onCreate by the form of payment stored for the order, so this initial value only
	 * matters until then.
	 */
	private String forma_pago = "EFECTIVO";
	/**
	 * Id of the order being edited; passed to every detail, total and header query and written
	 * back in onDestroy.
	 */
	private String id_pedido_iniciado;
	private int indice_forma_pago = 1;
	
	/**
	 * Last minimum price fetched as text; reassigned right before each comparison and shown in the
	 * refusal toast.
	 */
	private String precio_minimo;
	
	private ArrayList<ModeloBodega> lBodegas = new ArrayList<ModeloBodega>();
	private ArrayList<ModeloTransporte> lTransportes = new ArrayList<ModeloTransporte>();
	/**
	 * Products shown in the selector; replaced by the list returned on each filter change.
	 */
	private ArrayList<ModeloProducto> lProductos = new ArrayList<ModeloProducto>();
	/**
	 * Detail rows of the order as last read from the database; rebuilt after every insert, edit or
	 * delete.
	 */
	private ArrayList<ModeloPedidoDetalle> lDetallePedido = new ArrayList<ModeloPedidoDetalle>();
	
	/**
	 * Product picked for the current button action; each button handler reads it again from the
	 * selector before using it.
	 */
	private ModeloProducto item;
	/**
	 * Product chosen in the selector listener, used only to look up its default price for this
	 * client.
	 */
	private ModeloProducto itemProducto;
	
	private PedidoVentasAdaptador AdaptadorPedido;
	
	/**
	 * Header values loaded from the stored order in onCreate to preselect the warehouse and
	 * transport and to prefill the text fields.
	 */
	private String bodega_pedido = "";
	private String observaciones = "";
	private String existencia = "";
	private String transporte_pedido = "";
	private String otro_transporte = "";
	
	/**
	 * Money format for totals: 1234.5 prints as 1,234.50, with grouping and exactly two decimals,
	 * using the device locale's separators.
	 */
	private DecimalFormat formato;
	
	  /**
	   * Copies the session values kept in static Tools fields into the bundle, so
	   * onRestoreInstanceState can put them back if the process is recreated while this screen is
	   * open.
	   */
	  @Override
	  protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);	    
	    
	    outState.putString("_userid", Tools.userid);
	    outState.putString("_pwduser", Tools.pwduser);
	    outState.putString("_empresa", Tools.empresa);
	    outState.putString("_usuario", Tools.usuario);
		outState.putString("_archivo_firma", Tools.archivo_firma);
	  }
	  
	  /**
	   * Restores the same five keys into Tools; the key names must match the ones written in
	   * onSaveInstanceState.
	   */
	  @Override
	  protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	    Tools.userid = savedInstanceState.getString("_userid");
	    Tools.pwduser = savedInstanceState.getString("_pwduser");
	    Tools.usuario = savedInstanceState.getString("_usuario");
	    Tools.empresa = savedInstanceState.getString("_empresa");
	    Tools.archivo_firma = savedInstanceState.getString("_archivo_firma");
	  }
	
	  /**
	   * Sets up the screen in a fixed order: read extras, open the database, load stored header
	   * values, bind views and handlers, then fill the selectors and the detail list. The header
	   * values must be read before the selectors are filled because the preselection loops below
	   * compare against them.
	   */
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.tomar_pedido_actividad);

	    // Pans the window rather than resizing it when the keyboard opens, so the form keeps its
	    // layout.
	    this.getWindow().setSoftInputMode(
	    		WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

	    Intent inicio = getIntent();
	    	    
	    empresa = inicio.getStringExtra("empresa");
	    cliente = inicio.getStringExtra("cliente");
	    nombre_cliente = inicio.getStringExtra("nombre_cliente");
	    direccion_cliente = inicio.getStringExtra("direccion_cliente");
	    id_pedido_iniciado = inicio.getStringExtra("id_pedido_iniciado");
				    	    
	    conData = new DbData(this);
	    formato = new DecimalFormat("#,###,###,##0.00");

	    // String.valueOf turns a missing id extra into the text "null" instead of throwing; these
	    // four reads feed the text fields and the preselection loops further down.
	    bodega_pedido = conData.BodegaPedido(String.valueOf(id_pedido_iniciado));
	    transporte_pedido = conData.TransportePedido(String.valueOf(id_pedido_iniciado));
	    observaciones = conData.ObservacionesPedido(String.valueOf(id_pedido_iniciado));
	    otro_transporte = conData.OtroTransportePedido(String.valueOf(id_pedido_iniciado));
	    
	    slProductosAgregar = (Spinner)findViewById(R.id.slProductosAgregar);
	    slBodegaPedido = (Spinner)findViewById(R.id.slBodegaPedido);
	    slFormaPagoPedido = (Spinner)findViewById(R.id.slFormaPagoPedido);
	    slCriterioBusqueda = (Spinner)findViewById(R.id.slCriterioBusqueda);
	    slTransportePedido = (Spinner)findViewById(R.id.slTransportePedido);
	    
	    lstDetallePedidoVenta = (ListView)findViewById(R.id.lstDetallePedidoVenta);
	    
	    lblClientePedido = (TextView)findViewById(R.id.lblClientePedido);
	    lblClienteDireccion = (TextView)findViewById(R.id.lblClienteDireccion);
	    lblTotalPedido = (TextView)findViewById(R.id.lblTotalPedido);
	    
	    txtTransporteOtro = (EditText)findViewById(R.id.txtTransporteOtro);
	    txtTransporteOtro.setText(otro_transporte);
	    
	    txtDescuentoProducto = (EditText)findViewById(R.id.txtDescuentoProducto);
	    // Discount starts at zero percent, so an untouched field passes both the blank check and
	    // the limit checks.
	    txtDescuentoProducto.setText("0");
	    
	    txtObservacionesPedido = (EditText)findViewById(R.id.txtObservacionesPedido);
	    txtPrecioProducto = (EditText)findViewById(R.id.txtPrecioProducto);
	    
	    txtFiltrarProducto = (EditText)findViewById(R.id.txtFiltrarProducto);

	    // Each change in the filter text reloads the product list from the database and replaces
	    // the selector's adapter.
	    txtFiltrarProducto.addTextChangedListener(new TextWatcher() {
	    	
	    @Override
	    public void afterTextChanged(Editable s) {
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	    }

	    @Override
	    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
		    // Position 0 of the criterion selector is description and 1 is code, matching the
		    // order of lista_criterios set later in onCreate.
		    Integer posicion = slCriterioBusqueda.getSelectedItemPosition();

	    	lProductos.clear();
		    
	    	// An empty filter shows the full catalog for the company; clearing the field after a
	    	// line is added lands here.
	    	if (cs.toString().equals(""))
	    	{
	    		lProductos = conData.ListadoProductos(empresa);
	    	}
	    	else
	    	{
	    		if (posicion == 0) //descripción
	    		{
	    			lProductos = conData.ListadoProductosCriterioDescripcion(empresa, cs.toString());
	    		} 
	    		else
	    		{
	    			lProductos = conData.ListadoProductosCriterioCodigo(empresa, cs.toString());
	    		}
	    	}
	    	
        	// A new adapter is built each time because lProductos now points at a different list
        	// returned by the query.
        	ArrayAdapter<ModeloProducto> adaptadorProductos = new ArrayAdapter<ModeloProducto>(TomarPedidoActividad.this  ,android.R.layout.simple_dropdown_item_1line, lProductos);
        	slProductosAgregar.setAdapter(adaptadorProductos);
	    }                 
	});      	    
		    
	    txtCantidaProducto = (EditText)findViewById(R.id.txtCantidaProducto);
	    
	    txtObservacionesPedido.setText(observaciones);
	    
	    btnImagenProducto = (Button) findViewById(R.id.btnImagenProducto);
	    // Opens the product image screen, passing the code and name of the product currently
	    // selected.
	    btnImagenProducto.setOnClickListener(new OnClickListener() {
		        @Override
		    public void onClick(View v) {
		    	
		    	item = new ModeloProducto();
		    	
		    	// Spinner.getSelectedItem returns null when the list is empty.
		    	item = (ModeloProducto)slProductosAgregar.getSelectedItem();

		    	if (item == null)
		    	{
		    		Toast.makeText(TomarPedidoActividad.this, "Seleccione al menos un producto", Toast.LENGTH_SHORT).show();
		    		return;
		    	}
		    	
		    	Intent i = new Intent(TomarPedidoActividad.this, ImagenesProductoActividad.class);
		    	i.putExtra("codigo_producto", item.getCODPROD());
		    	i.putExtra("nombre_producto", item.getDESPROD());
		    	
		    	TomarPedidoActividad.this.startActivity(i);
			    	
		      } 
		    }); 
	    
	    btnHistorialProducto = (Button) findViewById(R.id.btnHistorialProducto);
	    // Shows a dialog with this client's past sales of the selected product, read from the
	    // database by company, product and client.
	    btnHistorialProducto.setOnClickListener(new OnClickListener() {
		        @Override
		    public void onClick(View v) {

		    	item = new ModeloProducto();
		    	
		    	item = (ModeloProducto)slProductosAgregar.getSelectedItem();

		    	if (item == null)
		    	{
		    		Toast.makeText(TomarPedidoActividad.this, "Seleccione al menos un producto", Toast.LENGTH_SHORT).show();
		    		return;
		    	}
		    	
		    	ArrayList<ModeloHistorialVentas> lHistorial = new ArrayList<ModeloHistorialVentas>(); 
		    	
		    	final Dialog dialog = new Dialog(TomarPedidoActividad.this);
		    	
		    	dialog.setContentView(R.layout.historial_ventas_actividad);
		    	dialog.setTitle("Historial de ventas");
		    	dialog.setCancelable(true);
		    	
		    	// Widens the dialog to the screen width; its height follows the content.
		    	dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		    	
		    	TextView codigo_producto = (TextView) dialog.findViewById(R.id.CODDOC_HISTORIAL);
		    	TextView nombre_producto = (TextView) dialog.findViewById(R.id.PRODUCTO_HISTORIAL);
		    	
		    	ListView lstHistorialVentas = (ListView) dialog.findViewById(R.id.lstProductosHistorial);
		    	
		    	lHistorial = conData.ListadoHistorialVentas(empresa, item.getCODPROD(), cliente); 
		    	
		    	ItemHistorialAdaptador AdaptadorHistorial = new ItemHistorialAdaptador(TomarPedidoActividad.this, lHistorial);
		    	
		    	lstHistorialVentas.setAdapter(AdaptadorHistorial);
		    	
		    	codigo_producto.setText("Código: " + item.getCODPROD());
		    	nombre_producto.setText("Producto: " + item.getDESPROD());
		    	
		        dialog.show();

		      } 
		    }); 	    
	    
	    btnExistenciaProducto = (Button) findViewById(R.id.btnExistenciaProducto);
	    // Shows the stock per lot of the selected product through Tools.alerta, using the result
	    // of the lot lookup for the company and product.
	    btnExistenciaProducto.setOnClickListener(new OnClickListener() {
		        @Override
		    	public void onClick(View v) {
	
			    	item = new ModeloProducto();
			    	
			    	item = (ModeloProducto)slProductosAgregar.getSelectedItem();

			    	if (item == null)
			    	{
			    		Toast.makeText(TomarPedidoActividad.this, "Seleccione al menos un producto", Toast.LENGTH_SHORT).show();
			    		return;
			    	}
		        	
			    	Tools.alerta(conData.ExistenciasLotes(empresa, item.getCODPROD()), TomarPedidoActividad.this);
		      	} 
	    	});
	    	    	    	    
	    btnAgregarProductoPedido = (Button) findViewById(R.id.btnAgregarProductoPedido);
	    // Adds one line to the order. The line limit is checked first, then the path splits on
	    // whether the product has lot records; both paths check the same fields in the same order
	    // and insert through the same call.
	    btnAgregarProductoPedido.setOnClickListener(new OnClickListener() {
	        @Override
	    	public void onClick(View v) {
	        	
	        	// Refuses only when the stored line count equals 30 exactly.
	        	if ((conData.cantidad_lineas_pedido(id_pedido_iniciado) == 30))
				{
					Toast toast1 = Toast.makeText(
							TomarPedidoActividad.this, "Pedido no puede ser mayor de 30 líneas", Toast.LENGTH_SHORT);				
					toast1.show();	        						
					return;
				}
	        	
	        	item = new ModeloProducto();
		    	
		    	// Products with no lot records are added directly. Products with lots first open a
		    	// dialog to choose the lot, and the same checks run there when Grabar is pressed.
		    	// With no product listed the no-lot branch runs, where that case is refused.
		    	item = (ModeloProducto)slProductosAgregar.getSelectedItem();
	        	
	        	/**************************************************
	        	 * Sección para verificar si el producto
	        	 * tiene lotes de existencias para mostrar
		    	 */

	        	if (item == null || conData.ExisteLoteExistencias(
		    			item.getEMP_NIT(), 
		    			item.getCODPROD()) == 0)  
	        	{
			        	
	       	    	//verifico la cantidad del producto ingresada
					if (txtCantidaProducto.getText().toString().equals(""))
					{
						// Blank fields are rejected one at a time; each refusal shows a toast,
						// moves focus to that field and adds nothing.
						Toast toast1 = Toast.makeText(
							TomarPedidoActividad.this, "Cantidad en blanco", Toast.LENGTH_SHORT);				
						toast1.show();
						txtCantidaProducto.requestFocus();
						return;
					}
		        	
					// This is where an empty product list is refused, before item is dereferenced
					// by the discount lookups below.
					if (slProductosAgregar.getCount() == 0)
					{
						Toast toast1 = Toast.makeText(
								TomarPedidoActividad.this, "Seleccione al menos un producto", Toast.LENGTH_SHORT);				
						toast1.show();
						slProductosAgregar.requestFocus();
						return;	        						
					}

					if (txtPrecioProducto.getText().toString().equals(""))
					{
						Toast toast1 = Toast.makeText(
							TomarPedidoActividad.this, "Precio en blanco", Toast.LENGTH_SHORT);				
						toast1.show();
						txtPrecioProducto.requestFocus();
						return;
					}

					if (txtDescuentoProducto.getText().toString().equals(""))
					{
						Toast toast1 = Toast.makeText(
							TomarPedidoActividad.this, "Descuento en blanco", Toast.LENGTH_SHORT);				
						toast1.show();
						txtDescuentoProducto.requestFocus();
						return;
					}
							
					Double cantidad_producto = 0.00;
					Double precio_producto = 0.00;
					Double descuento_producto = 0.00;
						        	
					//verifico que el % de descuento
					//no sea mayor al permitido
		        	descuento_producto = Double.valueOf(txtDescuentoProducto.getText().toString());
		        	
		        	/*************************************************
		        	 * Sección para verificar el no exceso del descuento
		        	 * por cliente y por producto
		        	 */
		        	
		        	Double descuento_cliente = Double.valueOf(0.0);
		        	// The entered percentage must not exceed either limit: the client's maximum
		        	// and the product's maximum, both read as numeric text from the database and
		        	// parsed here.
		        	Double descuento_producto_permitido = Double.valueOf(0.0);
		        		        	
		        	descuento_cliente = Double.valueOf(conData.ObtenerDescuentoCliente(empresa, cliente));
		        	descuento_producto_permitido = Double.valueOf(conData.ObtenerDescuentoProducto(empresa, item.getCODPROD()));
		        	
		        	// Example: with a client limit of 10 and a product limit of 5, an entry of 7
		        	// passes this check but fails the next one.
		        	if (descuento_producto > descuento_cliente)
		        	{
		        		Toast toast1 = Toast
								.makeText(TomarPedidoActividad.this, "Porcentaje ingresado es mayor al porcentaje permitido a este cliente", Toast.LENGTH_SHORT);
								toast1.show();
						txtPrecioProducto.requestFocus();
						return;
		        	}
		        	
		        	if (descuento_producto > descuento_producto_permitido)
		        	{
		        		Toast toast1 = Toast
								.makeText(TomarPedidoActividad.this, "Porcentaje ingresado es mayor al porcentaje permitido a este producto", Toast.LENGTH_SHORT);
								toast1.show();
						txtPrecioProducto.requestFocus();
						return;
		        	}
		        		        	
		        	//verifico el precio_unitario sea mayor
					//que el precio mínimo del producto
		        	item = new ModeloProducto();
		        	// The product is read again from the selector before fetching its minimum
		        	// price for this client.
		        	item = (ModeloProducto)slProductosAgregar.getSelectedItem();

		        	precio_minimo = conData.precio_minimo(empresa, cliente, item.getCODPROD());
		        	
					Double descuento = Double.valueOf(0.0);
					Double nuevoprecio = Double.valueOf(0.0);
					Double preciominimo = Double.valueOf(0.0);
					
					// Turns the percentage into a discounted unit price. Example: a price of 100
					// with a discount of 5 gives 5/100*100 = 5 off, so nuevoprecio is 95, rounded
					// to six decimals.
					descuento = descuento_producto / 100 ;
					
					Double precio = Double.valueOf(txtPrecioProducto.getText().toString());
					
					descuento=descuento*precio;
					nuevoprecio=precio-descuento;
					nuevoprecio = Tools.round(nuevoprecio, 6);
					
					preciominimo=Double.valueOf(precio_minimo);
					
					// The discounted price, not the typed one, is compared with the minimum: with
					// the example above and a minimum of 96, the line is refused even though 100
					// is above it.
					if (nuevoprecio < preciominimo)
					{
						Toast.makeText(TomarPedidoActividad.this, "Precio minimo del producto " + precio_minimo, Toast.LENGTH_SHORT).show();
						txtPrecioProducto.requestFocus();
						return;
					}
					
					// The undiscounted typed price is passed separately from the discounted one.
					Double precio_unitario = Double.valueOf(txtPrecioProducto.getText().toString());
					
					// As in the lot branch, the price argument holds the discounted, rounded price;
					// the lot argument is "SN".
					conData.agregar_pedido_ventas_detalle(
							String.valueOf(id_pedido_iniciado),
			    			empresa,
			    			cliente,
			    			item.getCODPROD(),
			    			txtCantidaProducto.getText().toString(),
			    			nuevoprecio.toString(),
			    			txtDescuentoProducto.getText().toString(),
			    			String.valueOf(precio_unitario),
			    			"SN"
			    			);
					
					// After the insert, the list and totals are re-read from the database rather
					// than patched in memory, so they show what the insert stored.
					lDetallePedido.clear();
					
					lDetallePedido = conData.DetallePedido(String.valueOf(id_pedido_iniciado));
					AdaptadorPedido = new PedidoVentasAdaptador(TomarPedidoActividad.this, lDetallePedido);
					lstDetallePedidoVenta.setAdapter(AdaptadorPedido);
					
			    	// Totals come from two database queries, product count and order amount, with
			    	// the amount formatted by formato.
			    	lblTotalPedido.setText(
			    		"TOTALES: Productos: " +
			    		conData.cantidad_productos_pedido(String.valueOf(id_pedido_iniciado)) + " Monto: Q." +
			        	formato.format(conData.total_pedido_ventas(String.valueOf(id_pedido_iniciado))));
			            	
			    	txtCantidaProducto.setText("");
			    	// Clearing the filter runs the text watcher, which reloads the full product
			    	// list into the selector.
			    	txtFiltrarProducto.setText("");
			    	txtDescuentoProducto.setText("0");
	        	}
	        	else
	        	{	        		
	        		
	        	// Products with lots: a selector of the product's lots is built in code and shown
	        	// inside an alert; nothing is checked or saved until Grabar is pressed.
	        	Spinner slExistencias = new Spinner(TomarPedidoActividad.this);
	    		
				ArrayList<ModeloExistencias> lExistencias = new ArrayList<ModeloExistencias>();
				
				lExistencias = conData.ListadoLotesExistencia(
						empresa, 
						item.getCODPROD()
						);
				
				ArrayAdapter<ModeloExistencias> adaptadorExistencias = new ArrayAdapter<ModeloExistencias>(TomarPedidoActividad.this  ,
						android.R.layout.simple_dropdown_item_1line, 
						lExistencias);
						slExistencias.setAdapter(adaptadorExistencias);

				AlertDialog.Builder builder = new AlertDialog.Builder(TomarPedidoActividad.this);
				builder.setTitle("Lote de existencias");
				builder.setView(slExistencias);
				
		        builder.setPositiveButton("Grabar", new DialogInterface.OnClickListener() {

					// Repeats the no-lot checks in the same order when Grabar is pressed; a failed
					// check shows a toast and returns without inserting, and the alert closes as a
					// standard button does.
					public void onClick(DialogInterface dialog, int which) {
				        	
		    	//verifico la cantidad del producto ingresada
			if (txtCantidaProducto.getText().toString().equals(""))
			{
				Toast toast1 = Toast.makeText(
					TomarPedidoActividad.this, "Cantidad en blanco", Toast.LENGTH_SHORT);				
				toast1.show();
				txtCantidaProducto.requestFocus();
				return;
			}
        	
			if (slProductosAgregar.getCount() == 0)
			{
				Toast toast1 = Toast.makeText(
						TomarPedidoActividad.this, "Seleccione al menos un producto", Toast.LENGTH_SHORT);				
				toast1.show();
				slProductosAgregar.requestFocus();
				return;	        						
			}

			if (txtPrecioProducto.getText().toString().equals(""))
			{
				Toast toast1 = Toast.makeText(
					TomarPedidoActividad.this, "Precio en blanco", Toast.LENGTH_SHORT);				
				toast1.show();
				txtPrecioProducto.requestFocus();
				return;
			}

			if (txtDescuentoProducto.getText().toString().equals(""))
			{
				Toast toast1 = Toast.makeText(
					TomarPedidoActividad.this, "Descuento en blanco", Toast.LENGTH_SHORT);				
				toast1.show();
				txtDescuentoProducto.requestFocus();
				return;
			}
					
			Double cantidad_producto = 0.00;
			Double precio_producto = 0.00;
			Double descuento_producto = 0.00;
				        	
			//verifico que el % de descuento
			//no sea mayor al permitido
        	descuento_producto = Double.valueOf(txtDescuentoProducto.getText().toString());
        	
        	/*************************************************
        	 * Sección para verificar el no exceso del descuento
        	 * por cliente y por producto
        	 */
        	
        	Double descuento_cliente = Double.valueOf(0.0);
        	Double descuento_producto_permitido = Double.valueOf(0.0);
        		        	
        	descuento_cliente = Double.valueOf(conData.ObtenerDescuentoCliente(empresa, cliente));
        	descuento_producto_permitido = Double.valueOf(conData.ObtenerDescuentoProducto(empresa, item.getCODPROD()));
        	
        	if (descuento_producto > descuento_cliente)
        	{
        		Toast toast1 = Toast
						.makeText(TomarPedidoActividad.this, "Porcentaje ingresado es mayor al porcentaje permitido a este cliente", Toast.LENGTH_SHORT);
						toast1.show();
				txtPrecioProducto.requestFocus();
				return;
        	}
        	
        	if (descuento_producto > descuento_producto_permitido)
        	{
        		Toast toast1 = Toast
						.makeText(TomarPedidoActividad.this, "Porcentaje ingresado es mayor al porcentaje permitido a este producto", Toast.LENGTH_SHORT);
						toast1.show();
				txtPrecioProducto.requestFocus();
				return;
        	}
        	
        	//lote de existencias seleccionado
        	ModeloExistencias itemExistencia = new ModeloExistencias();
        	// The chosen lot supplies the lot number stored with the line, in place of the "SN"
        	// used for products without lots.
        	itemExistencia = (ModeloExistencias)slExistencias.getSelectedItem();
        	
			//verifico el precio_unitario sea mayor
			//que el precio mínimo del producto
        	item = new ModeloProducto();
        	item = (ModeloProducto)slProductosAgregar.getSelectedItem();

        	precio_minimo = conData.precio_minimo(empresa, cliente, item.getCODPROD());
        	
			Double descuento = Double.valueOf(0.0);
			Double nuevoprecio = Double.valueOf(0.0);
			Double preciominimo = Double.valueOf(0.0);

			// Parses the discount field again; the field is unchanged since the first parse, so
			// the value is the same.
			descuento_producto = Double.valueOf(txtDescuentoProducto.getText().toString());
			
			descuento = descuento_producto / 100 ;
			
			Double precio = Double.valueOf(txtPrecioProducto.getText().toString());
			
			descuento=descuento*precio;
			nuevoprecio=precio-descuento;
			nuevoprecio = Tools.round(nuevoprecio, 6);
			
			preciominimo=Double.valueOf(precio_minimo);
			
			if (nuevoprecio < preciominimo)
			{
				Toast.makeText(TomarPedidoActividad.this, "Precio minimo del producto " + precio_minimo, Toast.LENGTH_SHORT).show();
				txtPrecioProducto.requestFocus();
				return;
			}
			
			Double precio_unitario = Double.valueOf(txtPrecioProducto.getText().toString());
			
			// Same arguments as the no-lot insert except the last one, the selected lot's number.
			conData.agregar_pedido_ventas_detalle(String.valueOf(id_pedido_iniciado),
			    			empresa,
			    			cliente,
			    			item.getCODPROD(),
			    			txtCantidaProducto.getText().toString(),
			    			nuevoprecio.toString(),
			    			txtDescuentoProducto.getText().toString(),
			    			String.valueOf(precio_unitario),
			    			itemExistencia.getNOLOTE());
			
			lDetallePedido.clear();
			
			lDetallePedido = conData.DetallePedido(String.valueOf(id_pedido_iniciado));
			AdaptadorPedido = new PedidoVentasAdaptador(TomarPedidoActividad.this, lDetallePedido);
			lstDetallePedidoVenta.setAdapter(AdaptadorPedido);
			
	    	lblTotalPedido.setText(
			    	"TOTALES: Productos: " +
			    	conData.cantidad_productos_pedido(String.valueOf(id_pedido_iniciado)) + " Monto: Q." +
			    	formato.format(conData.total_pedido_ventas(String.valueOf(id_pedido_iniciado))));
			            	
			    	txtCantidaProducto.setText("");
			    	txtFiltrarProducto.setText("");
			    	txtDescuentoProducto.setText("0");
					}
		        });
		        
		        // Cancel closes the alert without adding anything.
		        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Canceled.
					}
		        
		        });
		       
		        builder.show();		        		        	
	        	}
		}
	    });
 
	    // The client labels come straight from the intent extras.
	    lblClientePedido.setText("Cliente: " + cliente + " - " + nombre_cliente);
	    lblClienteDireccion.setText("Dir: " + direccion_cliente);
	    lblTotalPedido.setText("Total Pedido: ");
	    
	    //cargo la forma de pago
	    String[] formas_pago = new String[]{ "CREDITO", "EFECTIVO" };
		// Index 0 is CREDITO and index 1 is EFECTIVO; the selection below relies on this order.
		ArrayList<String> lista = new ArrayList<String>(Arrays.asList(formas_pago));
		ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, lista);
		slFormaPagoPedido.setAdapter(adaptador);
		
		forma_pago = conData.FormaDePago(String.valueOf(id_pedido_iniciado));
		
		// A stored empty value falls back to CREDITO; any value other than EFECTIVO selects index
		// 0.
		if (forma_pago.equals(""))
		{
			forma_pago = "CREDITO";
		}
		
		if (forma_pago.equals("EFECTIVO"))
		{
			slFormaPagoPedido.setSelection(1);
		}
		else
		{
			slFormaPagoPedido.setSelection(0);
		}
				
        // Index 0 is description and index 1 is code, as read by the filter watcher.
        String[] lista_criterios = new String[]{"Descripci\u00f3n", "C\u00f3digo"};
        
    	ArrayList<String> listacriterios = new ArrayList<String>(Arrays.asList(lista_criterios));
    	ArrayAdapter<String> adaptadorcriterios = new ArrayAdapter<String>(this  ,android.R.layout.simple_dropdown_item_1line, listacriterios);
        slCriterioBusqueda.setAdapter(adaptadorcriterios);
		
		lBodegas = conData.ListadoBodegas(empresa);
        ArrayAdapter<ModeloBodega> adaptadorBodegas = new ArrayAdapter<ModeloBodega>(this ,android.R.layout.simple_dropdown_item_1line, lBodegas);
        slBodegaPedido.setAdapter(adaptadorBodegas);

        lTransportes = conData.ListadoTransportes();
        ArrayAdapter<ModeloTransporte> adaptadorTransportes = new ArrayAdapter<ModeloTransporte>(this ,android.R.layout.simple_dropdown_item_1line, lTransportes);
        slTransportePedido.setAdapter(adaptadorTransportes);
        
		// Preselects the stored warehouse by comparing its trimmed name with each item's text; the
		// first match wins, and with no match the selector stays on its first item.
		if (!bodega_pedido.equals(""))
		{
			for (int q=0; q < adaptadorBodegas.getCount(); q++) {
				if (bodega_pedido.trim().equals(adaptadorBodegas.getItem(q).toString())) {
					slBodegaPedido.setSelection(q);
					break;
				}
			}
		}
		
		// Same matching for the stored transport against the transport items' text.
		if (!transporte_pedido.equals(""))
		{
			for (int q=0; q < adaptadorTransportes.getCount(); q++) {
				if (transporte_pedido.trim().equals(adaptadorTransportes.getItem(q).toString())) {
					slTransportePedido.setSelection(q);
					break;
				}
			}
		}
		
        // The first product list is the full catalog, the same one the watcher loads for an empty
        // filter.
        lProductos = conData.ListadoProductos(empresa);
	    ArrayAdapter<ModeloProducto> adaptadorProductos = new ArrayAdapter<ModeloProducto>(this  ,android.R.layout.simple_dropdown_item_1line, lProductos);
        slProductosAgregar.setAdapter(adaptadorProductos);
	    
    	//cuando cambio de producto
        slProductosAgregar.setOnItemSelectedListener(new OnItemSelectedListener() {
			// Each product selection loads that product's price for this client into the price
			// field and resets the discount to 0, so a discount typed for one product does not
			// carry over to the next.
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				itemProducto = new ModeloProducto();
								itemProducto = (ModeloProducto)slProductosAgregar.getItemAtPosition(arg2);
				txtPrecioProducto.setText("");
				txtDescuentoProducto.setText("0");
				txtPrecioProducto.setText(conData.precio_producto(empresa, cliente, itemProducto.getCODPROD()));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				// With nothing selected the price field is emptied, which the add button then
				// rejects as a blank price.
				txtPrecioProducto.setText("");
			}					        	
        });
        	    
        // Initial totals and detail rows, since the order may already hold lines.
        lblTotalPedido.setText(
        	"TOTALES: Productos: " + 
        	conData.cantidad_productos_pedido(String.valueOf(id_pedido_iniciado)) + " Monto: Q." + 
        	formato.format(conData.total_pedido_ventas(String.valueOf(id_pedido_iniciado))));
        	
		lDetallePedido = conData.DetallePedido(String.valueOf(id_pedido_iniciado));
		AdaptadorPedido = new PedidoVentasAdaptador(TomarPedidoActividad.this, lDetallePedido);
		lstDetallePedidoVenta.setAdapter(AdaptadorPedido);
		
		// Rows open the context menu on a long press through this registration, and on a plain tap
		// through the listener below.
		registerForContextMenu(lstDetallePedidoVenta);
			
		lstDetallePedidoVenta.setOnItemClickListener(new OnItemClickListener() {
		    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		    	lstDetallePedidoVenta.showContextMenuForChild(view);          
		    }
		});
		
	  }
	    
	  /**
	   * Writes the header choices back to the order when the screen is destroyed: form of payment,
	   * warehouse name and code, notes and transport. The free-text transport is passed only when
	   * the selected transport's text is "OTRO TRANSPORTE"; otherwise an empty string is passed.
	   */
	  @Override
	  protected void onDestroy() {
		  
		  super.onDestroy();
		  
		  ModeloBodega bodegaactual = new ModeloBodega();
		  
		  // The selected warehouse object supplies the code, and its text supplies the name passed
		  // alongside it.
		  bodegaactual = (ModeloBodega) slBodegaPedido.getSelectedItem();
		  
		  String transporte_otro = "";
		  
		  if (slTransportePedido.getSelectedItem().toString().equals("OTRO TRANSPORTE"))
		  {
			  transporte_otro = txtTransporteOtro.getText().toString();
		  }
		  
		  conData.ActualizarPedido(
				  id_pedido_iniciado,
				  slFormaPagoPedido.getSelectedItem().toString(),
				  slBodegaPedido.getSelectedItem().toString(),
				  bodegaactual.getCODBODEGA(),
				  txtObservacionesPedido.getText().toString(),
				  slTransportePedido.getSelectedItem().toString(),
				  transporte_otro
		  );
		  
	  }
	  
	  /**
	   * Builds the three actions for a detail row. All share group 0, order 0 and the list's view
	   * id, so onContextItemSelected tells them apart only by title, and the titles here must
	   * match the ones tested there.
	   */
	  @Override
		public void onCreateContextMenu(ContextMenu menu, View v,
				ContextMenuInfo menuInfo) {
			super.onCreateContextMenu(menu, v, menuInfo);

			menu.setHeaderTitle("Acciones");

			menu.add(0, v.getId(), 0, "Eliminar producto.");
			menu.add(0, v.getId(), 0, "Modificar cantidad productos.");
			menu.add(0, v.getId(), 0, "Modificar valor unitario.");

		}
	  
	  @Override
	public boolean onContextItemSelected(MenuItem item) {
		 
		// The row position comes from the adapter menu info and is used to fetch the detail row
		// the menu was opened on.
		AdapterContextMenuInfo att = (AdapterContextMenuInfo) item.getMenuInfo();
		
		final int position = att.position;
		final ModeloPedidoDetalle itemP=(ModeloPedidoDetalle) lstDetallePedidoVenta.getItemAtPosition(position);
		
		// Delete asks for confirmation, then removes the row by its detail id and reloads the list
		// and totals for the order.
		if (item.getTitle()=="Eliminar producto."){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			builder.setTitle("Accion");
	        builder.setMessage("Seguro de borrar producto " + itemP.getCODPROD() + " - " + itemP.getPRODUCTO() + " ?");
	        
	        builder.setPositiveButton("SI", new DialogInterface.OnClickListener() {
			
	        	public void onClick(DialogInterface dialog, int which) {
	        		
	        		conData.eliminar_producto_pedido(itemP.getID_PEDIDO_DETALLE());
	        		lDetallePedido.clear();

	        		lDetallePedido = conData.DetallePedido(id_pedido_iniciado);
					AdaptadorPedido = new PedidoVentasAdaptador(TomarPedidoActividad.this, lDetallePedido);
					lstDetallePedidoVenta.setAdapter(AdaptadorPedido);
					
			    	lblTotalPedido.setText(
					    	"TOTALES: Productos: " +
					    	conData.cantidad_productos_pedido(id_pedido_iniciado) + " Monto: Q." +
					    	formato.format(conData.total_pedido_ventas(id_pedido_iniciado)));
					}
	        });
	        
	        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			
	        	public void onClick(DialogInterface dialog, int which) {
	        		dialog.cancel();
	        	}
	        });
	        
	        builder.create().show();
		}
		
		// The quantity edit keeps the row's current unit price and sends only the new quantity.
		if (item.getTitle()=="Modificar cantidad productos."){
			final EditText edittext = new EditText(this);
			// The dialog's field starts with the row's current quantity.
			edittext.setText(itemP.getCANTIDAD());
			edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("Ingrese la nueva cantidad de productos");
			alert.setTitle("Cantidad de productos");
			alert.setView(edittext);
			
			alert.setPositiveButton("Grabar", new DialogInterface.OnClickListener() {
			
				public void onClick(DialogInterface dialog, int whichButton) {
					String valor = edittext.getText().toString();

					// A blank value is refused; otherwise the text is passed as entered.
					if (valor.equals(""))
					{
						Toast.makeText(TomarPedidoActividad.this, "Cantidad en blanco", Toast.LENGTH_SHORT).show();
						return;
					}
				
					conData.actualizar_pedido_ventas_detalle(
							itemP.getID_PEDIDO_DETALLE(), 
							valor, 
							itemP.getUNITARIO()
							);
					
					lDetallePedido.clear();

					lDetallePedido = conData.DetallePedido(id_pedido_iniciado);
					AdaptadorPedido = new PedidoVentasAdaptador(TomarPedidoActividad.this, lDetallePedido);
					lstDetallePedidoVenta.setAdapter(AdaptadorPedido);
					
			    	lblTotalPedido.setText(
					    	"TOTALES: Productos: " +
					    	conData.cantidad_productos_pedido(id_pedido_iniciado) + " Monto: Q." +
					    	formato.format(conData.total_pedido_ventas(id_pedido_iniciado)));
					
				}
			});
				
			alert.setNegativeButton("Cancelar",
			new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Canceled.
					}
				});
				
				alert.show();
			}	      	
			
			// The unit price edit keeps the current quantity and sends the new price after
			// checking it against the minimum price for this client and product.
			if (item.getTitle()=="Modificar valor unitario."){
				final EditText edittext = new EditText(this);
				edittext.setText(itemP.getUNITARIO());
				edittext.setInputType(
						InputType.TYPE_NUMBER_FLAG_DECIMAL
						);
				
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setMessage("Ingrese la nueva cantidad de productos");
				alert.setTitle("Cantidad de productos");
				alert.setView(edittext);
				
				alert.setPositiveButton("Grabar", new DialogInterface.OnClickListener() {
				
					public void onClick(DialogInterface dialog, int whichButton) {
						String valor = edittext.getText().toString();

						if (valor.equals(""))
						{
							Toast.makeText(TomarPedidoActividad.this, "Precio en blanco", Toast.LENGTH_SHORT).show();
							return;
						}
						
	
						//verifico el precio_unitario sea mayor
						//que el precio mínimo del producto
						precio_minimo = conData.precio_minimo(empresa, cliente, itemP.getCODPROD());

						Double precio = Double.valueOf(valor);
						
						Double preciominimo = Double.valueOf(precio_minimo);
						
						// Here the typed price is compared directly with the minimum, with no
						// discount applied, unlike the add paths.
						if (precio < preciominimo)
						{
							Toast.makeText(TomarPedidoActividad.this, "Precio minimo del producto " + precio_minimo, Toast.LENGTH_SHORT).show();
							txtPrecioProducto.requestFocus();
							return;
						}
						
						conData.actualizar_pedido_ventas_detalle(
								itemP.getID_PEDIDO_DETALLE(), 
								itemP.getCANTIDAD(), 
								valor
								);
						
						lDetallePedido.clear();

						lDetallePedido = conData.DetallePedido(id_pedido_iniciado);
						AdaptadorPedido = new PedidoVentasAdaptador(TomarPedidoActividad.this, lDetallePedido);
						lstDetallePedidoVenta.setAdapter(AdaptadorPedido);
						
				    	lblTotalPedido.setText(
						    	"TOTALES: Productos: " +
						    	conData.cantidad_productos_pedido(id_pedido_iniciado) + " Monto: Q." +
						    	formato.format(conData.total_pedido_ventas(id_pedido_iniciado)));						
					}
				});
					
				alert.setNegativeButton("Cancelar",
				new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Canceled.
						}
					});
					
					alert.show();
				}	      	
			
			// Returning false lets normal context menu processing continue after this handler.
			return false;
		}	     
}
